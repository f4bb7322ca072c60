/*
 * Plain public-field record of one advertisement; its one method hands the img field back through
 * the overridden getXBannerUrl.
 */
package com.seldanex.kangeqiu.bean;

import com.adsdk.xad.model.CustomAdData;
import com.stx.xhb.xbanner.d.a;

public class Ad extends a {
    public String cid;
    public int id;
    public int target;
    public int weight;
    public String value;
    public String title;
    public int type;
    public int arrival_type;
    public String position;
    public String video_url;
    public int browser;
    public String pop_img;

    public String img;
    public String imgUrl;

    public String url;

    public String arrival_value;
    public String name;

    public CustomAdData customAdData;

    /**
     * Returns img, not imgUrl or url, so a null img yields null here even when another image field
     * is set.
     */
    @Override
    public Object getXBannerUrl() {
        return img;
    }
}
