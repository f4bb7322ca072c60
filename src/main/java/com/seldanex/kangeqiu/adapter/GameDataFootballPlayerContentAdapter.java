/*
 * Supplies list rows that each show a ranked player: position, avatar, name, a stat summary, team
 * and a value. setItems replaces the backing list and notifies the list view. getView inflates a
 * row only when no recycled view is given, keeps its ViewHolder in the view's tag and refills
 * every field on each call. sportType, set through setSportType, picks the avatar placeholder, the
 * image options and the shape of the stat summary. It triggers no notify, so a change shows only
 * as rows are redrawn.
 */
package com.seldanex.kangeqiu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldanex.kangeqiu.bean.DataFootballPlayerContentBean;
import com.seldanex.kangeqiu.utils.ImageLoader2;
import com.seldanex.kangeqiu.widget.AvatarView;
import com.bumptech.glide.Glide;
import com.ph.freelive.R;

import java.util.LinkedList;
import java.util.List;

public class GameDataFootballPlayerContentAdapter extends BaseAdapter {
    private Context context;
    private List<DataFootballPlayerContentBean> items;
    /**
     * getView tests only for 1, so every other value, including the default 0, takes the
     * basketball path.
     */
    private int sportType;//体育种类（1:足球，2蓝球）

    public GameDataFootballPlayerContentAdapter(Context context) {
        this.context = context;
        setItems(null);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public DataFootballPlayerContentBean getItem(int position) {
        return items.get(position);
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public void setItems(List<DataFootballPlayerContentBean> items) {
        // A null list becomes an empty one, so getCount and getItem never see null. A non-null
        // list is stored by reference, so later edits by the caller reach the adapter.
        this.items = items == null ? new LinkedList<>() : items;
        notifyDataSetChanged();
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
            convertView = inflater.inflate(R.layout.item_data_football_player, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DataFootballPlayerContentBean item = getItem(position);
        holder.mPosition.setText(item.position);
        // The else further down pairs with this outer if, because the inner if/else is one
        // complete statement. With no logo a fixed placeholder is set; otherwise Glide loads the
        // URL with sport-specific options.
        if (TextUtils.isEmpty(item.logo))
            if (sportType == 1) {
                holder.mAvatar.setImageResource(R.mipmap.drawable_icon_football_default);
            } else {
                holder.mAvatar.setImageResource(R.mipmap.drawable_icon_basketball_default);
            }
        else {
            if (sportType == 1) {
                Glide.with(context).load(item.logo).apply(ImageLoader2.footballAvatarOptions()).into(holder.mAvatar);
            } else {
                Glide.with(context).load(item.logo).apply(ImageLoader2.basketballAvatarOptions()).into(holder.mAvatar);
            }
        }
        holder.mName.setText(item.name);

        if (sportType == 1) {
            // Parts are joined with no spaces: 5 goals, 2 assists and 1 penalty give
            // "5goals2assists1penalty".
            holder.mDetail.setText(new StringBuilder().append(item.player_goal).append("goals").append(item.player_assists).append("assists").append(item.player_penalty).append("penalty").toString());
        } else {
            // For example, player_goal 20, player_rebound 8 and player_assists 5 give "20P8R5A".
            holder.mDetail.setText(new StringBuilder().append(item.player_goal).append("P").append(item.player_rebound).append("R").append(item.player_assists).append("A").toString());
        }
        holder.mTeam.setText(item.team);
        holder.mGoals.setText(item.value);
        return convertView;
    }

    public class ViewHolder {
        @BindView(R.id.tv_item_data_player_position)
        TextView mPosition;
        @BindView(R.id.iv_item_data_player_avatar)
        AvatarView mAvatar;
        @BindView(R.id.tv_item_data_player_name)
        TextView mName;
        @BindView(R.id.tv_item_data_player_detail)
        TextView mDetail;
        @BindView(R.id.tv_item_data_player_team)
        TextView mTeam;
        @BindView(R.id.tv_item_data_player_goals)
        TextView mGoals;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
