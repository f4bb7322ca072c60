/*
 * Screen for share and invite points, driven by SharePresenter2 through the ShareDetailView
 * callbacks. Through those callbacks the presenter supplies the detail list adapter, the exchange
 * items, the user's own data, a message text and the empty state. The activity also implements d_2
 * and b and passes itself to the refresh layout through N and M. Its W0 and w0 methods forward to
 * the presenter's refresh and loadNextPage. Each exchange item in the progress bar carries its
 * bean as the view tag, and tapping one opens a popup showing that bean's image.
 */
package com.seldanex.kangeqiu.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import app.view.ShareDetailView;

import com.seldanex.kangeqiu.adapter.ShareDetailAdapter;
import com.seldanex.kangeqiu.base.BaseMVPActivity;
import com.seldanex.kangeqiu.bean.ShareActivityExchangeBean;
import com.seldanex.kangeqiu.bean.ShareMyDataBean;
import com.seldanex.kangeqiu.mvp.presenter.SharePresenter2;
import com.seldanex.kangeqiu.widget.AdPopupWindow;
import com.seldanex.kangeqiu.widget.CustomGradeProgressBar;
import com.seldanex.kangeqiu.widget.RecyclerViewEmptySupport;
import com.ph.freelive.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.b.b;
import com.scwang.smartrefresh.layout.b.d_2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class IntegralActivity extends BaseMVPActivity<SharePresenter2> implements ShareDetailView, d_2, b {

    @BindView(R.id.tv_share_integral_title)
    TextView mTitle;
    @BindView(R.id.tv_integral_people_title)
    TextView mTitlePeople;
    @BindView(R.id.tv_integral_amount)
    TextView mTvIntegral;
    @BindView(R.id.tv_share_total_amount)
    TextView mTvAmountTotal;
    @BindView(R.id.layout_share_refresh)
    SmartRefreshLayout mLayoutRefresh;
    @BindView(R.id.tv_share_activity_countdown)
    TextView mTvCountdown;
    @BindView(R.id.layout_share_activity)
    RelativeLayout mLayoutActivity;
    @BindView(R.id.custom_progress_share)
    CustomGradeProgressBar mProgressBar;

    @BindView(R.id.rv_empty_support)
    RecyclerViewEmptySupport mDetailList;
    @BindView(R.id.layout_rv_support)
    LinearLayout mLayoutEmpty;
    @BindView(R.id.tv_rv_support)
    TextView mTextEmpty;
    @BindView(R.id.iv_rv_support)
    ImageView mImgEmpty;


    /**
     * Holds the most recently shown popup and is replaced on every showActivityPopup call. It
     * stays null until the first popup, which is why dismissPopup checks it.
     */
    private AdPopupWindow popupWindow;



    @SensorsDataInstrumented
    private void dismissPopup(View view){
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if(popupWindow!=null){
            popupWindow.dismiss();
        }
    }
    @SensorsDataInstrumented
    private void showActivityPopup(View view){
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        // Depends on the progress bar having set a ShareActivityExchangeBean as the clicked view's
        // tag. Any other tag makes this cast throw.
        ShareActivityExchangeBean bean = ((ShareActivityExchangeBean)view.getTag());
        // The popup button's listener is dismissPopup, so the only dismissal handled here goes
        // through the stored field.
        popupWindow = new AdPopupWindow.Builder(mActivity)
                .setImageUrl(bean.pop_img)
                .setSaveText("知道了")
                .setListener((popupV)->{dismissPopup(popupV);})
                .build();
        // The clicked item view is only used as the anchor for centring the popup.
        popupWindow.showCenter(view);
    }

    /**
     * No new-task flag is added because the caller is always an Activity.
     */
    public static void launch(Activity activity){
        activity.startActivity(new Intent(activity,IntegralActivity.class));
    }


    @Override
    public void setShareDetailAdapter(ShareDetailAdapter adapter) {
        mDetailList.setLayoutManager(new LinearLayoutManager(mActivity));
        mDetailList.setAdapter(adapter);
    }

    @Override
    public void showShareExchangeItems(List<ShareActivityExchangeBean> items) {
        mProgressBar.setImages(items);
    }

    /**
     * Hides the activity block, both titles and the invite count. showShareMyData makes them
     * visible again when data arrives.
     */
    @Override
    public void showShareDetailEmpty() {
        mLayoutActivity.setVisibility(View.GONE);
        mTitle.setVisibility(View.GONE);
        mTvIntegral.setVisibility(View.GONE);
        mTitlePeople.setVisibility(View.GONE);
    }

    @Override
    protected void injectComponent() {
        getActivityComponent().inject(this);
    }

    @Override
    public void W0(j refreshLayout) {
        presenter.refresh();
    }

    @Override
    public void setShareDetailEnabled(boolean enable) {
        // The presenter's enable flag is passed straight to the layout's B.
        mLayoutRefresh.B(enable);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral;
    }

    @Override
    public void showShareMyData(ShareMyDataBean data) {
        // Reverses showShareDetailEmpty for the same four views before filling them with data.
        mLayoutActivity.setVisibility(View.VISIBLE);
        mTitle.setVisibility(View.VISIBLE);
        mTvIntegral.setVisibility(View.VISIBLE);
        // invite_num is both the displayed count and, below, the progress value.
        mTvIntegral.setText(String.valueOf(data.invite_num));
        mTitlePeople.setVisibility(View.VISIBLE);
        mTvAmountTotal.setText(String.valueOf(data.grand_total));
        // The thresholds come from the presenter's getExchangeNums(activity_share) and are set
        // before the current value, so the value is placed against this data's thresholds and not
        // the previous ones.
        mProgressBar.setValues(presenter.getExchangeNums(data.activity_share));
        mProgressBar.setValue(data.invite_num);
    }

    @Override
    public void setShareDetailChecked(boolean checked) {
        // The presenter's flag is passed to the layout's w.
        mLayoutRefresh.w(checked);
    }

    @Override
    protected void initData() {
        // The activity is registered with the layout twice, once through N and once through M, as
        // it implements both d_2 and b.
        mLayoutRefresh.N(this);
        mLayoutRefresh.M(this);
        mProgressBar.setTextColor(mActivity.getResources().getColor(R.color.colorText));
        mProgressBar.setItemActivityClickListener((v)->{showActivityPopup(v);});
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initToolbar(getString(R.string.mine_share));
        initToolbarColor(getResources().getColor(R.color.white), getResources().getColor(R.color.colorText));
        initNavigationIcon(R.mipmap.ic_nav_back);
        // The list shows mLayoutEmpty when it has no rows. The padding below is in raw pixels, so
        // the visible gap changes with screen density.
        mDetailList.setEmptyView(mLayoutEmpty);
        mLayoutEmpty.setPadding(0,80,0,0);
        // Clearing the text leaves only the image in the empty state.
        mTextEmpty.setText("");
        mImgEmpty.setImageResource(R.mipmap.icon_noinfor_optimized);
    }

    @Override
    public void showShareDetailMessage(String message) {
        mTvCountdown.setText(message);
    }

    @Override
    public void w0(j refreshLayout) {
        presenter.loadNextPage();
    }

    @SensorsDataInstrumented
    @OnClick({R.id.tv_integral_share})
    public void onClick(View v){
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // Opens MainActivity with the integer extra "chose" set to 1 and adds no flags.
        if(v.getId()==R.id.tv_integral_share){
            Intent intent = new Intent(mActivity,MainActivity.class);
            intent.putExtra("chose",1);
            startActivity(intent);
        }
    }
}
