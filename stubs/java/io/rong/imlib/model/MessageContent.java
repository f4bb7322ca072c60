// Stand-in for RongCloud IMLib (not served; a chat service): an in-process chat room, the content of a message, with its sender's profile.
package io.rong.imlib.model;

public abstract class MessageContent {
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
