package com.seldanex.kangeqiu.bean;

/**
 * Start-up data: the launch ad and a fresh token.
 */
public class Initialize {
    public Ad ads;
    public Token token;
}
