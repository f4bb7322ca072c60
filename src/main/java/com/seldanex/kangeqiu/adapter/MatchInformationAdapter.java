/*
 * Shows three string lists, one after another, as a single RecyclerView. Each row's position is
 * mapped to a list and an index within it. Each setter replaces one list and refreshes the whole
 * view.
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

import java.util.ArrayList;
import java.util.List;

/**
 * A match's intelligence for the chosen side: the good news, then the bad, then the neutral
 * notes, each line marked with its kind. A null list shows nothing of that kind.
 */
public class MatchInformationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Never null: the setters turn null into an empty list, so the sizes in getItemCount and
     * onBindViewHolder are always safe to read.
     */
    private List<String> good = new ArrayList<>();
    private List<String> bad = new ArrayList<>();
    private List<String> neutral = new ArrayList<>();

    public MatchInformationAdapter(Context context) {
        this.context = context;
    }

    public void setGood(List<String> good) {
        // Keeps the caller's list itself, not a copy.
        this.good = good == null ? new ArrayList<>() : good;
        notifyDataSetChanged();
    }

    public void setBad(List<String> bad) {
        this.bad = bad == null ? new ArrayList<>() : bad;
        notifyDataSetChanged();
    }

    public void setNeutral(List<String> neutral) {
        this.neutral = neutral == null ? new ArrayList<>() : neutral;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_match_information, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // With 2 good, 1 bad and 3 neutral: positions 0 and 1 are good 0 and 1, position 2 is bad
        // 0, and positions 3 to 5 are neutral 0 to 2 (position minus 3).
        int kind;
        String text;
        if (position < good.size()) {
            // A string resource id; setText(int) looks the text up.
            kind = R.string.information_good;
            text = good.get(position);
        } else if (position < good.size() + bad.size()) {
            kind = R.string.information_bad;
            text = bad.get(position - good.size());
        } else {
            kind = R.string.information_neutral;
            text = neutral.get(position - good.size() - bad.size());
        }
        ((TextView) holder.itemView.findViewById(R.id.tv_match_information_kind)).setText(kind);
        ((TextView) holder.itemView.findViewById(R.id.tv_match_information_text)).setText(text);
    }

    @Override
    public int getItemCount() {
        return good.size() + bad.size() + neutral.size();
    }
}
