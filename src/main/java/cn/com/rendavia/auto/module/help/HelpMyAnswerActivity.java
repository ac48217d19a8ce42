/*
 * Tabbed list of the user's answers. Positions 0, 1 and 2 map to the type codes 0, 1 and 100 from
 * the class comment, and each tab gets a HelpMyAnswerFragment built with its code.
 */
package cn.com.rendavia.auto.module.help;

import cn.com.rendavia.auto.activity.BaseTabActivity;
import cn.com.rendavia.auto.fragment.BaseFragment;
import cn.com.rendavia.auto.module.help.fragment.HelpMyAnswerFragment;

/**
 * 我的回答
 * type=0 – 待回答。
 1 – 已回答。
 100 – 已过期。
 */
public class HelpMyAnswerActivity extends BaseTabActivity  {
    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("我的回答");
    }

    @Override
    protected String[] getiTitles() {
        return titles=new String[]{"待回答","已回答","已过期"};
    }

    @Override
    protected BaseFragment getFragment(int position) {
        // A position outside 0 to 2 keeps the default type 0.
        int type=0;
        switch (position){
            case 0 : type = 0;break;
            case 1 : type = 1;break;
            case 2 : type = 100;break;
        }
        return HelpMyAnswerFragment.newInstance(type);
    }
}
