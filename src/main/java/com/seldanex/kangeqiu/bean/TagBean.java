package com.seldanex.kangeqiu.bean;

import java.io.Serializable;

/**
 * A match-list tab. channel is the ball type (3 for the lottery tab); isAll lists every match and
 * isHot only the hot ones.
 */
public class TagBean implements Serializable {
    public int id;
    public String name;
    public int channel;
    public boolean isHot;
    public boolean isAll;
}
