/*
 * Hosts the emoji tab pager in a container and relays emoji clicks to a listener set by the
 * parent. bindListener may run before init, since the parent commits the transaction and then
 * binds at once, so both methods create the tab when it is missing, and the listener set earlier
 * stays on the same tab instance that init shows.
 */
package com.seldanex.kangeqiu.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.renleria.base.base.BaseFragment;
import com.ph.freelive.R;

import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.emoticon.EmojiTab;
import io.rong.imkit.emoticon.IEmojiItemClickListener;

public class EmojiFragment extends BaseFragment {

    @BindView(R.id.fl_container_emoji) FrameLayout layoutContainer;

    private EmojiTab emojiTab;

    public static EmojiFragment newInstance() {
        return new EmojiFragment();
    }

    public void bindListener(IEmojiItemClickListener l) {
        if (this.emojiTab == null) {
            this.emojiTab = new EmojiTab();
        }
        this.emojiTab.setOnItemClickListener(l);
    }

    @Override protected int getLayout() {
        return R.layout.fragment_emoji;
    }

    @Override protected void init() {
        if (this.emojiTab == null) {
            this.emojiTab = new EmojiTab();
        }
        // Emoji data is set up before the pager is built, and the pager goes into the bound
        // container.
        AndroidEmoji.init(mActivity);
        View v = this.emojiTab.obtainTabPager(mActivity);
        this.layoutContainer.addView(v);
    }
}
