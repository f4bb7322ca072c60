/*
 * Wraps the list of official notices in one response object.
 */
package com.seldanex.kangeqiu.bean;

import java.util.List;

public class OfficialNewsData {
    public List<OfficialNewsBean> list;
}
