/*
 * Base screen that fixes a startup order for subclasses: inflate the layout, bind views,
 * optionally style the status bar, create a per-class logger, call initView and then initData, and
 * finally report the class name to FirebaseEvent. Toolbar helpers wire up a toolbar whose home
 * button closes the screen. Lifecycle overrides forward pause, resume and menu events to the
 * analytics and push libraries.
 */
package com.renleria.base.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.renleria.base.R;
import com.renleria.base.helper.ToastHelper;
import com.renleria.base.utils.FirebaseEvent;
import com.gyf.immersionbar.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import e.e.a.d_2;
import e.e.a.e_2;

public abstract class BaseActivity extends AppCompatActivity {

    protected d_2 mLogger;
    protected BaseActivity mActivity;
    protected ActionBar mActionBar;
    protected Toolbar mToolbar;
    private Unbinder unbinder;

    protected abstract @LayoutRes
    int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData();

    protected boolean isImmersionBarEnabled() {
        return true;
    }

    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, which looks up the annotated views
        // in it.
        setContentView(getLayoutId());
        mActivity = this;
        unbinder = ButterKnife.bind(this);
        // This is on by default; subclasses return false, or override initImmersionBar to change
        // the white status bar with dark icons.
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }

        mLogger = e_2.k(this.getClass().getSimpleName()).t();
        // Subclass hooks run after binding and logger setup, so both may use bound views and
        // mLogger.
        initView(savedInstanceState);
        initData();
        FirebaseEvent.getInstance().trackInstall(this.getClass().getSimpleName());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    protected void toast(String text) {
        if (mActivity == null) {
            return;
        }
        ToastHelper.showShort(this.getApplication(), text);
    }

    @SuppressLint("RestrictedApi")
    protected void initToolbar(String title) {
        initToolbar(title, true);
    }

    /**
     * The layout must contain toolbar_title, which is used without a null check. The toolbar
     * itself is optional, and when it is absent no action bar is set up. The built-in title is
     * hidden so that only toolbar_title shows text, and homeAsHome sets whether the up arrow
     * shows.
     */
    @SuppressLint("RestrictedApi")
    protected void initToolbar(String title, boolean homeAsHome) {
        mToolbar = findViewById(R.id.toolbar);
        TextView textView = findViewById(R.id.toolbar_title);
        textView.setText(title);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            mActionBar = getSupportActionBar();
            if (mActionBar != null) {
                mActionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
                mActionBar.setDefaultDisplayHomeAsUpEnabled(homeAsHome);
                mActionBar.setDisplayShowTitleEnabled(false);
            }
            mToolbar.setBackground(getResources().getDrawable(R.drawable.shape_top_gradient_bg));
        }
    }

    /**
     * Call this only after initToolbar has found a toolbar, because mToolbar is used without a
     * check.
     */
    protected void initToolbarColor(int backColor, int textColor) {
        mToolbar.setBackgroundColor(backColor);
        TextView title = findViewById(R.id.toolbar_title);
        title.setTextColor(textColor);
        setTitleColor(textColor);
    }

    protected void initNavigationIcon(int resId) {
        mToolbar.setNavigationIcon(resId);
    }


    // 右侧图片设置
    protected void initRightImage(int resId) {
        // Needs iv_toolbar_right in the layout; the view is made visible on each call.
        ImageView ivRight = findViewById(R.id.iv_toolbar_right);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(resId);
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        // 响应每个菜单项( toolbar 中)的单击事件
        int itemId = item.getItemId();
        // The toolbar up button arrives as android.R.id.home and simply finishes this activity;
        // other items go to the default handling.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder is set in onCreate, so this relies on onCreate having completed.
        unbinder.unbind();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keep these calls paired with the ones in onResume.
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }
}
