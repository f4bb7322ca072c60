package com.seldanex.kangeqiu.bean;

/**
 * One @-mention entry read back from the comment input's JSON.
 */
public class AtSpan {
    public String name;
}
