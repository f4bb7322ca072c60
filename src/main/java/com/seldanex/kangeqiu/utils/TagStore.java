package com.seldanex.kangeqiu.utils;

import com.seldanex.kangeqiu.bean.TagBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The match tags of this run: every tag, and the ones shown as tabs. The home pagers (all,
 * football, basketball) read the tab tags of their ball type; the data pagers (football,
 * basketball) read the league tags of theirs, leaving out the all and hot tags that only filter
 * match lists. A tag's channel is its ball type: 1 football, 2 basketball, 3 football lottery.
 */
public class TagStore {
    private static final TagStore INSTANCE = new TagStore();

    private List<TagBean> allTags = new ArrayList<>();
    private List<TagBean> tagList = new ArrayList<>();
    private boolean loaded;

    public static TagStore getInstance() {
        return INSTANCE;
    }

    /** Whether tags were set in this run. */
    public synchronized boolean isLoaded() {
        return loaded;
    }

    public synchronized void setAllTags(List<TagBean> tags) {
        allTags = tags == null ? new ArrayList<>() : new ArrayList<>(tags);
        loaded = true;
    }

    public synchronized void setTagList(List<TagBean> tags) {
        tagList = tags == null ? new ArrayList<>() : new ArrayList<>(tags);
        loaded = true;
    }

    /** Tab tags of the home "all" pager. */
    public synchronized List<TagBean> getFirstLevelTags() {
        return new ArrayList<>(tagList);
    }

    /** Tab tags of the home football pager: all but the basketball ones. */
    public synchronized List<TagBean> getSecondLevelTags() {
        List<TagBean> tags = new ArrayList<>();
        for (TagBean tag : tagList) {
            if (tag.channel != 2) tags.add(tag);
        }
        return tags;
    }

    /** Tab tags of the home basketball pager: all but the football and lottery ones. */
    public synchronized List<TagBean> getThirdLevelTags() {
        List<TagBean> tags = new ArrayList<>();
        for (TagBean tag : tagList) {
            if (tag.channel != 1 && tag.channel != 3) tags.add(tag);
        }
        return tags;
    }

    /** Football leagues of the data pager. */
    public synchronized List<TagBean> getDataTags() {
        return leagues(1);
    }

    /** Basketball leagues of the data pager. */
    public synchronized List<TagBean> getDataSubTags() {
        return leagues(2);
    }

    private List<TagBean> leagues(int channel) {
        List<TagBean> tags = new ArrayList<>();
        for (TagBean tag : allTags) {
            if (tag.channel == channel && !tag.isAll && !tag.isHot) tags.add(tag);
        }
        return tags;
    }
}
