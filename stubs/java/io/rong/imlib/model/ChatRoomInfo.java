// Stand-in for RongCloud IMLib (not served; a chat service): an in-process chat room, a chat room and its members.
package io.rong.imlib.model;

import java.util.List;

public class ChatRoomInfo {
    private final String chatRoomId;
    private final List<ChatRoomMemberInfo> memberInfo;

    public ChatRoomInfo(String chatRoomId, List<ChatRoomMemberInfo> memberInfo) {
        this.chatRoomId = chatRoomId;
        this.memberInfo = memberInfo;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public List<ChatRoomMemberInfo> getMemberInfo() {
        return memberInfo;
    }

    public enum ChatRoomMemberOrder {
        RC_CHAT_ROOM_MEMBER_ASC,
        RC_CHAT_ROOM_MEMBER_DESC
    }
}
