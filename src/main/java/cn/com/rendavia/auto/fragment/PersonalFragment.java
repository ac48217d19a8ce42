package cn.com.rendavia.auto.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.AboutActivity;
import cn.com.rendavia.auto.activity.MessageListActivity;
import cn.com.rendavia.auto.activity.equipment.EquipmentOperateActivity;
import cn.com.rendavia.auto.activity.equipment.EquipmentOrderListActivity;
import cn.com.rendavia.auto.activity.expert.ExpertMyAnswerActivity;
import cn.com.rendavia.auto.activity.hammer.HammerOrderActivity;
import cn.com.rendavia.auto.activity.hammer.HammerOrderForHammerActivity;
import cn.com.rendavia.auto.activity.job.MyRecuitTabActivity;
import cn.com.rendavia.auto.activity.job.MyResumeTabActivity;
import cn.com.rendavia.auto.activity.parts.MyPurchaseListActivity;
import cn.com.rendavia.auto.activity.parts.PartsMyOperateActivity;
import cn.com.rendavia.auto.activity.personal.MyCollectActivity;
import cn.com.rendavia.auto.activity.personal.MyMoneyActivity;
import cn.com.rendavia.auto.activity.personal.MySendTopicActivity;
import cn.com.rendavia.auto.activity.personal.PersonalInfoActivity1;
import cn.com.rendavia.auto.activity.personal.PersonalInfoEquipmentActivity;
import cn.com.rendavia.auto.activity.personal.PersonalInfoShopActivity;
import cn.com.rendavia.auto.activity.personal.SettingActivity;
import cn.com.rendavia.auto.activity.user.LoginActivity;
import cn.com.rendavia.auto.app.App;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.bean.MessageCountBean;
import cn.com.rendavia.auto.bean.UserBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.image.GlideUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的: the logged-in user's head, name and role, and the entries into the screens of that
 * user's role. The messages entry shows how many messages are unread. MainActivity calls
 * onResume each time this tab is shown, so the user and the count are refreshed there.
 */
public class PersonalFragment extends BaseTitleFragment implements View.OnClickListener {
    /** Role 0 worker, 1 garage, 2 parts shop, 3 equipment supplier, as the register screen names them. */
    private static final String[] ROLES = {"师傅", "修理厂", "配件商", "设备商"};

    private ImageView img_head;
    private TextView txt_name, txt_role, txt_message_count;
    private View layout_answer, layout_hammer_order, layout_parts_buy, layout_parts_operate,
            layout_equipment_buy, layout_equipment_operate, layout_recruit, layout_resume;

    @Override
    protected View initView() {
        rootView = mInflater.inflate(R.layout.fragment_personal, mContainer, false);
        img_head = (ImageView) rootView.findViewById(R.id.img_head);
        txt_name = (TextView) rootView.findViewById(R.id.txt_name);
        txt_role = (TextView) rootView.findViewById(R.id.txt_role);
        txt_message_count = (TextView) rootView.findViewById(R.id.txt_message_count);
        layout_answer = rootView.findViewById(R.id.layout_answer);
        layout_hammer_order = rootView.findViewById(R.id.layout_hammer_order);
        layout_parts_buy = rootView.findViewById(R.id.layout_parts_buy);
        layout_parts_operate = rootView.findViewById(R.id.layout_parts_operate);
        layout_equipment_buy = rootView.findViewById(R.id.layout_equipment_buy);
        layout_equipment_operate = rootView.findViewById(R.id.layout_equipment_operate);
        layout_recruit = rootView.findViewById(R.id.layout_recruit);
        layout_resume = rootView.findViewById(R.id.layout_resume);
        int[] entries = {R.id.layout_info, R.id.layout_message, R.id.layout_money, R.id.layout_collect,
                R.id.layout_topic, R.id.layout_answer, R.id.layout_hammer_order, R.id.layout_parts_buy,
                R.id.layout_parts_operate, R.id.layout_equipment_buy, R.id.layout_equipment_operate,
                R.id.layout_recruit, R.id.layout_resume, R.id.layout_setting, R.id.layout_about};
        for (int id : entries) {
            rootView.findViewById(id).setOnClickListener(this);
        }
        return rootView;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setFragmentTitle("我的");
    }

    @Override
    public void onResume() {
        super.onResume();
        // MainActivity also calls this on the fragment it has just created, before it has a view.
        if (rootView == null) {
            return;
        }
        if (!hasLogin()) {
            // Logged out (in the settings screen): the tab gives way to the login screen.
            if (isVisible()) {
                openActivity(LoginActivity.class);
            }
            return;
        }
        showUser(App.user);
        getMessageCount();
    }

    /**
     * The entries follow the role gates of the home tab and of the screens themselves: parts and
     * equipment buyers are everyone but the shop or supplier of that kind, hammer orders need a
     * certified garage or hammer, answers a certified expert.
     */
    private void showUser(UserBean user) {
        GlideUtils.loadCircle(mContext, user.getPortrait(), img_head);
        txt_name.setText(TextUtils.isEmpty(user.getNickname()) ? user.getUsername() : user.getNickname());
        int role = user.getRole();
        txt_role.setText(role >= 0 && role < ROLES.length ? ROLES[role] : "");
        show(layout_answer, user.getExpert() == 1);
        show(layout_hammer_order, role == 1 && user.getGarage() == 1 || role == 0 && user.getHammer() == 1);
        show(layout_parts_buy, role != 2);
        show(layout_parts_operate, role == 2);
        show(layout_equipment_buy, role != 3);
        show(layout_equipment_operate, role == 3);
        show(layout_recruit, role == 1);
        show(layout_resume, role == 0);
    }

    private void show(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** The unread messages of every kind, shown on the messages entry (hidden when none). */
    private void getMessageCount() {
        Map<String, String> params = new HashMap<>();
        sendNetRequest("http://api.example/index.php?r=api-user/user/message-count", params);
    }

    @Override
    public void onSuccessResponse(String response) {
        LogUtil.i(response);
        DataTemplant<MessageCountBean> data = new GsonUtils<>(MessageCountBean.class, response).fromJson();
        if (data != null && data.getError_code() == 200 && data.getData() != null) {
            int count = data.getData().getAllCount();
            txt_message_count.setText("" + count);
            txt_message_count.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onErrorResponse(String error, boolean alert) {
        LogUtil.i(error);
    }

    @Override
    public void onClick(View v) {
        if (!hasLogin()) {
            openActivity(LoginActivity.class);
            return;
        }
        int role = App.user.getRole();
        switch (v.getId()) {
            case R.id.layout_info:
                if (role == 2) {
                    openActivity(PersonalInfoShopActivity.class);
                } else if (role == 3) {
                    openActivity(PersonalInfoEquipmentActivity.class);
                } else {
                    openActivity(PersonalInfoActivity1.class);
                }
                break;
            case R.id.layout_message:
                openActivity(MessageListActivity.class);
                break;
            case R.id.layout_money:
                openActivity(MyMoneyActivity.class);
                break;
            case R.id.layout_collect:
                openActivity(MyCollectActivity.class);
                break;
            case R.id.layout_topic:
                openActivity(MySendTopicActivity.class);
                break;
            case R.id.layout_answer:
                openActivity(ExpertMyAnswerActivity.class);
                break;
            case R.id.layout_hammer_order:
                openActivity(role == 1 ? HammerOrderActivity.class : HammerOrderForHammerActivity.class);
                break;
            case R.id.layout_parts_buy:
                openActivity(MyPurchaseListActivity.class);
                break;
            case R.id.layout_parts_operate:
                openActivity(PartsMyOperateActivity.class);
                break;
            case R.id.layout_equipment_buy:
                openActivity(EquipmentOrderListActivity.class);
                break;
            case R.id.layout_equipment_operate:
                openActivity(EquipmentOperateActivity.class);
                break;
            case R.id.layout_recruit:
                openActivity(MyRecuitTabActivity.class);
                break;
            case R.id.layout_resume:
                openActivity(MyResumeTabActivity.class);
                break;
            case R.id.layout_setting:
                openActivity(SettingActivity.class);
                break;
            case R.id.layout_about:
                openActivity(AboutActivity.class);
                break;
        }
    }
}
