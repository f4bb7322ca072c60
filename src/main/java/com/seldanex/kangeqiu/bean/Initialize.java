package com.seldanex.kangeqiu.bean;

import java.util.List;

/**
 * Start-up data: the launch ad, a fresh token, the match tags, the ad slot settings, the H5 page
 * urls, whether channel ads are on, and the official notices to show at start.
 */
public class Initialize {
    public Ad ads;
    public Token token;
    public List<TagBean> tags;
    public AdPositionControl adPositionControl;
    public AppH5Url appH5;
    public int channel_ad_status;
    public List<OfficialNewsBean> notices;
}
