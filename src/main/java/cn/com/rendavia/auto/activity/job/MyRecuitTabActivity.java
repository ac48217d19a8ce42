/*
 * Tab screen for a logged-in user's recruitment info, with a tab for received resumes and a tab
 * for followed people. Users with role 1 also get an edit button that opens SendRecruitActivity.
 */
package cn.com.rendavia.auto.activity.job;

import android.view.View;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.BaseTabActivity;
import cn.com.rendavia.auto.app.App;
import cn.com.rendavia.auto.fragment.BaseFragment;
import cn.com.rendavia.auto.fragment.tab.MyReciveResumeFragment;
import cn.com.rendavia.auto.fragment.tab.MyRecuitFragment;

public class MyRecuitTabActivity extends BaseTabActivity {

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
        if (App.user != null && App.user.getRole() == 1) {
            setActRightBtn("", R.drawable.icon_edit_white, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openActivity(SendRecruitActivity.class);
                }
            });
        }
    }

    @Override
    protected String[] getiTitles() {
        // The array is stored in the titles field as well as returned.
        return titles = new String[]{"我收到的简历", "我关注的人"};
    }

    @Override
    protected BaseFragment getFragment(int position) {
        // Position 0 gets MyReciveResumeFragment and every other position gets MyRecuitFragment;
        // each receives its tab index.
        return position == 0 ? MyReciveResumeFragment.newInstance(position) : MyRecuitFragment.newInstance(position);
    }
}
