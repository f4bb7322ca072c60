/*
 * Lists one row per player: shirt number, name, and a horizontally scrolling strip of that
 * player's statistics drawn by a nested PlayerStatisticValueAdapter. Every bound holder is kept in
 * holders. When one row scrolls, its listener moves all other rows to the same offset, reports the
 * offset to scrollListener and stores it in scrollX, so the statistic columns stay aligned across
 * rows. A row laid out after the strips have moved catches up once by scrolling to scrollX on its
 * first global layout, guarded by the holder's scrollSynced flag. A null item list counts as zero
 * rows.
 */
package com.seldanex.kangeqiu.widget.horizontalscrollrecycleview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldanex.kangeqiu.bean.BasketballStatistics;
import com.ph.freelive.R;

import java.util.ArrayList;
import java.util.List;

public class PlayerStatisticAdapter extends RecyclerView.Adapter<PlayerStatisticAdapter.ItemViewHolder> {

    private List<BasketballStatistics.BpsBean.PlayerStatisticBean> items;
    private List<ItemViewHolder> holders = new ArrayList<>();
    private Context context;
    private ScrollPositionListener scrollListener;
    private int scrollX=0;
    public PlayerStatisticAdapter(Context context){
        this.context=context;
    }

    /**
     * Turns one player into fifteen display strings; their order decides which cell of the strip
     * each statistic lands in. Starter shows as Y only when getSubstitute equals "0", otherwise N.
     * Defensive rebounds are derived: getRebounds and getOffensive must both parse as integers,
     * for example 9 and 3 give "6", or Integer.valueOf throws NumberFormatException and the bind
     * fails.
     */
    private List<String> buildValues(BasketballStatistics.BpsBean.PlayerStatisticBean item){
        List<String> values=new ArrayList<>();
        //是否首发球员
        values.add(TextUtils.equals(item.getSubstitute(),"0")?"Y":"N");
        //出场时间
        values.add(item.getSustain_time());
        //得分
        values.add(item.getScore());
        //篮板
        values.add(item.getRebounds());
        //助攻
        values.add(item.getAssists());
        //投篮命中
        values.add(item.getHit()+"/"+item.getShoot());
        //三分命中
        values.add(item.getThree_p_hit()+"/"+item.getThree_p_shoot());
        //罚球命中
        values.add(item.getPenalty_hit()+"/"+item.getPenalty_shoot());
        //进攻篮板
        values.add(item.getOffensive());
        //防守篮板
        values.add((Integer.valueOf(item.getRebounds())-Integer.valueOf(item.getOffensive())) + "");
        //抢断
        values.add(item.getSteals());
        //盖帽
        values.add(item.getBlock_shoot());
        //失误
        values.add(item.getMiss());
        //犯规
        values.add(item.getFoul());
        values.add(item.getVrd());
        return values;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        BasketballStatistics.BpsBean.PlayerStatisticBean item = items.get(position);
        holder.mPlayerNum.setText(item.getShirt_number());
        holder.mPlayerName.setText(item.getName_zh());
        // A new horizontal layout manager and a new value adapter are built on every bind, so a
        // recycled holder shows only the current player's values.
        LinearLayoutManager manager=new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.mPlayerStatisticValues.setLayoutManager(manager
        );
        holder.mPlayerStatisticValues.setHasFixedSize(true);
        PlayerStatisticValueAdapter adapter=new PlayerStatisticValueAdapter(context);
        adapter.setValues(buildValues(item));
        holder.mPlayerStatisticValues.setAdapter(adapter);
        // Holders are only ever added, never removed, so recycled or off-screen holders keep
        // receiving scrollTo calls from the sync loop below.
        if(!holders.contains(holder)){
            holders.add(holder);
        }
        // Replaces any listener from an earlier bind of this holder, so the captured holder is
        // always the one bound last.
        holder.mPlayerStatisticsScroller.setOnCustomScrollChangeListener(new CustomHorizontalScrollView.OnCustomScrollChangeListener() {
            @Override
            public void onCustomScrollChanged(CustomHorizontalScrollView scroll,
                                              int l, final int t, int oldl, int oldt) {
                // keep all rows scrolled to the same horizontal position
                for(int i=0;i<holders.size();i++){
                    ItemViewHolder h=holders.get(i);
                    // The source row is skipped because it already sits at l. Each scrollTo fires
                    // that row's own listener again, but only rows not yet at l move, so the
                    // cascade ends once every row reaches l.
                    if(h!=holder){
                        h.mPlayerStatisticsScroller.scrollTo(l,0);
                    }
                }
                if(scrollListener!=null){
                    scrollListener.onScrolled(l);
                }
                scrollX=l;
            }
        });

        // The offset can only be applied after the strip has been laid out, so this waits for a
        // global layout. The listener removes itself on its first call. scrollSynced is never
        // reset, so the catch-up happens only on the first bind of each holder.
        holder.mPlayerStatisticsScroller.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                holder.mPlayerStatisticsScroller.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if(!holder.isScrollSynced()){
                    holder.mPlayerStatisticsScroller.scrollTo(scrollX,0);
                    holder.setScrollSynced(true);
                }
            }
        });
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int p2) {
        View view= LayoutInflater.from(context).inflate(R.layout
                .layout_player_statistics,parent,false);
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items==null?0:items.size();
    }

    public void setItems(List<BasketballStatistics.BpsBean.PlayerStatisticBean> values){
        this.items=values;
        notifyDataSetChanged();
    }

    public void setScrollListener(ScrollPositionListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder{

        private boolean scrollSynced;
        @BindView(R.id.basketball_statistic_footer_player_num)
        TextView mPlayerNum;
        @BindView(R.id.basketball_statistic_footer_player_name)
        TextView mPlayerName;
        @BindView(R.id.basketball_statistic_footer_player_statistics)
        RecyclerView mPlayerStatisticValues;
        @BindView(R.id.basketball_statistic_footer_player_statistics_scroller)
        CustomHorizontalScrollView mPlayerStatisticsScroller;

        public ItemViewHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
        }

        public boolean isScrollSynced() {
            return scrollSynced;
        }

        public void setScrollSynced(boolean scrollSynced) {
            this.scrollSynced = scrollSynced;
        }
    }

    /**
     * Receives the horizontal pixel offset l of the row that was scrolled, not an item index.
     */
    public interface ScrollPositionListener{
        void onScrolled(int position);
    }
}
