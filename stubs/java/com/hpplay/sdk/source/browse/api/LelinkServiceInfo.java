// Stand-in for the Lelink casting SDK (not served; a casting service): a discovered cast device, known by its name.
package com.hpplay.sdk.source.browse.api;

public class LelinkServiceInfo {
    private final String name;

    public LelinkServiceInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
