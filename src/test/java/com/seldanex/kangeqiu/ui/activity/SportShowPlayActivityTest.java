package com.seldanex.kangeqiu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.calmebex.kangeqiu.ApiHosts;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.ph.freelive.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


import stub.server.ApiStubServer;

/** J30: a programme plays its stream and reports when it is watched and left. */
@RunWith(RobolectricTestRunner.class)
public class SportShowPlayActivityTest {
    private static ApiStubServer api;

    @BeforeClass
    public static void startServer() throws Exception {
        GameVideoPlayActivityTest.allowAppStart();
        api = ApiStubServer.start();
        ApiHosts.hosts[0] = api.url();
    }

    @After
    public void tearDown() throws Exception {
        GameVideoPlayActivityTest.afterTest();
    }

    @AfterClass
    public static void stopServer() {
        api.stop();
    }

    @Test
    public void programmePlaysAndReportsItsViewing() throws Exception {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SportShowPlayActivity.class).putExtra("matchId", 9001);
        ActivityController<SportShowPlayActivity> controller = Robolectric.buildActivity(SportShowPlayActivity.class, intent).setup();
        GameVideoPlayActivityTest.run(3000);
        SportShowPlayActivity activity = controller.get();

        IjkVideoView player = activity.findViewById(R.id.player_game);
        assertEquals(3, player.getCurrentPlayState());
        assertEquals("Matchday Live", ((TextView) activity.findViewById(R.id.tv_item_game_title)).getText().toString());
        assertEquals(1, viewersOf(9001));

        controller.pause().stop().destroy();
        GameVideoPlayActivityTest.run(1000);
        assertEquals(0, viewersOf(9001));
    }

    private static int viewersOf(int id) {
        java.util.Set<String> devices = api.state().viewers.get(String.valueOf(id));
        return devices == null ? -1 : devices.size();
    }
}
