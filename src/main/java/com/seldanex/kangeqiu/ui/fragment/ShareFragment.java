/*
 * Shows the share screen: a QR code for the share link, the background and share images, and a
 * progress bar of exchange items with a countdown text. Each share icon and its text label lead to
 * onClick, which maps the tapped view to a share type. It then goes through shareTo, which either
 * asks SharePresenter to load the share for that type or opens LoginActivity when no member is
 * logged in. The ShareActivityView callbacks fill or hide the layouts, build the QR bitmap and
 * save a snapshot of the save layout to the gallery. init registers the fragment on the default
 * EventBus and onDestroy removes it, while onResume and onPause start and stop the countdown
 * timer.
 */
package com.seldanex.kangeqiu.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import butterknife.BindView;
import butterknife.OnClick;

import com.renleria.base.helper.DeviceHelper;
import com.renleria.base.helper.UIHelper;
import com.seldanex.kangeqiu.base.BasePresenterFragment;
import com.seldanex.kangeqiu.bean.Share;
import com.seldanex.kangeqiu.bean.ShareActivityExchangeBean;
import com.seldanex.kangeqiu.mvp.presenter.SharePresenter;
import com.seldanex.kangeqiu.ui.activity.LoginActivity;
import com.seldanex.kangeqiu.ui.activity.WebViewActivity;
import com.seldanex.kangeqiu.utils.CountdownTimer;
import com.seldanex.kangeqiu.utils.MemberStore;
import com.seldanex.kangeqiu.utils.NetworkUtils;
import com.seldanex.kangeqiu.widget.AdPopupWindow;
import com.seldanex.kangeqiu.widget.CustomGradeProgressBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ph.freelive.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import app.model.PositionHolder;
import app.view.ShareActivityView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareFragment extends BasePresenterFragment<SharePresenter> implements ShareActivityView {

    /**
     * Receives the loaded share image as its background, and its drawing cache is what
     * showExchangeEmpty saves to the gallery.
     */
    @BindView(R.id.layout_share_save)
    ViewGroup layoutSave;
    /**
     * Gets the same QR bitmap as ivCode in showActivityShare.
     */
    @BindView(R.id.iv_layout_share_code)
    ImageView imageCode;

    /**
     * Hidden by showExchangeLoading and faded back in over 500 ms by showExchangeShare.
     */
    @BindView(R.id.layout_share_activity)
    RelativeLayout layoutActivity;
    @BindView(R.id.tv_share_activity_countdown)
    TextView countdown;
    @BindView(R.id.custom_progress_share)
    CustomGradeProgressBar progressBar;

    @BindView(R.id.iv_share_code)
    ImageView ivCode;

    @BindView(R.id.share_layout)
    View mShareBgView;

    /**
     * Panel used by both showExchangeError and hideExchangeLoading; hideExchangeError hides it
     * again.
     */
    @BindView(R.id.layout_rv_support)
    LinearLayout layoutEmptySupport;
    @BindView(R.id.iv_rv_support)
    ImageView mIVSupport;
    @BindView(R.id.tv_rv_support)
    TextView mTVSupport;
    @BindView(R.id.btn_refresh)
    ImageButton mBtnRefresh;

    /**
     * An icon and its text label map to the same type value, 1 to 5, so tapping either has the
     * same effect. The detail link instead opens a web page whose address is the tag of that same
     * view. Any other id returns without sharing.
     */
    @OnClick({R.id.tv_watch_detail, R.id.iv_share_wx_friend, R.id.iv_share_wx_circle, R.id.iv_share_qq,
            R.id.iv_share_save, R.id.iv_share_link, R.id.tv_share_wx_friend, R.id.tv_share_wx_circle,
            R.id.tv_share_qq, R.id.tv_share_save, R.id.tv_share_link})
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Reports the tap to Sensors Data before the switch, so the early returns below are still
        // tracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        int shareType;
        switch (v.getId()) {
            case R.id.tv_watch_detail:
                WebViewActivity.start(mActivity, (String) mWatchDetail.getTag());
                return;
            case R.id.tv_share_wx_friend:
            case R.id.iv_share_wx_friend:
                shareType = 1;
                break;
            case R.id.tv_share_wx_circle:
            case R.id.iv_share_wx_circle:
                shareType = 2;
                break;
            case R.id.tv_share_qq:
            case R.id.iv_share_qq:
                shareType = 3;
                break;
            case R.id.tv_share_save:
            case R.id.iv_share_save:
                shareType = 4;
                break;
            case R.id.tv_share_link:
            case R.id.iv_share_link:
                shareType = 5;
                break;
            default:
                return;
        }
        // Reached only for the five share cases; shareTo checks login before anything is loaded.
        shareTo(shareType);
    }

    /**
     * Its tag must hold a String, because onClick casts it when opening the web page.
     */
    @BindView(R.id.tv_watch_detail)
    TextView mWatchDetail;

    /**
     * Built once in initOptions; both share the same spinning placeholder and differ only in their
     * error image.
     */
    private RequestOptions shareBgOptions;
    private RequestOptions shareImageOptions;

    /**
     * Created in init; the null checks in onResume and onPause cover lifecycle calls that run
     * before init. Its message callback does nothing here.
     */
    private CountdownTimer countdownTimer;
    /**
     * Each tap in showExchangePopup builds a new popup and overwrites this reference; dismissPopup
     * closes whichever popup is stored here.
     */
    private AdPopupWindow adPopupWindow;

    public static ShareFragment newInstance() {
        return new ShareFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_share;
    }

    /**
     * Retry handler attached to mBtnRefresh in hideExchangeLoading; it reloads with type 0, the
     * same value the EventBus refresh uses.
     */
    @SensorsDataInstrumented
    private void onRefreshClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        presenter.loadShare(0);
    }

    /**
     * The isRegistered check keeps a repeated init from registering twice, which EventBus rejects
     * with an exception.
     */
    @Override
    protected void init() {
        progressBar.setTextColor(mActivity.getResources().getColor(R.color.white));
        progressBar.setItemActivityClickListener(this::showExchangePopup);
        initOptions();

        countdownTimer = new CountdownTimer(mActivity, message -> {});

        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    private void initOptions() {
        // A single started spinner is reused as the placeholder for both option sets, so both
        // images show the same animation while loading.
        CircularProgressDrawable progressDrawable = new CircularProgressDrawable(mActivity);
        progressDrawable.setStrokeWidth(5f);
        progressDrawable.setCenterRadius(30f);
        progressDrawable.start();
        shareImageOptions = new RequestOptions().centerCrop()
                .placeholder(progressDrawable)
                .error(R.mipmap.pic)
                .priority(Priority.HIGH);
        shareBgOptions = new RequestOptions().centerCrop()
                .placeholder(progressDrawable)
                .error(R.mipmap.share_default_bg)
                .priority(Priority.HIGH);
    }

    @Override
    protected void initView() {
        // Field injection through the fragment component.
        getFragmentComponent().inject(this);
    }

    /**
     * When no member is logged in, the login screen opens and the chosen type is dropped, so the
     * user has to tap again after signing in.
     */
    private void shareTo(final int shareType) {
        if (MemberStore.INSTANCE.isLoggedIn(mActivity))
            presenter.loadShare(shareType);
        else
            startActivity(new Intent(mActivity, LoginActivity.class));
    }

    /**
     * A null bitmap is ignored without any toast; otherwise the boolean from savePicToSDcard picks
     * the success or failure message.
     */
    protected void saveBitmapToGallery(Bitmap bitmap) {
        if (null != bitmap) {
            boolean res = DeviceHelper.savePicToSDcard(mActivity, bitmap);
            toast(getString(res ? R.string.saved_to_gallery : R.string.save_failed));
        }
    }

    @SensorsDataInstrumented
    private void dismissPopup(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (null != adPopupWindow) {
            adPopupWindow.dismiss();
        }
    }

    /**
     * The tapped view's tag must be a ShareActivityExchangeBean, as the cast requires. Its pop_img
     * becomes the popup image, and the popup's button closes it through dismissPopup.
     */
    @SensorsDataInstrumented
    private void showExchangePopup(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        ShareActivityExchangeBean bean = (ShareActivityExchangeBean) view.getTag();
        adPopupWindow = new AdPopupWindow.Builder(mActivity)
                .setImageUrl(bean.pop_img)
                .setSaveText("知道了")
                .setListener(this::dismissPopup)
                .build();
        adPopupWindow.showCenter(view);
    }

    /**
     * Delivered on the main thread so the reload can touch views; only a holder whose position
     * equals 9 triggers a reload with type 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshPage(PositionHolder holder) {
        if (holder.position == 9) {
            presenter.loadShare(0);
        }
    }

    @Override
    public void setExchangePoints(int points) {
        toast(points);
    }

    @Override
    public void showActivityShare(Share share) {
        mShareBgView.setVisibility(View.VISIBLE);
        // Glide loads the background and the share image separately into plain targets that set
        // each result as a view background instead of an image.
        Glide.with(this)
                .load(share.back_img)
                .apply(shareBgOptions)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        if (resource != null)      // need check for null
                            mShareBgView.setBackground(resource);
                    }
                });
        Glide.with(this)
                .load(share.share_img)
                .apply(shareImageOptions)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        if (resource != null)      // need check for null
                            layoutSave.setBackground(resource);
                    }
                });

        // The QR code for share_url is drawn with the ic_msg_kq bitmap passed in as its logo.
        Bitmap logo = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.ic_msg_kq);
        float width = mActivity.getResources().getDimension(R.dimen.share_code_size);
        // getDimension returns pixels as a float, and the cast truncates it, so for example 160.7
        // gives a 160 by 160 code.
        Bitmap bitmap = CodeUtils.createImage(share.share_url, (int) width, (int) width, logo);
        ivCode.setImageBitmap(bitmap);
        // Both code views show the same Bitmap instance.
        imageCode.setImageBitmap(bitmap);
    }



    @Override
    public void showExchangeItems(List<ShareActivityExchangeBean> items) {
        progressBar.setImages(items);
    }

    @Override
    public void showExchangeShare(Share share) {
        // Fades from transparent to opaque over 500 ms and keeps the end state; setAnimation only
        // schedules the animation, so it runs on the next draw.
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(500);
        animation.setFillAfter(true);
        layoutActivity.setVisibility(View.VISIBLE);
        layoutActivity.setAnimation(animation);

        // The presenter turns activity_share into the numbers shown on the bar, and invite_num
        // becomes the current value on it.
        progressBar.setValues(presenter.extractExchangeNums(share.activity_share));
        progressBar.setValue(share.invite_num);
    }

    @Override
    public void showExchangeMessage(String message) {
        countdown.setText(message);
    }

    @Override
    public void showExchangeEmpty() {
        // Enabling and building the drawing cache makes getDrawingCache return the rendered
        // layout, including its share image background and children. The result is then passed
        // through Bitmap.createBitmap and saved.
        if (layoutSave != null) {
            layoutSave.setDrawingCacheEnabled(true);
            layoutSave.buildDrawingCache();
            Bitmap bitmap = layoutSave.getDrawingCache();
            if (bitmap != null) {// drawing cache may be unavailable
                Bitmap temp = Bitmap.createBitmap(bitmap);
                saveBitmapToGallery(temp);
            }
        }
    }

    @Override
    public void showExchangeError() {
        // The cast requires R.drawable.loading to be an AnimationDrawable, and start is needed
        // because frame animations do not run on their own.
        layoutEmptySupport.setVisibility(View.VISIBLE);
        mIVSupport.setImageResource(R.drawable.loading);
        AnimationDrawable animationDrawable = (AnimationDrawable) mIVSupport.getDrawable();
        animationDrawable.start();
    }

    @Override
    public void showExchangeLoading() {
        layoutActivity.setVisibility(View.GONE);
    }

    @Override
    public void hideExchangeLoading() {
        // Swaps the share content for the support panel, clears its text and shows the retry
        // button. The image depends on NetworkUtils: with a connection the service exception
        // picture is shown, and without one the no-network picture.
        mShareBgView.setVisibility(View.GONE);
        layoutEmptySupport.setVisibility(View.VISIBLE);
        mTVSupport.setText(null);
        mBtnRefresh.setVisibility(View.VISIBLE);
        mBtnRefresh.setOnClickListener(this::onRefreshClick);
        mIVSupport.setImageResource(NetworkUtils.isNetworkAvailable(mActivity) ? R.mipmap.ic_service_exception
                : R.mipmap.ic_not_network);
    }

    @Override
    public void hideExchangeError() {
        layoutEmptySupport.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // Guarded in the same way as the register call in init.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopped here and restarted in onResume, so the timer only runs while the fragment is in
        // the foreground.
        if (null != countdownTimer) {
            countdownTimer.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != countdownTimer) {
            countdownTimer.start();
        }
    }
}
