/*
 * Stand-in for the Rong IM SDK's Conversation: only the conversation type used (chat rooms).
 */
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        CHATROOM
    }
}
