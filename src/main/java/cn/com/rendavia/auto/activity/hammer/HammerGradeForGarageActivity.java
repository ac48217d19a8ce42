/*
 * Lets the garage rate an order with stars and text. initData reads orders_id from the intent.
 * initView builds the layout, wires the send button and each child of layout_stars, then requests
 * the view endpoint to show the company name and portrait. Star taps store the tapped position in
 * stars and repaint the five star images. sendReq posts orders_id, content and stars with this
 * activity as the listener, and handlerResponse closes the screen on 200 with data or shows the
 * server's message on 400.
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

public class HammerGradeForGarageActivity extends ICBaseActivity{

    private EditText edit_content;
    private TextView txt_send, txt_hammer_name;
    private LinearLayout layout_stars;
    /**
     * Stays 0 unless a star is tapped, and is sent as-is, so a submission without a tap sends "0".
     */
    private int stars = 0;
    /**
     * Five slots, filled from the children of layout_stars in initView; setStarView always
     * repaints all five.
     */
    private ImageView[] starsView = new ImageView[5];
    private ImageView img_hammer_head;
    private String orders_id;

    @Override
    protected void initData() {
        orders_id = getIntent().getStringExtra("orders_id");

        if (TextUtils.isEmpty(orders_id)){
            showToast("数据错误 无expert_uid");
            finish();
        }
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("评价维修厂");
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_hammer_grade);
        edit_content = (EditText) findViewById(R.id.edit_content);
        layout_stars = (LinearLayout) findViewById(R.id.layout_stars);
        txt_hammer_name = (TextView) findViewById(R.id.txt_hammer_name);
        img_hammer_head = (ImageView) findViewById(R.id.img_hammer_head);

        txt_send = (TextView) findViewById(R.id.txt_send);
        txt_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendReq();
            }
        });
        for (int i = 0 ; i < layout_stars.getChildCount(); i++){
            // Ratings start at 1, so tapping the third child (i = 2) gives setStarView(3).
            final int index = i+1;
            starsView[i] = (ImageView) layout_stars.getChildAt(i);
            starsView[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setStarView(index);
                }
            });
        }
        // The request is made after every view lookup, so showHammer can set the name and portrait
        // when the reply arrives.
        getShow();
    }

    private void getShow() {
        Map<String, String> params = new HashMap<>();
        params.put("orders_id",""+orders_id);

        sendNetRequest("http://api.example/index.php?r=api-hammer/default/grade-for-garage-view",params,new NetResponseListener(){
            @Override
            public void onSuccessResponse(String response) {
                LogUtil.i(response);
                // 数据解析
                DataTemplant<HammerBean> dataTemplant = new GsonUtils<HammerBean>(HammerBean.class, response).testFromJson();
                if (dataTemplant == null) {
                    showToast("数据解失败");
                }else{
                    // Only code 200 is handled here; any other code gives no feedback.
                    if (dataTemplant.getError_code() == 200) {
                        if (dataTemplant.getData() != null){
                            showHammer(dataTemplant.getData());
                        }else{
                            showToast("数据解析错？");
                            LogUtil.i("数据解析错?"+dataTemplant.getError_code());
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

    /**
     * The caller has already checked that data is non-null.
     */
    private void showHammer(HammerBean data) {
        txt_hammer_name.setText(data.getCompany_name());
        GlideUtils.loadCircle(mContext, data.getPortrait(), img_hammer_head);
    }

    /**
     * Stores the rating and lights the first i stars. For i = 3, slots 0–2 get the selected image
     * and slots 3–4 the default, so tapping a lower star lowers the rating.
     */
    private void setStarView(int i) {

        stars = i;
        for (int j = 0 ; j < 5; j++ ){
            if (j < i){
                starsView[j].setImageResource(R.drawable.icon_big_star_select);
            }else {
                starsView[j].setImageResource(R.drawable.icon_big_star_def);
            }
        }
    }

    /**
     * Neither the content nor the rating is checked, so empty text is sent as "".
     */
    private void sendReq() {
        String content = edit_content.getText().toString().trim();
        mProgressDao.showProgress(mContext);
        Map<String, String> params = new HashMap<>();
        params.put("orders_id",""+orders_id);
        params.put("content",""+content);
        params.put("stars",""+stars);
        sendNetRequest("http://api.example/index.php?r=api-hammer/default/grade-for-garage",params,this);
    }

    @Override
    public void handlerResponse(String response) {
        super.handlerResponse(response);
        LogUtil.i(response);
        // Data is parsed as Object because only error_code, data presence and the error message
        // are used.
        DataTemplant<Object> dataTemplant = new GsonUtils<Object>(Object.class, response).testFromJson();
        LogUtil.i("=========="+"dataTemplant"+"======="+dataTemplant);
        if (dataTemplant != null) {
            // A 200 reply with null data leaves the screen open with no toast.
            if (dataTemplant.getError_code() == 200) {
                if (dataTemplant.getData() != null){
                    LogUtil.i("评价");
                    LogUtil.i("评价"+dataTemplant.getData());
                    showToast("评价成功");
                    finish();
                }
            }
            if (dataTemplant.getError_code() == 400) {
                // On 400 the server's error_message is shown instead of a fixed text.
                showToast(dataTemplant.getError_message());
            }
        }
    }
}
