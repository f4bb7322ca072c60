/*
 * Holds a name and url as public fields, plus m3u8 reached only through its getter and setter.
 */
package com.seldanex.kangeqiu.bean;

public final class SignalBean {
    public String name;
    public String url;
    private String m3u8;

    public final String getM3u8() {
        return this.m3u8;
    }

    public final void setM3u8(String m3u8) {
        this.m3u8 = m3u8;
    }
}
