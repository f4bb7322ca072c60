/*
 * Opens SportShowPlayActivity directly for programme 9001, without the launcher, and checks
 * playback, viewer reporting, the casting list and the hand-off to FloatingWindowPlayerService.
 * Each test grants the phone-state and storage permissions first, then runs the app's clock for 3
 * s after setup so the stream and the requests can settle before any assertion. Viewing is read
 * back from the api server's state as a set of device IDs per programme.
 */
package com.seldanex.kangeqiu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.ph.freelive.R;
import com.seldanex.kangeqiu.TestProcess;
import com.seldanex.kangeqiu.service.FloatingWindowPlayerService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

/** A programme plays its stream and reports when it is watched and left. */
public class SportShowPlayActivityTest extends TestProcess {
    @Test
    public void programmePlaysAndReportsItsViewing() throws Exception {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SportShowPlayActivity.class).putExtra("matchId", 9001);
        ActivityController<SportShowPlayActivity> controller = Robolectric.buildActivity(SportShowPlayActivity.class, intent).setup();
        run(3000);
        SportShowPlayActivity activity = controller.get();

        IjkVideoView player = activity.findViewById(R.id.player_game);
        assertEquals(3, player.getCurrentPlayState());
        assertEquals("Matchday Live", ((TextView) activity.findViewById(R.id.tv_item_game_title)).getText().toString());
        // Once the screen is up, exactly one device, this one, is counted as watching.
        assertEquals(1, viewersOf(9001));

        controller.pause().stop().destroy();
        run(1000);
        // Leaving empties the set without removing it, so the count reads 0 and not the -1 used
        // for no set.
        assertEquals(0, viewersOf(9001));
    }

    /** Logged out the share button's casting is refused; signed in with casting up to a date ahead it lists this machine's screen; leaving while the programme plays hands it to the floating window. */
    @Test
    public void programmeCastsAndGoesOnInTheFloatingWindow() throws Exception {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SportShowPlayActivity.class).putExtra("matchId", 9001);
        ActivityController<SportShowPlayActivity> controller = Robolectric.buildActivity(SportShowPlayActivity.class, intent).setup();
        SportShowPlayActivity activity = controller.get();
        run(3000);
        // While logged out, tapping share is refused with a toast.
        activity.findViewById(R.id.iv_share).performClick();
        run(1000);
        assertEquals("Please log in first", GameVideoPlayActivityTest.toast());
        signIn("1002");
        activity.findViewById(R.id.iv_share).performClick();
        run(2000);
        Dialog share = ShadowDialog.getLatestDialog();
        // Once signed in, the screen list holds one entry.
        assertEquals(1, ((ListView) share.findViewById(R.id.lv_screen)).getAdapter().getCount());
        share.dismiss();

        // Back while the programme plays does not finish the screen; it shows a dialog asking
        // first.
        activity.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing() && !activity.isFinishing());
        // Overlay permission is granted before confirming, because confirming leads to the
        // floating window.
        ShadowSettings.setCanDrawOverlays(true);
        ask.findViewById(R.id.tv_overlay_positive).performClick();
        assertTrue(activity.isFinishing());
        Intent floating = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FloatingWindowPlayerService.class.getName(), floating.getComponent().getClassName());
        // The started service's intent carries matchType 1 and the programme's stream URL, whose
        // path ends with this programme's ID.
        assertEquals(1, floating.getIntExtra("matchType", 0));
        assertTrue(floating.getStringExtra("matchPlayUrl").endsWith("/live/p9001/sd.m3u8"));
        // Torn down here because this class does not extend ProgramRun, which would close the
        // screen after the test.
        controller.pause().stop().destroy();
        run(1000);
    }

    private static int viewersOf(int id) {
        // The viewers map is keyed by the string form of the programme ID. A missing entry gives
        // -1 and so stays apart from an empty set's 0.
        java.util.Set<String> devices = api.state().viewers.get(String.valueOf(id));
        return devices == null ? -1 : devices.size();
    }
}
