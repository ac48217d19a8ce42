/*
 * Rating screen for one order: it reads orders_id from the launching intent, fetches the person to
 * be rated, and shows their name and round portrait. The user taps one to five stars and types a
 * comment. Tapping a star records its position in stars and redraws the row. Either bottom button
 * posts orders_id, the trimmed text, the star count and a type flag (1 for the left button, 0 for
 * the send button). The result arrives in handlerResponse, which closes the screen on code 200
 * with data and shows the server message on code 400.
 */
package cn.com.rendavia.auto.activity.hammer;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseActivity;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.bean.HammerBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.image.GlideUtils;
import cn.com.rendavia.auto.utils.net.NetResponseListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 给快锤评价页
 *
 */

public class HammerGradeHammerFinishActivity extends ICBaseActivity {

    /**
     * Number of selected stars, sent as is; it stays 0 if the user submits without tapping a star.
     */
    private int stars = 0;
    /**
     * Holds the star images in layout order; it has five slots and setStarView walks all five, so
     * layout_stars must hold exactly five ImageView children.
     */
    private ImageView[] starsView = new ImageView[5];
    private LinearLayout layout_stars;

    private EditText edit_content;

    private TextView txt_bottom_left;
    private TextView txt_send;

    private String orders_id;
    private ImageView img_hammer_head;

    private TextView txt_hammer_name;

    @Override
    protected void initData() {

        // Both getShow and sendReq send this id, so it has to be read before either builds a
        // request.
        orders_id = getIntent().getStringExtra("orders_id");

        // A missing or empty id shows a toast and closes the screen.
        if (TextUtils.isEmpty(orders_id)) {
            showToast("数据错误 无expert_uid");
            finish();
        }

    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("评价");
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_hammer_grade_for_garage);

        edit_content = findViewById(R.id.edit_content);

        layout_stars = findViewById(R.id.layout_stars);

        txt_hammer_name = findViewById(R.id.txt_hammer_name);
        img_hammer_head = findViewById(R.id.img_hammer_head);

        txt_bottom_left = findViewById(R.id.txt_bottom_left);
        txt_bottom_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button submits with type 1; the send button below uses type 0 and
                // otherwise sends the same fields.
                sendReq(1);
            }
        });

        txt_send = findViewById(R.id.txt_send);
        txt_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendReq(0);
            }
        });

        for (int i = 0; i < layout_stars.getChildCount(); i++) {

            // Copied into a per-iteration local because the listener cannot capture the changing
            // loop variable; the first child gets 1 and the fifth gets 5.
            int index = i + 1;
            // The cast fails if any child of layout_stars is not an ImageView.
            starsView[i] = (ImageView) layout_stars.getChildAt(i);
            starsView[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setStarView(index);
                }
            });
        }
        // The rated person's header loads as soon as the views exist.
        getShow();
    }

    private void getShow() {
        Map<String, String> params = new HashMap<>();
        params.put("orders_id", "" + orders_id);
        sendNetRequest("http://api.server.example/index.php?r=api-hammer/default/grade-for-hammer-view", params, new NetResponseListener() {
            @Override
            public void onSuccessResponse(String response) {

                LogUtil.i(response);

                // A null result means the response could not be parsed; a non-200 error code is
                // dropped without any message.
                DataTemplant<HammerBean> dataTemplant = new GsonUtils<HammerBean>(HammerBean.class, response).testFromJson();

                if (dataTemplant == null) {
                    // 解析错误
                    showToast("数据解失败");

                } else {

                    if (dataTemplant.getError_code() == 200) {

                        HammerBean data = dataTemplant.getData();
                        if (data != null) {

                            showHammer(dataTemplant.getData());

                        } else {
                            showToast("数据解析错？");
                            LogUtil.i("数据解析错?" + dataTemplant.getError_code());
                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(String error, boolean alert) {
                showToast("网络错误，请稍后重试");
            }
        });
    }

    private void showHammer(HammerBean data) {
        txt_hammer_name.setText(data.getUsername());
        // The portrait is loaded clipped to a circle into the header image.
        GlideUtils.loadCircle(mContext, data.getPortrait(), img_hammer_head);
    }

    private void setStarView(int index) {

        // Example: tapping the third star gives index 3, so positions 0 to 2 show the selected
        // drawable, 3 and 4 show the default one, and stars becomes 3.
        stars = index;
        for (int i = 0; i < 5; i++) {

            if (i < index) {
                starsView[i].setImageResource(R.drawable.icon_big_star_select);
            } else {
                starsView[i].setImageResource(R.drawable.icon_big_star_def);
            }
        }
    }

    private void sendReq(int type) {
        LogUtil.i("点击了" + type);
        String content = edit_content.getText().toString().trim();

        // Progress is shown here; the reply comes back through handlerResponse because this
        // activity is passed as the listener.
        mProgressDao.showProgress(mContext);
        Map<String, String> params = new HashMap<>();
        params.put("orders_id", "" + orders_id);
        // Prefixing an empty string turns each value into text; an empty comment is sent as an
        // empty string.
        params.put("content", "" + content);
        params.put("stars", "" + stars);
        params.put("type", "" + type);

        sendNetRequest("http://api.server.example/index.php?r=api-hammer/default/grade-for-hammer", params, this);
    }

    @Override
    public void handlerResponse(String response) {
        // The base handling runs before this screen inspects the result.
        super.handlerResponse(response);

        LogUtil.i(response);
        DataTemplant<Object> dataTemplant = new GsonUtils<>(Object.class, response).testFromJson();

        LogUtil.i("==========dataTemplant=======" + dataTemplant);

        if (dataTemplant != null) {
            // Success needs both code 200 and non-null data; only then is the order reported
            // finished and the screen closed.
            if (dataTemplant.getError_code() == 200 && dataTemplant.getData() != null) {
                LogUtil.i("评价");
                showToast("订单已完成");
                finish();
            }

            // Code 400 shows the server's message and leaves the screen open for another try;
            // other codes and unparsable responses change nothing.
            if (dataTemplant.getError_code() == 400) {
                showToast(dataTemplant.getError_message());
            }
        }

    }
}
