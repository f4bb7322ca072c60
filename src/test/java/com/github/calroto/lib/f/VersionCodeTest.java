package com.github.calroto.lib.f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The server's version code, given as text, against the app's own. */
public class VersionCodeTest {

    @Test
    public void versionCodeTextComparesAsANumber() {
        assertEquals(42, d_2.a("42"));
        assertEquals(7, d_2.a(" 7 "));
        assertTrue(41 < d_2.a("42"));
        assertTrue(100 > d_2.a("99"));
        // text that is no version code never offers an upgrade
        assertEquals(0, d_2.a("1.2.3"));
        assertEquals(0, d_2.a(null));
    }
}
