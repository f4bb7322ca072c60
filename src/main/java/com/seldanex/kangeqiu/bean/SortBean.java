package com.seldanex.kangeqiu.bean;

/**
 * An item that can be grouped under an index letter.
 */
public interface SortBean {
    String getIndex();
}
