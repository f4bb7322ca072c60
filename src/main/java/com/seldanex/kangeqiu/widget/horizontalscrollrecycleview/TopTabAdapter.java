/*
 * Shows a row of tab labels, one TextView per string in tabs. setTabs replaces the list and
 * refreshes, and a null list gives zero tabs.
 */
package com.seldanex.kangeqiu.widget.horizontalscrollrecycleview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ph.freelive.R;

import java.util.List;

public class TopTabAdapter extends RecyclerView.Adapter<TopTabAdapter.TabViewHolder>{

    private List<String> tabs;
    private Context context;

    public TopTabAdapter(Context context){
        this.context=context;
    }

    @Override
    public void onBindViewHolder(TabViewHolder vh, int pos) {
        vh.mTabTv.setText(tabs.get(pos));
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the same item_player_statistic_value layout as PlayerStatisticValueAdapter, so
        // a tab label shares the cell layout and TextView id of a statistic value cell.
        View view= LayoutInflater.from(context).inflate(R.layout.item_player_statistic_value,parent,false);
        return new TabViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return tabs == null ? 0 : tabs.size();
    }

    public void setTabs(List<String> tabs) {
        this.tabs = tabs;
        notifyDataSetChanged();
    }

    class TabViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.player_statistic_value)
        TextView mTabTv;

        public TabViewHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
