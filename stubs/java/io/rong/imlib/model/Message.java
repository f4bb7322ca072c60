// Stand-in for RongCloud IMLib (not served; a chat service): an in-process chat room, a message sent to a conversation.
package io.rong.imlib.model;

public class Message {
    private final String targetId;
    private final String senderUserId;
    private final MessageContent content;
    private final long sentTime;

    public Message(String targetId, String senderUserId, MessageContent content, long sentTime) {
        this.targetId = targetId;
        this.senderUserId = senderUserId;
        this.content = content;
        this.sentTime = sentTime;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public MessageContent getContent() {
        return content;
    }

    public long getSentTime() {
        return sentTime;
    }

    @Override
    public String toString() {
        return "Message{targetId=" + targetId + ", sender=" + senderUserId + ", sentTime=" + sentTime + "}";
    }
}
