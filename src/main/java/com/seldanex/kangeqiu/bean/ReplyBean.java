package com.seldanex.kangeqiu.bean;

/**
 * A reply under a comment.
 */
public class ReplyBean {
    public String content;
    public UserBean user;
}
