package com.seldanex.kangeqiu.bean;

import java.util.List;

/**
 * frequency is in seconds and word_count is the longest message allowed. chat_status 1 means the
 * chat is open.
 */
public class LiveChatConfig {
    public int word_count;
    public int frequency;
    public int chat_status;
    public List<String> keywords;
    public String token;
}
