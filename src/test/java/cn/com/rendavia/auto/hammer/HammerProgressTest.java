/*
 * Carries seeded orders through their later states and checks each side's tabbed lists, which are
 * keyed by order status. Order 903 goes from status 1 to 2 when the hammer sets off and to 3 when
 * the garage confirms arrival; both steps are checked in the Store. When the garage rates the
 * hammer, order 905 reaches status 4, the hammer's wallet is credited and a grade record is
 * stored. The hammer's side shows one row on each of tabs 0 to 2 and three on tab 3, rates the
 * garage on 906 and opens an order's details.
 */
package cn.com.rendavia.auto.hammer;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.Store;
import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.hammer.HammerDetailForGarageActivity;
import cn.com.rendavia.auto.activity.hammer.HammerDetailForHammerActivity;
import cn.com.rendavia.auto.activity.hammer.HammerGradeForGarageActivity;
import cn.com.rendavia.auto.activity.hammer.HammerGradeHammerFinishActivity;
import cn.com.rendavia.auto.activity.hammer.HammerOrderActivity;
import cn.com.rendavia.auto.activity.hammer.HammerOrderDetailActivity;
import cn.com.rendavia.auto.activity.hammer.HammerOrderForHammerActivity;

/** A paid order to its end: the hammer sets off, arrives, both sides rate; each side's lists. */
public class HammerProgressTest extends HammerTest {

    @Test
    public void hammerSetsOffAndGarageConfirmsTheArrival() {
        login(HAMMER);
        HammerDetailForHammerActivity chosen = open(HammerDetailForHammerActivity.class, "orders_id", "903");
        // Waits for the detail request to fill the status line before tapping, so the button acts
        // on the loaded order.
        waitFor(() -> text(chosen, R.id.txt_order_status).equals("已确认，待出发"));
        // Setting off finishes the screen and moves 903 from status 1 to 2.
        chosen.findViewById(R.id.txt_send).performClick();
        waitFor(chosen::isFinishing);
        assertEquals("已经出发", ShadowToast.getTextOfLatestToast());
        assertEquals(2, order(903).num("status"));
        // the hammer's own list follows, on the tab where the order now stands
        HammerOrderForHammerActivity mine = next(chosen, HammerOrderForHammerActivity.class);
        // The hammer's list opens on page 2, matching status 2.
        assertEquals(2, ((ViewPager) mine.findViewById(R.id.view_pager)).getCurrentItem());
        // Tab 2 now shows two rows: 903 next to the seeded set-off order 904.
        assertEquals("已出发", text(row(rows(tab(mine, 2), 2), 0), R.id.txt_go_pay));

        // Switching login within the same test lets the garage see the state the hammer just
        // produced.
        login(GARAGE);
        HammerOrderActivity orders = open(HammerOrderActivity.class);
        View row = row(rows(tab(orders, 2), 2), 0);
        assertEquals("已出发", text(row, R.id.txt_go_pay));
        row.performClick();
        HammerDetailForGarageActivity status = next(orders, HammerDetailForGarageActivity.class);
        waitFor(() -> text(status, R.id.txt_hammer_name).equals("李师傅"));
        // The time shown is the go_off_time that the set-off step stored on the order.
        assertEquals(order(903).str("go_off_time"), text(status, R.id.txt_finish_time));
        // Confirming arrival finishes the screen and moves 903 to status 3.
        status.findViewById(R.id.txt_send).performClick();
        waitFor(status::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(3, order(903).num("status"));
    }

    @Test
    public void garageRatesTheHammerAndFinishesTheOrderWhichPaysTheHammer() {
        login(GARAGE);
        // The index extra opens the tab screen on page 3.
        HammerOrderActivity orders = open(HammerOrderActivity.class, "index", 3);
        // Tab 3 holds three rows for the garage; row 0's action button offers the rating.
        View arrived = row(rows(tab(orders, 3), 3), 0);
        assertEquals("评价", text(arrived, R.id.txt_go_pay));
        arrived.findViewById(R.id.txt_go_pay).performClick();
        HammerGradeHammerFinishActivity rate = next(orders, HammerGradeHammerFinishActivity.class);
        waitFor(() -> text(rate, R.id.txt_hammer_name).equals("李师傅"));
        ((LinearLayout) rate.findViewById(R.id.layout_stars)).getChildAt(3).performClick();
        ((EditText) rate.findViewById(R.id.edit_content)).setText("准时到场，换得很快");
        // The star tapped before this send was child index 3, which is stored as 4 stars in the
        // grade.
        rate.findViewById(R.id.txt_send).performClick();
        waitFor(rate::isFinishing);
        assertEquals("订单已完成", ShadowToast.getTextOfLatestToast());
        // Finishing moves 905 to status 4.
        assertEquals(4, order(905).num("status"));
        // Finishing also credits hammer uid 2, whose balance is then 310.
        assertEquals(310, Store.balance(2), 0);
        // The grade is the first record in hammer_grades, holding the 4 stars and the text typed
        // above.
        assertEquals("4 准时到场，换得很快", Store.table("hammer_grades").get(0).str("stars") + " " + Store.table("hammer_grades").get(0).str("content"));
    }

    @Test
    public void hammerSeesItsOrdersByState() {
        login(HAMMER);
        HammerOrderForHammerActivity orders = open(HammerOrderForHammerActivity.class);
        View quoted = row(rows(tab(orders, 0), 1), 0);
        // Tab 0 shows the quoted order with its 280 quote.
        assertEquals("已抢单 ¥280", text(quoted, R.id.txt_go_pay) + " " + text(quoted, R.id.txt_price));
        assertEquals("待出发", text(row(rows(tab(orders, 1), 1), 0), R.id.txt_go_pay));
        assertEquals("已出发", text(row(rows(tab(orders, 2), 1), 0), R.id.txt_go_pay));
        // Tab 3 holds three rows, one for each finished or arrived order, each with its own action
        // label.
        RecyclerView done = rows(tab(orders, 3), 3);
        assertEquals("待完成 评价 已完成", text(row(done, 0), R.id.txt_go_pay) + " " + text(row(done, 1), R.id.txt_go_pay)
                + " " + text(row(done, 2), R.id.txt_go_pay));
    }

    @Test
    public void hammerRatesTheGarageAndReadsTheOrder() {
        login(HAMMER);
        HammerOrderForHammerActivity orders = open(HammerOrderForHammerActivity.class, "index", 3);
        RecyclerView done = rows(tab(orders, 3), 3);
        // Row 1 of tab 3 is the order still waiting for the hammer's rating, 906, as the flag
        // checked below shows.
        row(done, 1).findViewById(R.id.txt_go_pay).performClick();
        HammerGradeForGarageActivity rate = next(orders, HammerGradeForGarageActivity.class);
        // That screen shows the garage's name in the view with the hammer-name id.
        waitFor(() -> text(rate, R.id.txt_hammer_name).equals("老王汽车修理厂"));
        ((LinearLayout) rate.findViewById(R.id.layout_stars)).getChildAt(4).performClick();
        // The star tapped before this send was child index 4, the fifth star.
        rate.findViewById(R.id.txt_send).performClick();
        waitFor(rate::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // Rating the garage sets garage_evaluate to 1 on 906.
        assertEquals(1, order(906).num("garage_evaluate"));

        row(done, 2).performClick();
        HammerOrderDetailActivity detail = next(orders, HammerOrderDetailActivity.class);
        waitFor(() -> text(detail, R.id.txt_user_name).equals("李师傅"));
        // Car type, salary (180) and company name are joined into one string for a single check.
        assertEquals("日产 轩逸 2016款 1.6XV CVT尊享版 180 老王汽车修理厂", text(detail, R.id.txt_car_type) + " "
                + text(detail, R.id.txt_salary) + " " + text(detail, R.id.txt_company_name));
    }
}
