// Stand-in for RongCloud IMKit emoji (not served; part of a chat service): what a tap in the emoji panel reports.
package io.rong.imkit.emoticon;

public interface IEmojiItemClickListener {
    void onEmojiClick(String emoji);

    void onDeleteClick();
}
