/*
 * Tabbed home screen with a search button in the title. Tab 0 holds the question list; every other
 * tab holds the expert list. setTopWelcome shows a tappable banner that opens one expert's detail
 * page.
 */
package cn.com.rendavia.auto.activity.specialist;

import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.BaseTabActivity;
import cn.com.rendavia.auto.activity.expert.ExpertSearchListActivity;
import cn.com.rendavia.auto.activity.specialist.fragment.SpecialistListFragment;
import cn.com.rendavia.auto.activity.specialist.fragment.SpecialistQuestionListFragment;
import cn.com.rendavia.auto.fragment.BaseFragment;

public class SpecialistMainActivity extends BaseTabActivity {

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("大师帮");
        setActRightBtn("",R.drawable.icon_search,new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                openActivity(ExpertSearchListActivity.class);
            }
        });
    }

    @Override
    protected String[] getiTitles() {
        // Stored in titles as well as returned; titles are listed in the same order as the
        // getFragment positions.
        return titles = new String[]{"找问题","问大师"};
    }

    @Override
    protected BaseFragment getFragment(int position) {
        return position==0?SpecialistQuestionListFragment.newInstance(position)
                :SpecialistListFragment.newInstance(position);
    }

    /**
     * 顶部欢迎语句
     */
    public void setTopWelcome(String name,final int expert_uid){
        TextView txt_top_welcome = (TextView)findViewById(R.id.txt_top_welcome);
        txt_top_welcome.setVisibility(View.VISIBLE);
        // Only the name sits inside the font tag, so only it is colored once Html.fromHtml styles
        // the text.
        Spanned s = Html.fromHtml("欢迎"+"<font color='#6e4217' >"+name+"</font>"+"入驻大师帮，现在问?");
        txt_top_welcome.setText(s);
        txt_top_welcome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SpecialistDetailActivity.class);
                // Sent as an int to match the detail screen's getIntExtra read; a value of 0 or
                // less makes that screen close.
                intent.putExtra("expert_uid",expert_uid);
                startActivity(intent);
            }
        });
    }
}
