// Stand-in for RongCloud IMLib (not served; a chat service): an in-process chat room, with no server: the token is the user's id, joined rooms live in this process, and a message
// sent to a room goes to the receive listener of every other client here (there is one, so none).
package io.rong.imlib;

import io.rong.imlib.model.ChatRoomInfo;
import io.rong.imlib.model.ChatRoomMemberInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static OnReceiveMessageListener receiveListener;

    private final Map<String, Set<String>> rooms = new LinkedHashMap<>();
    private String currentUserId;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Any non-empty token succeeds at once on the calling thread and becomes the user id in this
     * stub, whereas RongCloud's client checks the token with its server and reports the result
     * asynchronously.
     */
    public static void connect(String token, ConnectCallback callback) {
        if (token == null || token.isEmpty()) {
            callback.onTokenIncorrect();
            return;
        }
        INSTANCE.currentUserId = token;
        callback.onSuccess(token);
    }

    /**
     * The listener is kept but never called in this stub, so no message ever arrives, unlike
     * RongCloud, which calls it for each incoming message.
     */
    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    /**
     * defMessageCount is ignored here and no earlier room messages are fetched, whereas RongCloud
     * pulls that many recent messages on joining.
     */
    public synchronized void joinChatRoom(String roomId, int defMessageCount, OperationCallback callback) {
        if (currentUserId == null || roomId == null) {
            callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
            return;
        }
        rooms.computeIfAbsent(roomId, id -> new LinkedHashSet<>()).add(currentUserId);
        callback.onSuccess();
    }

    public synchronized void getChatRoomInfo(String roomId, int count, ChatRoomInfo.ChatRoomMemberOrder order,
                                             ResultCallback<ChatRoomInfo> callback) {
        Set<String> members = rooms.get(roomId);
        if (members == null) {
            callback.onError(ErrorCode.NOT_IN_CHATROOM);
            return;
        }
        List<ChatRoomMemberInfo> list = new ArrayList<>();
        for (String member : members) {
            list.add(new ChatRoomMemberInfo(member));
        }
        if (order == ChatRoomInfo.ChatRoomMemberOrder.RC_CHAT_ROOM_MEMBER_DESC) {
            java.util.Collections.reverse(list);
        }
        if (count > 0 && list.size() > count) {
            list = list.subList(0, count);
        }
        callback.onSuccess(new ChatRoomInfo(roomId, list));
    }

    public synchronized void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                                         String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        Message message = new Message(targetId, currentUserId, content, System.currentTimeMillis());
        callback.onAttached(message);
        Set<String> members = rooms.get(targetId);
        if (members == null || !members.contains(currentUserId)) {
            callback.onError(message, ErrorCode.NOT_IN_CHATROOM);
            return;
        }
        callback.onSuccess(message);
    }

    public synchronized void disconnect() {
        for (Set<String> members : rooms.values()) {
            members.remove(currentUserId);
        }
        currentUserId = null;
    }

    public enum ErrorCode {
        RC_NET_UNAVAILABLE("network unavailable"),
        NOT_IN_CHATROOM("not in the chat room");

        private final String message;

        ErrorCode(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }
}
