package com.seldanex.kangeqiu.bean;

import java.util.List;

/**
 * One page of a news item's comments; total counts all of them.
 */
public class NewsCommentBean {
    public String total;
    public List<NewsCommentItemBean> data;
}
