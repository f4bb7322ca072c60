/*
 * Looks up the two views of MatchSituationFragment's layout, stores them in its fields, and clears
 * those fields on unbind.
 */
package com.seldanex.kangeqiu.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldanex.kangeqiu.widget.RecyclerViewEmptySupport;
import com.ph.freelive.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MatchSituationFragment_ViewBinding implements Unbinder {
    private MatchSituationFragment fragment;

    public MatchSituationFragment_ViewBinding(MatchSituationFragment target, View source) {
        this.fragment = target;

        // Throws if the id is missing or the view has another type; the quoted text names the
        // field in that error.
        target.lvSituation = Utils.findRequiredViewAsType(source, R.id.rv_empty_support, "field 'lvSituation'", RecyclerViewEmptySupport.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.id_fragment_match_situation_refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MatchSituationFragment target = this.fragment;
        // A second unbind finds fragment already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.fragment = null;

        target.lvSituation = null;
        target.mRefresh = null;
    }
}
