package com.seldanex.kangeqiu.db.entity;

/**
 * A saved comment draft: the comment being written to the user uid (nickname), one per uid.
 */
public class CommentDetail {
    private Long id;
    private String uid;
    private String nickname;
    private String comment;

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

    public String getNickname() {
        return nickname;
    }

    public String getComment() {
        return comment;
    }
}
