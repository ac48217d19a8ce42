/*
 * Drives the car pickers against the seeded backend. A series is chosen from the bundled list on
 * the series screen, and that screen then hands off to the model screen, which fetches the series'
 * models. The brand picker allows several brands. The layOut and row helpers give views real
 * sizes, because list rows only exist as views once they are laid out. A child screen's result
 * reaches its parent when the test passes the child's result intent to the parent's receiveResult.
 * Titles, ids and counts are exact, so they follow the seed data that AppTest resets before each
 * test.
 */
package cn.com.rendavia.auto.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.com.rendavia.auto.AppTest;
import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.common.CarBrandActivity;
import cn.com.rendavia.auto.activity.common.CarBrandSelect;
import cn.com.rendavia.auto.activity.common.CarListActivity;
import cn.com.rendavia.auto.activity.common.CarTypeActivity;
import cn.com.rendavia.auto.data.CarAllBean;

/** The car pickers: a series from the bundled list, then one of its models from the backend. */
public class CarPickerTest extends AppTest {

    /**
     * Measures and lays out the whole window 480 px wide at the given height. ExpandableListView
     * only makes views for rows that fit, so the height decides which rows getChildAt and
     * getFirstVisiblePosition can see.
     */
    static void layOut(Activity activity, int height) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, height);
    }

    /**
     * laidOut runs first because findViewHolderForAdapterPosition returns null for a row that has
     * not been bound yet, and then itemView would throw. The position must lie within what fits in
     * laidOut's 4000 px height.
     */
    static View row(RecyclerView rv, int position) {
        return laidOut(rv).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void pickingAModelReturnsTheCarTheOrderScreensRead() {
        Activity carType = Robolectric.buildActivity(CarTypeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CarTypeActivity.class)).setup().get();
        ExpandableListView list = carType.findViewById(R.id.list);
        layOut(carType, 800);

        // The index bar jumps to the letter's first brand: F is 丰田, the fifth brand (the list is
        // laid out lower than a row, so the jumped-to row is the first shown).
        View bar = carType.findViewById(R.id.indexBar);
        // y is the bar height / 23 × 4.5, halfway into the fifth of 23 equal bands of the bar. For
        // example, a 230 px bar gives y = 45.
        float y = bar.getHeight() / 23f * 4.5f;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
        assertEquals("F", text(carType, R.id.centerHintTv));
        layOut(carType, 100);
        assertEquals(4, list.getFirstVisiblePosition());

        // Group 4 is the brand the bar jumped to. Expanding it and laying out again at 800 px
        // creates views for its children, so the child row below can be reached.
        list.expandGroup(4);
        layOut(carType, 800);
        // The packed child position turns into a flat position that counts group headers and
        // expanded children. Subtracting the first visible position turns that into an index among
        // the list's current child views.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(4, 0));
        View child = list.getChildAt(flat - list.getFirstVisiblePosition());
        assertEquals("卡罗拉", text(child, R.id.txt_child));
        // The click goes through the list's child-click handling, which starts the model screen.
        // The started intent is then read back from the shadow.
        list.performItemClick(child, flat, 0);

        Intent toModels = shadowOf(carType).getNextStartedActivity();
        assertEquals(CarListActivity.class.getName(), toModels.getComponent().getClassName());
        // The model screen is built from that very intent, so it gets the extras the series screen
        // put in it.
        Activity carList = Robolectric.buildActivity(CarListActivity.class, toModels).setup().get();
        RecyclerView rv = carList.findViewById(R.id.swipe_target);
        // Models arrive asynchronously. waitFor keeps running the main looper until the backend's
        // two models are in the adapter.
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        View model = row(rv, 0);
        assertEquals("2017款 改款 1.2T S-CVT GL", text(model, R.id.txt_title));
        model.performClick();
        assertTrue(carList.isFinishing());

        // Picking a model finished the model screen with a result. Handing that result to the
        // series screen makes the series screen set its own result, which is checked below.
        shadowOf(carType).receiveResult(toModels, Activity.RESULT_OK, shadowOf(carList).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(carType).getResultCode());
        Intent data = shadowOf(carType).getResultIntent();
        CarAllBean.Car car = (CarAllBean.Car) data.getSerializableExtra("car");
        // As HammerSendOrderActivity and PartsBuyActivity show and send it.
        assertEquals("卡罗拉 2017款 改款 1.2T S-CVT GL", car.getCarTypeTitle() + " " + car.getTitle());
        assertEquals("50101", car.getModel_id());
        assertEquals("501", car.getSeries_id());
        assertEquals("51", car.getManufacturer_id());
        assertEquals("丰田", car.getCarBrandTitle());
        assertEquals(5, data.getIntExtra("selectBrandID", 0));
    }

    @Test
    public void modelListWithoutASeriesClosesWithoutResult() {
        // No series extra is given, so the model screen finishes during setup itself. It leaves
        // RESULT_CANCELED and a toast.
        Activity carList = Robolectric.buildActivity(CarListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CarListActivity.class)).setup().get();
        assertTrue(carList.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(carList).getResultCode());
        assertEquals("series_id为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void brandPickerKeepsAtMostFourBrands() {
        // The selection is reached through a static call, so it can carry picks over from an
        // earlier test. Clearing it keeps those picks from counting against the limit of four.
        CarBrandSelect.getSelectCarBrand().clear();
        Activity brands = Robolectric.buildActivity(CarBrandActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CarBrandActivity.class)).setup().get();
        RecyclerView rv = brands.findViewById(R.id.swipe_target);
        assertEquals(6, rv.getAdapter().getItemCount());
        // Row 1 carries the letter header. Row 2's header is hidden, as the next assertion
        // requires.
        assertEquals("B", text(row(rv, 1), R.id.txt_letter));
        assertEquals(View.GONE, row(rv, 2).findViewById(R.id.txt_letter).getVisibility());
        // Rows 0 to 3 get picked. The fifth tap, on row 4, is refused with the toast below.
        for (int i = 0; i < 5; i++) {
            row(rv, i).performClick();
        }
        assertEquals("品牌最多选择4个", ShadowToast.getTextOfLatestToast());
        // With row 0 unpicked, rows 1 to 3 remain selected. Their brand ids, joined in pick order,
        // read "234".
        row(rv, 0).performClick(); // 奥迪 off again

        brands.findViewById(R.id.txt_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(brands).getResultCode());
        StringBuilder picked = new StringBuilder();
        for (CarAllBean.CarBrand b : CarBrandSelect.getSelectCarBrand()) {
            picked.append(b.getBrand_id());
        }
        assertEquals("234", picked.toString());
    }
}
