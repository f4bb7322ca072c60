/*
 * Share data: the images and link to share, the invite count and the invite activity with its
 * reward levels.
 */
package com.seldanex.kangeqiu.bean;

public class Share {
    public String share_img;
    public String back_img;
    public String share_url;
    public int invite_num;
    public ShareActivityBean activity_share;
}
