/*
 * Receives WeChat callbacks through inherited WXCallbackActivity behaviour and shows a brief toast
 * on creation.
 */
package cn.com.rendavia.auto.wxapi;

import android.os.Bundle;
import android.widget.Toast;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the inherited onCreate and only adds visible feedback.
        Toast.makeText(this,"微信分享回掉",Toast.LENGTH_SHORT).show();
    }
}
