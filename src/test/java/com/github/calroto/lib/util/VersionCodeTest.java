package com.github.calroto.lib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The server's version code, given as text, against the app's own. */
public class VersionCodeTest {

    @Test
    public void versionCodeTextComparesAsANumber() {
        assertEquals(42, VersionCode.parse("42"));
        assertEquals(7, VersionCode.parse(" 7 "));
        assertTrue(41 < VersionCode.parse("42"));
        assertTrue(100 > VersionCode.parse("99"));
        // text that is no version code never offers an upgrade
        assertEquals(0, VersionCode.parse("1.2.3"));
        assertEquals(0, VersionCode.parse(null));
    }
}
