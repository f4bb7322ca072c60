package com.seldanex.kangeqiu.bean;

/**
 * is_frist is 1 for a first login.
 */
public class Token {
    public String token;
    public int is_frist;
}
