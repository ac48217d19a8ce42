/*
 * Tabbed list of the user's questions with five status tabs, each backed by a
 * SpecialistMyQuestionFragment built with a type code.
 */
package cn.com.rendavia.auto.activity.specialist;

import cn.com.rendavia.auto.activity.BaseTabActivity;
import cn.com.rendavia.auto.activity.specialist.fragment.SpecialistMyQuestionFragment;
import cn.com.rendavia.auto.fragment.BaseFragment;

public class SpecialistMyQuestionActivity extends BaseTabActivity {

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("我的提问");
    }

    @Override
    protected String[] getiTitles() {
        return titles = new String[]{"未回答","待悬赏","悬赏中","已回答","已过期"};
    }

    @Override
    protected BaseFragment getFragment(int position) {
        // Codes do not follow tab order: positions 0 to 4 map to 0, 2, 3, 1 and 100. For example,
        // 已回答 at position 3 requests type 1. Other positions fall back to 0.
        int type = 0;
        switch (position){
            case 0:
                type = 0;
                break;
            case 1:
                type = 2;
                break;
            case 2:
                type = 3;
                break;
            case 3:
                type = 1;
                break;
            case 4:
                type = 100;
                break;
        }
        return SpecialistMyQuestionFragment.newInstance(type);
    }
}
