// Stand-in for RongCloud IMKit emoji (not served; part of a chat service): the emoji set, a run of Unicode smileys.
package io.rong.imkit.emoticon;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AndroidEmoji {
    private static final List<String> EMOJIS = new ArrayList<>();

    public static synchronized void init(Context context) {
        if (!EMOJIS.isEmpty()) {
            return;
        }
        for (int code = 0x1F600; code <= 0x1F64F; code++) {
            EMOJIS.add(new String(Character.toChars(code)));
        }
    }

    public static synchronized List<String> getEmojis() {
        return Collections.unmodifiableList(EMOJIS);
    }
}
