/*
 * Describes one piece of styled text: the string plus int ids for text size, background and text
 * color, and a flag marking it special. It only stores these values and applies none of them.
 */
package com.seldanex.kangeqiu.bean;

public final class RichText {
    private String str;
    /**
     * The three ids default to 0 when unset, and nothing here checks that a value names a real
     * resource.
     */
    private int textSizeId;
    private int bgId;
    private int textColorId;
    private boolean isSpecial;

    public final boolean isSpecial() {
        return this.isSpecial;
    }

    public final void setSpecial(boolean isSpecial) {
        this.isSpecial = isSpecial;
    }

    public final String getStr() {
        return this.str;
    }

    public final void setStr(String str) {
        this.str = str;
    }

    public final int getTextSizeId() {
        return this.textSizeId;
    }

    public final void setTextSizeId(int textSizeId) {
        this.textSizeId = textSizeId;
    }

    public final int getBgId() {
        return this.bgId;
    }

    public final void setBgId(int bgId) {
        this.bgId = bgId;
    }

    public final int getTextColorId() {
        return this.textColorId;
    }

    public final void setTextColorId(int textColorId) {
        this.textColorId = textColorId;
    }
}
