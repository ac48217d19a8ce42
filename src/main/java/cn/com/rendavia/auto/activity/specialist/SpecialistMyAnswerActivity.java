/*
 * Tabbed list of the user's answers, one SpecialistMyAnswerFragment per status.
 */
package cn.com.rendavia.auto.activity.specialist;

import cn.com.rendavia.auto.activity.BaseTabActivity;
import cn.com.rendavia.auto.activity.specialist.fragment.SpecialistMyAnswerFragment;
import cn.com.rendavia.auto.fragment.BaseFragment;

public class SpecialistMyAnswerActivity extends BaseTabActivity {
    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("我的回答");
    }

    @Override
    protected String[] getiTitles() {
        return titles = new String[]{"待回答","已回答","已过期"};
    }

    @Override
    protected BaseFragment getFragment(int position) {
        // Tabs map to type codes 0, 1 and 100; any other position keeps the default 0.
        int type = 0;
        switch (position){
            case 0:
                type = 0;
                break;
            case 1:
                type = 1;
                break;
            case 2:
                type = 100;
                break;
        }
        return SpecialistMyAnswerFragment.newInstance(type);
    }
}
