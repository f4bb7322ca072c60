/*
 * Lists the users in a share detail, one row each with avatar, nickname and creation time.
 * setShares stores the caller's list without copying it and refreshes the whole list. Until
 * setShares is called, or when it is given null, the list shows no rows.
 */
package com.seldanex.kangeqiu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldanex.kangeqiu.bean.ShareDetailBean;
import com.seldanex.kangeqiu.widget.AvatarView;
import com.ph.freelive.R;

import java.util.List;

public class ShareDetailAdapter extends RecyclerView.Adapter<ShareDetailAdapter.ShareDetailViewHolder> {

    private Context context;
    private List<ShareDetailBean> shares;

    public ShareDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull ShareDetailViewHolder holder, int position) {
        ShareDetailBean shareDetailBean = shares.get(position);
        // The avatar value is passed to the avatar view through setTeamLogo.
        holder.avatar.setTeamLogo(shareDetailBean.avatar);
        holder.name.setText(shareDetailBean.nickname);
        holder.time.setText(shareDetailBean.created_at);
    }

    @NonNull
    @Override
    public ShareDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_share, parent, false);
        return new ShareDetailViewHolder(view);
    }

    public void setShares(List<ShareDetailBean> shares) {
        this.shares = shares;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is reached only once a list is set.
        if (shares == null)
            return 0;
        return shares.size();
    }

    public class ShareDetailViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_item_share_avatar)
        AvatarView avatar;
        @BindView(R.id.tv_item_share_name)
        TextView name;
        @BindView(R.id.tv_item_share_time)
        TextView time;

        /**
         * Binds the annotated fields from the inflated row once, when the holder is created.
         */
        public ShareDetailViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
