/*
 * Two-tab favourites screen whose tabs are filled by separate fragments.
 */
package cn.com.rendavia.auto.activity.personal;

import cn.com.rendavia.auto.activity.BaseTabActivity;
import cn.com.rendavia.auto.fragment.BaseFragment;
import cn.com.rendavia.auto.fragment.tab.CollectArticleFragment;
import cn.com.rendavia.auto.fragment.tab.CollectExpertFragment;

public class MyCollectActivity extends BaseTabActivity {

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("收藏");
    }

    @Override
    protected String[] getiTitles() {
        String[] ss ={"专家","文章"};
        return titles = ss;
    }

    @Override
    protected BaseFragment getFragment(int position) {
        BaseFragment fragment = null;
        // Position 0 gives the expert list and 1 the article list, matching the order in
        // getiTitles; any other position returns null.
        switch (position) {
            case 0:
                fragment = new CollectExpertFragment();
                break;
            case 1:
                fragment = new CollectArticleFragment();
                break;
        }
        return fragment;
    }
}
