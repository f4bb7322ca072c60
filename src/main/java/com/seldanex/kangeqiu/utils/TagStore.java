package com.seldanex.kangeqiu.utils;

import com.seldanex.kangeqiu.bean.TagBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The match tags of this run: every tag, and the ones shown as tabs.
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
}
