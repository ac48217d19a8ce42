package cn.com.rendavia.auto.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import cn.com.rendavia.auto.AppTest;
import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.wxapi.ConstantPayResult;
import cn.com.rendavia.auto.wxapi.WXPayEntryActivity;

/** WeChat's answer to a payment comes to the app's entry activity, which keeps it for the pay screen. */
public class WXPayEntryTest extends AppTest {

    @Test
    public void weChatAnswerIsShownAndKept() {
        FragmentActivity payScreen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WXAPIFactory.createWXAPI(payScreen, null).sendReq(new PayReq());
        Intent answer = shadowOf(payScreen).getNextStartedActivity();
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
        assertEquals("支付已取消", text(entry, R.id.txt_result));
        assertEquals(-2, ConstantPayResult.status);
        assertTrue(entry.isFinishing());

        WXAPIFactory.answerNextPay(0);
        WXAPIFactory.createWXAPI(payScreen, null).sendReq(new PayReq());
        entry = Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(payScreen).getNextStartedActivity()).setup().get();
        assertEquals("支付成功", text(entry, R.id.txt_result));
        assertEquals(1, ConstantPayResult.status);
        ConstantPayResult.status = 0;
    }
}
