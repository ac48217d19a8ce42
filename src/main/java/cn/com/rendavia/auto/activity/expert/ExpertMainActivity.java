/*
 * Entry screen of the expert section, built from two tabs titled by getiTitles. getFragment builds
 * ExpertQuestionListFragment for position 0 and ExpertListFragment for every other position,
 * passing each its tab index. The search icon in the title bar opens ExpertSearchListActivity.
 */
package cn.com.rendavia.auto.activity.expert;

import android.view.View;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.BaseTabActivity;
import cn.com.rendavia.auto.fragment.BaseFragment;
import cn.com.rendavia.auto.fragment.tab.ExpertListFragment;
import cn.com.rendavia.auto.fragment.tab.ExpertQuestionListFragment;

/**
 * 大师帮
 */
public class ExpertMainActivity extends BaseTabActivity {

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("大师帮");
        setActRightBtn("", R.drawable.icon_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(ExpertSearchListActivity.class);
            }
        });
    }

    @Override
    protected String[] getiTitles() {
        // Also stored in the titles field, not only returned.
        titles = new String[]{"找问题", "问大师"};
        return titles;
    }

    @Override
    protected BaseFragment getFragment(int position) {
        if (position == 0) {
            return ExpertQuestionListFragment.newInstance(position);
        } else {
            return ExpertListFragment.newInstance(position);
        }
    }

}
