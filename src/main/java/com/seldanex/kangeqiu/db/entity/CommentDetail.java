/*
 * Plain entity that CommentDetailDao maps to COMMENT_DETAIL. id is a boxed Long, so null means the
 * row has not been inserted yet, and the DAO sets id after an insert. uid is the column the table
 * keeps unique.
 */
package com.seldanex.kangeqiu.db.entity;

/**
 * A comment draft kept on the device, one row per user id.
 */
public class CommentDetail {
    private Long id;
    private String uid;
    private String nickname;
    private String comment;

    /**
     * The arguments follow the column order id, uid, nickname, comment, the same order
     * CommentDetailDao.readEntity passes them in.
     */
    public CommentDetail(Long id, String uid, String nickname, String comment) {
        this.id = id;
        this.uid = uid;
        this.nickname = nickname;
        this.comment = comment;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
