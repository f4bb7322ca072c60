/*
 * Lists casting services by name, with one centered TextView per service in a ListView-style
 * adapter. setServices copies the given entries into the adapter's own list, so later changes to
 * the caller's list do not show until setServices is called again.
 */
package com.seldanex.kangeqiu.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renleria.base.helper.UIHelper;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.ph.freelive.R;

import java.util.LinkedList;
import java.util.List;

public class LelinkServiceAdapter extends BaseAdapter {
    private Context context;
    private List<LelinkServiceInfo> services;

    public LelinkServiceAdapter(Context context, List<LelinkServiceInfo> services) {
        this.context = context;
        // Going through setServices means the list is never null after construction.
        setServices(services);
    }

    @Override
    public LelinkServiceInfo getItem(int position) {
        return services.get(position);
    }

    public void setServices(List<LelinkServiceInfo> services) {
        // A null argument is treated as an empty list, so passing null clears the display.
        if (services == null)
            services = new LinkedList<>();
        if (this.services == null)
            this.services = new LinkedList<>();
        this.services.clear();
        this.services.addAll(services);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return services.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            // Rows are plain TextViews built in code, so a recycled view can be cast straight back
            // to TextView.
            v = new TextView(context);
        }
        TextView tv = (TextView) v;
        tv.setGravity(Gravity.CENTER);
        tv.setText(getItem(position).getName());
        tv.setTextColor(context.getResources().getColor(R.color.color_333333));
        // Each row fills the width and is 54 dp tall, converted to pixels for this context.
        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIHelper.dp2px(context, 54.0F)));
        return tv;
    }
}
