// Stand-in for RongCloud IMLib (not served; a chat service): an in-process chat room, conversation kinds.
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {
        CHATROOM
    }
}
