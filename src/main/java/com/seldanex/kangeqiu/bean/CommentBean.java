package com.seldanex.kangeqiu.bean;

/**
 * The hot comment shown under a news item. userIsLike is 1 when the user has liked it.
 */
public class CommentBean {
    public String id;
    public String content;
    public int like;
    public int userIsLike;
    public UserBean user;
}
