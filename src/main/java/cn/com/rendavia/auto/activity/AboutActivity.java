/*
 * Shows a static about screen: the title hook sets the title to 关于我们 and the view hook sets the
 * about layout, each calling its parent first.
 */
package cn.com.rendavia.auto.activity;

import cn.com.rendavia.auto.R;

public class AboutActivity extends ICBaseActivity {

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("关于我们");
    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_about);
    }
}
