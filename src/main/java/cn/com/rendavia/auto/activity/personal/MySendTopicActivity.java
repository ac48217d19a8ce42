/*
 * Two-tab screen listing the user's own posts, with one MyTopicFragment per tab.
 */
package cn.com.rendavia.auto.activity.personal;

import cn.com.rendavia.auto.activity.BaseTabActivity;
import cn.com.rendavia.auto.fragment.BaseFragment;
import cn.com.rendavia.auto.fragment.tab.MyTopicFragment;

public class MySendTopicActivity extends BaseTabActivity {

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("我的提问");
    }

    @Override
    protected String[] getiTitles() {
        String[] ss ={"大师帮提问","大师圈状态"};
        return titles = ss;
    }

    @Override
    protected BaseFragment getFragment(int position) {
        // The tab position is the fragment's only argument, so the two tabs differ only by it.
        return MyTopicFragment.newInstance(position);
    }
}
