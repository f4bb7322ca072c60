/*
 * Formats times for display: a past or future millisecond timestamp becomes a relative Chinese
 * label such as "3小时前", or a yyyy-MM-dd date once it is more than 14 days away. It also shifts a
 * Date between time zones, tests whether the default zone's raw offset equals GMT+08, and spells a
 * countdown in seconds as days, hours, minutes and seconds. The methods share only the
 * second-count constants and are independent of each other.
 */
package com.renleria.base.helper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeZoneUtil {

    /**
     * Second counts used by countdownToTime; DAY_SECOND is 86400.
     */
    public static final long HOUR_SECOND=60 * 60;
    public static final long DAY_SECOND=HOUR_SECOND* 24;
    public static final long MINUTE_SECOND=60;

    public static String secondToTime(long lTime) {
        java.text.SimpleDateFormat df = new java.text.SimpleDateFormat("yyyy-MM-dd");
        // The date string is the fallback, kept only when the timestamp is more than 14 whole days
        // from now; it uses the default time zone.
        String strDate = df.format(lTime);
        // The absolute difference means a future timestamp gets the same "…前" label as a past one
        // at the same distance.
        long nTime = Math.abs(System.currentTimeMillis() - lTime);

        long nDay = nTime / (1000 * 60 * 60 * 24);
        long nHour = nTime % (1000 * 60 * 60 * 24) / (1000 * 60 * 60);
        long nMin = nTime % (1000 * 60 * 60) / (1000 * 60);
        long nSeconds = nTime % (1000 * 60) / 1000;
        // The largest nonzero unit wins: a timestamp 3 h 20 min ago gives nDay 0 and nHour 3, so
        // the result is "3小时前".
        if (nDay <= 14) {
            if (nDay <= 14 && nDay > 0) {
                strDate = String.valueOf(nDay) + "天前";
            } else if (nHour > 0) {
                strDate = String.valueOf(nHour) + "小时前";
            } else if (nMin > 0) {
                strDate = String.valueOf(nMin) + "分钟前";
            } else if (nSeconds > 0) {
                strDate = String.valueOf(nSeconds) + "秒前";
            } else if (nSeconds == 0) {
                strDate = "刚刚";
            } else {
                strDate = "";
            }
        }
        return strDate;
    }

    // 按时区转换时间
    public  static Date transformTime(Date date, TimeZone oldZone,
                                      TimeZone newZone) {
        Date finalDate = null;
        if (date != null) {
            // Offsets are taken at the date's own instant, so daylight saving is included; from
            // GMT+8 (28800000 ms) to GMT (0) the time is moved back 8 hours.
            int timeOffset = oldZone.getOffset(date.getTime())
                    - newZone.getOffset(date.getTime());
            finalDate = new Date(date.getTime() - timeOffset);
        }
        return finalDate;
    }

    /**
     * 判断时区是否为东八区
     */
    public static boolean isInEasternEightZones() {
        // Raw offsets leave out daylight saving, so a zone matches whenever its standard offset is
        // +8 hours.
        return TimeZone.getDefault().getRawOffset() == TimeZone.getTimeZone("GMT+08").getRawOffset();
    }

    /**
     * 倒计时转换
     * @param time 倒计时秒
     */
    public static  String countdownToTime(long time){
        StringBuilder builder=new StringBuilder();
        // Each larger unit is printed only if reached, and its share is subtracted: 90061 s gives
        // 1天, 1小时, 1分 and finally 1秒.
        if(time>=DAY_SECOND){
            int day=(int) (time/DAY_SECOND);
            builder.append(day).append("天");
            time=time-day*DAY_SECOND;
        }
        if(time>=HOUR_SECOND){
            int hour=(int) (time/HOUR_SECOND);
            builder.append(hour).append("小时");
            time=time-hour*HOUR_SECOND;
        }
        if(time>=MINUTE_SECOND){
            int minute=(int) (time/MINUTE_SECOND);
            builder.append(minute).append("分");
            time=time-minute*MINUTE_SECOND;
        }
        // Seconds are always appended, so 0 gives "0秒".
        builder.append(time).append("秒");
        return builder.toString();
    }
}
