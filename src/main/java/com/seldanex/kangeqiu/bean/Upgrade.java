package com.seldanex.kangeqiu.bean;

/**
 * code is the server's version code as text. force "1" means the upgrade cannot be skipped.
 */
public class Upgrade {
    public String code;
    public String force;
    public String title;
    public String description;
    public String url;
}
