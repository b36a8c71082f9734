/*
 * Stand-in for the Rong IM client SDK: an in-process chat with no server. connect() succeeds at
 * once; a message sent to a chat room comes back, after the sender's onSuccess, to the receive
 * listener registered with setOnReceiveMessageListener; a chat room counts one member (this
 * client). Every callback runs on the main thread.
 */
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

import io.rong.imlib.model.ChatRoomInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class RongIMClient {
    private static final String LOCAL_USER_ID = "local";
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile OnReceiveMessageListener receiveListener;
    private final AtomicInteger lastMessageId = new AtomicInteger();

    public enum ErrorCode {
        PARAMETER_ERROR
    }

    public interface OnReceiveMessageListener {
        /** left: how many received messages are still to come. */
        boolean onReceived(Message message, int left);
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public static abstract class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** Always succeeds, with the local user id. */
    public static RongIMClient connect(String token, final ConnectCallback callback) {
        if (callback != null) {
            MAIN.post(() -> callback.onSuccess(LOCAL_USER_ID));
        }
        return INSTANCE;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public void getChatRoomInfo(final String chatRoomId, int defMemberCount, ChatRoomInfo.ChatRoomMemberOrder order,
                                final ResultCallback<ChatRoomInfo> callback) {
        MAIN.post(() -> {
            if (chatRoomId == null) {
                callback.onError(ErrorCode.PARAMETER_ERROR);
            } else {
                callback.onSuccess(new ChatRoomInfo(1));
            }
        });
    }

    public void sendMessage(final Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, final SendMessageCallback callback,
                            final ResultCallback<Message> resultCallback) {
        final int messageId = lastMessageId.incrementAndGet();
        String sender = content.getUserInfo() != null ? content.getUserInfo().getUserId() : LOCAL_USER_ID;
        final Message message = new Message(sender, content);
        MAIN.post(() -> {
            if (callback != null) {
                callback.onSuccess(messageId);
            }
            if (resultCallback != null) {
                resultCallback.onSuccess(message);
            }
            OnReceiveMessageListener listener = receiveListener;
            if (listener != null && type == Conversation.ConversationType.CHATROOM) {
                listener.onReceived(message, 0);
            }
        });
    }
}
