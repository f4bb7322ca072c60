/*
 * Saves a value through SPHelper into Robolectric's preferences and reads it back: an object must
 * come back equal to what was saved, and a missing object reads as null. A missing string reads as
 * "", and after saving it reads as the saved text.
 */
package com.renleria.base.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.seldanex.kangeqiu.bean.AppH5Url;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the app stores in its preferences comes back as it was stored. */
@RunWith(RobolectricTestRunner.class)
public class SPHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void storedObjectReadsBack() {
        AppH5Url urls = new AppH5Url("m", "z", "y", "j", "s", "c", "p", "t");
        SPHelper.saveObject(context, "appH5", urls);
        // Equality here rests on AppH5Url's equals, and the key "adPositionControl" was never
        // saved in this test.
        assertEquals(urls, SPHelper.getObject(context, "appH5"));
        assertNull(SPHelper.getObject(context, "adPositionControl"));
    }

    @Test
    public void missingStringIsEmptyForHeaders() {
        // An unsaved string reads as "", not null.
        assertEquals("", SPHelper.getString(context, "token"));
        SPHelper.saveString(context, "token", "t1");
        assertEquals("t1", SPHelper.getString(context, "token"));
    }
}
