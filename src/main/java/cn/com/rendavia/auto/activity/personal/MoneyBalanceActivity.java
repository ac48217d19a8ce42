/*
 * Tabbed list of money records whose title, tabs and fragments all depend on the is_balance intent
 * extra: 0 gives three tabs and any other value gives four. initData must read the extra before
 * initTitleView, getiTitles and getFragment run, since each of them branches on it.
 */
package cn.com.rendavia.auto.activity.personal;

import cn.com.rendavia.auto.activity.BaseTabActivity;
import cn.com.rendavia.auto.fragment.BaseFragment;
import cn.com.rendavia.auto.fragment.tab.MoneyBalanceFragment;

public class MoneyBalanceActivity extends BaseTabActivity {
    private int is_balance=0;

    @Override
    protected void initTitleView() {
        super.initTitleView();
        if(is_balance==1){
            setActTitle("收益明细");
        }else {
            setActTitle("明细");
        }
    }

    @Override
    protected void initData() {
        super.initData();
        is_balance = getIntent().getIntExtra("is_balance",0);
    }

    @Override
    protected String[] getiTitles() {
        if (is_balance == 0) {
            String[] ss ={"全部","收入","支出"};
            titles=ss;
        } else {
            String[] ss ={"全部","旁听","快锤","回答"};
            titles=ss;
        }
        return titles;
    }

    @Override
    protected BaseFragment getFragment(int position) {
        MoneyBalanceFragment fragment;
        if(is_balance==0){
            fragment = MoneyBalanceFragment.newInstance(position,0);
        }else {
            // In the four-tab mode every fragment gets 1 as its first argument, plus a source
            // mapped from the tab: tabs 0, 1, 2 and 3 give sources 0, 2, 3 and 1.
            int source=0;
            switch (position) {
                case 0:
                    source=0;
                    break;
                case 3:
                    source = 1;
                    break;
                case 1:
                    source = 2;
                    break;
                case 2:
                    source = 3;
                    break;
            }
            fragment = MoneyBalanceFragment.newInstance(1,source);
        }
        return fragment;
    }
}
