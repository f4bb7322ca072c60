/*
 * Lists news items with title, content and time in a ListView-style adapter. The holder is built
 * once for each inflated row, stored as the view's tag and read back on reuse, so views are looked
 * up only when a row is inflated. setNews replaces the list and refreshes it, with null meaning an
 * empty list.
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

import com.seldanex.kangeqiu.bean.OfficialNewsBean;
import com.ph.freelive.R;

import java.util.LinkedList;
import java.util.List;

public class OfficialNewsAdapter extends BaseAdapter {
    private Context context;
    private List<OfficialNewsBean> newsList;

    public OfficialNewsAdapter(Context context) {
        this.context = context;
        // Starting with an empty list keeps getCount and getItem from ever seeing null.
        setNews(null);
    }

    @Override
    public int getCount() {
        return newsList.size();
    }

    @Override
    public OfficialNewsBean getItem(int position) {
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view;
        if (convertView != null) {
            view = convertView;
        } else {
            view = inflater.inflate(R.layout.item_official_news, parent, false);
            // The tag is set only on newly inflated rows; a recycled row already carries the
            // holder it got in this branch.
            view.setTag(new ViewHolder(view));
        }
        ViewHolder holder = (ViewHolder) view.getTag();

        OfficialNewsBean bean = getItem(position);
        holder.title.setText(bean.title);
        holder.content.setText(bean.content);
        holder.time.setText(bean.time);
        return view;
    }

    public void setNews(List<OfficialNewsBean> news) {
        // The given list is kept as is, not copied, so later changes to it show on the next
        // refresh.
        this.newsList = news == null ? new LinkedList<>() : news;
        notifyDataSetChanged();
    }

    public class ViewHolder {

        @BindView(R.id.iv_item_official_news_logo)
        ImageView logo;
        @BindView(R.id.tv_item_official_news_title)
        TextView title;
        @BindView(R.id.tv_item_official_news_time)
        TextView time;
        @BindView(R.id.tv_item_official_news_content)
        TextView content;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
