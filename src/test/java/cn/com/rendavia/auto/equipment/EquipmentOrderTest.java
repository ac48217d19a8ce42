/*
 * Walks equipment orders through their screens against the test server and its Store tables. A
 * buyer picks a category, region, picture and suppliers and posts an order; suppliers see the
 * order, open it and quote on it. The buyer then reads the quotes and marks the order done, after
 * which no further quote is stored. A supplier also picks the categories and services of its
 * profile. post and quote seed orders through the API directly, and the helpers imported from
 * PartsOrderTest start activities, find list rows and read the message store.
 */
package cn.com.rendavia.auto.equipment;

import static cn.com.rendavia.auto.parts.PartsOrderTest.BUYER;
import static cn.com.rendavia.auto.parts.PartsOrderTest.messages;
import static cn.com.rendavia.auto.parts.PartsOrderTest.next;
import static cn.com.rendavia.auto.parts.PartsOrderTest.offer;
import static cn.com.rendavia.auto.parts.PartsOrderTest.pickCity;
import static cn.com.rendavia.auto.parts.PartsOrderTest.picture;
import static cn.com.rendavia.auto.parts.PartsOrderTest.quote;
import static cn.com.rendavia.auto.parts.PartsOrderTest.row;
import static cn.com.rendavia.auto.parts.PartsOrderTest.rows;
import static cn.com.rendavia.auto.parts.PartsOrderTest.send;
import static cn.com.rendavia.auto.parts.PartsOrderTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import backend.Rec;
import backend.Store;
import cn.com.rendavia.auto.AppTest;
import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.equipment.EquipmentCategoryActivity;
import cn.com.rendavia.auto.activity.equipment.EquipmentCategoryMultActivity;
import cn.com.rendavia.auto.activity.equipment.EquipmentDetailActivity;
import cn.com.rendavia.auto.activity.equipment.EquipmentMyQuoteActivity;
import cn.com.rendavia.auto.activity.equipment.EquipmentMyQuoteListActivity;
import cn.com.rendavia.auto.activity.equipment.EquipmentOfferActivity;
import cn.com.rendavia.auto.activity.equipment.EquipmentOperateActivity;
import cn.com.rendavia.auto.activity.equipment.EquipmentOrderListActivity;
import cn.com.rendavia.auto.activity.equipment.EquipmentReceiveListActivity;
import cn.com.rendavia.auto.activity.equipment.EquipmentReceiveQuoteListActivity;
import cn.com.rendavia.auto.activity.equipment.EquipmentSendOrderActivity;
import cn.com.rendavia.auto.activity.equipment.EquipmentServiceSelectActivity;
import cn.com.rendavia.auto.activity.equipment.EquipmentSupplierDetailActivity;
import cn.com.rendavia.auto.activity.equipment.EquipmentSupplierListActivity;

/**
 * Equipment orders: a buyer posts one, the suppliers it reaches quote, the buyer reads the quotes
 * and closes it; a supplier picks the categories and services of its profile.
 */
public class EquipmentOrderTest extends AppTest {
    /**
     * Login numbers of the two suppliers; OTHER_SUPPLIER is the one unticked in the first test and
     * the one that tries to quote a finished order.
     */
    static final String SUPPLIER = "13800000004", OTHER_SUPPLIER = "13800000041";
    /**
     * API route for quoting, passed to the detail and offer screens as the url extra.
     */
    static final String QUOTE = "api-user/equipment-orders/quote";

    /** The buyer's order for one 双柱举升机 in 沈阳; returns the order's id. */
    static int post(String supplier) {
        // The order is sent as the buyer, who stays logged in afterwards.
        login(BUYER);
        send("api-equipment/orders/add", "quantity", "1", "province", "210000", "city", "210100", "district", "210105",
                "equipment_name", "双柱举升机 4吨", "cate_id", "1", "module_id", "1", "remark", "含安装",
                "supplier", supplier, "img", "");
        // Reads row 0 of the table, so the id belongs to the new order only while it is the first
        // order stored.
        return Store.table("equipment_orders").get(0).num("orders_id");
    }

    static Intent detailIntent(Class<? extends Activity> cls, int id) {
        // The order id travels as a string, and the url ends in the QUOTE route.
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("orders_id", "" + id)
                .putExtra("url", "http://api.example/index.php?r=" + QUOTE);
    }

    /** The list's row of the child, laid out. */
    static View child(ExpandableListView list, int group, int child) {
        // Measuring and laying out at exactly 480 by 2000 pixels gives the list real child views;
        // without it getChildAt finds nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        // A negative child asks for the group's header row; otherwise the child's own row is
        // wanted.
        long packed = child < 0 ? ExpandableListView.getPackedPositionForGroup(group) : ExpandableListView.getPackedPositionForChild(group, child);
        // getChildAt counts from the first visible row, so the flat position is shifted by it; a
        // row outside the laid-out area gives null.
        return list.getChildAt(list.getFlatListPosition(packed) - list.getFirstVisiblePosition());
    }

    @Test
    public void buyerPostsAnEquipmentOrderToTheSupplierPicked() throws Exception {
        login(BUYER);
        EquipmentSendOrderActivity send = start(EquipmentSendOrderActivity.class, null, null);
        send.findViewById(R.id.layout_equipment_type).performClick();
        // The type row starts the category screen, whose intent is started here by hand so that
        // its result can be fed back.
        Intent toCategories = shadowOf(send).getNextStartedActivity();
        EquipmentCategoryActivity categories = start(EquipmentCategoryActivity.class, toCategories);
        ExpandableListView list = categories.findViewById(R.id.list);
        waitFor(() -> list.getExpandableListAdapter() != null);
        list.expandGroup(0);
        View lift = child(list, 0, 0);
        assertEquals("双柱举升机", text(lift, R.id.txt_item_child_title));
        // Clicking the child at its flat position selects it and sets the category screen's
        // result, which is then delivered to the send screen.
        list.performItemClick(lift, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
        shadowOf(send).receiveResult(toCategories, Activity.RESULT_OK, shadowOf(categories).getResultIntent());
        // The label joins the group name and the child name with a dash.
        assertEquals("举升设备-双柱举升机", text(send, R.id.txt_equipment_type));

        ((TextView) send.findViewById(R.id.edit_equipment_name)).setText("双柱举升机 4吨");
        ((TextView) send.findViewById(R.id.edit_count)).setText("1");
        pickCity(send);
        ((GridView) send.findViewById(R.id.grid_images)).performItemClick(null, 0, 0);
        // Grid position 0 opens the picture picker for a result; the reply hands back one file
        // path under "outputList".
        Intent toPictures = shadowOf(send).getNextStartedActivityForResult().intent;
        shadowOf(send).receiveResult(toPictures, Activity.RESULT_OK, new Intent().putExtra("outputList",
                new ArrayList<>(Arrays.asList(picture("lift.jpg").getAbsolutePath()))));

        // both suppliers of 双柱举升机, all ticked; the buyer keeps the first
        send.findViewById(R.id.txt_show_shop).performClick();
        EquipmentSupplierListActivity suppliers = next(send, EquipmentSupplierListActivity.class);
        // Each supplier of the picked category is listed with its quote count, still zero here.
        assertEquals("恒通汽保设备有限公司", text(row(suppliers, 0), R.id.txt_title));
        assertEquals("报价0次", text(row(suppliers, 0), R.id.txt_quote_count));
        assertEquals(2, rows(suppliers));
        row(suppliers, 0).performClick();
        EquipmentSupplierDetailActivity detail = next(suppliers, EquipmentSupplierDetailActivity.class);
        waitFor(() -> text(detail, R.id.txt_equipment_name).equals("恒通汽保设备有限公司"));
        assertEquals("举升机、四轮定位仪", text(detail, R.id.txt_description));
        // Both rows start ticked, so clicking row 1's check unticks it and leaves only the first
        // supplier.
        row(suppliers, 1).findViewById(R.id.img_check_def).performClick();
        suppliers.findViewById(R.id.txt_sure).performClick();
        assertTrue(suppliers.isFinishing());

        send.findViewById(R.id.txt_send).performClick();
        waitFor(send::isFinishing);
        // The toast counts the suppliers the order went to.
        assertEquals("已经发送1个供应商", ShadowToast.getTextOfLatestToast());
        Rec order = Store.table("equipment_orders").get(0);
        // The stored address is the picked region's names joined with spaces.
        assertEquals("双柱举升机 4吨 1 辽宁省 沈阳市 皇姑区", order.str("equipment_name") + " " + order.str("quantity") + " " + order.str("address"));
        assertEquals(1, order.list("imgs").size());
        // Only the first message query sees the new order, so the unticked supplier got nothing.
        assertEquals(order.num("orders_id"), messages(4, 12).get(0).num("object_id"));
        assertEquals(0, messages(41, 12).size());

        // the next order, with no supplier picked, goes to both suppliers
        EquipmentSendOrderActivity again = start(EquipmentSendOrderActivity.class, null, null);
        again.findViewById(R.id.layout_equipment_type).performClick();
        // The category intent is answered with the result the earlier category screen produced, so
        // the same category is picked without reopening that screen.
        shadowOf(again).receiveResult(shadowOf(again).getNextStartedActivity(), Activity.RESULT_OK, shadowOf(categories).getResultIntent());
        ((TextView) again.findViewById(R.id.edit_equipment_name)).setText("双柱举升机 3吨");
        ((TextView) again.findViewById(R.id.edit_count)).setText("1");
        pickCity(again);
        again.findViewById(R.id.txt_send).performClick();
        waitFor(again::isFinishing);
        // With the supplier page never visited, the order goes to both suppliers, and the second
        // query now finds a message.
        assertEquals("已经发送2个供应商", ShadowToast.getTextOfLatestToast());
        assertEquals(1, messages(41, 12).size());
    }

    @Test
    public void supplierOpensAnOrderItReceivedAndQuotes() {
        // post is given "[all]" as the supplier value, and the supplier below then finds the order
        // among those it received.
        int id = post("[all]");
        login(SUPPLIER);
        EquipmentOperateActivity operate = start(EquipmentOperateActivity.class, null, null);
        operate.findViewById(R.id.layout_receive).performClick();
        EquipmentReceiveListActivity received = next(operate, EquipmentReceiveListActivity.class);
        assertEquals("双柱举升机 4吨", text(row(received, 0), R.id.txt_title));
        row(received, 0).performClick();
        EquipmentDetailActivity detail = next(received, EquipmentDetailActivity.class);
        waitFor(() -> text(detail, R.id.txt_order_title).equals("双柱举升机 4吨"));
        assertEquals("含安装", text(detail, R.id.txt_message));

        // The offer screen is opened from the detail page and submits a price of 15000.
        EquipmentOfferActivity offer = offer(detail, "15000");
        assertEquals("报价成功", ShadowToast.getTextOfLatestToast());
        // Feeding the offer screen's result back to the detail page makes it finish and open the
        // supplier's own quote.
        shadowOf(detail).receiveResult(offer.getIntent(), Activity.RESULT_OK, shadowOf(offer).getResultIntent());
        assertTrue(detail.isFinishing());
        EquipmentMyQuoteActivity mine = next(detail, EquipmentMyQuoteActivity.class);
        // The price is shown per piece with a currency sign.
        waitFor(() -> text(mine.findViewById(R.id.layout_quote), R.id.txt_price).equals("¥15000元/件"));
        assertEquals("恒通汽保设备有限公司", text(mine.findViewById(R.id.layout_quote), R.id.txt_name));
        // A message pointing at the order is now found by messages(1, 13).
        assertEquals(id, messages(1, 13).get(0).num("object_id"));
    }

    @Test
    public void supplierReadsItsQuotes() {
        int id = post("[all]");
        // quote stores a 15000 quote on the order as SUPPLIER through the QUOTE route, without any
        // screen.
        quote(SUPPLIER, QUOTE, id, "15000");
        EquipmentOperateActivity operate = start(EquipmentOperateActivity.class, null, null);
        operate.findViewById(R.id.layout_quote).performClick();
        EquipmentMyQuoteListActivity quotes = next(operate, EquipmentMyQuoteListActivity.class);
        assertEquals("双柱举升机 4吨", text(row(quotes, 0), R.id.txt_title));
        row(quotes, 0).performClick();
        EquipmentMyQuoteActivity mine = next(quotes, EquipmentMyQuoteActivity.class);
        // The count line comes from the order's quantity of 1.
        waitFor(() -> text(mine.findViewById(R.id.layout_quote_order), R.id.txt_count).equals("数量1件"));
        assertEquals("¥15000元/件", text(mine.findViewById(R.id.layout_quote), R.id.txt_price));
    }

    @Test
    public void buyerReadsTheQuotesAndMarksTheOrderDone() {
        int id = post("[all]");
        quote(SUPPLIER, QUOTE, id, "15000");
        login(BUYER);
        EquipmentOrderListActivity orders = start(EquipmentOrderListActivity.class, null, null);
        // The row counts the order's quotes by the number of quoters.
        assertEquals("报价1人", text(row(orders, 0), R.id.txt_reply));
        row(orders, 0).performClick();
        EquipmentReceiveQuoteListActivity quotes = next(orders, EquipmentReceiveQuoteListActivity.class);
        // Row 0 is the order's header and row 1 is the first quote; in this list the price has no
        // currency sign.
        View q = row(quotes, 1);
        assertEquals("15000元/件", text(q, R.id.txt_price));
        assertEquals("恒通汽保设备有限公司", text(q, R.id.txt_name));
        View head = row(quotes, 0);
        // The finish button marks the order done; its text changes once the server has answered,
        // and the stored status becomes 1.
        head.findViewById(R.id.txt_finish).performClick();
        waitFor(() -> text(head, R.id.txt_finish).equals("已完成"));
        assertEquals(1, Store.table("equipment_orders").get(0).num("status"));
    }

    @Test
    public void anOrderMarkedDoneTakesNoMoreQuotes() {
        int id = post("[all]");
        // Sent while the buyer from post is still logged in.
        send("api-user/equipment-orders/done", "orders_id", "" + id);
        login(OTHER_SUPPLIER);
        EquipmentDetailActivity detail = start(EquipmentDetailActivity.class, detailIntent(EquipmentDetailActivity.class, id));
        // The detail page shows the done state on the offer button and stops the button taking
        // clicks.
        waitFor(() -> text(detail, R.id.txt_offer_now).equals("订单已完成"));
        assertFalse(detail.findViewById(R.id.txt_offer_now).isClickable());

        // The offer screen is opened directly, past the disabled button, to show that the server
        // refuses the quote on its own.
        EquipmentOfferActivity offer = start(EquipmentOfferActivity.class, detailIntent(EquipmentOfferActivity.class, id));
        ((TextView) offer.findViewById(R.id.edit_price)).setText("14000");
        offer.findViewById(R.id.txt_sure).performClick();
        waitFor(offer::isFinishing);
        assertEquals("订单已完成", ShadowToast.getTextOfLatestToast());
        // The refused quote leaves the quote table empty.
        assertEquals(0, Store.table("equipment_quotes").size());
    }

    @Test
    public void supplierPicksTheCategoriesItSells() {
        login(SUPPLIER);
        EquipmentCategoryMultActivity pick = start(EquipmentCategoryMultActivity.class, null, null);
        ExpandableListView list = pick.findViewById(R.id.list);
        waitFor(() -> list.getExpandableListAdapter() != null);
        list.expandGroup(0);
        // txt_check_all on group 0's header row checks every category in that group.
        child(list, 0, -1).findViewById(R.id.txt_check_all).performClick(); // all 举升设备
        list.expandGroup(2);
        // Clicking a child's icon toggles that child, here the first child of group 2.
        child(list, 2, 0).findViewById(R.id.img_go_right).performClick(); // 洗车机
        // txt_right confirms and returns the checked category ids under "listCateId".
        pick.findViewById(R.id.txt_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        // 3 is already among the supplier's categories, so it comes checked
        assertEquals(Arrays.asList(1, 2, 3, 5), shadowOf(pick).getResultIntent().getIntegerArrayListExtra("listCateId"));
    }

    @Test
    public void supplierPicksItsServices() {
        login(SUPPLIER);
        // The "list" extra carries the service ids already chosen; id 2 shows up as row 1,
        // checked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EquipmentServiceSelectActivity.class)
                .putIntegerArrayListExtra("list", new ArrayList<>(Arrays.asList(2)));
        EquipmentServiceSelectActivity pick = start(EquipmentServiceSelectActivity.class, intent);
        assertEquals("设备维修", text(row(pick, 1), R.id.txt_item_title));
        ImageView picked = row(pick, 1).findViewById(R.id.img_go_right);
        // A row's icon shows icon_check_select while its service is chosen.
        assertEquals(R.drawable.icon_check_select, shadowOf(picked.getDrawable()).getCreatedFromResId());
        // Row 0 is ticked, row 1 unticked and row 2 ticked; each id is one above its row, so the
        // result is [1, 3].
        row(pick, 0).findViewById(R.id.img_go_right).performClick();
        picked.performClick();
        row(pick, 2).findViewById(R.id.img_go_right).performClick();
        pick.findViewById(R.id.txt_right).performClick();
        // Confirming finishes the screen with the chosen ids under the same "list" key.
        assertTrue(pick.isFinishing());
        assertEquals(Arrays.asList(1, 3), shadowOf(pick).getResultIntent().getIntegerArrayListExtra("list"));
    }
}
