/*
 * Shows one forum post as a header above its paged comment list, and lets the user add a comment
 * or toggle a like on the post. getDataByPage posts the page and forum_id to the detail endpoint.
 * getDataTempList turns the reply into list data for the adapter built in getAdapter, and fills
 * the header through initForum along the way. initForum writes into the views bound in
 * getHeadView, so those views must exist before a reply arrives. A sent comment reloads page 1,
 * while a like updates the header icon and count locally from the praise state the server returns.
 */
package cn.com.rendavia.auto.activity.mastercircle;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseRecyclerHeadActivity;
import cn.com.rendavia.auto.adapter.BaseNoAddAdapter;
import cn.com.rendavia.auto.bean.CircleDetailBean;
import cn.com.rendavia.auto.bean.DataTempList;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.bean.ForumBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.StringParse;
import cn.com.rendavia.auto.utils.ToastUtils;
import cn.com.rendavia.auto.utils.image.GlideUtils;
import cn.com.rendavia.auto.utils.net.NetResponseListener;

import com.dalroren.lib.previewpicture.PreviewPictureActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The list items are the post's comments, and the post itself lives only in the header view.
 */
public class MasterCircleDetailActivity extends ICBaseRecyclerHeadActivity<CircleDetailBean.CommentBean> implements View.OnClickListener {


    private TextView txt_user_name;
    private TextView txt_user_seat;
    private TextView txt_reply;
    private TextView txt_like;
    private TextView txt_date;
    private TextView txt_content;
    private ImageView img_head;
    private LinearLayout layout_imgs;
    /**
     * Latest post data stored by initForum; clickLike and getLikeCount read and rewrite its praise
     * count.
     */
    private ForumBean forumBean;
    private Button btn_reply;
    /**
     * Post id from the launching intent; every request in this activity sends it.
     */
    private int forum_id;
    /**
     * Content layout handed out by getLayoutID.
     */
    protected int layoutID = R.layout.activity_master_circle_detail_pull_list;
    private ImageView img_icon_like;
    private EditText edit_reply;

    @Override
    protected int getLayoutID() {
        LogUtil.i("=================="+"super=="+"getLayoutID"+"======================"+layoutID);
        return layoutID;
    }

    @Override
    protected void initData() {
        hiddingListCutline = true;
        // A missing extra defaults to 0, which fails the positive check below, so the activity
        // shows a toast and finishes without sending any request.
        forum_id = getIntent().getIntExtra("forum_id",0);
        if (forum_id<=0){
            showToast("非法数据传入");
            finish();
        }else {
            // First load always asks for page 1.
            getDataByPage(1);
        }
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();

        setActTitle("信息详情");
    }
    @Override
    protected void initView() {
        super.initView();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        btn_reply = (Button) findViewById(R.id.btn_reply);
        edit_reply = (EditText) findViewById(R.id.edit_reply);
        btn_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendReply();
            }
        });
    }

    /**
     * Blank input, after trimming, only shows a toast. Otherwise the keyboard is hidden and the
     * content and forum_id are posted. A code of 200 reloads page 1 so the new comment shows up,
     * and then clears the box. Any other code shows the server's message. A reply that fails to
     * parse, or a network error, shows a failure toast and keeps the text.
     */
    private void sendReply() {
        if (edit_reply!=null){
            String content = edit_reply.getText().toString().trim();
            if (TextUtils.isEmpty(content)){
                showToast("请输入内容");
            }else {
                // Drops focus and closes the keyboard before the request, so the list is not
                // covered while it reloads.
                edit_reply.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edit_reply.getWindowToken(),0);
                Map<String, String> params = new HashMap<>();
                params.put("content", "" + content);
                params.put("forum_id", "" + forum_id);
                sendNetRequest("http://api.example/index.php?r=api-forum/comment/add", params, new NetResponseListener() {
                    @Override
                    public void onSuccessResponse(String response) {
                        LogUtil.i("================response=======" + response);
                        DataTemplant<Object> dataTemplant = new GsonUtils<>(Object.class, response).fromJson();
                        LogUtil.i("============dataTemplant= " + dataTemplant);
                        if (dataTemplant == null) {
                            ToastUtils.showToast(mContext, "评论失败");
                        } else {
                            if (dataTemplant.getError_code() == 200) {
                                // The new comment is not inserted locally; the whole list is
                                // fetched again from page 1.
                                getDataByPage(1);
                                ToastUtils.showToast(mContext, "评论成功");
                                edit_reply.setText("");
                            } else {
                                ToastUtils.showToast(mContext,dataTemplant.getError_message());
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(String error, boolean alert) {
                        ToastUtils.showToast(mContext, "评论失败");
                    }
                });
            }
        }
    }

    @Override
    public View getHeadView() {
        LogUtil.i("======getHeadView===================");
        LogUtil.i("======getHeadView===================");
        LogUtil.i("======getHeadView===================");

        // Binds the header views that initForum fills later. headView is also used by showImages
        // to find the picture grid.
        headView = LayoutInflater.from(mContext).inflate(R.layout.master_circle_detail_list_item, null);
        txt_user_name = (TextView) headView.findViewById(R.id.txt_user_name);
        txt_user_seat = (TextView) headView.findViewById(R.id.txt_user_seat);
        txt_reply = (TextView) headView.findViewById(R.id.txt_reply);
        txt_like = (TextView) headView.findViewById(R.id.txt_like);
        txt_date = (TextView) headView.findViewById(R.id.txt_date);
        txt_content = (TextView) headView.findViewById(R.id.txt_content);
        img_head = (ImageView) headView.findViewById(R.id.img_head);
        layout_imgs = (LinearLayout) headView.findViewById(R.id.layout_imgs);
        img_icon_like = (ImageView) headView.findViewById(R.id.img_icon_like);
        // Taps on the like icon go to this activity's onClick.
        img_icon_like.setOnClickListener(this);
        return headView;
    }

    @Override
    protected CommonAdapter<CircleDetailBean.CommentBean> getAdapter() {
        // Each comment row shows a circle-cropped portrait, the name, the identity label, the time
        // and the text. The parameter called forumBean is the row's CommentBean and hides the
        // field of the same name inside convert.
        mAdapter = new CommonAdapter<CircleDetailBean.CommentBean>(this, R.layout.master_circle_list_item_comment, mList) {
            @Override
            public void convert(ViewHolder holder, CircleDetailBean.CommentBean forumBean, int position) {
                LogUtil.i(forumBean);
                ImageView img_head = holder.getView(R.id.img_head);
                GlideUtils.loadCircle(mContext, forumBean.getPortrait(), img_head);
                TextView txt_user_name = holder.getView(R.id.txt_user_name);
                TextView txt_user_seat = holder.getView(R.id.txt_user_seat);
                TextView txt_date = holder.getView(R.id.txt_date);
                TextView txt_content = holder.getView(R.id.txt_content);
                txt_user_name.setText(forumBean.getUsername());
                txt_user_seat.setText(forumBean.getUser_identity_label());
                txt_date.setText(forumBean.getCreate_time());
                txt_content.setText(forumBean.getContent());
            }
        };
        return mAdapter;
    }

    @Override
    public void getDataByPage(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        params.put("forum_id", "" + forum_id);
        // The reply goes to this activity's inherited listener handling rather than to an inline
        // listener.
        sendNetRequest("http://api.example/index.php?r=api-forum/default/detail", params, this);
    }


    /**
     * Starts from a default result: code 200, page 1 of 1, empty list. So a reply that fails to
     * parse or carries no data still yields an empty page instead of null. When data is present,
     * its code, page counts and comment_list replace the defaults, and forum_info, if set,
     * refreshes the header as a side effect.
     */
    @Override
    protected DataTempList<CircleDetailBean.CommentBean> getDataTempList(final String response) {
        LogUtil.i("====================" + "response" + "======" + response);
        DataTemplant<CircleDetailBean> dataTemplant = new GsonUtils<>(CircleDetailBean.class, response).testFromJson();
        final DataTempList<CircleDetailBean.CommentBean> dataTempList = new DataTempList<>();
        dataTempList.setError_code(200);
        dataTempList.setPage(1);
        dataTempList.setTotal_page(1);
        dataTempList.setData(new ArrayList<CircleDetailBean.CommentBean>());
        if (dataTemplant == null || dataTemplant.getData() == null) {
            LogUtil.i("=========================" + "设置了空数据" + "================");
        } else {
            CircleDetailBean detail = dataTemplant.getData();
            if (detail.getForum_info() != null) {
                initForum(detail.getForum_info());
            }
            dataTempList.setError_code(dataTemplant.getError_code());
            dataTempList.setPage(dataTemplant.getPage());
            dataTempList.setTotal_page(dataTemplant.getTotal_page());
            dataTempList.setData(detail.getComment_list());
            LogUtil.i(dataTempList);
        }
        return dataTempList;
    }

    /**
     * Stores the bean for later like updates and copies its fields into the header. Numbers are
     * prefixed with an empty string so setText gets text rather than an int, which would be read
     * as a resource id.
     */
    private void initForum(ForumBean forumBean) {
        LogUtil.i(" initForum======");
        this.forumBean = forumBean;
        txt_user_name.setText(forumBean.getUsername());
        txt_user_seat.setText(forumBean.getUser_identity_label());
        // INVISIBLE rather than GONE keeps the label's space, so the name row does not shift when
        // the label is empty.
        if (TextUtils.isEmpty(forumBean.getUser_identity_label())) {
            txt_user_seat.setVisibility(View.INVISIBLE);
        } else {
            txt_user_seat.setVisibility(View.VISIBLE);
        }
        txt_reply.setText("" + forumBean.getComment_count());
        txt_like.setText("" + forumBean.getPraise_count());
        txt_date.setText(forumBean.getDate());
        txt_content.setText(forumBean.getContent());

        // Replaces the plain text set just above. The topic label is wrapped in # signs and
        // tinted, then followed by the post text; for example, label "A" and content "B" render as
        // "#A#B" with "#A#" colored.
        Spanned content = Html.fromHtml("<font color='#c4996c' >#" + this.forumBean.getTopic_label() + "#</font>" + this.forumBean.getContent());
        txt_content.setText(content);

        LogUtil.i(" 初始化======");

        GlideUtils.loadCircle(mContext, this.forumBean.getPortrait(), img_head);
        // The picture area is shown only for a non-empty list and is otherwise removed from the
        // layout.
        if (this.forumBean.getImgs() != null && this.forumBean.getImgs().size() > 0) {
            LogUtil.i("-==========显示图片=======");
            layout_imgs.setVisibility(View.VISIBLE);
            final List<String> imgs = this.forumBean.getImgs();
            showImages(imgs);
        }else {
            layout_imgs.setVisibility(View.GONE);
        }

        // Only the liked state changes the icon here; any other value leaves the icon as it is.
        if (this.forumBean.getIs_praise() == 1) {
            img_icon_like.setImageResource(R.drawable.ic_icon_like_click);
        }
    }

    /**
     * Only the like icon is handled; other views fall through to the default branch and nothing
     * happens.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_icon_like: {
                LogUtil.i("=======点赞=====");
                clickLike();
                break;
            }
            default:
                break;

        }
    }

    /**
     * Posts forum_id to the praise endpoint. The reply's praise field gives the new state: 1 shows
     * the liked icon and adds one to the count, and 0 shows the default icon and subtracts one.
     * For example, a count of "12" with praise 1 becomes "13". A null parse, null data or a code
     * other than 200 changes nothing on screen, and a network error shows a toast.
     */
    private void clickLike() {
        Map<String, String> params = new HashMap<>();
        params.put("forum_id", "" + forum_id);
        sendNetRequest("http://api.example/index.php?r=api-forum/default/praise", params, new NetResponseListener() {
            @Override
            public void onSuccessResponse(String response) {
                LogUtil.i(response);
                DataTemplant<ForumBean.LikeBean> dataTemplant = new GsonUtils<>(ForumBean.LikeBean.class, response).testFromJson();
                if (dataTemplant == null) {
                    LogUtil.i("数据解失败");
                } else if (dataTemplant.getData() == null) {
                    LogUtil.i("数据解失败" + dataTemplant);
                } else if (dataTemplant.getError_code() == 200) {
                    LogUtil.i("" + dataTemplant.getData().toString());
                    if (dataTemplant.getData().getPraise() == 1) {
                        //点赞
                        img_icon_like.setImageResource(R.drawable.ic_icon_like_click);
                        if (forumBean != null) {
                            // Count is parsed from the stored string, so the shown number changes
                            // without a reload.
                            int count = getLikeCount();
                            forumBean.setPraise_count("" +(count+1));
                            txt_like.setText(forumBean.getPraise_count());

                        }

                    } else if (dataTemplant.getData().getPraise() == 0) {
                        img_icon_like.setImageResource(R.drawable.ic_icon_like_def);
                        //取消点赞
                        if (forumBean != null) {
                            int count = getLikeCount();
                            forumBean.setPraise_count("" +(count-1));
                            txt_like.setText(forumBean.getPraise_count());
                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(String error, boolean alert) {
                LogUtil.i(error);
                showToast("网络错误，请稍后重试");
            }
        });
    }

    /**
     * Guards showImages so the grid gets its adapter and click listener only once per activity.
     */
    private boolean hasInit = false;

    /**
     * On the first call, fills the grid with a BaseNoAddAdapter capped at 9, and a tap opens the
     * full-screen preview at that picture's position. Later calls, such as after a reload, return
     * at once.
     */
    private void showImages(final List<String> images) {
        if (!hasInit) {
            hasInit = true;
            GridView grid_images = (GridView) headView.findViewById(R.id.grid_images);
            final BaseNoAddAdapter imageAdapter = new BaseNoAddAdapter(mContext, images, 9);
            grid_images.setAdapter(imageAdapter);
            grid_images.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    PreviewPictureActivity.startPreview(MasterCircleDetailActivity.this, images, position);
                }
            });
        }
    }

    /**
     * Returns -1 when no post has been loaded yet; otherwise returns the parsed praise count
     * string.
     */
    private  int getLikeCount(){
        int count = -1;
        if (forumBean!=null){
            count = StringParse.parseInt(forumBean.getPraise_count());
        }
        return count;
    }


}
