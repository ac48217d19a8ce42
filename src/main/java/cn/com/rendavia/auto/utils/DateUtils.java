/*
 * Formats the time left until an end time given in epoch seconds as a short Chinese countdown. It
 * also converts between epoch milliseconds and yyyy-MM-dd HH:mm strings in the default time zone.
 */
package cn.com.rendavia.auto.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    public static String getDate(long endtime) {
        // Kept when the end time has passed, or when exactly zero seconds remain.
        String dateStr = "已经开始";
        if (endtime <= 0) {
            dateStr = "未知时间";
        } else {
            long curtime = System.currentTimeMillis() / 1000;
            LogUtil.i("curtime = " + curtime);
            LogUtil.i("endtime = " + endtime);
            long time = endtime - curtime;
            LogUtil.i("time = " + time);
            if (time >= 0) {
                long myDay = time / 3600L / 24L;
                // Total hours, not hours within the day, but shown only when myDay is 0. Example:
                // time = 3725 gives 1 hour, 2 minutes and 5 seconds, shown as 1小时2分.
                long myHour = time / 3600L;
                long myMinute = (time - 3600L * myHour) / 60L;
                long mySecond = time - 3600L * myHour - 60L * myMinute;
                if (myDay > 0) {
                    // From one day up only whole days are shown, so 90000 seconds gives 1天.
                    dateStr = myDay + "天";

                } else {

                    if (myHour > 0) {
                        dateStr = myHour + "小时" + myMinute + "分";
                    } else {

                        if (myMinute > 0) {
                            dateStr = myMinute + "分" + mySecond + "秒";
                        } else {

                            if (mySecond > 0) {
                                dateStr = mySecond + "秒";
                            }
                        }
                    }

                }
            }
        }
        return dateStr;
    }

    public static long date2Long(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        //m表示分钟
        long timeStart = 0;

        try {
            // An unparsable string is printed and yields 0.
            timeStart = sdf.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStart;
    }

    public static String long2Date(long time) {
        // Takes epoch milliseconds, the unit date2Long returns. Seconds are dropped by the
        // pattern.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date(time);
        return sdf.format(date);
    }
}
