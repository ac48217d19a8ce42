package cn.com.rendavia.auto.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TimePicker;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.com.rendavia.auto.AppTest;
import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.widget.DateTimePickDialogUtil;
import cn.com.rendavia.auto.widget.dialog.BaseSheetDialog;
import cn.com.rendavia.auto.widget.pop.ListPopWindow;

/** The shared pickers, used as the hammer, personal, recruitment and expert screens use them. */
public class WidgetsTest extends AppTest {

    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    /** Order dates and the garage's founding date go to the backend as this text. */
    @Test
    public void datePickerHandsOnChineseDateText() {
        final String[] picked = new String[1];
        DateTimePickDialogUtil.OnDateSelectListener listener = new DateTimePickDialogUtil.OnDateSelectListener() {
            @Override
            public void onDateSelect(String date) {
                picked[0] = date;
            }
        };
        AlertDialog dialog = new DateTimePickDialogUtil(activity, "2016年11月11日 11:11").dateTimePicKDialog(listener);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("2016年11月11日 11:11", picked[0]);

        dialog = new DateTimePickDialogUtil(activity, "2016年11月11日 11:11").dateTimePicKDialog(listener);
        ((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(2017, 0, 5);
        ((TimePicker) dialog.findViewById(R.id.time_picker)).setCurrentHour(8);
        ((TimePicker) dialog.findViewById(R.id.time_picker)).setCurrentMinute(3);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("2017年01月05日 08:03", picked[0]);
    }

    /** The filter screens turn the index into their sort and filter params. */
    @Test
    public void popListPickReportsIndexAndCloses() {
        Button anchor = new Button(activity);
        activity.setContentView(anchor);
        ListPopWindow pop = new ListPopWindow(activity, new String[]{"默认", "报价降序", "报价升序"});
        final int[] index = {-1};
        pop.setOnPopItemSelectListener(new ListPopWindow.OnPopItemSelectListener() {
            @Override
            public void onPopItemSelect(int pos) {
                index[0] = pos;
            }
        });
        pop.showPopupWindow(anchor);
        ListView list = (ListView) pop.getContentView().findViewById(R.id.list_pop);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 480, 800);
        assertEquals("报价降序", text(list.getChildAt(1), R.id.txt_pop_item));
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertEquals(2, index[0]);
        assertFalse(pop.isShowing());
    }

    /** Forms read the pick when the sheet closes: the tapped row, or nothing after 取消. */
    @Test
    public void sheetPickIsReadOnDismiss() {
        final String[] onDismiss = {"unset"};
        final BaseSheetDialog sheet = new BaseSheetDialog(activity);
        sheet.builder();
        sheet.setTitle("选择数量");
        sheet.show(new String[]{"1小时", "3小时", "12小时"});
        sheet.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onDismiss[0] = sheet.getSelect();
            }
        });
        LinearLayout rows = (LinearLayout) sheet.getDialog().findViewById(R.id.layout_content);
        // rows and dividers alternate: row 0, divider, row 1 ...
        rows.getChildAt(2).performClick();
        idle();
        assertEquals("3小时", onDismiss[0]);
        assertEquals(1, sheet.getPosition());

        final BaseSheetDialog cancelled = new BaseSheetDialog(activity);
        cancelled.builder();
        cancelled.show(new String[]{"1小时"});
        cancelled.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onDismiss[0] = cancelled.getSelect();
            }
        });
        cancelled.getDialog().findViewById(R.id.txt_cancel).performClick();
        idle();
        assertNull(onDismiss[0]);
    }
}
