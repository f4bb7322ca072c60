/*
 * Shows odds per company for one quotation. Each row pairs the company's opening figures from
 * frist with its current figures from now, both looked up by the same key. Keys come from frist
 * when present and otherwise from now, and the item count follows the same map. Rows alternate
 * background colors, and the middle column is hidden in basketball European mode. Current home and
 * away figures are colored by whether they rose, fell or held against the opening ones.
 */
package com.seldanex.kangeqiu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldanex.kangeqiu.bean.OddsData;
import com.seldanex.kangeqiu.bean.OddsDetail;
import com.seldanex.kangeqiu.bean.OddsQuotation;
import com.ph.freelive.R;

import app.log.util.DebugLog;

import java.util.LinkedList;
import java.util.List;

public class OddsAdapter extends RecyclerView.Adapter<OddsAdapter.ViewHolder> {
    private Context context;
    private OddsQuotation quotation;
    private List<String> keys;
    /**
     * When true, rows use view type 2 and the middle (pan) columns are hidden.
     */
    private boolean basketballEu;

    public OddsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Fills one row, with opening values from frist and current values from now. Each value falls
     * back to empty text when its map or the entry for the key is missing. The company name comes
     * from now when that entry exists, and otherwise from frist.
     */
    private void bindRow(int position, ViewHolder holder) {
        OddsQuotation oq = getQuotation(position);
        String key = keys.get(position);

        String companyName = "";

        String initialZhu, initialKe, initialPan;
        initialZhu = initialKe = initialPan = "";
        if (oq.frist != null) {
            OddsDetail frist = oq.frist.get(key);
            if (frist != null) {
                OddsData data = frist.data;
                initialZhu = data.home;
                initialKe = data.visiting;
                companyName = frist.name;
                initialPan = data.mid;
            }
        }
        // Home and away must not stay null, because colorInstantOdds parses them; an empty string
        // only raises NumberFormatException, which that method catches.
        if (initialZhu == null) initialZhu = "";
        if (initialKe == null) initialKe = "";
        holder.initialZhu.setText(initialZhu);
        holder.initialPan.setText(initialPan);
        holder.initialKe.setText(initialKe);

        String instantZhu, instantKe, instantPan;
        instantZhu = instantKe = instantPan = "";
        if (oq.now != null) {
            OddsDetail now = oq.now.get(key);
            if (now != null) {
                OddsData data = now.data;
                instantZhu = data.home;
                instantKe = data.visiting;
                companyName = now.name;
                instantPan = data.mid;
            }
        }
        if (instantZhu == null) instantZhu = "";
        if (instantKe == null) instantKe = "";
        holder.instantZhu.setText(instantZhu);
        holder.instantPan.setText(instantPan);
        holder.instantKe.setText(instantKe);

        holder.company.setText(companyName);

        colorInstantOdds(holder, initialZhu, initialKe, instantZhu, instantKe);
    }

    /**
     * 改变相应赔率文字颜色
     */
    private void colorInstantOdds(ViewHolder holder, String initialZhu, String initialKe, String instantZhu, String instantKe) {
        // Each side compares its current value with its opening value: opening 1.85 and current
        // 1.90 gives colorWin, current 1.80 gives oddsDecrease, and equal values give colorText.
        int primaryColor = context.getResources().getColor(R.color.colorWin);
        int secondaryColor = context.getResources().getColor(R.color.oddsDecrease);
        int unchangedColor = context.getResources().getColor(R.color.colorText);
        // Both current colors start at the normal color. If a value on one side is blank or not
        // numeric, that side keeps the normal color and the other side is still checked.
        holder.instantZhu.setTextColor(unchangedColor);
        holder.instantKe.setTextColor(unchangedColor);
        try {
            if (Double.parseDouble(instantZhu) > Double.parseDouble(initialZhu))
                holder.instantZhu.setTextColor(primaryColor);
            else if (Double.parseDouble(instantZhu) < Double.parseDouble(initialZhu))
                holder.instantZhu.setTextColor(secondaryColor);
            else
                holder.instantZhu.setTextColor(unchangedColor);
        } catch (NumberFormatException e) {
            DebugLog.printer(2).w(e.getMessage());
        }
        try {
            if (Double.parseDouble(instantKe) > Double.parseDouble(initialKe))
                holder.instantKe.setTextColor(primaryColor);
            else if (Double.parseDouble(instantKe) < Double.parseDouble(initialKe))
                holder.instantKe.setTextColor(secondaryColor);
            else
                holder.instantKe.setTextColor(unchangedColor);
        } catch (NumberFormatException e) {
            DebugLog.printer(2).w(e.getMessage());
        }
    }

    /**
     * Returns the single quotation whatever the position, since every row comes from it and rows
     * differ only by key.
     */
    public OddsQuotation getQuotation(int position) {
        return quotation;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder vh, int position) {
        // Odd positions get a light gray stripe and even positions white; both branches set a
        // color, so a recycled row never keeps the other row's color.
        if (position % 2 == 1)
            vh.bg.setBackgroundColor(Color.parseColor("#F2F2F2"));
        else
            vh.bg.setBackgroundColor(context.getResources().getColor(R.color.white));
        DebugLog.log("isBasketballEu(getView):" + basketballEu);
        // Pan visibility is set on bind as well as on create, so every row matches the current
        // mode.
        vh.initialPan.setVisibility(basketballEu ? View.GONE : View.VISIBLE);
        vh.instantPan.setVisibility(basketballEu ? View.GONE : View.VISIBLE);
        bindRow(position, vh);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_odds, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Type 2 matches getItemViewType in basketball European mode, and RecyclerView keeps
        // holders of the two types apart.
        if (viewType == 2) {
            holder.initialPan.setVisibility(View.GONE);
            holder.instantPan.setVisibility(View.GONE);
        } else {
            holder.initialPan.setVisibility(View.VISIBLE);
            holder.instantPan.setVisibility(View.VISIBLE);
        }
        return holder;
    }

    /**
     * Changing the mode refreshes the whole list, so view types and column visibility are worked
     * out again.
     */
    public void setBasketballEu(boolean basketballEu) {
        this.basketballEu = basketballEu;
        DebugLog.log("isBasketballEu:" + this.basketballEu);
        notifyDataSetChanged();
    }

    /**
     * Keys are rebuilt on every call and come from the same map that getItemCount counts, so
     * positions and keys stay aligned. This method does not notify the view itself.
     */
    public void setQuotation(OddsQuotation quotation) {
        this.quotation = quotation;
        keys = new LinkedList<>();
        if (quotation == null)
            return;
        if (quotation.frist != null)
            keys.addAll(quotation.frist.keySet());
        else if (quotation.now != null)
            keys.addAll(quotation.now.keySet());
    }

    @Override
    public int getItemCount() {
        // No quotation, or a quotation with neither map, shows no rows.
        if (quotation == null || (quotation.frist == null && quotation.now == null))
            return 0;
        if (quotation.frist == null)
            return quotation.now.size();
        else
            return quotation.frist.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (basketballEu) {
            return 2;
        } else {
            return 1;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_item_odds)
        View bg;
        @BindView(R.id.tv_item_odds_company)
        TextView company;
        @BindView(R.id.tv_item_odds_initial_zhu)
        TextView initialZhu;
        @BindView(R.id.tv_item_odds_initial_pan)
        TextView initialPan;
        @BindView(R.id.tv_item_odds_initial_ke)
        TextView initialKe;
        @BindView(R.id.tv_item_odds_instant_zhu)
        TextView instantZhu;
        @BindView(R.id.tv_item_odds_instant_pan)
        TextView instantPan;
        @BindView(R.id.tv_item_odds_instant_ke)
        TextView instantKe;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
