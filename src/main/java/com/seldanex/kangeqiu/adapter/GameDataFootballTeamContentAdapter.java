/*
 * Supplies list rows that each show a ranked team: position, logo, name, an optional detail line
 * and a value. Rows are inflated once and then reused through a ViewHolder kept in the view's tag.
 * setItems swaps the data and notifies the list view. The detail line depends on sportType and
 * showDetail. Both are set without a notify, so changes to them appear only when rows are next
 * redrawn.
 */
package com.seldanex.kangeqiu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldanex.kangeqiu.bean.DataFootballTeamContentBean;
import com.seldanex.kangeqiu.utils.ImageLoader2;
import com.ph.freelive.R;

import java.util.LinkedList;
import java.util.List;

public class GameDataFootballTeamContentAdapter extends BaseAdapter {
    private Context context;
    private List<DataFootballTeamContentBean> items;
    private boolean showDetail;
    /**
     * Only 2 is special-cased in getView; every other value, including the default 0, takes the
     * football path.
     */
    private int sportType;//体育种类（1:足球，2蓝球）

    public GameDataFootballTeamContentAdapter(Context context) {
        this.context = context;
        setItems(null);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public DataFootballTeamContentBean getItem(int position) {
        return items.get(position);
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public void setItems(List<DataFootballTeamContentBean> items) {
        // A null list becomes an empty one, so getCount never sees null. A non-null list is kept
        // by reference, not copied.
        this.items = items == null ? new LinkedList<>() : items;
        notifyDataSetChanged();
    }

    public void setShowDetail(boolean showDetail) {
        this.showDetail = showDetail;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_data_football_team, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DataFootballTeamContentBean item = getItem(position);
        holder.position.setText(item.position);
        ImageLoader2.loadImage(context, holder.logo, item.logo);
        holder.name.setText(item.name);
        // Basketball rows always show the detail text as supplied. Other sports show the line only
        // when showDetail is set, and then build it from format_rank_detail with wins, draws,
        // losses and team_position, in that order.
        if (sportType == 2) {
            holder.detail.setText(item.detail);
            holder.detail.setVisibility(View.VISIBLE);
        } else {
            // Visibility is reset on every call because a recycled row may still carry the state
            // from its previous item.
            holder.detail.setVisibility(showDetail ? View.VISIBLE : View.GONE);
            if (showDetail)
                holder.detail.setText(context.getString(R.string.format_rank_detail, item.team_won, item.team_draw, item.team_lose, item.team_position));

        }
        holder.goals.setText(item.value);
        return convertView;
    }

    public class ViewHolder {
        @BindView(R.id.tv_item_data_team_position)
        TextView position;
        @BindView(R.id.iv_item_data_team_logo)
        ImageView logo;
        @BindView(R.id.tv_item_data_team_name)
        TextView name;
        @BindView(R.id.tv_item_data_team_detail)
        TextView detail;
        @BindView(R.id.tv_item_data_team_goals)
        TextView goals;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
