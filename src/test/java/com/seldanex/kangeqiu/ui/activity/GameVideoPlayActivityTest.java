package com.seldanex.kangeqiu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.ph.freelive.R;
import com.seldanex.kangeqiu.TestProcess;
import com.seldanex.kangeqiu.service.FloatingWindowPlayerService;
import com.seldanex.kangeqiu.ui.fragment.ChatFragment;
import com.seldanex.kangeqiu.ui.fragment.SwitchSignalDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The live page of a match: signals, the floating window, sharing and casting, the share card and the chat. */
public class GameVideoPlayActivityTest extends TestProcess {
    /** A match of the stand-in's data that is live from the server's start. */
    static final int MID = 1003;

    private static GameVideoPlayActivity open() throws InterruptedException {
        return open(MID);
    }

    /** Opens the match's page after the program's start, which stores the settings its pages read. */
    private static GameVideoPlayActivity open(int mid) throws InterruptedException {
        AppRunner.startMain();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameVideoPlayActivity.class).putExtra("matchId", mid);
        GameVideoPlayActivity activity = Robolectric.buildActivity(GameVideoPlayActivity.class, intent).setup().get();
        run(3000);
        return activity;
    }

    /** The text of the app's one reused toast. */
    static String toast() throws Exception {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast.getView() != null) {
            return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
        }
        java.lang.reflect.Field text = android.widget.Toast.class.getDeclaredField("mText");
        text.setAccessible(true);
        return text.get(toast) != null ? text.get(toast).toString() : ShadowToast.getTextOfLatestToast();
    }

    private static String playing(IjkVideoView player) throws Exception {
        java.lang.reflect.Field url = com.dueeeke.videoplayer.player.BaseIjkVideoView.class.getDeclaredField("mUrl");
        url.setAccessible(true);
        return player.getCurrentPlayState() + " " + url.get(player);
    }

    /** The first signal cannot be opened, so the page moves on to the next one, which plays; mute and full screen. */
    @Test
    public void liveMatchSwitchesToTheNextSignalWhenOneFails() throws Exception {
        GameVideoPlayActivity activity = open();
        IjkVideoView player = activity.findViewById(R.id.player);
        assertTrue(playing(player), playing(player).matches("3 .*/live/" + MID + "/sd\\.m3u8"));

        activity.findViewById(R.id.iv_player_mute).performClick();
        assertEquals(View.VISIBLE, player.getVisibility());
        activity.findViewById(R.id.fullscreen).performClick();
        assertTrue(player.isFullScreen());
        activity.onBackPressed();
        assertTrue(!player.isFullScreen() && !activity.isFinishing());
    }

    /** A finished match with highlights plays the recorded clip to its end. */
    @Test
    public void finishedMatchPlaysItsHighlights() throws Exception {
        IjkVideoView player = open(1001).findViewById(R.id.player);
        assertTrue(playing(player), playing(player).matches("3 .*/clip/highlights-1001\\.m3u8"));
        assertEquals(95000, player.getDuration());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(95));
        assertEquals(5, player.getCurrentPlayState());
    }

    /** The signal button lists the match's signals; choosing one plays it. */
    @Test
    public void signalDialogPlaysTheChosenSignal() throws Exception {
        GameVideoPlayActivity activity = open();
        activity.findViewById(R.id.iv_player_custom_signal).performClick();
        run(2000);
        SwitchSignalDialog dialog = (SwitchSignalDialog) activity.getSupportFragmentManager().findFragmentByTag("SwitchSignalFragment");
        RecyclerView lineTwo = dialog.getDialog().findViewById(R.id.en_signal_list);
        lineTwo.measure(1000, 1000);
        lineTwo.layout(0, 0, 1000, 1000);
        lineTwo.findViewHolderForAdapterPosition(0).itemView.performClick();
        run(2000);
        assertTrue(playing(activity.findViewById(R.id.player)).matches("3 .*/live/" + MID + "/backup\\.m3u8"));
    }

    /** Leaving while the match plays asks for the overlay; granted, the floating window plays on and closes. */
    @Test
    public void leavingWhilePlayingContinuesInTheFloatingWindow() throws Exception {
        GameVideoPlayActivity activity = open();
        activity.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing() && !activity.isFinishing());

        ShadowSettings.setCanDrawOverlays(true);
        ask.findViewById(R.id.tv_overlay_positive).performClick();
        assertTrue(activity.isFinishing());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FloatingWindowPlayerService.class.getName(), started.getComponent().getClassName());

        FloatingWindowPlayerService service = Robolectric.buildService(FloatingWindowPlayerService.class, started).create().startCommand(0, 1).get();
        run(2000);
        View window = null;
        for (View view : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(
                service.getSystemService(android.view.WindowManager.class))).getViews()) {
            window = view.findViewById(R.id.player_floating) != null ? view : window;
        }
        assertTrue(playing(window.findViewById(R.id.player_floating)).matches("3 .*/sd\\.m3u8"));
        window.findViewById(R.id.iv_floating_close).performClick();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /** Casting, for an account whose casting has ended, is not active; for one whose date lies ahead, it shows that date and this machine's screen, which plays the signal; WeChat is not installed. */
    @Test
    public void shareDialogCastsAndReportsWechatMissing() throws Exception {
        GameVideoPlayActivity activity = open();
        signIn("1001");
        activity.findViewById(R.id.iv_player_custom_screening).performClick();
        run(2000);
        Dialog ended = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, ended.findViewById(R.id.tv_screen_expired).getVisibility());
        assertEquals(View.GONE, ended.findViewById(R.id.cl_screen_device).getVisibility());

        signIn("1002");
        activity.findViewById(R.id.iv_player_custom_screening).performClick();
        run(2000);
        Dialog share = ShadowDialog.getLatestDialog();
        assertEquals("Free casting until 2099-12-31", ((TextView) share.findViewById(R.id.tv_screen_date)).getText().toString());
        ListView devices = share.findViewById(R.id.lv_screen);
        assertEquals(1, devices.getAdapter().getCount());

        devices.performItemClick(null, 0, 0);
        run(1000);
        assertEquals(activity.getString(R.string.projection_success), toast());
        assertTrue(!share.isShowing());

        activity.findViewById(R.id.iv_player_custom_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_wx_friend).performClick();
        run(1500);
        assertEquals(activity.getString(R.string.not_install_wechat), toast());
    }

    /** Saving from the share dialog opens the share card with the teams, score and QR code, saved as a picture. */
    @Test
    public void shareCardShowsTheMatchAndIsSaved() throws Exception {
        GameVideoPlayActivity activity = open();
        signIn("u1");
        activity.findViewById(R.id.iv_player_custom_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_save).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        FragmentActivity card = (FragmentActivity) Robolectric.buildActivity(ShareGameActivity.class, next).setup().get();
        run(2000);
        assertEquals("Northbridge FC", ((TextView) card.findViewById(R.id.tv_item_game_name_left)).getText().toString());
        // the live score: 1-0 forty minutes in, in the stand-in's data
        assertEquals("1   -   0", ((TextView) card.findViewById(R.id.tv_item_game_stage)).getText().toString());
        assertNotNull(((android.widget.ImageView) card.findViewById(R.id.iv_share_code)).getDrawable());

        card.findViewById(R.id.btn_share_save).performClick();
        assertEquals(card.getString(R.string.save_success), toast());
    }

    /** The chat is the last tab; a message is sent and shown masked, the length and pace rules refuse others. */
    @Test
    public void chatTabSendsWithinTheRoomsRules() throws Exception {
        GameVideoPlayActivity activity = open();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        run(2000);
        ChatFragment chat = (ChatFragment) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        View root = chat.getView();
        TextView input = root.findViewById(R.id.et_chat);
        RecyclerView list = root.findViewById(R.id.rv_chat);

        input.setText("1+1 is a cheat :(");
        root.findViewById(R.id.tv_chat_send).performClick();
        run(1000);
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        TextView shown = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_chat_content);
        assertEquals("*** is a ***** **", shown.getText().toString());

        input.setText("again");
        root.findViewById(R.id.tv_chat_send).performClick();
        run(100);
        assertEquals(activity.getString(R.string.chat_message_time_overdue), toast());
        run(100);
        input.setText("a message far longer than thirty characters");
        root.findViewById(R.id.tv_chat_send).performClick();
        assertEquals(activity.getString(R.string.chat_message_account_overdue), toast());
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
