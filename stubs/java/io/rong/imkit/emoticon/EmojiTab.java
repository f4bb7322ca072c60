// Stand-in for RongCloud IMKit emoji (not served; part of a chat service): a grid of the emoji set with a delete key at the end.
package io.rong.imkit.emoticon;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.List;

public class EmojiTab {
    private static final String DELETE = "\u232B";
    private IEmojiItemClickListener listener;

    public void setOnItemClickListener(IEmojiItemClickListener listener) {
        this.listener = listener;
    }

    public View obtainTabPager(Context context) {
        List<String> emojis = AndroidEmoji.getEmojis();
        GridView grid = new GridView(context);
        grid.setNumColumns(8);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return emojis.size() + 1;
            }

            @Override
            public String getItem(int position) {
                return position == emojis.size() ? DELETE : emojis.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = convertView != null ? (TextView) convertView : new TextView(context);
                view.setGravity(Gravity.CENTER);
                view.setTextSize(24);
                view.setText(getItem(position));
                return view;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            if (listener == null) {
                return;
            }
            if (position == emojis.size()) {
                listener.onDeleteClick();
            } else {
                listener.onEmojiClick(emojis.get(position));
            }
        });
        return grid;
    }
}
