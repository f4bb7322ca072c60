// Stand-in for XBanner's banner entity (not served), under the name the decompiled callers use:
// one banner item, whose image is what getXBannerUrl returns.
package com.stx.xhb.xbanner.d;

public abstract class a {
    public abstract Object getXBannerUrl();
}
