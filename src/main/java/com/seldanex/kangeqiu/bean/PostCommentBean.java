package com.seldanex.kangeqiu.bean;

/**
 * Reply to a posted comment: the new comment's id.
 */
public class PostCommentBean {
    public String id;
}
