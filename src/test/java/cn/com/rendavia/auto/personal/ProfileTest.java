/*
 * Edits the profile screen of each role and checks three places: the backend Store's user and
 * profile records, the cached App.user, and the screen when opened again. The phones 13800000002,
 * 13800000003 and 13800000004 log in as users 2, 3 and 4, each with its own screen. Taking the
 * portrait route down shows that a failed head-picture upload stops the save. A later send with
 * the route back completes it. Picker screens are answered by hand: the helpers here tick car
 * makers and hand their result back, and inherited helpers answer category, service and photo
 * pickers.
 */
package cn.com.rendavia.auto.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.Rec;
import backend.Store;
import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.common.CarBrandActivity;
import cn.com.rendavia.auto.activity.common.CarFactoryActivity;
import cn.com.rendavia.auto.activity.equipment.EquipmentCategoryMultActivity;
import cn.com.rendavia.auto.activity.equipment.EquipmentServiceSelectActivity;
import cn.com.rendavia.auto.activity.personal.JobInfoActivity;
import cn.com.rendavia.auto.activity.personal.PersonalInfoActivity1;
import cn.com.rendavia.auto.activity.personal.PersonalInfoEquipmentActivity;
import cn.com.rendavia.auto.activity.personal.PersonalInfoShopActivity;
import cn.com.rendavia.auto.app.App;

/** Editing the profile of each role, with a new head picture and photos, and the job info. */
public class ProfileTest extends PersonalTest {

    @Test
    public void workerEditsHisProfileThenGoesOnToJobInfo() throws Exception {
        login("13800000002");
        PersonalInfoActivity1 info = open(PersonalInfoActivity1.class);
        assertEquals("李师傅", text(info, R.id.txt_nick_name));
        info.findViewById(R.id.btn_send).performClick();
        // Sending without a contact way is refused with the toast, and the form stays open.
        toast("联系方式不可为空");

        edit(info, R.id.layout_nich_name, "李大锤");
        edit(info, R.id.layout_phone, "13912345678");
        edit(info, R.id.layout_address, "沈河区青年大街2号");
        info.findViewById(R.id.layout_select_city).performClick();
        pickCity(0, 0, 1);
        // A new head picture is taken before going on, so the save has a picture to upload.
        takeHeadPhoto(info);
        info.findViewById(R.id.btn_go_detail).performClick();
        started(info, JobInfoActivity.class);

        Rec me = Store.user(2);
        assertEquals(Arrays.asList("李大锤", "13912345678", "沈河区青年大街2号"),
                Arrays.asList(me.str("nickname"), me.str("contact_way"), me.str("address")));
        // The city text on screen must equal the three stored labels joined by single spaces.
        assertEquals(text(info, R.id.txt_city), me.str("province_label") + " " + me.str("city_label") + " " + me.str("district_label"));
        assertTrue(me.str("portrait").startsWith("http://api.example/uploads/"));
        // The save also updates the cached App.user, not only the Store.
        assertEquals(me.str("portrait"), App.user.getPortrait());
        assertEquals("李大锤", App.user.getNickname());
    }

    @Test
    public void aHeadPictureThatFailsToUploadStopsTheSaveUntilItIsSent() throws Exception {
        login("13800000002");
        PersonalInfoActivity1 info = open(PersonalInfoActivity1.class);
        edit(info, R.id.layout_phone, "13912345678");
        edit(info, R.id.layout_address, "沈河区青年大街2号");
        takeHeadPhoto(info);
        // While the portrait route throws, the save stops at the upload with the toast.
        whileDown("api-user/user/portrait", () -> {
            info.findViewById(R.id.btn_send).performClick();
            toast("头像上传失败");
        });
        assertFalse(info.isFinishing());
        // Both fields are still empty strings, so nothing from the form was saved. The same send
        // then succeeds once the route is back.
        assertEquals("", Store.user(2).str("contact_way") + Store.user(2).str("portrait"));

        info.findViewById(R.id.btn_send).performClick();
        toast("修改成功");
        assertEquals("13912345678", Store.user(2).str("contact_way"));
        assertTrue(Store.user(2).str("portrait").startsWith("http://api.example/uploads/"));
    }

    @Test
    public void shopAndSupplierProfilesStopWhenTheHeadPictureFailsToUpload() throws Exception {
        for (Class<? extends Activity> screen : Arrays.asList(PersonalInfoShopActivity.class, PersonalInfoEquipmentActivity.class)) {
            // Each screen gets its own login, so the second pass runs as a different user.
            login(screen == PersonalInfoShopActivity.class ? "13800000003" : "13800000004");
            Activity profile = open(screen);
            takeHeadPhoto(profile);
            // Clearing toasts keeps the first pass's identical failure toast from satisfying the
            // second pass.
            ShadowToast.reset();
            whileDown("api-user/user/portrait", () -> {
                profile.findViewById(R.id.btn_send).performClick();
                toast("头像上传失败");
            });
            assertFalse(profile.isFinishing());
        }
    }

    @Test
    public void partsShopEditsMakersServicesAndPhotos() throws Exception {
        login("13800000003");
        PersonalInfoShopActivity shop = open(PersonalInfoShopActivity.class);
        // Tapping toggles a maker. 51 and 52 go off and 11 goes on, leaving 41 and 11, which is
        // the "[41, 11]" checked below.
        pickMakers(shop, "51", "52", "11"); // 51, 52 and 41 come checked, as saved: two dropped, one added
        edit(shop, R.id.layout_phone, "024-86661234");
        edit(shop, R.id.layout_content, "丰田、大众原厂配件");
        shop.findViewById(R.id.layout_service).performClick();
        // The service picker is answered with ids 1, 2 and 3 under the extra "list".
        answer(shop, EquipmentServiceSelectActivity.class.getName(), "list", 1, 2, 3);
        tapGrid(shop, 0);
        // One picture is added, which gives the single stored photo below.
        pickPictures(shop, "shop1.jpg");
        takeHeadPhoto(shop);
        shop.findViewById(R.id.btn_send).performClick();
        toast("修改成功");
        assertTrue(shop.isFinishing());

        Rec profile = Store.find("parts_shops", "uid", 3);
        assertEquals("[41, 11]", profile.list("manufacturer").toString());
        assertEquals("[1, 2, 3]", profile.list("business_services").toString());
        assertEquals(1, profile.list("photos").size());
        assertTrue(Store.user(3).str("portrait").endsWith(".jpg"));

        // opened again, the screen shows what was saved; a saved maker comes checked and is dropped
        shop = open(PersonalInfoShopActivity.class);
        assertEquals("已选择3个服务", text(shop, R.id.txt_service));
        assertEquals("024-86661234 丰田、大众原厂配件", text(shop, R.id.txt_phone) + " " + text(shop, R.id.txt_content));
        assertEquals(2, shop.<android.widget.GridView>findViewById(R.id.grid_images).getAdapter().getCount());
        // Two of the four maker slots show, one for each saved maker.
        assertEquals(2, visibleChildren((ViewGroup) shop.findViewById(R.id.layout_brands_four)));
        // Maker 41 comes ticked and this tap unticks it, leaving only 11.
        pickMakers(shop, "41");
        shop.findViewById(R.id.btn_send).performClick();
        waitFor(shop::isFinishing);
        // profile still refers to the record found earlier, and the assertion shows the save
        // changed it in place.
        assertEquals("[11]", profile.list("manufacturer").toString());
        // App.user now lists maker 11 first.
        assertEquals("一汽-大众奥迪", App.user.getManufacturer().get(0).getTitle());
    }

    /** Taps car makers (by id) in the maker picker the shop screen opens, and hands them back. */
    static void pickMakers(PersonalInfoShopActivity shop, String... ids) {
        // The maker picker is opened for a result. startedForResult skips any other screens
        // started before it.
        shop.findViewById(R.id.layout_brands).performClick();
        Intent toMakers = startedForResult(shop, CarFactoryActivity.class.getName());
        CarFactoryActivity makers = open(CarFactoryActivity.class, toMakers).get();
        for (String id : ids) {
            tapMaker(makers, id);
        }
        // txt_right confirms the ticks. Their result is then handed to the shop screen as if the
        // picker had returned.
        makers.findViewById(R.id.txt_right).performClick();
        shadowOf(shop).receiveResult(toMakers, Activity.RESULT_OK, shadowOf(makers).getResultIntent());
    }

    @Test
    public void equipmentSupplierEditsCategoriesServicesAndPhotos() throws Exception {
        login("13800000004");
        PersonalInfoEquipmentActivity supplier = open(PersonalInfoEquipmentActivity.class);
        supplier.findViewById(R.id.layout_type).performClick();
        // The category picker is answered with ids 4 and 5 under "listCateId", and the service
        // picker below with id 3.
        answer(supplier, EquipmentCategoryMultActivity.class.getName(), "listCateId", 4, 5);
        supplier.findViewById(R.id.layout_service).performClick();
        answer(supplier, EquipmentServiceSelectActivity.class.getName(), "list", 3);
        edit(supplier, R.id.layout_phone, "024-87775678");
        edit(supplier, R.id.layout_content, "四轮定位仪、洗车机销售安装");
        tapGrid(supplier, 0);
        pickPictures(supplier, "hall1.jpg", "hall2.jpg");
        takeHeadPhoto(supplier);
        supplier.findViewById(R.id.btn_send).performClick();
        toast("修改成功");

        Rec profile = Store.find("equipment_suppliers", "uid", 4);
        assertEquals("[4, 5]", profile.list("equipment_category").toString());
        assertEquals("[3]", profile.list("business_services").toString());
        assertEquals(2, profile.list("photos").size());
        assertEquals("四轮定位仪、洗车机销售安装", Store.user(4).str("description"));
        // App.user's first category and first service must carry the titles of ids 4 and 3.
        assertEquals("尾气分析仪", App.user.getEquipment_category().get(0).getTitle());
        assertEquals("操作培训", App.user.getBusiness_services().get(0).getTitle());

        supplier = open(PersonalInfoEquipmentActivity.class);
        // On reopening, the counts come from the saved lists: two categories and one service.
        assertEquals("已选择2个分类", text(supplier, R.id.txt_type));
        assertEquals("已选择1个服务", text(supplier, R.id.txt_service));
        assertEquals("024-87775678 四轮定位仪、洗车机销售安装", text(supplier, R.id.txt_phone) + " " + text(supplier, R.id.txt_content));
    }

    @Test
    public void workerEditsJobInfo() {
        login("13800000002");
        JobInfoActivity job = open(JobInfoActivity.class);
        // The saved job info shows radio1 and radio5 checked and 8 years.
        assertTrue(((RadioButton) job.findViewById(R.id.radio1)).isChecked());
        assertTrue(((RadioButton) job.findViewById(R.id.radio5)).isChecked());
        assertEquals("8年", text(job, R.id.txt_experience_years));

        ((RadioButton) job.findViewById(R.id.radio2)).setChecked(true);
        ((RadioButton) job.findViewById(R.id.radio6)).setChecked(true);
        // The years are typed as "10". They are stored as the string "10" and read back as 10年.
        edit(job, R.id.layout_experience, "10");
        edit(job, R.id.layout_company_name, "李记汽修");
        job.findViewById(R.id.layout_brands_four).performClick();
        Intent toBrands = startedForResult(job, CarBrandActivity.class.getName());
        CarBrandActivity brands = open(CarBrandActivity.class, toBrands).get();
        android.support.v7.widget.RecyclerView rv = laidOut(brands.findViewById(R.id.swipe_target));
        // Brands at rows 1 and 2 are picked, so two brands are saved.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        brands.findViewById(R.id.txt_right).performClick();
        shadowOf(job).receiveResult(toBrands, Activity.RESULT_OK, shadowOf(brands).getResultIntent());
        job.findViewById(R.id.btn_send).performClick();
        toast("修改成功");

        Rec me = Store.user(2);
        // radio2 and radio6 are stored as position 2 and job_grade 3.
        assertEquals(Arrays.asList(2, 3, "10", "李记汽修"),
                Arrays.asList(me.num("position"), me.num("job_grade"), me.str("experience_years"), me.str("company_name")));
        assertEquals(2, App.user.getBrands().size());

        // opened again, the brands picked show and the years read as saved
        job = open(JobInfoActivity.class);
        assertEquals("10年", text(job, R.id.txt_experience_years));
        assertEquals(2, visibleChildren((ViewGroup) job.findViewById(R.id.layout_brands_four)));
        assertTrue(((RadioButton) job.findViewById(R.id.radio6)).isChecked());
    }

    static int visibleChildren(ViewGroup group) {
        int n = 0;
        // Only the first four children are counted. A group with fewer than four children would
        // make getChildAt return null and throw.
        for (int i = 0; i < 4; i++) {
            n += group.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return n;
    }

    /** Taps the car maker in the maker picker. */
    static void tapMaker(CarFactoryActivity makers, String manufacturerId) {
        // Every group and child is searched for the maker id, and the first match wins. An id
        // found nowhere fails the test.
        ExpandableListView list = makers.findViewById(R.id.list);
        android.widget.ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                cn.com.rendavia.auto.data.CarAllBean.Car car = (cn.com.rendavia.auto.data.CarAllBean.Car) adapter.getChild(g, c);
                if (manufacturerId.equals(car.getManufacturer_id())) {
                    list.expandGroup(g);
                    // A null convertView makes the adapter build a fresh row, so the click needs
                    // no laid-out list. The child index is passed as the click's id.
                    View row = adapter.getChildView(g, c, false, null, list);
                    int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                    list.performItemClick(row, flat, c);
                    return;
                }
            }
        }
        throw new AssertionError("no maker " + manufacturerId);
    }
}
