package com.seldanex.kangeqiu.bean;

import java.util.List;

/**
 * A news item with the users who liked it and the suggested news.
 */
public class NewsDetailBean {
    public NewsItemBean detail;
    public List<UserBean> likeLists;
    public List<NewsItemBean> suggestion;
}
