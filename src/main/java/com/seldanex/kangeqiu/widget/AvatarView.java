/*
 * Circular image view for avatars and team logos that chooses between remote loading, local file
 * loading and a placeholder resource. All three constructors run init, which stores the context
 * and attaches a click handler that reports clicks to the analytics helper. setUserInfo only
 * stores the id and name.
 */
package com.seldanex.kangeqiu.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.renleria.base.helper.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ph.freelive.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;

public class AvatarView extends CircleImageView {

  private Context context;
  private int userId;
  private String userName;

  public AvatarView(Context context) {
    super(context);
    init(context);
  }

  private void init(Context context) {
    this.context = context;
    setOnClickListener(v -> onAvatarClick(v));
  }

  @SensorsDataInstrumented
  private void onAvatarClick(View v) {
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
    TextUtils.isEmpty(userName);
  }

  public AvatarView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public AvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  public void setAvatarUrl(String avatarUrl, int placeHolder, int error) {
    // Null or empty strings show the placeholder resource directly. Strings starting with "http"
    // go through Glide with placeholder, error and fallback images plus center crop. Any other
    // string is read as a local file path and loaded without those options.
    if (avatarUrl != null && !StringUtils.isEmpty(avatarUrl)) {
      RequestOptions options = new RequestOptions().placeholder(placeHolder).error(error).fallback(placeHolder).
          centerCrop();
      if (!avatarUrl.startsWith("http")) {
        Glide.with(getContext()).load(new File(avatarUrl)).into(this);
      } else {
        Glide.with(getContext()).load(avatarUrl).apply(options).into(this);
      }
    } else {
      setImageResource(placeHolder);
    }
  }

  public void setTeamLogo(String logo) {
    // The same icon serves as placeholder and error image.
    setAvatarUrl(logo, R.mipmap.ic_msg_kq, R.mipmap.ic_msg_kq);
  }

  public void setUserInfo(int userId, String userName) {
    this.userId = userId;
    this.userName = userName;
  }
}
