// Stand-in for RongCloud IMLib (not served; a chat service): an in-process chat room, a member of a chat room.
package io.rong.imlib.model;

public class ChatRoomMemberInfo {
    private final String userId;

    public ChatRoomMemberInfo(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
