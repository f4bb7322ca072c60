/*
 * Drives the Mine tab of the running main activity and each screen it opens, through the helpers
 * statically imported from AppRunner: startMain, login by phone and password, taps on Mine's
 * views, and waits on toasts or on screens finishing. Most tests either check the intent a tap
 * started, through nextIntent and componentOf, or open that screen with next and walk it further.
 * They check what SPHelper stored and, after logout, what the test API's state still holds. The
 * profile tests write files into the cache directory and feed their paths to the screens through
 * pick, as a picker result. The last test builds the test page on its own, without the main
 * activity.
 */
package com.seldanex.kangeqiu.ui.activity;

import static com.seldanex.kangeqiu.ui.activity.AppRunner.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dueeeke.videoplayer.player.BaseIjkVideoView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ph.freelive.R;
import com.renleria.base.helper.SPHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.seldanex.kangeqiu.TestProcess;
import com.seldanex.kangeqiu.widget.NewsInfoBridge;
import com.seldanex.kangeqiu.widget.NoticeImageDialog;
import com.seldanex.kangeqiu.widget.NoticeTextDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import app.model.LoginSuccessEvent;

/** The Mine tab and what it opens, and the test page. */
public class MineJobsTest extends TestProcess {
    /**
     * Reads the text of a TextView on the given activity as a String for equality checks.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Class name of the component an intent targets; it expects an intent that names its
     * component.
     */
    private static String componentOf(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** Picks one file in the picker that the profile screen opened. */
    private static void pick(Activity activity, File file) throws InterruptedException {
        // Takes the intent the profile screen just started and answers it with RESULT_OK and a
        // one-path list under the key result, the form in which the screens read their picked
        // file.
        Intent picker = nextIntent();
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("result", new ArrayList<>(Collections.singletonList(file.getPath()))));
    }

    /**
     * Logged out, the tab shows its not-logged-in block and the ad banner, whose first page starts
     * a page with the ad's URL; after login the name, signature and validity fill in, and each row
     * starts its screen or, for update, shows the newest-version toast.
     */
    @Test
    public void mineTabLoggedOutThenLoggedIn() throws Exception {
        MainActivity main = startMain();
        mine();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_not_login).getVisibility());
        // the ad banner (ad position 6), heaviest ad first: it opens its page in the app
        ViewGroup banner = main.findViewById(R.id.banner_header);
        assertEquals(View.VISIBLE, banner.getVisibility());
        ((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(api.url() + "/img?name=derby-page", nextIntent().getStringExtra("url"));
        login("9171234567", "secret12");
        until(() -> text(main, R.id.tv_user_name).equals("Juan"));
        assertEquals("Football every weekend", text(main, R.id.tv_user_sign));
        // The programme validity text is the format_valid_until string with the account's date,
        // and its icon is hidden while the projection icon shows.
        assertEquals(main.getString(R.string.format_valid_until, "2099-12-31"), text(main, R.id.tv_program_aging));
        assertEquals(View.GONE, main.findViewById(R.id.iv_program_aging).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_projection_aging).getVisibility());

        tapMine(R.id.ll_mine_message);
        assertEquals(OfficialNewsActivity.class.getName(), componentOf(nextIntent()));
        tapMine(R.id.ll_mine_bind);
        assertEquals(BindDetailActivity.class.getName(), componentOf(nextIntent()));
        tapMine(R.id.ll_mine_setting);
        assertEquals(SettingActivity.class.getName(), componentOf(nextIntent()));
        tapMine(R.id.ll_mine_update);
        until(() -> toast().equals(main.getString(R.string.version_newest)));
        tapMine(R.id.ll_mine_share);
        assertEquals(IntegralActivity.class.getName(), componentOf(nextIntent()));
    }

    /**
     * The avatar is only taken after the image check: a file named .png holding plain text is
     * refused with avatar_not_available, and a real 8 by 8 PNG is stored as the local path.
     */
    @Test
    public void avatarUploadAfterTheImageCheckAndTheProfileMenu() throws Exception {
        startMain();
        login("9171234567", "secret12");
        tapMine(R.id.ll_user_info);
        MyProfileActivity profile = next(MyProfileActivity.class);
        RecyclerView items = profile.findViewById(R.id.profileList);
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File notPicture = new File(dir, "notes.png");
        try (FileOutputStream out = new FileOutputStream(notPicture)) {
            out.write("not a picture".getBytes());
        }
        items.getChildAt(0).performClick();
        pick(profile, notPicture);
        until(() -> toast().equals(profile.getString(R.string.avatar_not_available)));

        File picture = new File(dir, "face.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        items.getChildAt(0).performClick();
        pick(profile, picture);
        until(() -> SPHelper.getString(profile, "local").equals(picture.getPath()));

        // The second row opens the nickname editor with modifyContent 2, and the fifth and sixth
        // rows open the bind and password screens.
        items.getChildAt(1).performClick();
        Intent edit = nextIntent();
        assertEquals(EditProfileActivity.class.getName(), componentOf(edit));
        assertEquals(2, edit.getIntExtra("modifyContent", 0));
        items.getChildAt(4).performClick();
        assertEquals(BindDetailActivity.class.getName(), componentOf(nextIntent()));
        items.getChildAt(5).performClick();
        assertEquals(ModifyPasswordActivity.class.getName(), componentOf(nextIntent()));
    }

    /**
     * The editor starts with the current nickname, disables save while the field is empty, and
     * stays open when the text check refuses a name such as casino7.
     */
    @Test
    public void editTheNicknameAfterTheTextCheck() throws Exception {
        startMain();
        login("9170000006", "dana6666");
        tapMine(R.id.ll_user_info);
        MyProfileActivity profile = next(MyProfileActivity.class);
        ((RecyclerView) profile.findViewById(R.id.profileList)).getChildAt(1).performClick();
        EditProfileActivity edit = next(EditProfileActivity.class);
        EditText input = edit.findViewById(R.id.input);
        assertEquals("Dana", input.getText().toString());
        input.setText("");
        assertFalse(edit.findViewById(R.id.save).isEnabled());

        input.setText("casino7");
        click(edit, R.id.save);
        until(() -> toast().equals(edit.getString(R.string.nickname_not_available)));
        assertFalse(edit.isFinishing());
        input.setText("Dani");
        click(edit, R.id.save);
        until(edit::isFinishing);
        assertEquals(edit.getString(R.string.save_success), toast());
        assertEquals("Dani", SPHelper.getString(edit, "name"));
    }

    /**
     * The small-window switch starts checked and writes false under windowPlay; the mobile-network
     * switch sets the player's static sPlayOnMobileNetwork to false.
     */
    @Test
    public void settingsSwitchesPagesAndLogout() throws Exception {
        startMain();
        login("9171234567", "secret12");
        tapMine(R.id.ll_mine_setting);
        SettingActivity setting = next(SettingActivity.class);
        CompoundButton small = setting.findViewById(R.id.switch_small_window_play);
        assertTrue(small.isChecked());
        small.performClick();
        assertFalse(SPHelper.getBoolean(setting, "windowPlay", true));
        setting.<CompoundButton>findViewById(R.id.switch_allow_mobile_net_auto_play).performClick();
        assertFalse(BaseIjkVideoView.sPlayOnMobileNetwork);
        assertEquals(View.VISIBLE, setting.findViewById(R.id.tv_small_window_play_authority).getVisibility());
        click(setting, R.id.ll_privacy_policy);
        assertEquals("http://127.0.0.1/h5/privacy", nextIntent().getStringExtra("url"));

        // Logout needs the confirm button of its dialog; it clears the member ID and
        // schemeExpired, and the test API's state no longer finds a user for the stored token.
        assertTrue(SPHelper.getWebUserLong(setting, "schemeExpired") > 0);
        click(setting, R.id.btn_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_general_dialog_sure).performClick();
        until(setting::isFinishing);
        assertEquals("", SPHelper.getString(setting, "memberID"));
        assertEquals(0, SPHelper.getWebUserLong(setting, "schemeExpired"));
        assertNull(api.state().userOf(SPHelper.getString(setting, "token")));
    }

    /**
     * Confirming account deletion clears the member ID at once; its result then finishes the
     * settings screen, and the Mine tab falls back to the logged-out block.
     */
    @Test
    public void deleteAccountConfirmation() throws Exception {
        MainActivity main = startMain();
        login("9171234567", "secret12");
        tapMine(R.id.ll_mine_setting);
        SettingActivity setting = next(SettingActivity.class);
        click(setting, R.id.ll_logout_account);
        LogoutAccountActivity delete = next(LogoutAccountActivity.class);
        // The description names the app by the base module's app_name string.
        assertTrue(text(delete, R.id.tv_logout_desc).contains(delete.getString(com.renleria.base.R.string.app_name)));
        click(delete, R.id.tv_confirm_logout);
        assertEquals("", SPHelper.getString(delete, "memberID"));
        returnResult(delete, setting);
        assertTrue(setting.isFinishing());
        mine();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_not_login).getVisibility());
    }

    /**
     * The about screen works logged out; its site button starts an ACTION_VIEW intent carrying the
     * site address as data.
     */
    @Test
    public void aboutWithVersionSiteAndMails() throws Exception {
        startMain();
        mine();
        tapMine(R.id.ll_mine_about);
        AboutActivity about = next(AboutActivity.class);
        assertEquals("https://freelive.example", text(about, R.id.tv_text_web));
        assertTrue(text(about, R.id.tv_contact).contains("service@freelive.example"));
        assertTrue(text(about, R.id.tv_contact).contains("business@freelive.example"));
        assertEquals("Live scores, match data and news for football and basketball.", text(about, R.id.tv_description));
        click(about, R.id.btn_go_web);
        Intent site = nextIntent();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://freelive.example", site.getDataString());
    }

    @Test
    public void officialMessagesPagedAndOpened() throws Exception {
        startMain();
        mine();
        tapMine(R.id.ll_mine_message);
        OfficialNewsActivity news = next(OfficialNewsActivity.class);
        ListView list = news.findViewById(R.id.lv_official_news);
        // The first load fills ten messages, and one load-more adds the remaining two.
        until(() -> list.getAdapter().getCount() == 10);
        ((SmartRefreshLayout) news.findViewById(R.id.srl_news)).autoLoadMore();
        until(() -> list.getAdapter().getCount() == 12);

        // Each message opens a dialog by its kind: the first a text notice, the second an image
        // notice whose image starts the match page, and the third one whose background starts an
        // intent with its URL as data.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Dialog text = ShadowDialog.getLatestDialog();
        assertTrue(text instanceof NoticeTextDialog);
        assertEquals("Welcome", ((TextView) text.findViewById(R.id.tv_notice_text_title)).getText().toString());
        text.dismiss();
        list.performItemClick(list.getChildAt(1), 1, 1);
        Dialog image = ShadowDialog.getLatestDialog();
        assertTrue(image instanceof NoticeImageDialog);
        image.findViewById(R.id.iv_notice_image).performClick();
        Intent match = nextIntent();
        assertEquals(GameVideoPlayActivity.class.getName(), componentOf(match));
        list.performItemClick(list.getChildAt(2), 2, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.notice_bg).performClick();
        assertEquals("http://127.0.0.1/h5/season", nextIntent().getDataString());
    }

    /**
     * The programme remarks open the web page at the scheme URL, and its newsInfo bridge returns
     * the logged-in user as JSON that includes nickname and scheme_expired.
     */
    @Test
    public void webPageWithTitleSchemesBridgeAndReload() throws Exception {
        startMain();
        login("9171234567", "secret12");
        tapMine(R.id.tv_program_remarks);
        WebViewActivity page = next(WebViewActivity.class);
        WebView web = page.findViewById(R.id.web_view);
        assertEquals("http://127.0.0.1/h5/scheme", shadowOf(web).getLastLoadedUrl());
        JsonObject user = JsonParser.parseString(((NewsInfoBridge) shadowOf(web).getJavascriptInterface("newsInfo")).getUserInfo()).getAsJsonObject();
        assertEquals("Juan", user.get("nickname").getAsString());
        assertTrue(user.get("scheme_expired").getAsLong() > 0);

        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Programmes");
        assertEquals("Programmes", text(page, R.id.tv_title));
        // A weixin: link is taken over and started as an intent, while an http link stays in the
        // same WebView as its next loaded URL.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://dl/business"));
        assertEquals("weixin://dl/business", nextIntent().getDataString());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/h5/scheme/2");
        assertEquals("http://127.0.0.1/h5/scheme/2", shadowOf(web).getLastLoadedUrl());
        // A posted LoginSuccessEvent makes the page reload exactly once after the short run.
        EventBus.getDefault().post(new LoginSuccessEvent());
        run(200);
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }

    /**
     * The test page builds on its own and shows HTML text containing its fixed Chinese phrase.
     */
    @Test
    public void testPageShowsItsHtmlText() throws Exception {
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertTrue(text(test, R.id.tv_html).contains("设置了字号和颜色"));
    }
}
