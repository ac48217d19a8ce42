/*
 * Tests a garage's certification application. `form` logs in as the uncertified garage …06 and
 * follows the profile's right button to the form. It types the text fields, feeds a place back as
 * the map's result, sets the hours and build time through dialogs, and ticks services and
 * equipment in the list screen. The first test adds photos and a licence, sends, and checks the
 * stored `job_garages` row. The second test sends without a licence, then checks that the
 * certified user …01 is turned away at the profile.
 */
package cn.com.rendavia.auto.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TimePicker;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Rec;
import backend.Store;
import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.map.LocationActivity;
import cn.com.rendavia.auto.activity.personal.GarageApplyActivity;
import cn.com.rendavia.auto.activity.personal.GarageServicesListActivity;
import cn.com.rendavia.auto.activity.personal.PersonalInfoActivity1;
import cn.com.rendavia.auto.bean.LocationBean;

/** A garage applies for certification from its profile screen. */
public class GarageApplyTest extends PersonalTest {

    /** The application form of a garage not yet certified, filled in but for the pictures. */
    static GarageApplyActivity form() {
        login("13800000006");
        PersonalInfoActivity1 info = open(PersonalInfoActivity1.class);
        // `follow` clicks the button and builds the form from the intent the profile screen
        // started.
        GarageApplyActivity apply = follow(info, R.id.txt_right, GarageApplyActivity.class);
        type(apply, R.id.edit_garage_name, "新开汽修");
        type(apply, R.id.edit_phone, "13800000006");
        type(apply, R.id.edit_work_count, "5");
        type(apply, R.id.edit_wordstation_count, "3");
        type(apply, R.id.edit_company_info, "社区快修快保");

        apply.findViewById(R.id.layout_address).performClick();
        Intent map = startedForResult(apply, LocationActivity.class.getName());
        LocationBean place = new LocationBean();
        place.province = "辽宁省";
        place.city = "沈阳市";
        place.district = "皇姑区";
        place.provinceCode = "210000";
        place.cityCode = "210100";
        place.districtCode = "210105";
        place.latitude = 41.825;
        place.longitude = 123.42;
        place.name = "黄河大街";
        place.address = "黄河大街5号";
        // The place comes back as if the map screen had returned it; of its fields, only the
        // address is shown on the form, while lat 41.825 is checked later in the stored row.
        shadowOf(apply).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("LOCATION_BEAN", place));
        assertEquals("黄河大街5号", text(apply, R.id.edit_address));

        apply.findViewById(R.id.layout_time).performClick();
        AlertDialog hours = ShadowAlertDialog.getLatestAlertDialog();
        setTime(hours.findViewById(R.id.time_begin), 8);
        // `setTime` also zeroes the minutes, so hours 8 and 18 become "08:00-18:00".
        setTime(hours.findViewById(R.id.time_end), 18);
        hours.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        apply.findViewById(R.id.layout_build_time).performClick();
        // The build-time dialog is accepted as it opens; the first test expects that default to be
        // stored as "2016年11月11日 11:11".
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("08:00-18:00", text(apply, R.id.txt_time));

        // Services 0 and 1 read "保养 钣金喷漆 ", with a space after each name; equipment 0 is stored
        // later as "举升机".
        choose(apply, R.id.layout_service, 0, 1);
        choose(apply, R.id.layout_device, 0);
        assertEquals("保养 钣金喷漆 ", text(apply, R.id.txt_service));
        return apply;
    }

    static void setTime(TimePicker picker, int hour) {
        picker.setCurrentHour(hour);
        picker.setCurrentMinute(0);
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Ticks rows in the services (or equipments) list the row opens, and hands them back. */
    static void choose(Activity apply, int row, int... positions) {
        apply.findViewById(row).performClick();
        // The captured request intent is used twice: to build the list screen and to answer the
        // form, so the result reaches the request that asked for it.
        Intent intent = startedForResult(apply, GarageServicesListActivity.class.getName());
        GarageServicesListActivity list = open(GarageServicesListActivity.class, intent).get();
        RecyclerView rv = list.findViewById(R.id.swipe_target);
        // Rows are clicked only once the adapter has items, since a click on an empty list finds
        // no view holder.
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        for (int p : positions) {
            laidOut(rv).findViewHolderForAdapterPosition(p).itemView.performClick();
        }
        // The send button sets the list's result intent, which is then passed back to the form as
        // its answer.
        list.findViewById(R.id.txt_send).performClick();
        shadowOf(apply).receiveResult(intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
    }

    @Test
    public void garageAppliesWithPhotosAndLicence() throws Exception {
        GarageApplyActivity apply = form();
        // Cell 0 of the grid is the add cell; it opens the image selector that `pickPictures`
        // answers with two files.
        tapGrid(apply, 0);
        pickPictures(apply, "front.jpg", "hall.jpg");
        apply.findViewById(R.id.img_license).performClick();
        pickPictures(apply, "licence.jpg");
        apply.findViewById(R.id.txt_send).performClick();
        toast("发送成功");
        assertTrue(apply.isFinishing());

        // User 6's "garage" field reads 2 after a sent application; when the application is
        // refused it stays 0, as the next test checks.
        assertEquals(2, Store.user(6).num("garage"));
        Rec garage = Store.find("job_garages", "uid", 6);
        assertEquals("新开汽修 08:00-18:00 2016年11月11日 11:11 5 3 41.825",
                garage.str("company_name") + " " + garage.str("business_hours") + " " + garage.str("found_time") + " "
                        + garage.str("worker_quantity") + " " + garage.str("workstation_quantity") + " " + garage.str("lat"));
        assertEquals("[举升机]", garage.list("garage_equipments").toString());
        // The counts follow the form: two services ticked and two photos picked.
        assertEquals(2, garage.list("garage_services").size());
        assertEquals(2, garage.list("photos").size());
        assertTrue(garage.str("license").endsWith("licence.jpg"));
    }

    @Test
    public void applicationsAreRefusedWithoutALicenceOrWhenCertified() {
        GarageApplyActivity apply = form();
        // No licence was picked, so sending is refused with a toast.
        apply.findViewById(R.id.txt_send).performClick();
        toast("请上传营业执照");
        assertEquals(0, Store.user(6).num("garage"));

        login("13800000001");
        // User …01 is already certified, so the right button shows a toast instead of opening the
        // form.
        open(PersonalInfoActivity1.class).findViewById(R.id.txt_right).performClick();
        toast("你的认证已经通过");
    }
}
