/*
 * A response that carries a single text field, token, and has no logic.
 */
package com.seldanex.kangeqiu.bean;

public class QuickLogin {
    public String token;
}
