package com.seldanex.kangeqiu.bean;

import java.util.List;

/**
 * A comment with one page of its replies. like is the like count as text.
 */
public class NewsCommentDetailBean {
    public String content;
    public String time;
    public String like;
    public int userIsLike;
    public int commentsNum;
    public List<String> imgList;
    public UserBean user;
    public List<NewsCommentItemBean> replies;
}
