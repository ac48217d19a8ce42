/*
 * Shows a dialog with two 24-hour TimePickers for a start and an end time. On the positive button
 * it formats them as "HH:mm-HH:mm" for the listener. Each call to dateTimePicKDialog inflates a
 * new layout and points the picker fields at it, and the click handler reads those fields, so it
 * uses the pickers of the latest dialog this instance built.
 */
package cn.com.rendavia.auto.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import cn.com.rendavia.auto.R;

//时间选择器  
public class TimeTimePickDialogUtil {  
    private Activity activity;  
    private TimePicker time_begin;
    private TimePicker time_end;
    private AlertDialog ad;  
    /**
     * Holds the last string passed to the listener; it stays null until the positive button is
     * pressed with a listener set.
     */
    private String dateTime;

    public interface OnTimeSelectListener {

        void onTimeSelect(String dateTime);

    }

    public TimeTimePickDialogUtil(Activity activity) {  
        this.activity = activity;  
    } 

    @SuppressLint("NewApi")
    public AlertDialog dateTimePicKDialog(final OnTimeSelectListener timeSelectListener) {
        @SuppressLint("InflateParams")
        LinearLayout dateTimeLayout = (LinearLayout) activity
                .getLayoutInflater().inflate(R.layout.common_time_time, null);
        time_begin = (TimePicker) dateTimeLayout.findViewById(R.id.time_begin);
        time_begin.setIs24HourView(true);
        time_begin.setCurrentHour(9);
        time_begin.setCurrentHour(0);
        time_end = (TimePicker) dateTimeLayout.findViewById(R.id.time_end);
        time_end.setIs24HourView(true);
        time_end.setCurrentHour(18);
        time_end.setCurrentHour(0);

        ad = new AlertDialog.Builder(activity)
                .setTitle("\u8425\u4e1a\u65f6\u95f4")
                .setView(dateTimeLayout)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        // With a null listener the button only closes the dialog, which
                        // AlertDialog does after each button click.
                        if(timeSelectListener != null){
                            int begin_hour = time_begin.getCurrentHour();
                            int begin_minute = time_begin.getCurrentMinute();
                            int end_hour = time_end.getCurrentHour();
                            int end_minute = time_end.getCurrentMinute();

                            // Each value below 10 gets a leading zero, and hours run 0–23 and
                            // minutes 0–59, so every part has two digits. For example, 9:05 to
                            // 18:30 gives "09:05-18:30".
                            String begin_hour_str = "" + begin_hour;
                            if(begin_hour < 10){
                                begin_hour_str = "0" + begin_hour;
                            }
                            String begin_minute_str = "" + begin_minute;
                            if(begin_minute < 10){
                                begin_minute_str = "0" + begin_minute;
                            }
                            String end_hour_str = ""+ end_hour;
                            if(end_hour < 10){
                                end_hour_str = "0" + end_hour;
                            }
                            String end_minute_str = "" + end_minute;
                            if(end_minute < 10){
                                end_minute_str = "0"+ end_minute;
                            }

                            dateTime = begin_hour_str+":"+begin_minute_str+"-"+end_hour_str+":"+end_minute_str;
                            timeSelectListener.onTimeSelect(dateTime);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    // Empty handler: cancelling only dismisses the dialog and never calls the
                    // listener.
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {

                    }
                }).show();
        // show() already ran inside the builder chain, so the returned dialog is on screen.
        return ad;
    }


}
