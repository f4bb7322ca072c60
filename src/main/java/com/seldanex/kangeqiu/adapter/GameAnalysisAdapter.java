/*
 * Turns a match's analysis data, as Gson trees, into a list of titled sections. Every setter
 * stores one piece and calls rebuild, which makes the whole section list again from all stored
 * fields and refreshes the view, so setters may be called in any order. The filter setters change
 * only the filters array and rebind. describe prints each section's JSON as indented text. Ticking
 * a box goes out through OnFilterChangeListener; the adapter does not change its own filter state
 * then.
 */
package com.seldanex.kangeqiu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ph.freelive.R;
import com.seldanex.kangeqiu.utils.ImageLoader2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The analysis tab's sections, each a title over its data: the score table, the basketball
 * profile and team statistics, the head-to-head record, then the recent record of the chosen side
 * and of the other. The head-to-head and recent sections carry filter boxes; ticking one goes to
 * the filter listener (1: head-to-head at the same ground, 2/3: first side's home/away games,
 * 4/5: the other side's home/away games).
 */
public class GameAnalysisAdapter extends RecyclerView.Adapter<GameAnalysisAdapter.SectionHolder> {
    /**
     * A section with this value for a box hides that box. Slot 0 of filters is therefore never
     * read.
     */
    private static final int NO_FILTER = 0;

    private final Context context;
    private JsonElement scoreTable;
    private JsonObject basketProfile;
    private JsonArray basketBTS;
    private JsonObject battlesHistory;
    private JsonObject firstRecentHistory;
    private JsonObject secondRecentHistory;
    private String homeName;
    private String awayName;
    private String homeLogo;
    private String awayLogo;
    /**
     * Defaults to true, so the first recent record is labelled with the home name and logo until
     * setHomeSide(false) is called.
     */
    private boolean homeSide = true;
    /**
     * Indexed by filter number 1 to 5. It keeps the checked state across rebinds and rebuilds,
     * since Section holds only the number.
     */
    private final boolean[] filters = new boolean[6];
    private OnFilterChangeListener onFilterChangeListener;
    /**
     * Cleared and refilled on every rebuild; the positions in the view are indexes into this list.
     */
    private final List<Section> sections = new ArrayList<>();

    public GameAnalysisAdapter(Context context) {
        this.context = context;
    }

    public void setOnFilterChangeListener(OnFilterChangeListener listener) {
        onFilterChangeListener = listener;
    }

    /**
     * Each setter rebuilds and notifies the whole list, so setting ten values in a row rebuilds
     * ten times.
     */
    public void setScoreTable(JsonElement scoreTable) {
        this.scoreTable = scoreTable;
        rebuild();
    }

    public void setBasketBTS(JsonArray basketBTS) {
        this.basketBTS = basketBTS;
        rebuild();
    }

    public void setBasketProfile(JsonObject basketProfile) {
        this.basketProfile = basketProfile;
        rebuild();
    }

    public void setBattlesHistory(JsonObject battlesHistory) {
        this.battlesHistory = battlesHistory;
        rebuild();
    }

    public void setFirstRecentHistory(JsonObject history) {
        firstRecentHistory = history;
        rebuild();
    }

    public void setSecondRecentHistory(JsonObject history) {
        secondRecentHistory = history;
        rebuild();
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
        rebuild();
    }

    public void setAwayName(String awayName) {
        this.awayName = awayName;
        rebuild();
    }

    public void setHomeLogo(String homeLogo) {
        this.homeLogo = homeLogo;
        rebuild();
    }

    public void setAwayLogo(String awayLogo) {
        this.awayLogo = awayLogo;
        rebuild();
    }

    /** Whether the first recent record is the home side's. */
    public void setHomeSide(boolean homeSide) {
        this.homeSide = homeSide;
        rebuild();
    }

    /**
     * These setters only store the state and rebind. They do not call the listener, because
     * bindFilter detaches it before setting the box.
     */
    public void setBattlesFilter(boolean checked) {
        setFilter(1, checked);
    }

    public void setHomeHistoryFilter(boolean checked) {
        setFilter(2, checked);
    }

    public void setAwayHistoryFilter(boolean checked) {
        setFilter(3, checked);
    }

    public void setHomeTimesFilter(boolean checked) {
        setFilter(4, checked);
    }

    public void setAwayTimesFilter(boolean checked) {
        setFilter(5, checked);
    }

    private void setFilter(int filter, boolean checked) {
        // Only ever called with 1 to 5; any other index outside 0 to 5 would throw
        // ArrayIndexOutOfBoundsException.
        filters[filter] = checked;
        notifyDataSetChanged();
    }

    /**
     * Score table, basketball profile and basketball statistics appear only when set. Head-to-head
     * is always added. The two recent records appear only when set, so the count of sections runs
     * from 1 to 6.
     */
    private void rebuild() {
        sections.clear();
        if (scoreTable != null) {
            sections.add(new Section(context.getString(R.string.analysis_score_table), null, scoreTable, NO_FILTER, NO_FILTER));
        }
        if (basketProfile != null) {
            sections.add(new Section(context.getString(R.string.analysis_basket_profile), null, basketProfile, NO_FILTER, NO_FILTER));
        }
        if (basketBTS != null) {
            sections.add(new Section(context.getString(R.string.analysis_basket_bts), null, basketBTS, NO_FILTER, NO_FILTER));
        }
        // Added even while battlesHistory is null, so that section shows the no-data text. It has
        // one box, filter 1, in the home slot.
        sections.add(new Section(context.getString(R.string.analysis_battles_history), null, battlesHistory, 1, NO_FILTER));
        // With homeSide false the first recent section is titled and shown with the away name and
        // logo, and the second with the home ones.
        String firstName = homeSide ? homeName : awayName;
        String secondName = homeSide ? awayName : homeName;
        if (firstRecentHistory != null) {
            // Filter numbers go with the section's place, not the team: the first recent section
            // always has 2 and 3, even when it shows the away side.
            sections.add(new Section(context.getString(R.string.analysis_recent_history, firstName),
                    homeSide ? homeLogo : awayLogo, firstRecentHistory, 2, 3));
        }
        if (secondRecentHistory != null) {
            sections.add(new Section(context.getString(R.string.analysis_recent_history, secondName),
                    homeSide ? awayLogo : homeLogo, secondRecentHistory, 4, 5));
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SectionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SectionHolder(LayoutInflater.from(context).inflate(R.layout.item_game_analysis_section, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SectionHolder holder, int position) {
        Section section = sections.get(position);
        holder.title.setText(section.title);
        // Set on every bind because holders are reused, so a logo row can be bound to a section
        // without one.
        holder.logo.setVisibility(section.logo == null ? View.GONE : View.VISIBLE);
        if (section.logo != null) {
            ImageLoader2.loadTeamLogo(context, holder.logo, section.logo);
        }
        // Sections with null data show the no-data string instead of running describe.
        holder.content.setText(section.data == null ? context.getString(R.string.analysis_no_data) : describe(section.data, ""));
        bindFilter(holder.homeFilter, section.homeFilter);
        bindFilter(holder.awayFilter, section.awayFilter);
    }

    private void bindFilter(CheckBox box, int filter) {
        // Removed first so that setChecked below, and a recycled holder's old listener, cannot
        // report the restored state as a user change.
        box.setOnCheckedChangeListener(null);
        box.setVisibility(filter == NO_FILTER ? View.GONE : View.VISIBLE);
        if (filter == NO_FILTER) {
            return;
        }
        box.setChecked(filters[filter]);
        // The listener only reports the tick. filters keeps its old value until the host calls the
        // matching set*Filter method, and a later bind shows that stored value.
        box.setOnCheckedChangeListener((button, checked) -> {
            if (onFilterChangeListener != null) {
                onFilterChangeListener.onFilterChanged(filter, checked);
            }
        });
    }

    /** The data as indented "key: value" lines, one per leaf. */
    static String describe(JsonElement element, String indent) {
        StringBuilder builder = new StringBuilder();
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                if (value.isJsonPrimitive() || value.isJsonNull()) {
                    builder.append(indent).append(entry.getKey()).append(": ")
                            .append(value.isJsonNull() ? "" : value.getAsString()).append('\n');
                } else {
                    builder.append(indent).append(entry.getKey()).append('\n').append(describe(value, indent + "  "));
                }
            }
        } else if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                builder.append(describe(item, indent));
            }
        } else if (element.isJsonPrimitive()) {
            builder.append(indent).append(element.getAsString()).append('\n');
        }
        return builder.toString();
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    /**
     * One row of the list. homeFilter and awayFilter are filter numbers for the two boxes, or
     * NO_FILTER to hide a box.
     */
    private static class Section {
        final String title;
        final String logo;
        final JsonElement data;
        final int homeFilter;
        final int awayFilter;

        Section(String title, String logo, JsonElement data, int homeFilter, int awayFilter) {
            this.title = title;
            this.logo = logo;
            this.data = data;
            this.homeFilter = homeFilter;
            this.awayFilter = awayFilter;
        }
    }

    static class SectionHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final ImageView logo;
        final CheckBox homeFilter;
        final CheckBox awayFilter;
        final TextView content;

        SectionHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_analysis_title);
            logo = itemView.findViewById(R.id.iv_analysis_logo);
            homeFilter = itemView.findViewById(R.id.cb_analysis_filter_home);
            awayFilter = itemView.findViewById(R.id.cb_analysis_filter_away);
            content = itemView.findViewById(R.id.tv_analysis_content);
        }
    }

    /**
     * filter is the number 1 to 5 given in the overview; isChecked is the box's new state.
     */
    public interface OnFilterChangeListener {
        void onFilterChanged(int filter, boolean isChecked);
    }
}
