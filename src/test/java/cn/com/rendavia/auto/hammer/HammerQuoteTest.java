/*
 * Covers the hammer's side of an open order: the order hall, an order's page, the garage's ratings
 * and submitting a quote. Refusals are checked for an order the hammer already quoted and for a
 * user who is not a certified hammer, with no quote stored. The ratings list is checked for its
 * empty state and for loading a second page. An @After method clears the test location that one
 * test sets on LocationClient.
 */
package cn.com.rendavia.auto.hammer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.baidu.location.LocationClient;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.Rec;
import backend.Store;
import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.hammer.HammerGradeListGarageActivity;
import cn.com.rendavia.auto.activity.hammer.HammerQueteListActivity;
import cn.com.rendavia.auto.activity.hammer.HammerShowActivity;

/** A hammer grabs an open order: the hall, the order, the garage's ratings, the quote. */
public class HammerQuoteTest extends HammerTest {

    @After
    public void noFix() {
        // setTestLocation is static on LocationClient, so the fix is cleared to keep it out of
        // later tests.
        LocationClient.clearTestLocation();
    }

    @Test
    public void hammerQuotesAnOrderFromTheHall() {
        // With this position set, the stored quote records a distance of 2838.
        LocationClient.setTestLocation(41.8102, 123.4321, "沈阳市");
        login(HAMMER);
        HammerQueteListActivity hall = open(HammerQueteListActivity.class);
        // The hall shows two rows; row 0 is open order 901 at ¥300.
        View first = row(rows(list(hall), 2), 0);
        assertEquals("车型:丰田 卡罗拉 2017款 改款 1.2T S-CVT GL", text(first, R.id.txt_order_title));
        assertEquals("¥300", text(first, R.id.txt_price));
        // Row 1 is 902, already quoted by this hammer, so its button label differs.
        assertEquals("去抢单 已抢单", text(first, R.id.txt_go_pay) + " " + text(row(list(hall), 1), R.id.txt_go_pay));
        first.performClick();

        HammerShowActivity show = next(hall, HammerShowActivity.class);
        // Waits for the order page to load 901's order number before reading the other fields.
        waitFor(() -> text(show, R.id.txt_order_id).equals("20170105090000901"));
        assertEquals("老王汽车修理厂", text(show, R.id.txt_company_name));
        // Tapping the company block opens that garage's rating list.
        show.findViewById(R.id.layout_company_detail).performClick();
        HammerGradeListGarageActivity grades = next(show, HammerGradeListGarageActivity.class);
        View grade = row(rows(list(grades), 2), 1);
        assertEquals("老王汽车修理厂", text(grades, R.id.txt_hammer_name));
        assertEquals("李师傅 厂里很配合，结款痛快", text(grade, R.id.txt_item_title) + " " + text(grade, R.id.txt_item_content));

        ((EditText) show.findViewById(R.id.edit_salary)).setText("280");
        show.findViewById(R.id.txt_send).performClick();
        waitFor(show::isFinishing);
        assertEquals("抢单成功", ShadowToast.getTextOfLatestToast());
        // The new quote is the last row appended to hammer_quotes.
        Rec quote = Store.table("hammer_quotes").get(Store.table("hammer_quotes").size() - 1);
        // It stores order 901, hammer uid 2, price 280.0 and distance 2838.
        assertEquals("901 2 280.0 2838", quote.str("orders_id") + " " + quote.str("hammer_uid") + " " + quote.dbl("price") + " " + quote.str("distance"));
    }

    @Test
    public void quotedOrderCannotBeQuotedAgain() {
        login(HAMMER);
        HammerShowActivity show = open(HammerShowActivity.class, "orders_id", "902");
        // For 902 the send button's text changes, since this hammer already quoted it.
        waitFor(() -> text(show, R.id.txt_send).equals("已经报价过了"));
        // The earlier 280 quote fills the price field and the field is disabled.
        assertEquals("280", text(show, R.id.edit_salary));
        assertFalse(show.findViewById(R.id.edit_salary).isEnabled());
    }

    @Test
    public void workerNotCertifiedIsRefused() {
        // A user who is not a certified hammer.
        login("13800000007");
        HammerShowActivity show = open(HammerShowActivity.class, "orders_id", "901");
        waitFor(() -> text(show, R.id.txt_order_id).equals("20170105090000901"));
        show.findViewById(R.id.txt_send).performClick();
        waitFor(() -> "您还不是认证快锤师傅，不能抢单".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(show.isFinishing());
        // The refusal stores nothing: order 901 still has no quote.
        assertNull(Store.find("hammer_quotes", "orders_id", 901));
    }

    @Test
    public void garageRatingsShowNoDataWhenEmptyAndLoadTheirSecondPage() {
        // Garage uid 6 gets the empty-state layout once its load completes.
        HammerGradeListGarageActivity none = open(HammerGradeListGarageActivity.class, "garage_uid", 6);
        waitFor(() -> none.findViewById(R.id.layout_no_data).getVisibility() == View.VISIBLE);

        // Ten copies of grade 937 with ids 1000 to 1009 give garage 1 enough ratings for a second
        // page.
        for (int i = 0; i < 10; i++) {
            Rec copy = new Rec();
            copy.putAll(Store.find("hammer_grades", "grade_id", 937));
            Store.table("hammer_grades").add(copy.with("grade_id", 1000 + i));
        }
        HammerGradeListGarageActivity grades = open(HammerGradeListGarageActivity.class, "garage_uid", 1);
        // The first page brings the list to 11 rows.
        rows(list(grades), 11);
        ((SwipeToLoadLayout) grades.findViewById(R.id.swipeToLoadLayout)).setLoadingMore(true);
        // setLoadingMore(true) fetches the next page, which brings the list to 12 rows.
        rows(list(grades), 12);
    }
}
