/*
 * Shows a list of countries with their English name and dialing code, and puts an index header
 * above the first entry of each index group. Each row's view carries its code as a tag. The
 * adapter itself is the click listener for every row, so a tap reads that tag and passes the code
 * to the registered OnCountryClickListener. The list is either replaced through setCountries,
 * which refreshes the view, or filled in place through getCountries, which creates an empty list
 * on first use.
 */
package com.seldanex.kangeqiu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldanex.kangeqiu.bean.CountryCode;
import com.ph.freelive.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.log.util.DebugLog;

import java.util.LinkedList;
import java.util.List;

public class CountryCodeAdapter extends RecyclerView.Adapter<CountryCodeAdapter.CountryViewHolder> implements View.OnClickListener {
    private Context context;
    private List<CountryCode> countries;

    private OnCountryClickListener listener;

    public CountryCodeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Creates an empty list on first call so callers can add to it; adding to it here does not
     * notify the view.
     */
    public List<CountryCode> getCountries() {
        if (countries == null)
            countries = new LinkedList<>();
        return countries;
    }

    @Override
    public void onBindViewHolder(@NonNull CountryViewHolder holder, int position) {
        CountryCode countryCode = countries.get(position);
        DebugLog.e("CountryCodeAdapter", "onBindViewHolder: index:" + countryCode.getIndex());
        // A header shows only where the index changes, so the list must be grouped by index to get
        // one header per group; indexes A, A, B show headers at positions 0 and 2.
        if (position == 0 || !(countries.get(position - 1).getIndex().equals(countryCode.getIndex()))) {
            holder.titleLayout.setVisibility(View.VISIBLE);
            holder.indexView.setText(countryCode.getIndex());
        } else {
            holder.titleLayout.setVisibility(View.GONE);
        }
        holder.nameView.setText(countryCode.name_en);
        holder.codeView.setText(countryCode.code);
        // The code stored here is what onClick reads back as the selected country code.
        holder.itemView.setTag(countryCode.code);
    }

    @NonNull
    @Override
    public CountryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country, null);
        // Every row shares this adapter as its listener, so rows are told apart by their tag, not
        // by position.
        view.setOnClickListener(this);
        return new CountryViewHolder(view);
    }

    public void setCountries(List<CountryCode> countries) {
        this.countries = countries;
        notifyDataSetChanged();
    }

    public void setOnCountryClickListener(OnCountryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {

        // A null list counts as empty, so no bind is requested before a list is set.
        return countries == null ? 0 : countries.size();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Analytics tracking runs before the listener is called, and it still runs when no
        // listener is set.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (listener != null) {
            listener.onCountrySelected((String) v.getTag());
        }
    }

    public class CountryViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout titleLayout;
        TextView indexView;
        TextView nameView;
        TextView codeView;


        CountryViewHolder(View view) {
            super(view);
            titleLayout = view.findViewById(R.id.rl_country_title);
            indexView = view.findViewById(R.id.tv_country_index);
            nameView = view.findViewById(R.id.tv_country_name);
            codeView = view.findViewById(R.id.tv_country_code);
        }
    }

    public interface OnCountryClickListener {
        void onCountrySelected(String code);
    }
}
