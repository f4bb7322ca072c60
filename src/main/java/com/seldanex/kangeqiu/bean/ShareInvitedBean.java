/*
 * Wraps the list of invited users, one ShareDetailBean for each.
 */
package com.seldanex.kangeqiu.bean;

import java.util.List;

public class ShareInvitedBean {
    public List<ShareDetailBean> list;
}
