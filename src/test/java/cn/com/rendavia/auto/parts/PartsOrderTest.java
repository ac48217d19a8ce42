/*
 * Tests the parts purchase flow: the buyer builds and publishes an order through its pickers,
 * shops receive it and quote, and the buyer reads the quotes and closes the order. The public
 * static helpers are shared with the equipment order tests. start, startShown and next open
 * screens from intents, and row and rows read the swipe_target list. send, publish and quote drive
 * the backend directly as whoever is logged in. Gallery answers the content query for a picked
 * image. Login state carries across helper calls, so callers log the buyer back in after quote
 * when they need it.
 */
package cn.com.rendavia.auto.parts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Rec;
import backend.Server;
import backend.Store;
import cn.com.rendavia.auto.AppTest;
import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.common.CarTypeActivity;
import cn.com.rendavia.auto.activity.equipment.EquipmentOfferActivity;
import cn.com.rendavia.auto.activity.parts.MyPurchaseListActivity;
import cn.com.rendavia.auto.activity.parts.PartsBuyActivity;
import cn.com.rendavia.auto.activity.parts.PartsListActivity;
import cn.com.rendavia.auto.activity.parts.PartsMyOperateActivity;
import cn.com.rendavia.auto.activity.parts.PartsMyQuoteActivity;
import cn.com.rendavia.auto.activity.parts.PartsMyQuoteListActivity;
import cn.com.rendavia.auto.activity.parts.PartsOrderDetailActivity;
import cn.com.rendavia.auto.activity.parts.PartsQuoteListActivity;
import cn.com.rendavia.auto.activity.parts.PartsReceiveListActivity;
import cn.com.rendavia.auto.activity.parts.PartsSelectPartsActivity;
import cn.com.rendavia.auto.activity.parts.PartsSupplierDetailActivity;
import cn.com.rendavia.auto.activity.parts.PartsSupplierListActivity;
import cn.com.rendavia.auto.data.CarAllBean;
import cn.com.rendavia.auto.utils.net.NetResponseListener;
import cn.com.rendavia.auto.utils.net.NetUtils;

/**
 * Parts purchase orders: a buyer publishes one, the shops it reaches quote on it, the buyer reads
 * the quotes and closes it. Also holds the helpers the equipment order tests share.
 */
public class PartsOrderTest extends AppTest {
    public static final String BUYER = "13800000001", SHOP = "13800000003", OTHER_SHOP = "13800000031";

    // ---- helpers (the equipment tests use them too)

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup runs the activity through create, start, resume and visible before it is returned.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * A null key adds no extra. Otherwise the value is stored as its String form, so an int order
     * id 7 arrives as the extra "7".
     */
    public static <T extends Activity> T start(Class<T> cls, String key, Object value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (key != null) {
            intent.putExtra(key, String.valueOf(value));
        }
        return start(cls, intent);
    }

    /**
     * Starts a screen whose first answer must come after it is on screen, as on a device (the
     * module picker watches the layout of the list it fills): the backend answers only once the
     * screen is shown.
     */
    public static <T extends Activity> T startShown(Class<T> cls, Intent intent) {
        // Building inside the Store class lock makes any backend code that synchronizes on
        // Store.class wait until setup returns. The screen is therefore shown before its first
        // answer is produced.
        synchronized (Store.class) {
            return start(cls, intent);
        }
    }

    /** The screen the activity started last, started with the app's intent. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent it returns, so each call reads a later start.
        // The assert fails at once if the screen started something else.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    /** Row n of the screen's list, once the list has that many rows (a header row counts). */
    public static View row(Activity a, int n) {
        RecyclerView rv = a.findViewById(R.id.swipe_target);
        // Waits until the adapter holds more than n items, so n is zero-based; the row is then
        // found by adapter position after layout.
        waitFor(() -> rv.getAdapter().getItemCount() > n);
        return laidOut(rv).findViewHolderForAdapterPosition(n).itemView;
    }

    public static int rows(Activity a) {
        // Reads the count as it stands, without waiting, so call it after row has waited for the
        // list.
        return ((RecyclerView) a.findViewById(R.id.swipe_target)).getAdapter().getItemCount();
    }

    /** Sends one request through the app's NetUtils as the user logged in, and waits for the answer. */
    public static void send(String route, String... kv) {
        Map<String, String> params = new HashMap<>();
        // kv alternates keys and values, so ("a","1","b","2") gives {a=1, b=2}. A repeated key
        // keeps its last value, and an odd count throws on the missing value.
        for (int i = 0; i < kv.length; i += 2) {
            params.put(kv[i], kv[i + 1]);
        }
        // Taking the answer count before the request lets waitForAnswers wait for exactly this
        // request's answer.
        int before = Server.answered.get();
        NetUtils.sendRequest(RuntimeEnvironment.getApplication(), "http://api.example/index.php?r=" + route, params, new NetResponseListener() {
            // Both callbacks are empty; the request's effect is checked through Store instead.
            public void onSuccessResponse(String response) {
            }

            public void onErrorResponse(String msg, boolean isAlert) {
            }
        });
        waitForAnswers(before, 1);
    }

    /** The buyer's request for front brake pads for a 卡罗拉 in 沈阳; returns the order's id. */
    public static int publish(String... supplier) {
        login(BUYER);
        // The car ids match the car the buyer picks in the UI test. supplier is the first vararg
        // or an empty string, and any further varargs are ignored.
        send("api-user/purchase-orders/publish", "parts_id", "5", "brand_id", "5", "manufacturer_id", "51",
                "series_id", "501", "model_id", "50101", "quantity", "2", "province", "210000", "city", "210100",
                "district", "210105", "remark", "原厂件", "supplier", supplier.length > 0 ? supplier[0] : "");
        // The new order's id is read from the first row of purchase_orders.
        return Store.table("purchase_orders").get(0).num("orders_id");
    }

    public static void quote(String shop, String route, int ordersId, String price) {
        // The shop stays logged in after this call returns.
        login(shop);
        send(route, "orders_id", "" + ordersId, "price", price, "remark", "现货");
    }

    /** Types a quote on the quote screen the detail screen opened and sends it. */
    public static EquipmentOfferActivity offer(Activity detail, String price) {
        detail.findViewById(R.id.txt_offer_now).performClick();
        // The offer button's start is consumed here, so nothing else may start in between.
        Intent intent = shadowOf(detail).getNextStartedActivity();
        EquipmentOfferActivity offer = start(EquipmentOfferActivity.class, intent);
        ((TextView) offer.findViewById(R.id.edit_price)).setText(price);
        ((TextView) offer.findViewById(R.id.edit_remark)).setText("三天到货");
        // Waits for the quote screen to finish, which it does both when a quote is accepted and
        // when it is refused (see aShopQuotesOnlyOnce).
        offer.findViewById(R.id.txt_sure).performClick();
        waitFor(offer::isFinishing);
        return offer;
    }

    /** Picks 辽宁省 沈阳市 皇姑区 in the city picker the row opened. */
    public static void pickCity(Activity a) {
        a.findViewById(R.id.layout_select_city).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String[] tags = {"options1", "options2", "options3"};
        // The three wheel lists are clicked in tag order before submit; positions 1, 0 and 3 give
        // the address asserted as "辽宁省 沈阳市 皇姑区".
        int[] positions = {1, 0, 3};
        for (int i = 0; i < 3; i++) {
            ListView list = dialog.getWindow().getDecorView().findViewWithTag(tags[i]);
            list.performItemClick(null, positions[i], positions[i]);
        }
        dialog.getWindow().getDecorView().findViewWithTag("submit").performClick();
    }

    public static File picture(String name) throws IOException {
        // The file goes in the app's cache directory and replaces any file of that name.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        return f;
    }

    public static List<Rec> messages(int uid, int source) {
        // Keeps table order and only the rows for that uid and source.
        return Store.table("messages").stream().filter(m -> m.num("uid") == uid && m.num("source") == source)
                .collect(java.util.stream.Collectors.toList());
    }

    public static View findText(View v, String text) {
        // Searches depth-first, checking the view itself before its children. The first TextView
        // whose whole text matches wins, and null comes back when none does.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The gallery: a picked image is a row of MediaStore's DATA column. */
    public static class Gallery extends ContentProvider {
        /**
         * Static, so it must be set before the provider is queried. Each query returns this one
         * path, whatever the URI, projection or selection.
         */
        static String path;

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{path});
            return c;
        }

        public String getType(Uri uri) {
            // Every URI reports JPEG, and insert, delete and update change nothing.
            return "image/jpeg";
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    // ---- the jobs

    @Test
    public void buyerPublishesAPartsOrderToTheShopsPicked() throws Exception {
        login(BUYER);
        PartsBuyActivity buy = start(PartsBuyActivity.class, null, null);

        // the part: a module, then one of its parts
        buy.findViewById(R.id.img_select_parts).performClick();
        Intent toModules = shadowOf(buy).getNextStartedActivity();
        PartsSelectPartsActivity modules = startShown(PartsSelectPartsActivity.class, toModules);
        ExpandableListView tree = modules.findViewById(R.id.type_el);
        waitFor(() -> tree.getExpandableListAdapter() != null);
        // The tree is laid out by hand so its rows become children. getChildAt then needs the flat
        // position minus the first visible position.
        tree.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        tree.layout(0, 0, 480, 2000);
        // Group 1, child 0 is the entry shown as "制动系统".
        int flat = tree.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0));
        assertEquals("制动系统", text(tree.getChildAt(flat - tree.getFirstVisiblePosition()), R.id.txt_title));
        tree.performItemClick(tree.getChildAt(flat - tree.getFirstVisiblePosition()), flat, 0);
        Intent toParts = shadowOf(modules).getNextStartedActivity();
        PartsListActivity parts = start(PartsListActivity.class, toParts);
        View pads = row(parts, 0);
        assertEquals("前刹车片", text(pads, R.id.txt_title));
        pads.performClick();
        // Results go back innermost first: the parts list's choice reaches the module picker, and
        // only then is the picker's own result read.
        shadowOf(modules).receiveResult(toParts, Activity.RESULT_OK, shadowOf(parts).getResultIntent());
        shadowOf(buy).receiveResult(toModules, Activity.RESULT_OK, shadowOf(modules).getResultIntent());
        assertEquals("前刹车片", text(buy, R.id.txt_module));

        ((TextView) buy.findViewById(R.id.edit_count)).setText("2");
        // the car as the car picker returns it (CarPickerTest)
        buy.findViewById(R.id.layout_car_type).performClick();
        Intent toCar = shadowOf(buy).getNextStartedActivity();
        assertEquals(CarTypeActivity.class.getName(), toCar.getComponent().getClassName());
        CarAllBean.Car car = new CarAllBean.Car();
        car.setCarTypeTitle("卡罗拉");
        car.setTitle("2017款 改款 1.2T S-CVT GL");
        car.setModel_id("50101");
        car.setSeries_id("501");
        car.setManufacturer_id("51");
        // The car ids and selectBrandID 5 are the ones publish() sends.
        shadowOf(buy).receiveResult(toCar, Activity.RESULT_OK, new Intent().putExtra("car", car).putExtra("selectBrandID", 5));
        pickCity(buy);
        assertEquals("辽宁省 沈阳市 皇姑区", text(buy, R.id.txt_city));

        // a photo from the gallery
        Gallery.path = picture("pads.jpg").getAbsolutePath();
        // Registering under "gallery.test" makes the content URI handed back below resolve to
        // Gallery.
        Robolectric.setupContentProvider(Gallery.class, "gallery.test");
        buy.findViewById(R.id.img_upload_1).performClick();
        // The upload button opens a dialog, and its "相册" entry starts an ACTION_PICK.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册").performClick();
        idle();
        Intent toGallery = shadowOf(buy).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, toGallery.getAction());
        shadowOf(buy).receiveResult(toGallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery.test/1")));

        // both shops selling 一汽丰田 parts in 沈阳 are listed, all ticked; the buyer keeps one
        buy.findViewById(R.id.txt_show_shop).performClick();
        PartsSupplierListActivity shops = next(buy, PartsSupplierListActivity.class);
        assertEquals("鑫达汽配商行", text(row(shops, 0), R.id.txt_title));
        assertEquals(2, rows(shops));
        assertEquals("确定（已选2）", text(shops, R.id.txt_sure));
        row(shops, 0).performClick();
        PartsSupplierDetailActivity detail = next(shops, PartsSupplierDetailActivity.class);
        waitFor(() -> text(detail, R.id.txt_equipment_name).equals("鑫达汽配商行"));
        assertEquals("原厂配件批发", text(detail, R.id.txt_description));
        row(shops, 1).findViewById(R.id.img_check_def).performClick();
        shops.findViewById(R.id.txt_sure).performClick();
        assertTrue(shops.isFinishing());

        // a voice note, recorded in the dialog the microphone opens; the "microphone" wrote the clip
        buy.findViewById(R.id.img_voice).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View mic = sheet.findViewById(R.id.img_voice_start);
        // The microphone is held down for 3000 ms. The test then writes the clip itself at the
        // path the activity keeps in recordPath, and sending uploads it.
        long t = SystemClock.uptimeMillis();
        mic.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        mic.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, 0, 0, 0));
        sheet.findViewById(R.id.txt_voice_finish).performClick();
        try (FileOutputStream out = new FileOutputStream((String) ReflectionHelpers.getField(buy, "recordPath"))) {
            out.write("#!AMR\n".getBytes("ISO-8859-1"));
        }

        buy.findViewById(R.id.txt_send).performClick();
        waitFor(buy::isFinishing);
        // Only the ticked shop is sent the order: uid 3 gets one message and uid 31 none.
        assertEquals("已经发送1个供应商", ShadowToast.getTextOfLatestToast());
        Rec order = Store.table("purchase_orders").get(0);
        assertEquals("卡罗拉 2017款 改款 1.2T S-CVT GL 前刹车片 2", order.str("car") + " " + order.str("title") + " " + order.str("quantity"));
        assertEquals("辽宁省 沈阳市 皇姑区", order.str("address"));
        assertTrue(order.str("img").startsWith("http://api.example/uploads/"));
        // The picture and voice are uploaded and stored as URLs, and the voice keeps its .amr
        // ending.
        assertTrue(order.str("voice").startsWith("http://api.example/uploads/") && order.str("voice").endsWith(".amr"));
        assertEquals(1, messages(3, 1).size());
        assertEquals(order.num("orders_id"), messages(3, 1).get(0).num("object_id"));
        assertEquals(0, messages(31, 1).size());

        // the next purchase, with no shop picked, goes to both shops
        PartsBuyActivity again = start(PartsBuyActivity.class, null, null);
        again.findViewById(R.id.img_select_parts).performClick();
        // The second order reuses the module picker's result intent and a car without
        // selectBrandID, and no shop list is opened.
        shadowOf(again).receiveResult(shadowOf(again).getNextStartedActivity(), Activity.RESULT_OK, shadowOf(modules).getResultIntent());
        ((TextView) again.findViewById(R.id.edit_count)).setText("1");
        again.findViewById(R.id.layout_car_type).performClick();
        shadowOf(again).receiveResult(shadowOf(again).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("car", car));
        pickCity(again);
        again.findViewById(R.id.txt_send).performClick();
        waitFor(again::isFinishing);
        // With no shop picked, the order reaches both shops, so uid 31 now has its one message.
        assertEquals("已经发送2个供应商", ShadowToast.getTextOfLatestToast());
        assertEquals(1, messages(31, 1).size());
    }

    @Test
    public void shopOpensARequestItReceivedAndQuotes() {
        // The supplier JSON names uid 3 only.
        int id = publish("[{\"uid\":3}]");
        login(SHOP);
        PartsMyOperateActivity operate = start(PartsMyOperateActivity.class, null, null);
        operate.findViewById(R.id.layout_receive).performClick();
        PartsReceiveListActivity received = next(operate, PartsReceiveListActivity.class);
        assertEquals("卡罗拉 2017款 改款 1.2T S-CVT GL 前刹车片", text(row(received, 0), R.id.txt_title));
        row(received, 0).performClick();
        PartsOrderDetailActivity detail = next(received, PartsOrderDetailActivity.class);
        // The detail fills in asynchronously, and the title text marks that its answer has
        // arrived.
        waitFor(() -> text(detail, R.id.txt_order_title).equals("前刹车片"));
        assertEquals("制动系统", text(detail, R.id.txt_module));
        assertEquals("原厂件", text(detail, R.id.txt_message));

        EquipmentOfferActivity offer = offer(detail, "120");
        assertEquals("报价成功", ShadowToast.getTextOfLatestToast());
        // The quote screen returns status 1 to the detail screen.
        assertEquals(1, shadowOf(offer).getResultIntent().getIntExtra("status", 0));
        Rec quote = Store.table("purchase_quotes").get(0);
        // The stored quote carries the order id, uid 3, the price and the remark that offer()
        // typed.
        assertEquals(id + " 3 120 三天到货", quote.str("orders_id") + " " + quote.str("uid") + " " + quote.str("price") + " " + quote.str("remark"));
        // The buyer, uid 1, gets a source 2 message pointing at the order.
        assertEquals(id, messages(1, 2).get(0).num("object_id"));
    }

    @Test
    public void shopReadsItsQuotes() {
        int id = publish();
        quote(SHOP, "api-user/purchase-orders/quote", id, "120");
        // quote() left SHOP logged in, so this screen opens as that shop.
        PartsMyOperateActivity operate = start(PartsMyOperateActivity.class, null, null);
        operate.findViewById(R.id.layout_quote).performClick();
        PartsMyQuoteListActivity quotes = next(operate, PartsMyQuoteListActivity.class);
        assertEquals("前刹车片", text(row(quotes, 0), R.id.txt_title));
        assertEquals("数量2件", text(row(quotes, 0), R.id.txt_count));
        row(quotes, 0).performClick();
        PartsMyQuoteActivity mine = next(quotes, PartsMyQuoteActivity.class);
        View quote = mine.findViewById(R.id.layout_quote);
        waitFor(() -> text(quote, R.id.txt_price).equals("¥120元/件"));
        assertEquals("鑫达汽配商行", text(quote, R.id.txt_name));
        assertEquals("前刹车片", text(mine.findViewById(R.id.layout_quote_order), R.id.txt_title));
    }

    @Test
    public void buyerReadsTheQuotesAndMarksTheOrderDone() {
        int id = publish();
        quote(SHOP, "api-user/purchase-orders/quote", id, "120");
        login(BUYER);
        MyPurchaseListActivity orders = start(MyPurchaseListActivity.class, null, null);
        assertEquals("已有1人报价", text(row(orders, 0), R.id.txt_reply));
        row(orders, 0).performClick();
        PartsQuoteListActivity quotes = next(orders, PartsQuoteListActivity.class);
        // Row 0 is the order header, so the first quote is row 1.
        View q = row(quotes, 1);
        assertEquals("120", text(q, R.id.txt_price));
        assertEquals("鑫达汽配商行", text(q, R.id.txt_company_name));
        assertEquals("鑫达配件  13800000003", text(q, R.id.txt_name_phone));
        View head = row(quotes, 0);
        assertEquals("数量2件", text(head, R.id.txt_count));
        head.findViewById(R.id.txt_finish).performClick();
        waitFor(() -> text(head, R.id.txt_finish).equals("已完成"));
        // Marking the order done updates the header button and sets the order's status to 1.
        assertEquals(1, Store.table("purchase_orders").get(0).num("status"));
    }

    // ---- the rules they rest on

    @Test
    public void aShopQuotesOnlyOnceOnAnOrder() {
        int id = publish();
        quote(SHOP, "api-user/purchase-orders/quote", id, "120");
        // Opened directly, with the order id as a String extra.
        PartsOrderDetailActivity detail = start(PartsOrderDetailActivity.class, "orders_id", id);
        waitFor(() -> text(detail, R.id.txt_offer_now).equals("订单报过价"));
        // Once this shop has quoted, the offer button reads "订单报过价" and no longer takes clicks.
        assertFalse(detail.findViewById(R.id.txt_offer_now).isClickable());

        // a quote sent anyway is refused, and the quote screen closes without a result
        EquipmentOfferActivity offer = start(EquipmentOfferActivity.class, "orders_id", id);
        ((TextView) offer.findViewById(R.id.edit_price)).setText("100");
        // The quote screen is opened directly so a second quote gets past the disabled button.
        offer.findViewById(R.id.txt_sure).performClick();
        waitFor(offer::isFinishing);
        assertEquals("您已经报过价了", ShadowToast.getTextOfLatestToast());
        // The refusal closes the screen with RESULT_CANCELED and stores no second quote.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(offer).getResultCode());
        assertEquals(1, Store.table("purchase_quotes").size());
    }

    @Test
    public void aQuoteRaisesTheCountTheBuyerSees() {
        int id = publish();
        // publish() left the buyer logged in, so the list opens with no quotes yet.
        MyPurchaseListActivity orders = start(MyPurchaseListActivity.class, null, null);
        assertEquals("已有0人报价", text(row(orders, 0), R.id.txt_reply));
        quote(SHOP, "api-user/purchase-orders/quote", id, "120");
        quote(OTHER_SHOP, "api-user/purchase-orders/quote", id, "110");
        // The two quotes switched the login to the shops, so the buyer logs back in before
        // onRefresh reloads the list.
        login(BUYER);
        orders.onRefresh();
        waitFor(() -> text(row(orders, 0), R.id.txt_reply).equals("已有2人报价"));
    }
}
