package com.seldanex.kangeqiu.bean;

/**
 * One chat-room line. type is 1 for the current user's own messages and 2 for everyone else's.
 */
public class ChatBean {
    public int type;
    public String userId;
    public String content;
    public long time;
    public String avatar;
    public String name;
}
