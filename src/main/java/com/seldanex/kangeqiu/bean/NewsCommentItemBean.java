package com.seldanex.kangeqiu.bean;

import java.util.List;

/**
 * One comment, or one reply in a comment thread. like is the like count as text and userIsLike is
 * 1 when the user has liked it. replyUser is the user a thread reply answers; isMainReply marks a
 * reply to the thread's own comment. isLongClick is display state only.
 */
public class NewsCommentItemBean {
    public String id;
    public int type;
    public String content;
    public String time;
    public String like;
    public int userIsLike;
    public int commentsNum;
    public List<String> imgList;
    public UserBean user;
    public UserBean replyUser;
    public List<ReplyBean> replies;
    public boolean isMainReply;
    public boolean isLongClick;
}
