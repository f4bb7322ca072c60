package com.seldanex.kangeqiu.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.gson.Gson;

import java.util.Collections;

/**
 * A comment input that can start with a mention of the user being replied to ("@name"). The
 * mention is kept apart from the text, so it can be told from what the user wrote.
 */
public class AtEditText extends AppCompatEditText {
    private String atUid;
    private String atName;

    public AtEditText(Context context) {
        super(context);
    }

    public AtEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AtEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Starts the text with a mention of nickname, followed by comment; the cursor goes to the end. */
    public void setUserInfo(String uid, String nickname, String comment) {
        atUid = uid;
        atName = nickname;
        String text = getContent() + " " + (comment == null ? "" : comment);
        setText(text);
        setSelection(text.length());
    }

    /** The mention as it stands in the text: "@" and the name; "" without one. */
    public String getContent() {
        return atName == null ? "" : "@" + atName;
    }

    /** The mention still in the text, as a JSON list of {uid, name}; "" when there is none. */
    public String getAtUserInfo() {
        if (atName == null || getText() == null || !getText().toString().contains(getContent())) {
            return "";
        }
        Mention mention = new Mention();
        mention.uid = atUid;
        mention.name = atName;
        return new Gson().toJson(Collections.singletonList(mention));
    }

    private static class Mention {
        String uid;
        String name;
    }
}
