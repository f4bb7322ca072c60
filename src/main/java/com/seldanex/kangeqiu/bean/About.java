/*
 * Plain holder of four public text fields, with no logic.
 */
package com.seldanex.kangeqiu.bean;

public class About {
    public String customer_service;
    public String business;
    public String official_web;
    public String introduction;
}
