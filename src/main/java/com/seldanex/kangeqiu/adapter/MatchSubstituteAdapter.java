/*
 * Lists player beans in a ListView, one row each with the shirt number and the display name. Rows
 * reuse convertView when the list gives one and inflate otherwise.
 */
package com.seldanex.kangeqiu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ph.freelive.R;
import com.seldanex.kangeqiu.bean.FootballBattleArrayBean;

import java.util.List;

/**
 * A side's substitutes in a list view: shirt number and name.
 */
public class MatchSubstituteAdapter extends BaseAdapter {
    private final Context context;
    private final List<FootballBattleArrayBean> items;

    /**
     * Keeps the caller's list itself. setItems empties it and copies the new items in, so the
     * caller's list changes too.
     */
    public MatchSubstituteAdapter(Context context, List<FootballBattleArrayBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<FootballBattleArrayBean> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public FootballBattleArrayBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable once the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is filled in again, so both texts are set on each call.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_match_substitute, parent, false);
        FootballBattleArrayBean player = items.get(position);
        ((TextView) view.findViewById(R.id.tv_match_substitute_number)).setText(String.valueOf(player.shirt_number));
        ((TextView) view.findViewById(R.id.tv_match_substitute_name)).setText(player.getDisplayName());
        return view;
    }
}
