/*
 * Hosts a ShareGameFragment for one match. Callers go through start, which packs the match id and
 * name as extras; initView reads them back, titles and colours the toolbar, and adds the fragment
 * into share_game_container. A missing matchId extra becomes 0 and is passed to the fragment
 * unchanged, and initData does nothing.
 */
package com.seldanex.kangeqiu.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renleria.base.base.BaseView;
import com.seldanex.kangeqiu.base.BaseMVPActivity;
import com.seldanex.kangeqiu.mvp.presenter.ActivityPresenter;
import com.seldanex.kangeqiu.ui.fragment.ShareGameFragment;
import com.ph.freelive.R;

public class ShareGameActivity extends BaseMVPActivity<ActivityPresenter> implements BaseView {
    /**
     * The extras go under "matchId" and "matchName", the same keys initView reads, so the two
     * sides must change together.
     */
    public static void start(Activity activity, String matchName, int matchId) {
        Bundle bundle = new Bundle();
        bundle.putInt("matchId", matchId);
        bundle.putString("matchName", matchName);
        Intent intent = new Intent(activity, ShareGameActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void injectComponent() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_game;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        int matchId = getIntent().getIntExtra("matchId", 0);
        initToolbar(getIntent().getStringExtra("matchName"));
        initToolbarColor(getResources().getColor(R.color.white), getResources().getColor(R.color.colorText));
        initNavigationIcon(R.mipmap.ic_nav_back);
        ShareGameFragment shareGameFragment = ShareGameFragment.newInstance(matchId);
        getSupportFragmentManager().beginTransaction().add(R.id.share_game_container, shareGameFragment).commit();
    }
}
