/*
 * Tests the garage side of hammer orders. fill() drives the order form like a user, answering each
 * picker it opens through answer(). The tests then send the form or cancel an order, and check the
 * hammer_orders rows and the order list screens. A certified garage gets its order stored with an
 * uploaded photo and listed as pending, while an uncertified one is refused and nothing is stored.
 * Each answer() call must follow the click that opened its picker, because it takes the next
 * started-for-result intent and checks its class.
 */
package cn.com.rendavia.auto.hammer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import backend.Rec;
import backend.Store;
import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.common.CarTypeActivity;
import cn.com.rendavia.auto.activity.hammer.HammerListActivity;
import cn.com.rendavia.auto.activity.hammer.HammerOrderActivity;
import cn.com.rendavia.auto.activity.hammer.HammerSendOrderActivity;
import cn.com.rendavia.auto.activity.map.LocationActivity;
import cn.com.rendavia.auto.bean.LocationBean;
import cn.com.rendavia.auto.data.CarAllBean;
import com.yongchun.library.view.ImageSelectorActivity;

/** The garage posts a hammer order and cancels one. */
public class GarageOrderTest extends HammerTest {

    @Test
    public void garagePostsAnOrderAndItsListShowsIt() throws Exception {
        login(GARAGE);
        HammerSendOrderActivity form = fill(open(HammerSendOrderActivity.class));
        // The form shows the car's type title and model title joined by a space, and the picked
        // place's province, city and district.
        assertEquals("卡罗拉 2017款 改款 1.2T S-CVT GL", text(form, R.id.txt_car_type));
        assertEquals("辽宁省 沈阳市 和平区", text(form, R.id.txt_address));
        form.findViewById(R.id.txt_send).performClick();
        // The form finishes only once the backend has accepted the order.
        waitFor(form::isFinishing);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());

        // The first row of hammer_orders is taken to be the order just posted.
        Rec o = Store.table("hammer_orders").get(0);
        assertEquals("丰田 卡罗拉 2017款 改款 1.2T S-CVT GL", o.str("car"));
        // Checks in one string the phone, the street address, the price of 300 typed into
        // edit_salary, and a count of one image.
        assertEquals("13800000001 民主路68号 300 1", o.str("phone") + " " + o.str("address") + " " + o.str("pre_bid") + " " + o.list("imgs").size());
        // The local photo path has been replaced by an uploaded URL.
        assertTrue(o.str("img").startsWith("http://api.example/uploads/"));

        HammerOrderActivity orders = next(form, HammerOrderActivity.class);
        View row = row(rows(tab(orders, 0), 3), 0);
        assertEquals("车型:丰田 卡罗拉 2017款 改款 1.2T S-CVT GL", text(row, R.id.txt_order_title));
        assertEquals("¥300", text(row, R.id.txt_price));
        // A new order carries the waiting-for-confirmation label.
        assertEquals("待确认", text(row, R.id.txt_go_pay));
    }

    @Test
    public void garageNotCertifiedIsRefused() throws Exception {
        // User 6 is a garage without certification.
        login("13800000006");
        HammerSendOrderActivity form = fill(open(HammerSendOrderActivity.class));
        form.findViewById(R.id.txt_send).performClick();
        waitFor(() -> "您还不是认证修理厂，不能发布快锤订单".equals(ShadowToast.getTextOfLatestToast()));
        // The refused form stays open, and the table keeps its seven rows.
        assertFalse(form.isFinishing());
        assertEquals(7, Store.table("hammer_orders").size());
    }

    @Test
    public void garageCancelsAnOpenOrder() {
        login(GARAGE);
        HammerListActivity quotes = open(HammerListActivity.class, "orders_id", "902");
        rows(list(quotes), 1);
        quotes.findViewById(R.id.txt_cancel).performClick();
        waitFor(quotes::isFinishing);
        assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
        // Cancelling sets enable to 0 and disable_type to 1 on order 902.
        assertEquals("0 1", order(902).str("enable") + " " + order(902).str("disable_type"));

        HammerOrderActivity orders = open(HammerOrderActivity.class);
        // In the order list, the second row of the first tab then shows the cancelled label.
        assertEquals("已取消", text(row(rows(tab(orders, 0), 2), 1), R.id.txt_go_pay));
    }

    /** Fills the form the way a person does: car, one photo, text, price, times, address. */
    static HammerSendOrderActivity fill(HammerSendOrderActivity form) throws Exception {
        // Tapping the car row starts the car type picker; its answer carries the Car and the brand
        // id 5.
        form.findViewById(R.id.layout_car_type).performClick();
        CarAllBean.Car car = new CarAllBean.Car();
        car.setCarTypeTitle("卡罗拉");
        car.setTitle("2017款 改款 1.2T S-CVT GL");
        car.setModel_id("50101");
        car.setSeries_id("501");
        car.setManufacturer_id("51");
        answer(form, CarTypeActivity.class, new Intent().putExtra("car", car).putExtra("selectBrandID", 5));

        ((GridView) form.findViewById(R.id.grid_images)).performItemClick(null, 0, 0);
        // A three-byte temp file is enough for the upload, since the selector hands back only its
        // path.
        File photo = File.createTempFile("damage", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        answer(form, ImageSelectorActivity.class, new Intent().putExtra("outputList", new ArrayList<>(Arrays.asList(photo.getPath()))));

        ((EditText) form.findViewById(R.id.edit_content)).setText("左前门凹陷，需要钣金喷漆");
        ((EditText) form.findViewById(R.id.edit_salary)).setText("300");
        // Each time row opens a dialog, and pressing the positive button accepts the time the
        // dialog offers.
        for (int id : new int[]{R.id.layout_arrive_time, R.id.layout_finish_time}) {
            form.findViewById(id).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }

        // The place goes back as a LocationBean under LocationActivity.RESULT_LOCATION, with its
        // codes and coordinates alongside the names the form shows.
        form.findViewById(R.id.layout_address).performClick();
        LocationBean place = new LocationBean();
        place.province = "辽宁省";
        place.city = "沈阳市";
        place.district = "和平区";
        place.provinceCode = "210000";
        place.cityCode = "210100";
        place.districtCode = "210102";
        place.latitude = 41.794441;
        place.longitude = 123.405117;
        place.address = "民主路68号";
        answer(form, LocationActivity.class, new Intent().putExtra(LocationActivity.RESULT_LOCATION, place));
        idle();
        return form;
    }

    /** The picker the form has just opened answers with this result. */
    static void answer(Activity form, Class<?> picker, Intent result) {
        // getNextStartedActivityForResult takes the oldest unread started-for-result intent, so
        // answers must come in the order the pickers were opened.
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(picker.getName(), started.intent.getComponent().getClassName());
        // The reply goes to the exact intent the form started, with RESULT_OK.
        shadowOf(form).receiveResult(started.intent, Activity.RESULT_OK, result);
    }
}
