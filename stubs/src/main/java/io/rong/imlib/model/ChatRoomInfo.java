/*
 * Stand-in for the Rong IM SDK's ChatRoomInfo: the member count of a chat room.
 */
package io.rong.imlib.model;

public class ChatRoomInfo {
    private final int totalMemberCount;

    public enum ChatRoomMemberOrder {
        RC_CHAT_ROOM_MEMBER_ASC, RC_CHAT_ROOM_MEMBER_DESC
    }

    public ChatRoomInfo(int totalMemberCount) {
        this.totalMemberCount = totalMemberCount;
    }

    public int getTotalMemberCount() {
        return totalMemberCount;
    }
}
