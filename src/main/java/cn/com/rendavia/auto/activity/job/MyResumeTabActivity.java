/*
 * Tab screen for a logged-in user's job-seeking info, with tabs for applied jobs, followed jobs
 * and followed companies. Users with role 0 also get an edit button that opens SendResumeActivity.
 */
package cn.com.rendavia.auto.activity.job;

import android.view.View;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.BaseTabActivity;
import cn.com.rendavia.auto.app.App;
import cn.com.rendavia.auto.fragment.BaseFragment;
import cn.com.rendavia.auto.fragment.tab.MyResumeCompanyFragment;
import cn.com.rendavia.auto.fragment.tab.MyResumeFragment;

public class MyResumeTabActivity extends BaseTabActivity {


    @Override
    protected void initData() {
        super.initData();
        // Without a logged-in user the activity finishes once the base setup has run.
        if (App.user == null) finish();
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("招聘信息");
        if (App.user != null && App.user.getRole() == 0) {
            setActRightBtn("", R.drawable.icon_edit_white, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openActivity(SendResumeActivity.class);
                }
            });
        }
    }

    @Override
    protected String[] getiTitles() {
        // The array is stored in the titles field as well as returned; its order decides which
        // fragment each position gets.
        return titles = new String[]{"我投递的职位", "我关注的职位", "我关注的公司"};
    }

    @Override
    protected BaseFragment getFragment(int position) {
        // Position 2 gets MyResumeCompanyFragment, and positions 0 and 1 share MyResumeFragment,
        // each given its own tab index.
        return position == 2 ? MyResumeCompanyFragment.newInstance(position) : MyResumeFragment.newInstance(position);
    }


}
