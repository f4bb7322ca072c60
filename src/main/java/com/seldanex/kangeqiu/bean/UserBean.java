package com.seldanex.kangeqiu.bean;

/**
 * A news user: comment authors, likers, and the logged-in user handed to the web pages.
 * scheme_expired and scheme_expired_date describe the user's scheme rights.
 */
public class UserBean {
    private String id;
    private String nickname;
    private String avatar;
    private long scheme_expired;
    private String scheme_expired_date;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getScheme_expired() {
        return scheme_expired;
    }

    public void setScheme_expired(long scheme_expired) {
        this.scheme_expired = scheme_expired;
    }

    public String getScheme_expired_date() {
        return scheme_expired_date;
    }

    public void setScheme_expired_date(String scheme_expired_date) {
        this.scheme_expired_date = scheme_expired_date;
    }
}
