/*
 * Read-only view of the logged-in member: every field is private and only getters are shown, so
 * nothing in this class changes a value after it is filled. Expiry values come in pairs of a
 * number and a text form.
 */
package com.seldanex.kangeqiu.bean;

/**
 * The logged-in member. An empty member_id means no member.
 */
public class MemberDetail {
    private String member_id;
    private String userid;
    private String nickname;
    private String avatar;
    private String sex;
    private String description;
    private String mobile_number;
    private int is_set_pwd;
    private long screen_expired;
    private String screen_expired_date;
    private long scheme_expired;
    private String scheme_expired_date;

    /**
     * An empty value means no member; the getter may also return null, so a check should treat
     * null like empty.
     */
    public String getMember_id() {
        return member_id;
    }

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSex() {
        return sex;
    }

    public String getDescription() {
        return description;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public int getIs_set_pwd() {
        return is_set_pwd;
    }

    /**
     * Returned as stored; nothing here converts it or keeps it in step with
     * getScreen_expired_date.
     */
    public long getScreen_expired() {
        return screen_expired;
    }

    public String getScreen_expired_date() {
        return screen_expired_date;
    }

    /**
     * Returned as stored; nothing here keeps it in step with getScheme_expired_date.
     */
    public long getScheme_expired() {
        return scheme_expired;
    }

    public String getScheme_expired_date() {
        return scheme_expired_date;
    }
}
