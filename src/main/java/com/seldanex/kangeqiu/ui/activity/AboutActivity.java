/*
 * Shows the about screen: the app version, an optional website row, contact emails and an
 * introduction text, with every value except the version read from stored preferences. initView
 * sets up the toolbar and fills the contact and description text, and initData fills the version
 * and shows or hides the website row. The matching binding class fills the view fields and sends
 * clicks on the website button and the contact text to onClick. onClick then either opens the
 * stored site URL or copies the contact text to the clipboard.
 */
package com.seldanex.kangeqiu.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renleria.base.base.BaseActivity;
import com.renleria.base.helper.DeviceHelper;
import com.renleria.base.helper.PackageHelper;
import com.renleria.base.helper.SPHelper;
import com.renleria.base.helper.UIHelper;
import com.ph.freelive.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AboutActivity extends BaseActivity {



    @BindView(R.id.tv_version)
    TextView mVersionTv;
    @BindView(R.id.tv_text_web)
    TextView mWebTv;
    @BindView(R.id.btn_go_web)
    Button mGoWebBtn;
    @BindView(R.id.tv_contact)
    TextView mContactTv;
    @BindView(R.id.tv_description)
    TextView description;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a Context that is not an Activity, where Android
     * would otherwise refuse startActivity.
     */
    public static void launch(Context context){
        Intent intent = new Intent(context,AboutActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @SensorsDataInstrumented
    @OnClick({R.id.btn_go_web,R.id.tv_contact})
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // Both bound views share this handler, so the view id decides the action.
        if(v.getId()==R.id.btn_go_web){
            // The URL is read again at click time rather than taken from mWebTv. The button is
            // only visible when initData found a non-empty "siteUrl".
            String webUrl = SPHelper.getString(mActivity,"siteUrl","");
            DeviceHelper.startToWebView(mActivity,webUrl);
        }else if(v.getId()==R.id.tv_contact){
            // Copies the whole formatted contact text, including both emails and the template
            // wording around them, not just one address.
            String copyContent = mContactTv.getText().toString();
            UIHelper.setClipContent(mActivity,copyContent);
            toast(getString(R.string.copy_success));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initData() {
        mVersionTv.setText(getString(R.string.version_current, PackageHelper.getLocalVersionName(mActivity)));
        String webUrl = SPHelper.getString(mActivity,"siteUrl","");
        // A missing key gives the "" default, so both the URL text and its button are hidden
        // rather than shown blank.
        if(webUrl.isEmpty()){
            mWebTv.setVisibility(View.GONE);
            mGoWebBtn.setVisibility(View.GONE);
        }else{
            mWebTv.setVisibility(View.VISIBLE);
            mGoWebBtn.setVisibility(View.VISIBLE);
            mWebTv.setText(webUrl);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initToolbar(getString(R.string.about)+" "+getString(com.renleria.base.R.string.app_name));
        initToolbarColor(getResources().getColor(R.color.white), getResources().getColor(R.color.colorText));
        initNavigationIcon(R.mipmap.ic_nav_back);
        // Both emails are placed into one template string, so onClick later copies them together.
        mContactTv.setText(getString(R.string.about_contact,SPHelper.getString(mActivity,"serviceEmail"),SPHelper.getString(mActivity,"businessEmail")));
        description.setText(SPHelper.getString(mActivity,"introduction"));
    }
}
