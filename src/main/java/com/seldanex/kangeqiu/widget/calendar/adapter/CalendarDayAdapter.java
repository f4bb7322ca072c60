/*
 * Builds the cells of one month's calendar grid, with weeks starting on Sunday, and shows how many
 * matches fall on each day. The constructor puts blank cells (day 0) before day 1, then one cell
 * per day, and hands that list to the adapter. setMatches writes per-day counts into the same
 * cells by index. convert shows a cell's count and enables the cell only when the count is above
 * zero, so blanks and days without matches stay light grey and disabled.
 */
package com.seldanex.kangeqiu.widget.calendar.adapter;

import android.content.Context;
import android.content.res.Resources;

import com.seldanex.kangeqiu.bean.CalendarMatch;
import com.seldanex.kangeqiu.widget.calendar.model.DayMatchBean;
import com.seldanex.kangeqiu.widget.calendar.model.YearMonth;
import com.seldanex.kangeqiu.widget.calendar.util.CalendarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ph.freelive.R;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

public class CalendarDayAdapter extends BaseQuickAdapter<DayMatchBean,BaseViewHolder> {

    private Resources resources;
    private YearMonth yearMonth;
    private int firstDayOffset;
    private List<DayMatchBean> days;
    public CalendarDayAdapter(YearMonth yearMonth,Context context){
        super(R.layout.layout_item_panda_calendar_day);
        this.yearMonth=yearMonth;
        this.resources=context.getResources();
        // last day of the previous month
        GregorianCalendar cal = new GregorianCalendar(yearMonth.getYear(), yearMonth.getMonth() - 1, 0);
        int nbDays = CalendarUtils.daysInMonth(yearMonth.getYear(), yearMonth.getMonth());
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so it equals the number of blanks
        // before the 1st. A previous month ending on Tuesday (3) puts the 1st on Wednesday, after
        // three blanks. Saturday maps to 0 below because the 1st then opens the week.
        firstDayOffset = cal.get(GregorianCalendar.DAY_OF_WEEK);
        if(firstDayOffset==GregorianCalendar.SATURDAY){
            firstDayOffset=0;
        }
        days=new ArrayList<>();
        for (int i= 0; i < nbDays + firstDayOffset; i++) {

            if(i<firstDayOffset){
                days.add(new DayMatchBean());
            }else {
                DayMatchBean dayMatch=new DayMatchBean(i - firstDayOffset + 1);
                days.add(dayMatch);
            }
        }
        setList(days);
    }

    @Override
    protected void convert(BaseViewHolder helper, DayMatchBean item) {
        int day = item.getDay();
        helper.setText(R.id.id_item_panda_calendar_day_day,day==0?"":Integer.toString(day));
        int count = item.getCount();
        int color;
        if(count>0){
            helper.setText(R.id.id_item_panda_calendar_day_extra_info,getContext().getString(R.string
                    .match_count,count));
            helper.setEnabled(R.id.id_item_panda_calendar_day_root,true);
            color= resources.getColor(com.renleria.base.R.color.black);
        }else{
            helper.setText(R.id.id_item_panda_calendar_day_extra_info,"");
            helper.setEnabled(R.id.id_item_panda_calendar_day_root,false);
            color= resources.getColor(R.color.colorLightGray);
        }
        helper.setTextColor(R.id.id_item_panda_calendar_day_day,color);
    }

    public YearMonth getYearMonth()
    {
        return yearMonth;
    }

    public void setMatches(List<CalendarMatch> matches){
        if(matches!=null){
            // The caller's own list grows by firstDayOffset placeholders at the front, so entry i
            // lines up with cell i.
            for(int i=0;i<firstDayOffset;i++){
                matches.add(0,new CalendarMatch("",0));
            }
            // Counts are copied only when the sizes match exactly: with an offset of 3, a 31-day
            // month needs 31 entries to reach 34. Any other length leaves all counts unchanged,
            // though the grid still refreshes.
            if(matches.size()==days.size()){
                for(int i=0;i<matches.size();i++){
                    days.get(i).setCount(matches.get(i).getNum());
                }
            }
        }
        notifyDataSetChanged();
    }

}
