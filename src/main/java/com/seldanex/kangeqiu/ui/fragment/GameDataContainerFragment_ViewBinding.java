/*
 * Binds the container fragment's time label and tab bar by id, and routes clicks on the time row
 * to its onClick through a debouncing listener. It keeps the row so that unbind can detach the
 * listener.
 */
package com.seldanex.kangeqiu.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.ph.freelive.R;

public class GameDataContainerFragment_ViewBinding implements Unbinder {
    private GameDataContainerFragment target;
    private View view;

    public GameDataContainerFragment_ViewBinding(final GameDataContainerFragment target, View source) {
        super();
        this.target = target;
        target.time = Utils.findRequiredViewAsType(source, R.id.tv_data_football_time, "field 'time'", TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.stl_data_football, "field \'tabLayout\'", SegmentTabLayout.class);
        // The row is held only so its listener can be cleared later; it is not stored in a
        // fragment field.
        View view = Utils.findRequiredView(source, R.id.ll_data_time, "method \'onClick\'");
        this.view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override  // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override  // butterknife.Unbinder
    public void unbind() {
        GameDataContainerFragment target = this.target;
        // A second unbind finds the target already null and throws.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        else {
            this.target = null;
            target.time = null;
            target.tabLayout = null;
            // Removing the listener stops a late click from reaching a fragment whose fields are
            // already null.
            this.view.setOnClickListener(null);
            this.view = null;
        }
    }
}
