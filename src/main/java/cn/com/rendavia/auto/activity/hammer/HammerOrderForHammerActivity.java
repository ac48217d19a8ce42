/*
 * Shows the hammer-side order list as tabs, one per order status. Tab titles come from getiTitles,
 * and getFragment maps each tab position through statusDef to a status code before building the
 * matching HammerOrderForHammerFragment.
 */
package cn.com.rendavia.auto.activity.hammer;

import cn.com.rendavia.auto.activity.BaseTabActivity;
import cn.com.rendavia.auto.fragment.BaseFragment;
import cn.com.rendavia.auto.fragment.tab.HammerOrderForHammerFragment;

public class HammerOrderForHammerActivity extends BaseTabActivity {

    /**
     * Indexed by tab position, so it must keep the same length and order as the titles array:
     * position 2 (已出发) yields status 2.
     */
    private int statusDef[] = new int[]{0, 1, 2, 3};


    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("快锤订单");
    }

    @Override
    protected String[] getiTitles() {
        return titles = new String[]{"已抢单", "待出发", "已出发", "已完成"};
    }

    @Override
    protected BaseFragment getFragment(int position) {
        int status = statusDef[position];
        // The inherited fragments array is created lazily, sized from the title count, and each
        // call overwrites the slot for its position.
        if (fragments == null)
            fragments = new BaseFragment[getiTitles().length];
        fragments[position] = HammerOrderForHammerFragment.newInstance(status);
        return fragments[position];
    }

}
