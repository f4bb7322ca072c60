/*
 * Finds the required date RecyclerView under the given root and stores it in the fragment's field.
 * unbind sets the field to null and throws IllegalStateException if the bindings were already
 * cleared.
 */
package com.seldanex.kangeqiu.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ph.freelive.R;

public class GameResultFragment_ViewBinding implements Unbinder {

    private GameResultFragment target;

    public GameResultFragment_ViewBinding(GameResultFragment target, View source) {
        this.target = target;

        target.mRVDate = Utils.findRequiredViewAsType(source, R.id.rv_game_result_date, "field 'mRVDate'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        GameResultFragment target = this.target;
        // The null target doubles as the flag that unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRVDate = null;

    }
}
