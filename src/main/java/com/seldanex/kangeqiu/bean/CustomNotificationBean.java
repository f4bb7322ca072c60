/*
 * Plain holder of one public int field, mid, with no logic.
 */
package com.seldanex.kangeqiu.bean;

public class CustomNotificationBean {
    public int mid;
}
