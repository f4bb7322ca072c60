/*
 * Shows the match filter as a RecyclerView of section titles and tags, using two view types. The
 * adapter keeps its own list but shares the tag beans, so choosing a tag changes the bean itself.
 * A tag's click reaches the host's listener with its position stored as the view's tag. The host
 * then calls selectPosition, or updateChoose for all of them, and those refresh the changed rows.
 */
package com.seldanex.kangeqiu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ph.freelive.R;
import com.seldanex.kangeqiu.bean.MatchFilterTagBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The match filter's tags under their section titles. A tap on a tag goes to the tag click
 * listener with the tag's position as the view's tag; selectPosition then flips its choice.
 */
public class MatchFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_TAG = 1;

    private final Context context;
    /**
     * A copy of the list, but holding the same bean objects the caller passed in.
     */
    private final List<MatchFilterTagBean> tags = new ArrayList<>();
    private View.OnClickListener onTagClickListener;

    public MatchFilterAdapter(Context context, List<MatchFilterTagBean> tags) {
        this.context = context;
        this.tags.addAll(tags);
    }

    public List<MatchFilterTagBean> getTags() {
        // Returns the live list, so callers can read each bean's choice; any change made through
        // it is not notified.
        return tags;
    }

    public void setTags(List<MatchFilterTagBean> list) {
        tags.clear();
        tags.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnTagClickListener(View.OnClickListener listener) {
        onTagClickListener = listener;
    }

    /**
     * Taps on titles change nothing. A position out of range throws IndexOutOfBoundsException from
     * the list.
     */
    public void selectPosition(int position) {
        MatchFilterTagBean tag = tags.get(position);
        if (!tag.isTitle()) {
            tag.setChoose(!tag.isChoose());
            notifyItemChanged(position);
        }
    }

    /** Chooses every tag (all true) or none. */
    public void updateChoose(boolean all) {
        for (MatchFilterTagBean tag : tags) {
            if (!tag.isTitle()) {
                tag.setChoose(all);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Separate view types keep title views and tag views from being reused for each other, so
        // a title view never keeps a tag's click listener.
        return tags.get(position).isTitle() ? TYPE_TITLE : TYPE_TAG;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_TITLE ? R.layout.item_match_filter_title : R.layout.item_match_filter_tag;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MatchFilterTagBean tag = tags.get(position);
        // The cast needs both layouts to have a TextView as their root.
        TextView text = (TextView) holder.itemView;
        text.setText(tag.getName());
        if (tag.isTitle()) {
            return;
        }
        text.setSelected(tag.isChoose());
        // The position is set again on each bind, so the click listener can read it back from the
        // view and pass it to selectPosition.
        text.setTag(position);
        text.setOnClickListener(onTagClickListener);
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }
}
