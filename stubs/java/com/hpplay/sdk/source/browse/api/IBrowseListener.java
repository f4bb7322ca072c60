// Stand-in for the Lelink casting SDK (not served; a casting service): the answer of a device search.
package com.hpplay.sdk.source.browse.api;

import java.util.List;

public interface IBrowseListener {
    void onBrowse(int resultCode, List<LelinkServiceInfo> list);
}
