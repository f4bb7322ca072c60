/*
 * Demo screen that renders a fixed HTML snippet with a remote image into a text view, and drives a
 * custom grade progress bar with a fixed scale. The image getter returns an empty level-list
 * drawable at once and fills it when Glide delivers the bitmap, then resets the text so the view
 * lays it out again. The progress bar gets its intervals and values in initView, and the test
 * button sets it to a random value.
 */
package com.seldanex.kangeqiu.ui.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renleria.base.base.BaseActivity;
import com.seldanex.kangeqiu.widget.CustomGradeProgressBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ph.freelive.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Random;

public class TestActivity extends BaseActivity {
    @BindView(R.id.progress)
    CustomGradeProgressBar progressBar;
    /**
     * Not bound by annotation; initView looks it up itself before the HTML is parsed, which the
     * image getter needs.
     */
    TextView htmlView;

    private String htmlContent = "<p><font size=\"3\" color=\"red\">设置了字号和颜色</font></p><b><font size=\"5\" color=\"blue\">设置字体加粗 蓝色 5号</font></b></br><p>这里显示图片：</p><img src=\"https://img0.pconline.com.cn/pconline/1808/06/11566885_13b_thumb.jpg\"/><div color=\"red\"><a href=\"www.baidu.com\">这里是超链接</a></div>";
    private Html.ImageGetter imageGetter = new Html.ImageGetter() {

        @Override
        public Drawable getDrawable(String source) {
            LevelListDrawable levelDrawable = new LevelListDrawable();
            // Target width is the screen width less the text view's horizontal padding; htmlView
            // must already be set, as initView ensures by assigning it before calling fromHtml.
            double width = getWindowManager().getDefaultDisplay().getWidth() - htmlView.getPaddingLeft() - htmlView.getPaddingRight();
            Glide.with(mActivity).asBitmap().load(source).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    Drawable drawable = new BitmapDrawable(resource);
                    levelDrawable.addLevel(1, 1, drawable);
                    // Height keeps the bitmap's aspect ratio: for a 400x300 bitmap and a width of
                    // 1080, scale is 0.75 and the bounds become 1080x810.
                    double scale = (double) resource.getHeight() / (double) resource.getWidth();

                    levelDrawable.setBounds(0, 0, (int) (width), (int) (scale * width));

                    // Level 1 selects the drawable just added; before this the placeholder has no
                    // content and zero bounds.
                    levelDrawable.setLevel(1);

                    htmlView.invalidate();
                    // Setting the same text again makes the view measure the image span with its
                    // new bounds; invalidate alone only redraws.
                    htmlView.setText(htmlView.getText());
                }
            });

            return levelDrawable;
        }
    };
    private String tag = "63";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        htmlView = findViewById(R.id.tv_html);
        htmlView.setText(Html.fromHtml(htmlContent, imageGetter, null));
        progressBar.setTextColor(mActivity.getResources().getColor(R.color.colorText));
        progressBar.setIntervals(2, 3, 4, 5, 6);
        progressBar.setValues(3, 5, 10, 20, 50);
        progressBar.setValue(4);
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.btn_test)
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (view.getId() == R.id.btn_test) {
            Random random = new Random();
            // nextInt(50) yields 0 to 49.
            progressBar.setValue(random.nextInt(50));
        }
    }
}
