package com.seldanex.kangeqiu.bean;

/**
 * A chat member's profile. id is filled from the key of the user-info map, not from the JSON.
 */
public class UserInfo {
    public String id;
    public String nickname;
    public String avatar;
}
