/*
 * The user's invite count, a grand total and the invite activity with its reward levels.
 */
package com.seldanex.kangeqiu.bean;

public class ShareMyDataBean {
    public int invite_num;
    public int grand_total;
    public ShareActivityBean activity_share;
}
