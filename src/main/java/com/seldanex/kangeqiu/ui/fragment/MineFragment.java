/*
 * Drives the user's own page: login state, profile header, phone-binding row, two subscription
 * cards, an ad banner and a menu of entries. The fragment implements MemberView, and callbacks
 * such as showMemberDetail, showAds, showMemberMessage and showMemberError update the bound views.
 * initView injects the fragment. init starts an upgrade check and caches the stored H5 URLs.
 * onResume either asks the presenter to reload member info or resets the page to its logged-out
 * look. Shared state is read through SPHelper under the keys "name", "avatar", "local",
 * "hideMobile", "hasMobile" and "appH5", and some clicks post EventBus events instead of opening
 * screens.
 */
package com.seldanex.kangeqiu.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.adsdk.xad.model.CustomAdData;
import com.renleria.base.helper.DeviceHelper;
import com.renleria.base.helper.SPHelper;
import com.renleria.base.helper.UIHelper;
import com.seldanex.kangeqiu.base.BasePresenterFragment;
import com.seldanex.kangeqiu.bean.Ad;
import com.seldanex.kangeqiu.bean.AppH5Url;
import com.seldanex.kangeqiu.bean.MemberDetail;
import com.seldanex.kangeqiu.mvp.presenter.HomePresenter;
import com.seldanex.kangeqiu.ui.activity.BindDetailActivity;
import com.seldanex.kangeqiu.ui.activity.GameVideoPlayActivity;
import com.seldanex.kangeqiu.ui.activity.IntegralActivity;
import com.seldanex.kangeqiu.ui.activity.LoginActivity;
import com.seldanex.kangeqiu.ui.activity.MyProfileActivity;
import com.seldanex.kangeqiu.ui.activity.NewsDetailActivity;
import com.seldanex.kangeqiu.ui.activity.OfficialNewsActivity;
import com.seldanex.kangeqiu.ui.activity.SettingActivity;
import com.seldanex.kangeqiu.ui.activity.VerifyBindPhoneActivity;
import com.seldanex.kangeqiu.ui.activity.WebViewActivity;
import com.seldanex.kangeqiu.utils.ImageLoader2;
import com.seldanex.kangeqiu.utils.MemberStore;
import com.seldanex.kangeqiu.utils.NewsInstance;
import com.seldanex.kangeqiu.widget.AvatarView;
import com.ph.freelive.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.stx.xhb.xbanner.XBanner;

import app.model.FlagHolder;
import app.model.IndexHolder;
import app.model.PositionLabel;
import app.view.MemberView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MineFragment extends BasePresenterFragment<HomePresenter> implements MemberView {
    @BindView(R.id.banner_header)
    XBanner mBanner;
    @BindView(R.id.iv_avatar)
    AvatarView mAvatar;
    @BindView(R.id.tv_user_name)
    TextView mUserNameTv;
    @BindView(R.id.tv_user_sign)
    TextView mSign;
    @BindView(R.id.ll_mine_bind)
    LinearLayout mBindLayout;
    @BindView(R.id.ll_not_login)
    LinearLayout mNotLoginLayout;
    @BindView(R.id.ll_user_info)
    ConstraintLayout mUserLayout;
    @BindView(R.id.tv_mine_mobile)
    TextView mMobile;
    @BindView(R.id.tv_login_tip)
    TextView mLoginTip;
    @BindView(R.id.tv_update_label)
    TextView mUpdateLabel;
    @BindView(R.id.tv_update_tag)
    TextView mUpdateTag;
    @BindView(R.id.tv_program_title)
    TextView mProgramTitle;
    @BindView(R.id.tv_program_aging)
    TextView mProgramAgingText;
    @BindView(R.id.tv_program_remarks)
    TextView mProgramRemarks;
    @BindView(R.id.tv_projection_title)
    TextView mProjectionTitle;
    @BindView(R.id.tv_projection_aging)
    TextView mProjectionAgingText;
    @BindView(R.id.tv_projection_remarks)
    TextView mProjectionRemarks;
    @BindView(R.id.iv_program_bg)
    ImageView mProgramBg;
    @BindView(R.id.iv_projection_bg)
    ImageView mProjectBg;
    @BindView(R.id.iv_program_aging)
    ImageView mProgramAgingIcon;
    @BindView(R.id.iv_projection_aging)
    ImageView mProjectionAgingIcon;
    @BindView(R.id.tv_about)
    TextView mAbout;

    @BindView(R.id.rl_mine_share)
    ConstraintLayout mCastScreenLayout;

    /**
     * Read once in init from the stored "appH5" object; only the two remark clicks use it, to pick
     * the scheme or screen H5 page.
     */
    AppH5Url appH5Url;

    /**
     * A null detail switches to the logged-out header and hides the bind row; it leaves the cards
     * alone, which is why onResume restyles them itself. A non-null detail shows the profile and
     * styles each card from its own expiry flag.
     */
    @Override
    public void showMemberDetail(MemberDetail detailBean) {
        if (detailBean == null) {
            mAvatar.setImageResource(R.mipmap.ic_default_avatar);
            mUserLayout.setVisibility(View.GONE);
            mNotLoginLayout.setVisibility(View.VISIBLE);
            mBindLayout.setVisibility(View.GONE);
            mMobile.setText(R.string.unbind_mobile_mine_hint);
        } else {
            mNotLoginLayout.setVisibility(View.GONE);
            mUserLayout.setVisibility(View.VISIBLE);
            mBindLayout.setVisibility(View.VISIBLE);
            refreshAvatar();
            mUserNameTv.setText(detailBean.getNickname());
            mSign.setText(detailBean.getDescription());
            // Both cards use the same format_valid_until template; the scheme date is concatenated
            // with "" so it reaches getString as a String whatever its declared type.
            mProjectionAgingText.setText(getString(R.string.format_valid_until,  detailBean.getScreen_expired_date()));
            mProgramAgingText.setText(getString(R.string.format_valid_until, "" + (detailBean.getScheme_expired_date())));
            //投屏
            if (detailBean.getScreen_expired() == 0) {
                mProjectionAgingIcon.setVisibility(View.VISIBLE);
                mProjectBg.setImageResource(R.mipmap.bg_projection_not_logged);
                mProjectionTitle.setTextColor(getResources().getColor(R.color.gray_424242));
                mProjectionAgingText.setTextColor(getResources().getColor(R.color.gray_424242));
            } else {
                mProjectionAgingIcon.setVisibility ( View.GONE );
                mProjectBg.setImageResource(R.mipmap.bg_projection_logged);
                mProjectionTitle.setTextColor(getResources().getColor(R.color.white));
                mProjectionAgingText.setTextColor(getResources().getColor(R.color.white));
            }
            mProjectionRemarks.setText(getString(R.string.projection_remarks));
            //方案
            if (detailBean.getScheme_expired() == 0) {
                mProgramAgingIcon.setVisibility(View.VISIBLE);
                mProgramBg.setImageResource(R.mipmap.bg_program_not_logged);
                mProgramTitle.setTextColor(getResources().getColor(R.color.gray_424242));
                mProgramAgingText.setTextColor(getResources().getColor(R.color.gray_424242));
                mProgramRemarks.setText(getString(R.string.program_remarks));
                mProgramRemarks.setTextColor(getResources().getColor(R.color.white));
            } else {
                mProgramAgingIcon.setVisibility(View.GONE);
                mProgramBg.setImageResource(R.mipmap.bg_program_logged);
                mProgramTitle.setTextColor(getResources().getColor(R.color.color_7F5116));
                mProgramAgingText.setTextColor(getResources().getColor(R.color.color_7F5116));
                mProgramRemarks.setText(getString(R.string.program_remarks));
                mProgramRemarks.setTextColor(getResources().getColor(R.color.color_B99979));
            }
        }
        // Runs after either branch, so the unbound hint set for a null detail is replaced here by
        // the stored "hideMobile" value.
        mMobile.setText(getString(R.string.format_phone_bind, SPHelper.getString(mActivity, "hideMobile")));
    }

    @Override
    protected void initView() {
        // Injects this fragment's dependencies through the fragment component.
        getFragmentComponent().inject(this);
    }

    /**
     * An empty or null list hides the banner entirely. Otherwise the height keeps a 375:60 ratio
     * to the screen width; for a 1080 px wide screen it is 1080 * 60 / 375 = 172 after integer
     * division. Multiplying before dividing avoids losing precision. Auto-play is enabled only
     * when there are at least two ads.
     */
    @Override
    public void showAds(List<Ad> result) {
        if (result != null && !result.isEmpty()) {
            mBanner.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams p = mBanner.getLayoutParams();
            p.width = UIHelper.getScreenWidth(mActivity);
            p.height = UIHelper.getScreenWidth(mActivity) * 60 / 375;
            mBanner.setLayoutParams(p);
            mBanner.setAutoPlayAble(result.size() > 1);
            mBanner.setBannerData(R.layout.item_news_hot_banner, result);
            // Both lambdas capture the same result list, so the position XBanner passes in indexes
            // directly into it.
            mBanner.p((banner, model, view, position) ->
                    loadBannerImage(result, banner, model, view, position));
            mBanner.setOnItemClickListener((banner, model, view, position) ->
                    handleBannerClick(result, banner, model, view, position));

        } else {
            mBanner.setVisibility(View.GONE);
        }
    }

    private void loadBannerImage(List<Ad> adsList, XBanner banner, Object model, View view, int position) {
        // The cast requires every banner page view to be an ImageView; the image is the img field
        // of the ad at that position.
        ImageLoader2.loadImage(mActivity, (ImageView) view, adsList.get(position).img);
    }
    private void handleBannerClick(List<Ad> adsList, XBanner banner, Object model, View view, int position) {
        // The ad's click is reported to customAdData first, when present, then the arrival_type
        // switch decides navigation; types not listed only get that report.
        Ad ad = adsList.get(position);
        CustomAdData customAdData = ad.customAdData;
        if(customAdData != null){
            customAdData.adClick(mActivity);
        }
        switch (ad.arrival_type) {
            case 1:
                // A target of 0 opens the URL in the in-app WebViewActivity; any other target
                // hands it to DeviceHelper.startToWebView.
                if (ad.target == 0) {
                    WebViewActivity.start(mActivity, ad.arrival_value);
                } else {
                    DeviceHelper.startToWebView(mActivity, ad.arrival_value);
                }
                break;
            case 5:
                // The tag id is stored in the NewsInstance singleton before the event is posted,
                // so a subscriber that reads it on receipt sees the new value.
                NewsInstance.getInstance().setNewsTagId(ad.arrival_value);
                EventBus.getDefault().post(new PositionLabel(6, ad.arrival_value));
                break;
            case 4:
                EventBus.getDefault().post(new PositionLabel(1, ad.arrival_value));
                break;
            case 6:
                Intent intentDrama= new Intent(mActivity, NewsDetailActivity.class);
                intentDrama.putExtra("id",ad.arrival_value);
                startActivity(intentDrama);
                break;
            case 3:
                // arrival_value must be a decimal integer here; otherwise Integer.parseInt throws
                // NumberFormatException.
                GameVideoPlayActivity.Launcher.launch(mActivity, Integer.parseInt(ad.arrival_value));
                break;
            case 7:
                EventBus.getDefault().post(new IndexHolder(7));
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_mine_new;
    }

    @Override
    public void showMemberMessage(String m) {
        // Message text from the presenter is shown in the update row's label.
        mUpdateLabel.setText(m);
    }

    @Override
    public void showMemberError(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void init() {
        // The app name comes from the base module's resources, not this module's R.
        mAbout.setText(getString(R.string.about) + " " + getString(com.renleria.base.R.string.app_name));
        mUpdateTag.setText(getString(R.string.version, "1.2.3"));
        // The upgrade check starts once per init; its outcome comes back through the view
        // callbacks.
        presenter.checkUpgrade();
        appH5Url = (AppH5Url) SPHelper.getObject(mActivity, "appH5");
    }

    @SensorsDataInstrumented
    @OnClick({R.id.ll_mine_message, R.id.iv_avatar, R.id.ll_user_info, R.id.iv_edit_profile, R.id.ll_mine_bind,
            R.id.ll_mine_share,R.id.ll_mine_update, R.id.ll_mine_setting, R.id.ll_mine_about, R.id.btn_login,R.id.iv_projection_bg,R.id.iv_program_bg,R.id.tv_projection_remarks,R.id.tv_program_remarks
    })
    public void onClick(View v) {
        // Tracking happens before the double-click filter, so taps that are then ignored are still
        // recorded.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // Drops rapid repeat taps so one tap cannot open the same screen twice.
        if (UIHelper.isDoubleClick()) {
            return;
        }
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_mine_message:
                OfficialNewsActivity.start(mActivity);
                break;
            //点击图片编辑资料
            case R.id.iv_avatar:
                //编辑资料
            case R.id.iv_edit_profile:
            case R.id.ll_user_info:
                if (MemberStore.INSTANCE.isLoggedIn(mActivity)) {
                    intent = new Intent(mActivity, MyProfileActivity.class);
                    startActivity(intent);
                }
                break;
            //绑定手机
            case R.id.ll_mine_bind:
                // "hasMobile" defaults to false, so with no stored flag the user goes to phone
                // verification rather than the bind details.
                intent = SPHelper.getBoolean(mActivity, "hasMobile", false) ?
                        new Intent(mActivity, BindDetailActivity.class) :
                        new Intent(mActivity, VerifyBindPhoneActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_mine_update:
                // The update row opens no screen; it posts FlagHolder(true) for whatever
                // subscriber handles it.
                EventBus.getDefault().post(new FlagHolder(true));
                break;
            //设置
            case R.id.ll_mine_setting:
                intent = new Intent(mActivity, SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_mine_about:
                presenter.loadAboutInfo();
                break;
            case R.id.btn_login:
                intent = new Intent(mActivity, LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_mine_share:
                // The share row's id leads to IntegralActivity.
                IntegralActivity.launch(mActivity);
                break;
            // Tapping either card background only matters when logged out, where it opens login;
            // logged-in taps do nothing.
            case R.id.iv_projection_bg:case R.id.iv_program_bg:
                boolean isLoggedIn = MemberStore.INSTANCE.isLoggedIn(mActivity);
                if(!isLoggedIn){
                    Intent intent1 = new Intent(mActivity, LoginActivity.class);
                    startActivity(intent1);
                }
                break;
            // Logged-in users get the scheme H5 page from appH5Url; everyone else is sent to
            // login.
            case R.id.tv_program_remarks:
                if (MemberStore.INSTANCE.isLoggedIn(mActivity)) {
                    String schemeH5Url = appH5Url.getSchemeH5Url();
                    WebViewActivity.start(mActivity, schemeH5Url);
                }else {
                    Intent intent1 = new Intent(mActivity, LoginActivity.class);
                    startActivity(intent1);
                }
                break;
            // Same as the program remark, but with the screen H5 URL.
            case R.id.tv_projection_remarks:
                if (MemberStore.INSTANCE.isLoggedIn(mActivity)) {
                    String screenH5Url = appH5Url.getScreenH5Url();
                    WebViewActivity.start(mActivity, screenH5Url);
                }else {
                    Intent intent1 = new Intent(mActivity, LoginActivity.class);
                    startActivity(intent1);
                }
                break;

        }
    }

    @Override
    public void onResume() {
        // Runs on every return to the page, so login or logout done on other screens shows up
        // here.
        super.onResume();
        if (MemberStore.INSTANCE.isLoggedIn(mActivity) ) {
            // A reload is requested, and the header is filled at once from cached preferences so
            // it is not blank before the fresh detail arrives.
            presenter.loadMemberInfo();
            mNotLoginLayout.setVisibility(View.GONE);
            mUserLayout.setVisibility(View.VISIBLE);
            mBindLayout.setVisibility(View.VISIBLE);
            mUserNameTv.setText(SPHelper.getString(mActivity, "name"));
            refreshAvatar ();
            mMobile.setText(getString(R.string.format_phone_bind, SPHelper.getString(mActivity, "hideMobile")));
        } else {
            // Resets the header first; the lines after it restyle both cards because the null path
            // of showMemberDetail does not touch them.
            showMemberDetail(null);
            mProgramBg.setImageResource(R.mipmap.bg_program_not_logged);
            mProjectBg.setImageResource(R.mipmap.bg_projection_not_logged);
            mProgramTitle.setTextColor(getResources().getColor(R.color.gray_424242));
            mProjectionTitle.setTextColor(getResources().getColor(R.color.gray_424242));
            mProgramAgingText.setTextColor(getResources().getColor(R.color.gray_424242));
            mProjectionAgingText.setTextColor(getResources().getColor(R.color.gray_424242));
            // Both remark lines get the same privileges hint, and the two validity lines get their
            // own logged-out hints in place of dates.
            mProjectionRemarks.setText(getString(R.string.user_privileges_remarks));
            mProgramRemarks.setText(getString(R.string.user_privileges_remarks));
            mProjectionAgingText.setText(R.string.un_projection_remarks);
            mProgramAgingText.setText(R.string.un_program_remarks);
            mProgramRemarks.setTextColor(getResources().getColor(R.color.white));
            // Repeats the unbound hint that showMemberDetail(null) already set, so the mobile row
            // ends on this text.
            mMobile.setText(R.string.unbind_mobile_mine_hint);
        }
    }
    private void refreshAvatar () {
        // The "local" preference wins when non-empty; otherwise the "avatar" URL is used, and both
        // calls use the default avatar as placeholder and error image.
        String avonatUrl= SPHelper.getString(mActivity,"local");
        String mineAvatarUrl = SPHelper.getString(mActivity, "avatar");
        if (!TextUtils.isEmpty(avonatUrl)){
                mAvatar.setAvatarUrl(avonatUrl,
                R.mipmap.ic_default_avatar, R.mipmap.ic_default_avatar);
        }else {
            mAvatar.setAvatarUrl(mineAvatarUrl,
                    R.mipmap.ic_default_avatar, R.mipmap.ic_default_avatar);
        }

    }
}
