package com.seldanex.kangeqiu.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.renleria.base.helper.UIHelper;
import com.seldanex.kangeqiu.bean.Match;

/**
 * The share and cast sheet for a player in full screen: the same sheet as GameShareDialog, shown
 * as a full-height panel along the right edge so the picture stays in view beside it.
 */
public class CastPlayerShareDialog extends GameShareDialog {
    public CastPlayerShareDialog(Context context, Match match) {
        super(context, match);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = UIHelper.dp2px(context, 360);
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        window.setAttributes(attributes);
    }
}
