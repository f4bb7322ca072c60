package com.seldanex.kangeqiu.bean;

/**
 * status 1 means the user may talk in the chat room.
 */
public class UserTalkBean {
    public int status;
}
