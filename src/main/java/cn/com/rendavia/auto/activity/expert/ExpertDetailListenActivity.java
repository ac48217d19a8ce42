/*
 * Shows one expert-answered question that the user can listen in on, with a related topic below
 * it. The topic id comes from the launching intent, getData requests the detail, and
 * onSuccessResponse fills the question, expert and related-topic sections. Tapping the listen icon
 * either asks the server for a listen order or plays the recorded reply; an unpaid order opens a
 * pay screen, and a successful purchase reported back reloads the data. Playback goes through the
 * object returned by MediaPlayUtil.getInstance(). While isPause is false, a Handler loop running
 * every 200 ms counts the remaining seconds down in txt_time.
 */
package cn.com.rendavia.auto.activity.expert;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseActivity;
import cn.com.rendavia.auto.app.App;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.bean.ExpertTopicListenBean;
import cn.com.rendavia.auto.bean.OrderBean;
import cn.com.rendavia.auto.bean.TopicBean;
import cn.com.rendavia.auto.bean.UserData;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.MediaPlayUtil;
import cn.com.rendavia.auto.utils.ToastUtils;
import cn.com.rendavia.auto.utils.image.GlideUtils;
import cn.com.rendavia.auto.utils.net.NetResponseListener;

import com.bumptech.glide.Glide;
import com.dalroren.lib.previewpicture.PreviewPictureActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专家详情-旁听的情况下
 *
 */
public class ExpertDetailListenActivity extends ICBaseActivity implements OnClickListener{

	/**
	 * Read from the "topic_id" extra. It is required: without it the screen closes before any
	 * request is sent.
	 */
	protected String topic_id;
	
	TextView txt_time;
	ImageView img_icon_listener;
	
	/**
	 * Set by showTopic. clickPlay and stopHandler read it, so it stays null until the first
	 * successful load.
	 */
	TopicBean topicBean;
	protected String url = "http://api.example/index.php?r=api-specialist/topic/detail";

	/**
	 * Taken from the "from" extra and only compared with "expert" in showExpert's click handler.
	 */
	protected String from;
	
	@Override
	protected void initData() {
		
		topic_id = getIntent().getStringExtra("topic_id");
		from = getIntent().getStringExtra("from");
		// A missing or empty id shows a toast and finishes instead of requesting a topic with no
		// id.
		if (TextUtils.isEmpty(topic_id)) {
			showToast("非法数据传入");
			finish();
		} else {
			getData();
		}
	}

	@Override
	protected void initView() {
		setContentView(R.layout.expert_activity_detail_listen);
		
		txt_time = (TextView) findViewById(R.id.txt_time);
		// clickPlay casts this view's drawable to AnimationDrawable, so the layout must give it an
		// animation drawable or that cast fails.
		iv_voice_image_anim = (ImageView) findViewById(R.id.iv_voice_image_anim);
		img_icon_listener = (ImageView) findViewById(R.id.img_icon_listener);
	}

	@Override
	protected void initTitleView() {
		super.initTitleView();
		setActTitle("提问详情");
	}
	@Override
	public void onClick(View v) {
		LogUtil.i("点击:" + v);
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Passes this activity as the listener, so the reply arrives in onSuccessResponse. It is
	 * called again after a successful purchase to refresh the screen.
	 */
	private void getData() {
		Map<String, String> params = new HashMap<>();
		params.put("topic_id", topic_id);
		sendNetRequest(url, params, this);
	}
	
	@Override
	public void onSuccessResponse(String response) {
		super.onSuccessResponse(response);
		LogUtil.i("================成功==============" + response);
		// A null result from parsing is ignored, and the screen stays empty.
		DataTemplant<ExpertTopicListenBean> dataTemplant = new GsonUtils<ExpertTopicListenBean>(ExpertTopicListenBean.class, response).fromJson();
		LogUtil.i("================成功==============" + dataTemplant);
		if (dataTemplant != null) {
			// Code 200 with data fills all three sections. Code 204 shows a toast and closes the
			// screen. Any other code leaves the screen unchanged.
			switch (dataTemplant.getError_code()) {
			case 200:
				if (dataTemplant.getData() != null) {
					// showTopic also stores the topic in topicBean, which playback depends on.
					showTopic(dataTemplant.getData().getTopic_info());
					showExpert(dataTemplant.getData().getExpert_user_info());
					showListen(dataTemplant.getData().getRand_topic_info());
				}
				break;
			case 204:
				showToast("问题已关闭");
				finish();
				break;

			default:
				break;
			}
		}

	}
	
	/***
	 * 旁听列表显示
	 * @param listenTopicBean
	 */
	private void showListen(final TopicBean listenTopicBean) {
		
		TextView txt_listen_time = (TextView) findViewById(R.id.txt_listen_time);
		txt_listen_time.setText(listenTopicBean.getCreate_time());
		
		TextView txt_listen_fans = (TextView) findViewById(R.id.txt_listen_fans);
		txt_listen_fans.setText(listenTopicBean.getListen_count() + "人旁听");
		
		TextView txt_listen_name = (TextView) findViewById(R.id.txt_listen_name);
		// Name and class are joined with " | ", for example "A | B".
		txt_listen_name.setText(listenTopicBean.getExpert_user_data().getReal_name() + " | " + listenTopicBean.getExpert_user_data().getExpert_class());
		TextView txt_listen_question = (TextView) findViewById(R.id.txt_listen_question);
		txt_listen_question.setText(listenTopicBean.getContent());
		
		LinearLayout layout_listen_imgs = (LinearLayout) findViewById(R.id.layout_listen_imgs);

		if (listenTopicBean.getImgs() != null && listenTopicBean.getImgs().size() > 0) {
			layout_listen_imgs.setVisibility(View.VISIBLE);

			final List<String> imgs = listenTopicBean.getImgs();
			// Loops over the layout's fixed ImageView children, not over the URL list. With 3
			// children and 2 URLs, children 0 and 1 load images and child 2 becomes INVISIBLE,
			// which keeps its space. URLs beyond the child count are never shown.
			for (int i = 0; i < layout_listen_imgs.getChildCount(); i++) {
				// Copied into a final local so each click listener opens the preview at its own
				// image.
				final int indexPic = i;
				ImageView imgView = (ImageView) layout_listen_imgs.getChildAt(i);
				if (i >= imgs.size()) {
					imgView.setVisibility(View.INVISIBLE);
				} else {
					imgView.setVisibility(View.VISIBLE);
					Glide.with(mContext)
							.load(imgs.get(i))
							.into(imgView);
					imgView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View view) {
							LogUtil.i("===========imgView点击======");
							PreviewPictureActivity.startPreview(ExpertDetailListenActivity.this, imgs, indexPic);
						}
					});
				}
			}
		} else {
			layout_listen_imgs.setVisibility(View.GONE);
		}
		// Tapping the related topic opens a new copy of this same activity for that topic. No
		// "from" extra is passed, so from is null there.
		View layout_topc_info = findViewById(R.id.layout_topc_info);
		layout_topc_info.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				LogUtil.i("=============listenTopicBean.getTopic_id()=============" + listenTopicBean.getTopic_id());
				openActivity(ExpertDetailListenActivity.class, "topic_id", "" + listenTopicBean.getTopic_id());
			}
		});
	}

	private void showExpert(final UserData expert) {
		ImageView img_expert_head = (ImageView) findViewById(R.id.img_expert_head);
		GlideUtils.loadCircle(mContext,expert.getPortrait(), img_expert_head);
		TextView txt_expert_name = (TextView) findViewById(R.id.txt_expert_name);
		TextView txt_expert_position = (TextView) findViewById(R.id.txt_expert_position);
		TextView txt_expert_count = (TextView) findViewById(R.id.txt_expert_count);
		
		txt_expert_name.setText(expert.getNickname());
		txt_expert_position.setText(expert.getExpert_class());
		// For example, fans 12 and topic_count 3 give "12人收听   3条回答".
		txt_expert_count.setText(expert.getFans() + "人收听   " + expert.getTopic_count() + "条回答");
	
		View layout_expert_info = findViewById(R.id.layout_expert_info);
		layout_expert_info.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if ("expert".equals(from)) {
					LogUtil.i("==========返回到专家===========");
					openActivity(ExpertDetailActivity.class, "expert_uid", expert.getUid());
				} else {
					LogUtil.i("==========调转到专家===========");
					openActivity(ExpertDetailActivity.class, "expert_uid", expert.getUid());
				}
			}
		});
	}

	private void showTopic(final TopicBean topicBean) {
		// Kept in the field so clickPlay and stopHandler can use it after this method returns.
		this.topicBean = topicBean;
		
		TextView txt_ask_name = (TextView) findViewById(R.id.txt_ask_name);
		txt_ask_name.setText(topicBean.getUser_data().getNickname());
		ImageView img_ask_head = (ImageView) findViewById(R.id.img_ask_head);
		GlideUtils.loadCircle(mContext, topicBean.getUser_data().getPortrait(),img_ask_head);
		
		ImageView img_answer_head = (ImageView) findViewById(R.id.img_answer_head);
		GlideUtils.loadCircle(mContext, topicBean.getExpert_user_data().getPortrait(),img_answer_head);
		
		
		TextView txt_date = (TextView) findViewById(R.id.txt_date);
		txt_date.setText(topicBean.getCreate_time());
		TextView txt_fans = (TextView) findViewById(R.id.txt_fans);
		txt_fans.setText(topicBean.getListen_count()+"人旁听");
		txt_fans.setVisibility(View.VISIBLE);
		
		// Shows the full reply duration. The Handler overwrites it during playback, and
		// stopHandler restores it.
		txt_time.setText("" + topicBean.getReply_duration());
		
		TextView txt_question = (TextView) findViewById(R.id.txt_question);
		txt_question.setText(topicBean.getContent());
		LinearLayout layout_imgs = (LinearLayout) findViewById(R.id.layout_imgs);

		if (topicBean.getImgs() != null && topicBean.getImgs().size() > 0) {
			layout_imgs.setVisibility(View.VISIBLE);

			final List<String> imgs = topicBean.getImgs();
			for (int i = 0; i < layout_imgs.getChildCount(); i++) {
				final int indexPic = i;
				ImageView imgView = (ImageView) layout_imgs.getChildAt(i);
				if (i >= imgs.size()) {
					imgView.setVisibility(View.INVISIBLE);
				} else {
					imgView.setVisibility(View.VISIBLE);
					Glide.with(mContext)
							.load(imgs.get(i))
							.into(imgView);
					imgView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View view) {
							LogUtil.i("===========imgView点击======");
							PreviewPictureActivity.startPreview(ExpertDetailListenActivity.this, imgs, indexPic);
						}
					});
				}
			}
		} else {
			layout_imgs.setVisibility(View.GONE);
		}
		
		
		// An is_green value of 1 shows voice_anim_3; any other value shows voice_money_def.
		if (topicBean.getIs_green() ==  1) {
			img_icon_listener.setImageResource(R.drawable.voice_anim_3);
		} else {
			img_icon_listener.setImageResource(R.drawable.voice_money_def);
		}
		img_icon_listener.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no logged-in user, only a toast is shown. Otherwise an is_enable_listen of
				// 0 requests a listen order, and any other value plays at once.
				if (App.user == null) {
					ToastUtils.showToast(mContext, "请先登录才能收听");
				} else {
					if (topicBean.getIs_enable_listen() == 0) {//还没付款
						LogUtil.i("去付款");
						listenAdd(topicBean);
					} else {
						clickPlay();
					}
				}
			}
		});
	}

	
	private void clickPlay() {
		// Plays the topic stored by the latest showTopic call, and does nothing before one has
		// run.
		if (topicBean != null) {
			AnimationDrawable mImageAnim = (AnimationDrawable) iv_voice_image_anim.getDrawable();
			iv_voice_image_anim.setVisibility(View.VISIBLE);
			// Starts the animation only if it is not already running, so repeated taps do not
			// restart its frames.
			if (!mImageAnim.isRunning()) {
				mImageAnim.start();
			}
			// initPlay works as a toggle, so a tap during playback stops the audio instead.
			initPlay(topicBean.getReply());
		}
	}

	/**
	 * 旁听付款
	 */
	public void listenAdd(final TopicBean topicBean) {
		// The progress dialog shown here is dismissed in both the success and the error callback.
		mProgressDao.showProgress(mContext);
		LogUtil.i("========collegeReq=============");
		Map<String, String> params = new HashMap<String, String>();
		params.put("topic_id", "" + topicBean.getTopic_id());
		sendNetRequest("https://api.example/index.php?r=api-specialist/listen/add", params,
				new NetResponseListener() {

					@Override
					public void onSuccessResponse(String response) {
						LogUtil.i(response);
						mProgressDao.dismissProgress(mContext);
						DataTemplant<OrderBean> dataTemplant = new GsonUtils<OrderBean>(
								OrderBean.class, response).fromJson();
						if (dataTemplant != null) {
							// Only code 200 leads to an action, and a null order there only shows
							// a retry toast.
							if (dataTemplant != null
									&& dataTemplant.getError_code() == 200) {
								// 成功返回
								OrderBean orderBean = dataTemplant.getData();
								if (orderBean == null) {
									showToast("请稍后再试");
									return;
								}
								// An is_pay of "0" opens the pay screen, "1" plays at once, and
								// any other value is only logged.
								if ("0".equals(orderBean.getIs_pay())) {
									// 没支付，去支付
									LogUtil.i("=======================去支付====");
									// The order's id is copied into orders_id before the bean is
									// sent as the "orderBean" extra.
									orderBean.setOrders_id(orderBean.getId());//将id取出来赋给订单号
									
									Intent intent = new Intent(mContext,ExpertListenPayActivity.class);
									intent.putExtra("orderBean", orderBean);//对象传递过去
									// The amount is sent as the fixed string "1".
									intent.putExtra("money", "1");// 金额传递过去
									// The result comes back to onActivityResult under
									// REQUEST_CODE.
									startActivityForResult(intent, REQUEST_CODE);
								} else if ("1".equals(orderBean.getIs_pay())) {
									// 已支付
									LogUtil.i("=======================已支付====");
									// Calls initPlay directly, so on this path the voice animation
									// is not started the way clickPlay starts it.
									initPlay(topicBean.getReply());
								} else {
									LogUtil.i("=======================错误====");
								}
							}
							if (dataTemplant != null
									&& dataTemplant.getError_code() == 400) {

							}
						}
					}

					@Override
					public void onErrorResponse(String error, boolean alert) {
						LogUtil.i("error=" + error);
						mProgressDao.dismissProgress(mContext);
						showToast("请稍后再试");
					}
				});

	}

	/**
	 * Matched in onActivityResult against the code used by startActivityForResult in listenAdd.
	 */
	private final int REQUEST_CODE = 234;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK with is_buy equal to 1 reloads the data. A missing extra defaults to 0,
		// so nothing happens then.
		if (resultCode == Activity.RESULT_OK) {
			LogUtil.i("===================返回======================" + requestCode);
			switch (requestCode) {
			case REQUEST_CODE:
				if (data != null) {
					int is_buy = data.getIntExtra("is_buy", 0);
					LogUtil.i("===================返回===============is_buy=======" + is_buy);
					if (is_buy == 1) {
						//刷新数据
						getData();
						showToast("购买成功");
					}
				}
				break;
			default:
				break;
			}
		}
	}
	
	
	/**
	 * Null until the first play, then set once from MediaPlayUtil.getInstance().
	 */
	private MediaPlayUtil mMediaPlayUtil;
	private void initPlay(String url){
		// If audio is playing, stopHandler stops it, resets the views and returns. Otherwise any
		// earlier playback is stopped before the new URL is played.
		if(mMediaPlayUtil != null){
			if(mMediaPlayUtil.isPlaying()){
				stopHandler();
				return;
			}else{
				mMediaPlayUtil.stop();
			}
		}else{
			mMediaPlayUtil = MediaPlayUtil.getInstance();
		}
		LogUtil.i("===================initPlay========url========"+url);
		LogUtil.i("===================mMediaPlayUtil.getDutation();======== ========"+mMediaPlayUtil.getDutation());
		mMediaPlayUtil.play(url);
		
		// Starts a countdown loop on every call that reaches play. Each call adds its own chain of
		// runnables.
		playTimeThread();
		// On completion the player is stopped, the icon is shown again and the animation view is
		// hidden. txt_time keeps its last countdown value.
		mMediaPlayUtil.setPlayOnCompleteListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mediaPlayer) {
				mMediaPlayUtil.stop();
				img_icon_listener.setVisibility(View.VISIBLE);
				iv_voice_image_anim.setVisibility(View.INVISIBLE);
			}
		});
	}

	/**
	 * Checked by the countdown runnable. Once it is true, the runnable no longer reschedules
	 * itself.
	 */
	private boolean isPause = false;

	@Override
	protected void onResume() {
		super.onResume();
		isPause = false;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen stops the audio and resets the time label. Setting isPause then ends
		// the countdown chain at its next run.
		stopHandler();
		isPause = true;
	}
	
	
	/**
	 * Stops the player if one exists, swaps the animation view back for the icon, and restores the
	 * full duration, or an empty label before any topic has loaded.
	 */
	private void stopHandler() {
		if (mMediaPlayUtil != null) {
			mMediaPlayUtil.stop();
		}
		img_icon_listener.setVisibility(View.VISIBLE);
		iv_voice_image_anim.setVisibility(View.INVISIBLE);
		if (topicBean != null) {
			txt_time.setText(""+topicBean.getReply_duration());
		} else {
			txt_time.setText("");
		}
	}
	
	ImageView iv_voice_image_anim ;
	/**
	 * Created while the activity is built, so handleMessage runs on that thread's looper and can
	 * update views there.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			LogUtil.i("==============Handler============");
			if(msg.what == 200){
				if(mMediaPlayUtil != null){
					// Remaining milliseconds are shown as whole seconds. For example, 65000 −
					// 20500 = 44500 shows "44". A result of 0 or less leaves the label as it is.
					int time = mMediaPlayUtil.getDutation() - mMediaPlayUtil.getCurrentPosition();
					if(time >0 ){
						txt_time.setText(""+time/1000);
					}
				}				
			}
		}
	};
	
	public void playTimeThread(){
		Runnable runnable =new Runnable() {
			@Override
			public void run() {
				try{
					if(!isPause){
						LogUtil.i("=========时间======="+System.currentTimeMillis());
						// Reschedules itself 200 ms ahead before sending message 200, so the chain
						// keeps running as long as isPause is false.
						mHandler.postDelayed(this, 200);
						mHandler.sendEmptyMessage(200);
						LogUtil.i("===================mMediaPlayUtil.getDutation();============="+mMediaPlayUtil.getDutation());
						LogUtil.i("===================mMediaPlayUtil.getCurrentPosition();======== ========"+mMediaPlayUtil.getCurrentPosition());
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		};
		mHandler.postDelayed(runnable, 200);
	}
	
}
