/*
 * Shows an AlertDialog with a date picker and a 24-hour time picker, both started from a text time
 * in FORMAT. The positive button formats the picked day and minute back into the same pattern for
 * the listener. The pickers are kept in fields because the click handler reads them after the
 * method has returned. Each call inflates a fresh layout and replaces the stored pickers and
 * dialog.
 */
package cn.com.rendavia.auto.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import cn.com.rendavia.auto.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

//日期时间选择器
public class DateTimePickDialogUtil {
    /**
     * The text the pickers start from and the text handed to the listener, e.g.
     * "2016年11月11日 11:11".
     */
    private static final String FORMAT = "yyyy年MM月dd日 HH:mm";
    private Activity activity;
    private String initDateTime;
    private DatePicker datePicker;
    private TimePicker timePicker;
    private AlertDialog ad;

    public interface OnDateSelectListener {

        void onDateSelect(String dateTime);

    }

    /**
     * @param initDateTime where the pickers start, in the form "2016年11月11日 11:11"; text that
     *                     does not parse starts them at the current time
     */
    public DateTimePickDialogUtil(Activity activity, String initDateTime) {
        this.activity = activity;
        this.initDateTime = initDateTime;
    }

    /**
     * Builds and shows the dialog at once; "设置" hands the picked date and time to the listener.
     */
    public AlertDialog dateTimePicKDialog(final OnDateSelectListener dateSelectListener) {
        @SuppressLint("InflateParams")
        LinearLayout dateTimeLayout = (LinearLayout) activity
                .getLayoutInflater().inflate(R.layout.widget_date_time_pick, null);
        datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.date_picker);
        timePicker = (TimePicker) dateTimeLayout.findViewById(R.id.time_picker);
        timePicker.setIs24HourView(true);

        Calendar calendar = Calendar.getInstance();
        try {
            // Locale.CHINA is fixed so that parsing here and formatting on the button use the same
            // rules whatever the device locale is.
            calendar.setTime(new SimpleDateFormat(FORMAT, Locale.CHINA).parse(initDateTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Calendar.MONTH and DatePicker's month are both zero-based, so the value passes through
        // unchanged. The null change listener means the picked values are read only when the
        // button is pressed.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), null);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));

        ad = new AlertDialog.Builder(activity)
                .setTitle("选择时间")
                .setView(dateTimeLayout)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // With no listener, the click only closes the dialog.
                        if (dateSelectListener != null) {
                            Calendar picked = Calendar.getInstance();
                            // Calendar.set leaves the seconds of the click in place, but FORMAT
                            // drops them. Picking 11 November 2016 at 11:11 yields exactly the
                            // example text in FORMAT's comment.
                            picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                    timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                            dateSelectListener.onDateSelect(
                                    new SimpleDateFormat(FORMAT, Locale.CHINA).format(picked.getTime()));
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    // The button does nothing itself; AlertDialog closes the dialog after any
                    // button click.
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                }).show();
        return ad;
    }
}
