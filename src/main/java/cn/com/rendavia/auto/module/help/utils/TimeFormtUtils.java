/*
 * Formats second counts as short Chinese labels: remaining time in whole hours, minutes or
 * seconds, and play length as minutes'seconds".
 */
package cn.com.rendavia.auto.module.help.utils;

public class TimeFormtUtils {

    /**
     * 剩余时间
     * @param time 秒
     */
    public static String getRemainingTime(long time){
        // Bounds are strict and division truncates: 5399 gives "剩1小时", while exactly 3600 gives
        // "剩60分钟".
        if (time>60*60){
            return "剩"+time/(60*60)+"小时";
        } else if (time>60){
            return "剩"+time/60 +"分钟";
        } else {
            return "剩"+time % 61 + "秒";
        }
    }

    /**
     * 播放时间
     */
    public static String getPlayTime(int time){
        String duration = "";
        // 125 gives 2'05" with the seconds padded to two digits; 60 or less stays as seconds only,
        // e.g. 60".
        if (time > 60) {
            int second = time % 60;
            String secondStr = "" + second;
            if (second < 10) {
                secondStr = "0" + second;
            }
            int minute = time / 60;
            duration = minute + "\'" + secondStr + "\"";
        } else {
            duration = time + "\"";
        }
        return duration;
    }
}
