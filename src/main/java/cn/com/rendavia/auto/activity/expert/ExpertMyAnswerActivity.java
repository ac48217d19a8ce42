/*
 * Tabbed screen of the user's answers with two tabs, "待回答" and "已回答". Both tabs use
 * MyAnswerFragment, and the position passed to newInstance is the only difference between them.
 */
package cn.com.rendavia.auto.activity.expert;

import cn.com.rendavia.auto.activity.BaseTabActivity;
import cn.com.rendavia.auto.fragment.BaseFragment;
import cn.com.rendavia.auto.fragment.tab.MyAnswerFragment;

/**
 * 我的回答
 */
public class ExpertMyAnswerActivity extends BaseTabActivity {

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("我的回答");
    }

    @Override
    protected String[] getiTitles() {
        titles = new String[]{"待回答", "已回答"};
        return titles;
    }

    @Override
    protected BaseFragment getFragment(int position) {
        return MyAnswerFragment.newInstance(position);
    }
}
