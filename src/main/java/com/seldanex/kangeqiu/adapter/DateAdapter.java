/*
 * Fills a RecyclerView with seven date labels in MM-dd form. Nothing is stored per row: each bind
 * works out its day from the position and the current date.
 */
package com.seldanex.kangeqiu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renleria.base.helper.DateHelper;
import com.ph.freelive.R;

import java.util.Calendar;

/**
 * A strip of seven days: the week up to today, or the week from today on when future is set.
 */
public class DateAdapter extends RecyclerView.Adapter<DateAdapter.ViewHolder> {
    private static final int DAYS = 7;

    private final Context context;
    private final boolean future;

    public DateAdapter(Context context, boolean future) {
        this.context = context;
        this.future = future;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_date, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Calendar day = Calendar.getInstance();
        // Past mode: position 0 is 6 days ago and position 6 is today. Future mode: position 0 is
        // today and 6 is six days on. Calendar.add carries over month ends.
        day.add(Calendar.DAY_OF_MONTH, future ? position : position - (DAYS - 1));
        // A new Calendar on each bind means rows bound after midnight follow the new day.
        holder.date.setText(DateHelper.dateFormat(day.getTimeInMillis(), "MM-dd"));
    }

    @Override
    public int getItemCount() {
        return DAYS;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView date;

        ViewHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.tv_date);
        }
    }
}
