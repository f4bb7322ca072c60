package com.seldanex.kangeqiu.utils;

import com.seldanex.kangeqiu.bean.OfficialNewsBean;

import java.util.List;

/**
 * Where a jump from a notice, an ad or a tag link should land, kept until the page that shows it
 * reads it: the tab of the match pager (-1 for none), the home channel (0 all, 1 football,
 * 2 basketball), the data page's ball type, whether the data page opens on players, and the news
 * category.
 */
public class NewsInstance {
    private static final NewsInstance INSTANCE = new NewsInstance();

    private int tagIndex = -1;
    private int tagLevel;
    private int dataTagLevel = 3;
    private boolean openPlayerTab;
    private String newsTagId;
    private List<OfficialNewsBean> officialNews;

    public static NewsInstance getInstance() {
        return INSTANCE;
    }

    public void setTagIndex(int tagIndex) {
        this.tagIndex = tagIndex;
    }

    public int getPendingTab() {
        return tagIndex;
    }

    public void clearPendingTab() {
        tagIndex = -1;
    }

    /** The data pages have taken their jump: later ones open on their default ball type, football. */
    public void resetPendingTab() {
        dataTagLevel = 3;
    }

    public void setTagLevel(int tagLevel) {
        this.tagLevel = tagLevel;
    }

    public int getChannel() {
        return tagLevel;
    }

    /** The home page has opened the channel: later openings start on all. */
    public void markTabRestored() {
        tagLevel = 0;
    }

    public void setDataTagLevel(int dataTagLevel) {
        this.dataTagLevel = dataTagLevel;
    }

    public int getBallType() {
        return dataTagLevel;
    }

    public void setJumpFromCustomize(boolean openPlayerTab) {
        this.openPlayerTab = openPlayerTab;
    }

    public boolean shouldOpenPlayerTab() {
        return openPlayerTab;
    }

    public void clearOpenPlayerTab() {
        openPlayerTab = false;
    }

    public void setNewsTagId(String newsTagId) {
        this.newsTagId = newsTagId;
    }

    public String categoryId() {
        return newsTagId;
    }

    /** The official notices of the start-up data. */
    public void setOfficialNews(List<OfficialNewsBean> officialNews) {
        this.officialNews = officialNews;
    }

    /** The official notices to show at start; null before the start-up data arrived. */
    public List<OfficialNewsBean> getOfficialNews() {
        return officialNews;
    }
}
