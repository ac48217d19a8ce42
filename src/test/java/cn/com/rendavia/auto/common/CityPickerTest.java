/*
 * Drives the CityPickerUtils picker dialog under Robolectric and checks the names and region codes
 * it hands back. open configures a picker and shows its dialog on an activity, and its listener
 * copies each selection into the shared picked array. tap clicks a row in one of the three tagged
 * lists of the latest dialog. The test picks a region, reopens the picker preset to that region,
 * then checks the static name-to-code lookup.
 */
package cn.com.rendavia.auto.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import cn.com.rendavia.auto.AppTest;
import cn.com.rendavia.auto.utils.CityInfo;
import cn.com.rendavia.auto.utils.CityPickerUtils;

/** The province / city / district picker the order, recruit and profile screens open. */
public class CityPickerTest extends AppTest {
    /**
     * Filled by the listener that open installs: index 0 is the province, 1 the city and 2 the
     * district.
     */
    CityInfo[] picked = new CityInfo[3];

    void open(Activity activity, CityInfo province, CityInfo city, CityInfo district) {
        CityPickerUtils picker = new CityPickerUtils();
        picker.setInitProvince(province);
        picker.setInitCity(city);
        picker.setInitDistrict(district);
        picker.getCity(activity);
        // The listener is attached after getCity has shown the dialog; the tests press submit only
        // later, so it is in place by then.
        picker.setOnCitySelectListener((p, c, d) -> {
            picked[0] = p;
            picked[1] = c;
            picked[2] = d;
        });
    }

    static void tap(Dialog dialog, String tag, int position) {
        // Each wheel is a ListView found by its tag under the dialog's decor view, and
        // performItemClick with a null view selects the row at that position.
        ListView list = dialog.getWindow().getDecorView().findViewWithTag(tag);
        list.performItemClick(null, position, position);
    }

    @Test
    public void pickedRegionComesBackWithItsCodes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        open(activity, null, null, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog, "options1", 1); // 辽宁省
        tap(dialog, "options2", 0); // 沈阳市
        tap(dialog, "options3", 3); // 皇姑区
        dialog.getWindow().getDecorView().findViewWithTag("submit").performClick();
        assertEquals("辽宁省 沈阳市 皇姑区", picked[0] + " " + picked[1] + " " + picked[2]);
        assertEquals("210000 210100 210105", picked[0].code + " " + picked[1].code + " " + picked[2].code);

        // Opened again on that region, it is already chosen: 确定 alone returns it.
        CityInfo[] before = picked.clone();
        // Cleared so the next assertion can pass only on values delivered by the reopened picker.
        picked = new CityInfo[3];
        open(activity, before[0], before[1], before[2]);
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("submit").performClick();
        assertEquals("210105", picked[2].code);

        // Names from the map are turned into codes only when all three are in the list.
        assertEquals("210106", CityPickerUtils.getCityCode(activity, Arrays.asList(
                new CityInfo("辽宁省", ""), new CityInfo("沈阳市", ""), new CityInfo("铁西区", ""))).get(2).code);
        // When the three names don't form a triple in the list, the lookup returns null rather
        // than a partial list.
        assertNull(CityPickerUtils.getCityCode(activity, Arrays.asList(
                new CityInfo("辽宁省", ""), new CityInfo("沈阳市", ""), new CityInfo("西岗区", ""))));
    }
}
