package com.seldanex.kangeqiu.bean;

/**
 * One reward level: reached once the invite count is at least num.
 */
public class ShareActivityExchangeBean {
    public int num;
    public String done_img;
    public String undone_img;
    public String pop_img;
}
