/*
 * Hosts the order screen as four tabs, each a HammerOrderFragment filtered by an order status.
 */
package cn.com.rendavia.auto.activity.hammer;

import cn.com.rendavia.auto.activity.BaseTabActivity;
import cn.com.rendavia.auto.fragment.BaseFragment;
import cn.com.rendavia.auto.fragment.tab.HammerOrderFragment;

public class HammerOrderActivity extends BaseTabActivity {
    private int[] statusArray = new int[]{0, 2, 3};
    private int[] statusDef = new int[]{0, 1, 2, 3, 4};

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("快锤订单");
    }

    @Override
    protected String[] getiTitles() {
        return titles = new String[]{"待确认", "已确认", "等待到达", "完成评价"};
    }

    @Override
    protected BaseFragment getFragment(int position) {
        // The tab position indexes statusDef, so tabs 0 to 3 get statuses 0 to 3. Each call
        // creates a new fragment and stores it in the lazily sized array.
        int status = statusDef[position];
        if (fragments == null) {
            fragments = new BaseFragment[getiTitles().length];
        }
        fragments[position] = HammerOrderFragment.newInstance(status);
        return fragments[position];
    }
}
