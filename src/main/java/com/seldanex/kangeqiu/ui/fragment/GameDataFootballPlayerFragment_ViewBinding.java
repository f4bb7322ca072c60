/*
 * Attaches the eleven view fields of GameDataFootballPlayerFragment to its inflated layout and
 * releases them again. The constructor resolves each id in the source view, checks its widget type
 * and assigns it into the fragment's package-visible fields. unbind nulls the same eleven fields
 * and drops the target. The fragment's methods use these fields directly, so they hold views only
 * between construction of this binding and unbind.
 */
package com.seldanex.kangeqiu.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ph.freelive.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GameDataFootballPlayerFragment_ViewBinding implements Unbinder {
    private GameDataFootballPlayerFragment target;

    public GameDataFootballPlayerFragment_ViewBinding(GameDataFootballPlayerFragment target, View source) {
        super();
        this.target = target;
        // Every lookup in this constructor is required, so a missing id or a widget of the wrong
        // type stops binding at once, naming the field in the description string.
        target.layoutPlayer = Utils.findRequiredViewAsType(source, R.id.srl_data_football_player, "field 'layoutPlayer'", SmartRefreshLayout.class);
        target.layoutData = Utils.findRequiredViewAsType(source, R.id.layout_data_player, "field 'layoutData'", ConstraintLayout.class);
        target.layoutEmptySupport = Utils.findRequiredViewAsType(source, R.id.layout_rv_support, "field 'layoutEmptySupport'", LinearLayout.class);
        target.mIVSupport = Utils.findRequiredViewAsType(source, R.id.iv_rv_support, "field 'mIVSupport'", ImageView.class);
        target.mTVSupport = Utils.findRequiredViewAsType(source, R.id.tv_rv_support, "field 'mTVSupport'", TextView.class);
        target.mBtnRefresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'mBtnRefresh'", ImageButton.class);
        target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_data_player_content, "field 'layoutContent'", LinearLayout.class);
        target.layoutContentEmpty = Utils.findRequiredViewAsType(source, R.id.layout_data_player_content_empty, "field 'layoutContentEmpty'", FrameLayout.class);
        target.listIndex = Utils.findRequiredViewAsType(source, R.id.list_data_football_player_index, "field 'listIndex'", RadioGroup.class);
        target.value = Utils.findRequiredViewAsType(source, R.id.tv_data_football_content_value, "field 'value'", TextView.class);
        target.listContent = Utils.findRequiredViewAsType(source, R.id.list_data_football_player_content, "field 'listContent'", ListView.class);
    }

    @Override  // butterknife.Unbinder
    public void unbind() {
        GameDataFootballPlayerFragment target = this.target;
        // Calling unbind twice throws, because the first call nulls the target.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        else {
            // Every field bound above is cleared here; a field added to the constructor needs a
            // matching line so the fragment keeps no views after unbinding.
            this.target = null;
            target.layoutPlayer = null;
            target.layoutData = null;
            target.layoutEmptySupport = null;
            target.mIVSupport = null;
            target.mTVSupport = null;
            target.mBtnRefresh = null;
            target.layoutContent = null;
            target.layoutContentEmpty = null;
            target.listIndex = null;
            target.value = null;
            target.listContent = null;
            return;
        }
    }
}
