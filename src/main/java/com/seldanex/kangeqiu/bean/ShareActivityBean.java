package com.seldanex.kangeqiu.bean;

import java.util.List;

/**
 * lave is the activity's remaining time in seconds.
 */
public class ShareActivityBean {
    public List<ShareActivityExchangeBean> exchange;
    public long lave;
}
