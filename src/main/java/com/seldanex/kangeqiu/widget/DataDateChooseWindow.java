/*
 * Holds the seasons and one marked position. setSeasons replaces both, a tap on a row moves the
 * mark, and each bind colours the marked row blue. The confirm button only forwards to the
 * caller's listener, which reads the mark through getChosenPosition and must handle -1.
 */
package com.seldanex.kangeqiu.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ph.freelive.R;
import com.renleria.base.BasePopupWindow;
import com.seldanex.kangeqiu.bean.DataSeasonBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down list of seasons: a tap marks one, the confirm button (tv_data_date_chose_confirm)
 * goes to the confirm listener, which reads the marked one with getChosenPosition.
 */
public class DataDateChooseWindow extends BasePopupWindow {
    private final List<DataSeasonBean> seasons = new ArrayList<>();
    /**
     * Index into seasons of the marked row, or -1 when none is marked. It is shared by setSeasons,
     * the row taps and the binding.
     */
    private int chosenPosition = -1;
    private SeasonAdapter adapter;

    public DataDateChooseWindow(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Together with focusable, this lets a touch outside the window dismiss it.
        setOutsideTouchable(true);
        setFocusable(true);
        RecyclerView list = mLayout.findViewById(R.id.rv_data_date_chose);
        list.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SeasonAdapter();
        list.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.window_data_date_choose;
    }

    /** Shows these seasons and marks the one the server marked selected; returns its position, or -1 when none is. */
    public int setSeasons(List<DataSeasonBean> list) {
        // The old list and mark are dropped even when list is null, which leaves an empty window
        // with no mark.
        seasons.clear();
        chosenPosition = -1;
        if (list != null) {
            seasons.addAll(list);
            // Only the first row with selected equal to 1 is marked, so flags 0, 1, 1 give 1.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).selected == 1) {
                    chosenPosition = i;
                    break;
                }
            }
        }
        // Rebinds every row so the colours follow the new mark.
        adapter.notifyDataSetChanged();
        return chosenPosition;
    }

    public int getChosenPosition() {
        return chosenPosition;
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        mLayout.findViewById(R.id.tv_data_date_chose_confirm).setOnClickListener(listener);
    }

    public void showBelow(View anchor) {
        showAsDropDown(anchor);
    }

    private class SeasonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_data_date_choose, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TextView year = holder.itemView.findViewById(R.id.tv_data_date_year);
            year.setText(seasons.get(position).year);
            // The colour is set on every bind, both ways, because a recycled row may still carry
            // another row's colour.
            year.setTextColor(ContextCompat.getColor(mContext, position == chosenPosition ? R.color.colorTextBlue : R.color.colorText));
            holder.itemView.setOnClickListener(v -> {
                // Reads the position at tap time rather than the bound position, which can be
                // stale after changes. Then it rebinds all rows so the previously marked row
                // returns to the normal colour.
                chosenPosition = holder.getAdapterPosition();
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return seasons.size();
        }
    }
}
