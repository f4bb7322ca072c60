/*
 * Runs the live chat panel of a match screen: it sends typed text through ChatPresenter, shows an
 * optional ad banner, hosts an emoji panel as a child fragment, and resizes the activity's content
 * root when the soft keyboard opens or closes. init adds the emoji fragment, registers this
 * fragment as its click listener, attaches a global layout listener and passes the room id and
 * start time from the arguments to the presenter. The presenter calls back through the ChatView
 * methods to re-enable sending, clear the input and move the list. onDestroyView removes the
 * layout listener that init added.
 */
package com.seldanex.kangeqiu.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renleria.base.helper.DeviceHelper;
import com.renleria.base.helper.UIHelper;
import com.seldanex.kangeqiu.adapter.ChatAdapter;
import com.seldanex.kangeqiu.base.BasePresenterFragment;
import com.seldanex.kangeqiu.bean.Ad;
import com.seldanex.kangeqiu.mvp.presenter.ChatPresenter;
import com.seldanex.kangeqiu.ui.activity.WebViewActivity;
import com.seldanex.kangeqiu.widget.AdPopupWindow;
import com.bumptech.glide.Glide;
import com.ph.freelive.R;

import app.view.ChatView;

import io.rong.imkit.emoticon.IEmojiItemClickListener;

public class ChatFragment extends BasePresenterFragment<ChatPresenter>
        implements ChatView, IEmojiItemClickListener {
    @BindView(R.id.layout_chat_ad) RelativeLayout layoutAd;
    @BindView(R.id.iv_ad_chat) ImageView imgAd;
    @BindView(R.id.rv_chat) RecyclerView rvChat;
    @BindView(R.id.et_chat) EditText etChat;
    @BindView(R.id.tv_chat_send) TextView send;
    @BindView(R.id.fl_container_chat) FrameLayout frameChat;
    @BindView(R.id.ll_chat_un_open_hint) LinearLayout unOpenHint;

    //view tree observer and keyboard show hide handler
    private int lastVisibleHeight;
    /**
     * First child of the activity's content frame; its height is changed to follow the keyboard.
     */
    private View rootView;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * Toggled by the emoji button; used to decide whether the emoji panel reappears after the
     * keyboard closes.
     */
    private boolean emojiShown;

    private Ad ad;

    //region keyboard observer layout view height
    private int getVisibleHeight() {
        Rect rect = new Rect();
        // Visible frame height, which shrinks by the keyboard's height while the keyboard is up.
        rootView.getWindowVisibleDisplayFrame(rect);
        return rect.bottom - rect.top;
    }

    private void addLayoutListener() {
        final FrameLayout content = mActivity.findViewById(android.R.id.content);
        // The listener goes on the activity's root content view, not on this fragment's view, so
        // it must be removed in onDestroyView or it would outlive the fragment.
        rootView = content.getChildAt(0);

        layoutListener = this::onLayoutChanged;
        rootView.getViewTreeObserver()
                .addOnGlobalLayoutListener(layoutListener);
    }

    @Override public void onDestroyView() {
        // Null checks cover a view destroyed before init attached the listener.
        if (rootView != null && layoutListener != null) {
            rootView.getViewTreeObserver()
                    .removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
        super.onDestroyView();
    }
    //endregion

    private void onLayoutChanged() {
        int visibleHeight = getVisibleHeight();

        int allHeight = rootView
                .getRootView()
                .getHeight();
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();

        // Acting only when the visible height changes stops setLayoutParams from triggering the
        // same resize on every layout pass.
        if (visibleHeight != lastVisibleHeight) {
            int hiddenHeight = allHeight - visibleHeight;
            // A hidden area above a quarter of the screen counts as the keyboard being open.
            // Example: allHeight 2000 and visibleHeight 1200 give hiddenHeight 800, more than 500,
            // so the emoji panel is hidden and the root shrinks to 1200; a hidden area of 100
            // falls in the else branch and restores 2000.
            if (hiddenHeight > allHeight / 4) {
                frameChat.setVisibility(View.GONE);
                layoutParams.height = allHeight - hiddenHeight;
                etChat.setFocusable(true);
                etChat.requestFocus();
            } else {
                // When the keyboard closes, the emoji panel comes back only if the user had it
                // open.
                if (emojiShown) {
                    frameChat.setVisibility(View.VISIBLE);
                }
                layoutParams.height = allHeight;
            }
            lastVisibleHeight = visibleHeight;
            rootView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Stores the room id and start time in arguments so they are still there when the fragment is
     * recreated; init reads them.
     */
    public static ChatFragment newInstance(int roomId, long startVideoTime) {
        ChatFragment fragment = new ChatFragment();
        Bundle args = new Bundle();
        args.putInt("matchId", roomId);
        args.putLong("matchTime", startVideoTime);
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void showChatText(String msg) {
        // Sending is disabled while a message is in flight, so a result message from the presenter
        // re-enables it.
        this.send.setEnabled(true);
        toast(msg);
    }

    public void showAd(final Ad ad) {
        // Returns early when the views are not bound yet or are already unbound.
        if (imgAd == null) {
            return;
        }
        if (ad != null) {
            this.ad = ad;
            layoutAd.setVisibility(View.VISIBLE);
            Glide.with(mActivity)
                    .load(ad.img)
                    .into(imgAd);
            // The ad is kept on the image's tag so the click handler can read it back from the
            // clicked view.
            imgAd.setTag(ad);

        } else {
            layoutAd.setVisibility(View.GONE);
        }
    }

    @Override protected void initView() {
        getFragmentComponent().inject(this);
    }

    @Override public void scrollToBottom() {
        // Only hides the hint layout; it does not move the list.
        this.unOpenHint.setVisibility(View.GONE);
    }

    @Override protected int getLayout() {
        return R.layout.fragment_chat;
    }

    @Override public void showUnread(int unread) {
        // The unread value is used directly as an adapter position.
        this.rvChat.scrollToPosition(unread);
    }

    @Override protected void init() {
        EmojiFragment emojiFragment = EmojiFragment.newInstance();
        FragmentTransaction f = this.getChildFragmentManager()
                .beginTransaction();
        f.add(R.id.fl_container_chat, emojiFragment);
        f.commit();
        // The listener is set right after commit, which is asynchronous;
        // EmojiFragment.bindListener creates its tab if needed, so this order still works.
        emojiFragment.bindListener(this);
        addLayoutListener();

        Bundle args = getArguments();
        // Missing arguments leave the presenter without room info; missing keys default to 0.
        if (args != null) {
            int roomId = args.getInt("matchId", 0);
            long startVideoTime = args.getLong("matchTime", 0);
            this.presenter.setRoomInfo(roomId, startVideoTime);
        }
    }

    @Override public void setChatAdapter(ChatAdapter adapter) {
        this.rvChat.setLayoutManager(new LinearLayoutManager(mActivity));
        this.rvChat.setAdapter(adapter);
    }

    @OnClick({ R.id.tv_chat_send, R.id.iv_chat_emoji, R.id.iv_ad_chat, R.id.iv_chat_ad_close })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_ad_chat:
                // Only an image that showAd has tagged with an ad reacts to clicks.
                if (v.getTag() != null) {
                    Ad ad = (Ad) v.getTag();
                    if (ad.customAdData != null) {
                        // The custom ad data is told about the click before the target is opened.
                        ad.customAdData.adClick(mActivity);
                    }
                    // target 0 opens the URL in the in-app WebViewActivity, 2 shows the popup
                    // image in a dialog with a save option, and any other value goes through
                    // DeviceHelper.startToWebView.
                    if (ad.target == 0) {
                        //跳转链接
                        WebViewActivity.start(mActivity, ad.url);
                    } else if (ad.target == 2) {
                        //弹出图片
                        AdPopupWindow popWindow = new AdPopupWindow.Builder(mActivity)
                                .setSaveText("保存到相册")
                                .setImageUrl(ad.pop_img)
                                .build();
                        popWindow.showCenter(v);
                    } else {
                        DeviceHelper.startToWebView(mActivity, ad.url);
                    }
                }
                break;
            case R.id.iv_chat_emoji:
                // The keyboard is hidden whenever the panel is toggled, so the panel and keyboard
                // are not both open.
                emojiShown = !emojiShown;
                this.frameChat.setVisibility(emojiShown ? View.VISIBLE : View.GONE);

                UIHelper.hideSoftKeyboard(mActivity);
                break;
            case R.id.iv_chat_ad_close:
                this.layoutAd.setVisibility(View.GONE);
                break;
            case R.id.tv_chat_send:
                String msg = this.etChat.getText()
                        .toString();

                // Empty input is ignored.
                if (TextUtils.isEmpty(msg)) {
                    return;
                }

                // Sending is allowed only after the presenter reports the chat room joined; the
                // button stays disabled until showChatText or clearChat turns it back on.
                if (this.presenter.isJoined()) {
                    this.send.setEnabled(false);
                    this.presenter.sendMessage(msg);

                } else {
                    toast(getString(R.string.chat_message_unable_send));
                    mLogger.debug("聊天服务器暂时未连接成功");
                    this.send.setEnabled(true);
                }
                break;
        }
    }

    @Override public void onDeleteClick() {
        // Dispatches a key-down event for the delete key, so the emoji panel's delete button edits
        // the text as a keyboard backspace would.
        KeyEvent keyEvent = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, 6);
        etChat.dispatchKeyEvent(keyEvent);
    }

    @Override public void onEmojiClick(String emoji) {
        mLogger.debug("emoji:" + emoji);
        // The emoji is inserted at the cursor start rather than appended at the end.
        int index = this.etChat.getSelectionStart();
        // 将表情插入到光标位置
        this.etChat.getText()
                .insert(index, emoji);
    }

    @Override public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
    }

    @Override public void clearChat() {
        //清除输入框
        this.etChat.setText("");

        // Called after a send succeeds: moves the list to its last item and re-enables sending.
        this.rvChat.getLayoutManager()
                .scrollToPosition((rvChat.getAdapter()
                        .getItemCount() - 1));
        this.send.setEnabled(true);
    }
}
