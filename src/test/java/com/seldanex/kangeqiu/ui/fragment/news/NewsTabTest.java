/*
 * Exercises the News tab end to end. Each test starts the app through the splash into MainActivity
 * and then selects the News tab. Views are found by walking the hierarchy for visible text or ids.
 * A detail screen is opened by tapping a row on the hot page, building an activity from the
 * recorded intent, and then reporting its WebView as finished. Every activity is built through
 * start, which records its controller in a shared static list. After each test, closeActivities
 * pauses, stops and destroys them, newest first.
 */
package com.seldanex.kangeqiu.ui.fragment.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ph.freelive.R;
import com.seldanex.kangeqiu.ui.activity.LoginActivity;
import com.seldanex.kangeqiu.ui.activity.MainActivity;
import com.seldanex.kangeqiu.ui.activity.NewsDetailActivity;
import com.seldanex.kangeqiu.ui.activity.PhotoViewerActivity;
import com.seldanex.kangeqiu.ui.activity.SplashActivity;
import com.seldanex.kangeqiu.TestProcess;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The News tab's jobs, each from the program's start against the back end's stand-in. */
@Config(qualifiers = "w360dp-h2400dp")
public class NewsTabTest extends TestProcess {
    /**
     * The list is static because the helpers that fill it are static; it is emptied after every
     * test, and index 0 holds the newest controller.
     */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    /** The test's screens end with it; TestProcess then clears what its process would not keep. */
    @After
    public void closeActivities() {
        // Controllers are closed newest first, so screens opened from other screens are torn down
        // before the screens that opened them.
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        started.clear();
    }

    @Test
    public void categoriesInServerOrderAndAJumpOpensTheRememberedOne() throws Exception {
        MainActivity main = openNewsTab();
        SlidingTabLayout tabs = main.findViewById(R.id.stl_news_pager);
        // The categories appear in the order they are returned, with Hot at index 0 and NBA at
        // index 3.
        assertEquals(4, tabs.getTabCount());
        assertEquals("Hot", tabs.getTitleView(0).getText().toString());
        assertEquals("NBA", tabs.getTitleView(3).getText().toString());
        assertEquals(0, tabs.getCurrentTab());
        // The hot banner's second ad jumps to news category 57.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner_header)).getChildAt(0);
        banner.getChildAt(1).performClick();
        run(500);
        // The jump selects tab 3, the category the ad points to.
        assertEquals(3, tabs.getCurrentTab());
    }

    @Test
    public void categoryListPagesWithFlowAdsAndMatchesAndLikeNeedsLogin() throws Exception {
        MainActivity main = openNewsTab();
        ((ViewPager) main.findViewById(R.id.vp_news_pager)).setCurrentItem(2);
        run(2000);
        List<String> texts = texts(page(main, 2));
        assertTrue(texts.toString(), texts.contains("North FC") && texts.contains("Harbour Town"));
        assertTrue(texts.contains("Injury update before the derby") && texts.contains("Season tickets on sale"));
        // The third post is not on the first page; it only arrives with the next page.
        assertFalse(texts.contains("Fixture list for the spring"));
        RecyclerView list = page(main, 2).findViewById(R.id.rv_empty_support);
        ((com.scwang.smart.refresh.layout.SmartRefreshLayout) list.getParent()).autoLoadMore();
        run(2000);
        assertTrue(texts(list).toString(), texts(list).contains("Fixture list for the spring"));
        // A guest who taps like on a row is sent to LoginActivity.
        rowOf(find(list, "Injury update before the derby")).findViewById(R.id.tv_awesome).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void hotListHasBannerMatchRowAndPosts() throws Exception {
        MainActivity main = openNewsTab();
        List<String> texts = texts(page(main, 0));
        assertTrue(texts.toString(), texts.contains("Who starts up front on Saturday?") && texts.contains("Bay Hawks"));
        assertTrue(texts.contains("Season tickets on sale"));
        assertNotNull(main.findViewById(R.id.banner_header));
        // The see-schedule link on the hot page's match row switches the bottom navigation to
        // home.
        find(page(main, 0), main.getString(R.string.news_hot_match_see_schedule)).performClick();
        run(500);
        assertEquals(R.id.navigation_main_home, ((BottomNavigationView) main.findViewById(R.id.bnv_main)).getSelectedItemId());
    }

    @Test
    public void lotteryTabListsTheLotteryMatchesAndLoadsTheH5Page() throws Exception {
        MainActivity main = openNewsTab();
        ((ViewPager) main.findViewById(R.id.vp_news_pager)).setCurrentItem(1);
        run(2000);
        List<String> texts = texts(page(main, 1));
        // Lottery rows join a number and the league into one text, and a match missing from the
        // lottery list (Bay Hawks) does not appear.
        assertTrue(texts.toString(), texts.contains("002 Premier League") && texts.contains("Harbour Town"));
        assertFalse(texts.contains("Bay Hawks"));
        WebView web = page(main, 1).findViewById(R.id.web_view);
        // The H5 page loads inside the tab's own WebView.
        assertEquals("http://127.0.0.1/h5/lottery", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void detailShowsTheBodySharesAfterTheRightsCheckAndKeepsALike() throws Exception {
        MainActivity main = openNewsTab();
        NewsDetailActivity detail = openDetail(main, "Triple-double in overtime");
        WebView web = detail.findViewById(R.id.web_view);
        // The body is a web page on the API host, addressed by news id 201.
        assertEquals(api.url() + "/api/news/page?news_id=201", shadowOf(web).getLastLoadedUrl());
        assertEquals("Triple-double in overtime", ((TextView) detail.findViewById(R.id.tv_detail_title)).getText().toString());
        // A guest is asked to log in before sharing; sharing anyway finds no WeChat here.
        detail.findViewById(R.id.iv_footer_share).performClick();
        // Choosing WeChat friends opens the login prompt. Its keep-share text is found by string,
        // so the guest goes on sharing.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_share_wx_friend).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), detail.getString(R.string.keep_share)).performClick();
        run(1000);
        assertEquals(detail.getString(R.string.not_install_wechat), ShadowToast.getTextOfLatestToast());
        // The user signs in midway, so the detail that is already open likes as u1.
        signIn("u1");
        detail.findViewById(R.id.ll_footer_awesome).performClick();
        run(1000);
        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_footer_awesome)).getText().toString());
        NewsDetailActivity again = openDetail(main, "Triple-double in overtime");
        // A fresh detail for the same news reads the count as 1, so the like persisted beyond the
        // first screen.
        assertEquals("1", ((TextView) again.findViewById(R.id.tv_footer_awesome)).getText().toString());
        again.findViewById(R.id.ll_footer_awesome).performClick();
        // A signed-in second tap starts no activity, so the login screen does not open.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void commentsPostReplyAndThread() throws Exception {
        MainActivity main = openNewsTab();
        signIn("u1");
        NewsDetailActivity detail = openDetail(main, "Title race goes to the last day");
        RecyclerView comments = detail.findViewById(R.id.rv_comment);
        // Before posting, the existing first comment heads the list.
        assertEquals("It comes down to goal difference.", firstText(comments, R.id.tv_comment_content));
        // An empty comment is refused in the dialog; a written one is posted and listed first.
        detail.findViewById(R.id.tv_footer_input).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        // Sending with empty text shows the prompt toast.
        input.findViewById(R.id.tv_send).performClick();
        assertEquals(detail.getString(R.string.prompt_input_content), ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.et_content)).setText("Down to the wire");
        input.findViewById(R.id.tv_send).performClick();
        run(1000);
        // After the post succeeds, the dialog closes and the new comment heads the list.
        assertFalse(input.isShowing());
        assertEquals("Down to the wire", firstText(comments, R.id.tv_comment_content));
        // A new detail for the same news also lists the new comment first, so it was kept beyond
        // the first screen.
        NewsDetailActivity again = openDetail(main, "Title race goes to the last day");
        assertEquals("Down to the wire", firstText(again.findViewById(R.id.rv_comment), R.id.tv_comment_content));
        // The thread of the second comment: its replies, newest first, the one to a reply named.
        List<String> thread = threadOf(again, "2");
        assertTrue(thread.toString(), thread.contains("We will see on Sunday.") && thread.toString().contains("Bea"));
    }

    @Test
    public void recommendedPostsUnderAPostAndTheirLike() throws Exception {
        MainActivity main = openNewsTab();
        signIn("u1");
        NewsDetailActivity detail = openDetail(main, "Who starts up front on Saturday?");
        RecyclerView recommend = detail.findViewById(R.id.rv_recommend);
        assertEquals("Photos from the open training", firstText(recommend, R.id.tv_post_title));
        rowOf(find(recommend, "Photos from the open training")).findViewById(R.id.tv_awesome).performClick();
        run(1000);
        // After the like, the first recommended row's count reads 1.
        assertEquals("1", firstText(recommend, R.id.tv_awesome));
        // a row bound again in its own holder, as when it is recycled, keeps one spacing between its photos
        recommend.setItemAnimator(null);
        recommend.getAdapter().notifyItemChanged(0);
        run(100);
        // A single decoration on the photo grid means binding again did not add a second one.
        assertEquals(1, ((RecyclerView) rowOf(find(recommend, "Photos from the open training")).findViewById(R.id.rv_post_photo)).getItemDecorationCount());
    }

    @Test
    public void commentPhotosOpenInTheViewer() throws Exception {
        MainActivity main = openNewsTab();
        NewsDetailActivity detail = openDetail(main, "Title race goes to the last day");
        View row = rowOf(find(detail.findViewById(R.id.rv_comment), "It comes down to goal difference."));
        RecyclerView photos = row.findViewById(R.id.rv_comment_photo);
        // Tapping the first photo starts the viewer; the shadow records the intent and the test
        // builds the viewer from it.
        photos.getChildAt(0).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        Activity viewer = start(PhotoViewerActivity.class, intent);
        run(500);
        // The viewer counts from 1, so the first of two photos reads "1 / 2".
        assertEquals("1 / 2", ((TextView) viewer.findViewById(R.id.tv_position)).getText().toString());
    }

    /** The program's start: the splash into MainActivity, then the News tab. */
    private static MainActivity openNewsTab() throws Exception {
        // These permissions are granted before the splash is built, as in the Data tab tests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity splash = start(SplashActivity.class, null);
        Intent next = null;
        // The loop polls up to 150 times at 100 ms each, 15 s of the app's clock. If no next
        // activity appears by then, the assertion below fails with a message.
        for (int i = 0; i < 150 && next == null; i++) {
            run(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("the splash did not go on", next);
        MainActivity main = start(MainActivity.class, next);
        run(1000);
        ((BottomNavigationView) main.findViewById(R.id.bnv_main)).setSelectedItemId(R.id.navigation_main_news);
        // run(2000) gives the News tab's pages time to load before the caller reads them.
        run(2000);
        return main;
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Every activity is built here so that teardown can reach it; inserting at index 0 keeps
        // the list newest first.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        started.add(0, controller);
        return controller.setup().get();
    }

    /** Taps a row of the shown list, as a reader opens a news item. */
    private static NewsDetailActivity openDetail(MainActivity main, String title) throws Exception {
        // Rows are looked up on the hot page (tab 0), so only news listed there can be opened this
        // way.
        rowOf(find(page(main, 0), title)).performClick();
        NewsDetailActivity detail = start(NewsDetailActivity.class, shadowOf(main).getNextStartedActivity());
        run(2000);
        // The host's web engine reports the body loaded.
        WebView web = detail.findViewById(R.id.web_view);
        // Robolectric loads no pages, so calling onPageFinished on the WebViewClient the app
        // installed reports the body as loaded; run(500) lets the screen react.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        run(500);
        return detail;
    }

    /** The thread that the comment list opens for a comment. */
    private static List<String> threadOf(FragmentActivity detail, String commentId) throws Exception {
        // The comment list is the fragment in fl_container_comment, and its thread view is a child
        // fragment tagged "commentDetailFragment".
        NewsCommentFragment comments = (NewsCommentFragment) detail.getSupportFragmentManager().findFragmentById(R.id.fl_container_comment);
        comments.showCommentDetail(commentId);
        run(1000);
        return allTexts(comments.getChildFragmentManager().findFragmentByTag("commentDetailFragment").getView());
    }

    /** The page of the news category at this tab. */
    private static View page(MainActivity main, int tab) {
        ViewPager pager = main.findViewById(R.id.vp_news_pager);
        return ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    private static String firstText(View root, int id) {
        // Returns the first shown match in breadth-first order, or null when nothing matches.
        for (View view : views(root)) {
            if (view.getId() == id && view.isShown()) {
                return ((TextView) view).getText().toString();
            }
        }
        return null;
    }

    private static View find(View root, String text) {
        for (View view : views(root)) {
            // Only an exact match after trimming counts; a miss fails with every visible text
            // listed.
            if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString().trim())) {
                return view;
            }
        }
        throw new AssertionError("no \"" + text + "\" in " + texts(root));
    }

    private static View rowOf(View view) {
        // Climbs to the direct child of the nearest RecyclerView, which is the row's item view;
        // the view passed in must sit inside a RecyclerView.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (View view : views(root)) {
            // isShown requires the view and every ancestor to be visible and attached to a window.
            if (view instanceof TextView && view.isShown()) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    private static List<String> allTexts(View root) {
        List<String> texts = new ArrayList<>();
        for (View view : views(root)) {
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    private static List<View> views(View root) {
        List<View> views = new ArrayList<>();
        views.add(root);
        // The list grows while it is being read, which gives breadth-first order without
        // recursion.
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) views.get(i);
                for (int j = 0; j < group.getChildCount(); j++) {
                    views.add(group.getChildAt(j));
                }
            }
        }
        return views;
    }
}
