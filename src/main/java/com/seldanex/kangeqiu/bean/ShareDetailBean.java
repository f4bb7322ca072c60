/*
 * One invited user's avatar, nickname and creation time, all kept as text.
 */
package com.seldanex.kangeqiu.bean;

public class ShareDetailBean {
    public String avatar;
    public String nickname;
    public String created_at;
}
