/*
 * Tabbed list of the user's questions in five tabs whose order differs from the type codes.
 * Positions 0 to 4 map to 0, 2, 3, 1 and 100, and the chosen code is passed to
 * HelpMyQuestionFragment.
 */
package cn.com.rendavia.auto.module.help;

import cn.com.rendavia.auto.activity.BaseTabActivity;
import cn.com.rendavia.auto.fragment.BaseFragment;
import cn.com.rendavia.auto.module.help.fragment.HelpMyQuestionFragment;

public class HelpMyQuestionActivity extends BaseTabActivity  {
    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("我的提问");
    }

    @Override
    protected String[] getiTitles() {
        return titles=new String[]{"未回答","待悬赏","悬赏中","已回答","已过期"};
    }

    @Override
    protected BaseFragment getFragment(int position) {
        // An unmatched position keeps the default type 0.
        int type=0;
        switch (position){
            case 0 : type = 0;break;
            case 1 : type = 2;break;
            case 2 : type = 3;break;
            case 3 : type = 1;break;
            case 4 : type = 100;break;
        }
        return HelpMyQuestionFragment.newInstance(type);
    }
}
