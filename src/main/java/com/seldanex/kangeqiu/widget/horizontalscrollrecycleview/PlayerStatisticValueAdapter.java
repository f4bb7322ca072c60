/*
 * Shows a list of strings, one TextView cell each, as the statistic strip of one player row.
 * PlayerStatisticAdapter creates a fresh instance for every bind. setValues swaps in the list and
 * refreshes; before that, or for a null list, the adapter reports no items.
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

public class PlayerStatisticValueAdapter extends RecyclerView.Adapter<PlayerStatisticValueAdapter
        .PlayerStatisticValueViewHolder> {

    private List<String> values;
    private Context context;

    public PlayerStatisticValueAdapter(Context context){
        this.context=context;
    }

    @Override
    public void onBindViewHolder(PlayerStatisticValueViewHolder vh, int index) {
        // index stays below the size getItemCount reported, so values is non-null whenever this
        // runs.
        vh.mStatisticValue.setText(values.get(index));
    }

    @Override
    public PlayerStatisticValueViewHolder onCreateViewHolder(ViewGroup parent, int p2) {
        View view=LayoutInflater.from(context).inflate(R.layout
                .item_player_statistic_value,parent,false);
        return new PlayerStatisticValueViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return values==null?0:values.size();
    }

    public void setValues(List<String> values){
        this.values=values;
        notifyDataSetChanged();
    }

    class PlayerStatisticValueViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.player_statistic_value)
        TextView mStatisticValue;

        public PlayerStatisticValueViewHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
