/*
 * A response that carries a single text field, sign.
 */
package com.seldanex.kangeqiu.bean;

public class VerifyBean {
    public String sign;
}
