/*
 * Two-tab home of the help section, with the question list and the expert list. The search icon in
 * the title bar opens the search list. setTopWelcome is public so that other code can show a
 * banner naming a newly joined expert. Tapping the banner opens that expert's detail screen.
 */
package cn.com.rendavia.auto.module.help;

import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.BaseTabActivity;
import cn.com.rendavia.auto.fragment.BaseFragment;
import cn.com.rendavia.auto.module.help.fragment.HelpExpertListFragment;
import cn.com.rendavia.auto.module.help.fragment.HelpQuestionListFragment;

public class HelpMainActivity extends BaseTabActivity {

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("大师帮");
        setActRightBtn("", R.drawable.icon_search, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(HelpSearchListActivity.class);
            }
        });
    }

    @Override
    protected String[] getiTitles() {
        return titles=new String[]{"找问题","问大师"};
    }

    @Override
    protected BaseFragment getFragment(int position) {
        // Position 0 gets the question list and every other position gets the expert list, which
        // matches the two titles.
        return position == 0?
                HelpQuestionListFragment.newInstance(position):
                HelpExpertListFragment.newInstance(position);
    }

    /**
     * 欢迎xxxx 专家入驻大师帮，现在问？
     * @param txt 专家名字
     * @param expert_uid 专家uid
     */
    public void setTopWelcome(String txt,final int expert_uid) {
        TextView txt_top_welcome = (TextView)findViewById(R.id.txt_top_welcome);
        txt_top_welcome.setVisibility(View.VISIBLE);
        // Html.fromHtml renders the expert's name in bold brown inside the fixed greeting.
        Spanned content = Html.fromHtml("欢迎<b><font color='#6e4217' >"+txt+"</font></b>专家入驻大师帮，现在问?");
        txt_top_welcome.setText(content);

        txt_top_welcome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext,HelpExpertDetailActivity.class);
                // The uid is sent as an int, which matches getIntExtra in
                // HelpExpertDetailActivity.
                intent.putExtra("expert_uid",expert_uid);
                startActivity(intent);
            }
        });
    }
}
