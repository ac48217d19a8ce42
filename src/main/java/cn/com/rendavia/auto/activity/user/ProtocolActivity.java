/*
 * Shows the user agreement, read from the asset file user_agreements.txt, in a single TextView and
 * sets the screen title through the base class. Tapping the text closes the screen.
 */
package cn.com.rendavia.auto.activity.user;

import android.view.View;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseActivity;
import cn.com.rendavia.auto.utils.AssetsUtils;
import cn.com.rendavia.auto.utils.LogUtil;

/**
 * 用户协议
 */
public class ProtocolActivity extends ICBaseActivity implements View.OnClickListener {

    private TextView txt_protocol;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_user_protocol);
        txt_protocol = (TextView) findViewById(R.id.txt_protocol);
        txt_protocol.setOnClickListener(this);

        AssetsUtils util = new AssetsUtils();
        // Whatever AssetsUtils returns is passed straight to setText.
        String text = util.getFromAsset(mContext,"user_agreements.txt");

        LogUtil.i("=============text==="+text);

        txt_protocol.setText(text);

    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("用户协议");
    }


    @Override
    public void onClick(View v) {
        LogUtil.i("点击:"+v);
        switch (v.getId()) {
            // The agreement text is the only view here wired to onClick, so it doubles as the
            // close control.
            case R.id.txt_protocol:
                finish();
                break;

        }
    }

}
