/*
 * Hosts the app's three bottom-tab pages and routes taps on push notifications to the matching
 * screen. A RadioGroup's checked button picks a tab, and showPageByIndex shows that page inside a
 * single fragment transaction. It creates each fragment only when first needed, tags it "page"+i,
 * hides the others and shows the chosen one. The index field remembers the visible tab so the
 * third tab can be refused when nobody is logged in, both on tap and in onResume. On fresh
 * creation and on every new intent, the JPush extra string is parsed into a JpushBean whose type
 * chooses the activity to start. A versionUrl/versionCode pair in the launch intent starts a
 * delayed download when it is newer than the installed version.
 */
package cn.com.rendavia.auto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.com.rendavia.auto.ExampleUtil;
import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.equipment.EquipmentDetailActivity;
import cn.com.rendavia.auto.activity.equipment.EquipmentReceiveQuoteListActivity;
import cn.com.rendavia.auto.activity.expert.ExpertAnswerActivity;
import cn.com.rendavia.auto.activity.hammer.HammerDetailForGarageActivity;
import cn.com.rendavia.auto.activity.hammer.HammerDetailForHammerActivity;
import cn.com.rendavia.auto.activity.hammer.HammerListActivity;
import cn.com.rendavia.auto.activity.hammer.HammerShowActivity;
import cn.com.rendavia.auto.activity.job.ResumeActivity;
import cn.com.rendavia.auto.activity.parts.PartsOrderDetailActivity;
import cn.com.rendavia.auto.activity.parts.PartsQuoteListActivity;
import cn.com.rendavia.auto.activity.user.LoginActivity;
import cn.com.rendavia.auto.app.App;
import cn.com.rendavia.auto.bean.JpushBean;
import cn.com.rendavia.auto.data.LoginUtils;
import cn.com.rendavia.auto.fragment.BaseFragment;
import cn.com.rendavia.auto.fragment.ExploreFragment;
import cn.com.rendavia.auto.fragment.MainFragmentGet;
import cn.com.rendavia.auto.fragment.PersonalFragment;
import cn.com.rendavia.auto.utils.AnotherPressBackUtil;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.SystemDownloadUtils;
import cn.com.rendavia.auto.utils.appmanager.AppManager;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;

public class MainActivity extends ICBaseActivity {
	private RadioGroup mGroup;

	private FragmentManager mManager;
	private FragmentTransaction mTransaction;
	/**
	 * Tab currently shown, 0 to 2, written only at the end of showPageByIndex; used to re-check
	 * the previous button when tab 2 is refused.
	 */
	private int index = 0;

	// 三个Fragment 分别对应 0 1 2
	private BaseFragment[] mFragment = new BaseFragment[3];

	

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!hasLogin()) {
			LoginUtils.login(mContext);
		}
		LogUtil.e("getIntent()==================" + getIntent());
		// A non-null savedInstanceState means the activity is being recreated, so the push payload
		// and the version check are handled only on a fresh start and are not run a second time.
		if (savedInstanceState == null) {
			getPushValue();
		}
		
		if (savedInstanceState == null && getIntent() != null) {
			versionUrl = getIntent().getStringExtra("versionUrl");
			versionCode = getIntent().getIntExtra("versionCode", 0);
			int myVersion = AppManager.getVersionCode(mContext);
			// Example: installed 5 and intent 6 starts the download. A missing extra gives 0, and
			// a myVersion of 0 fails the first test, so neither case ever downloads.
			if (myVersion > 0 && versionCode > myVersion) {
				LogUtil.i("=========versionUrl=========" + versionUrl);
               download(versionUrl);
			}
		}
	}
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_main);
		mGroup = (RadioGroup) findViewById(R.id.radioGroup1);
		mGroup.setOnCheckedChangeListener(new CheckedChangeListener());
		mManager = getSupportFragmentManager();
		showPageByIndex(0);
		

	}

	/**
	 * 用来创建一个指定的fragment
	 * 
	 * @param index
	 */
	private void createFragment(int index) {
		Bundle b = new Bundle();
		// Only fills the array slot; adding it to the transaction is left to showPageByIndex. Any
		// index outside 0 to 2 leaves the array unchanged.
		switch (index) {
		case 0:
			MainFragmentGet f0 = new MainFragmentGet();
			mFragment[index] = f0;
			break;
		case 1:
			ExploreFragment f1 = new ExploreFragment();
			mFragment[index] = f1;
			break;
		case 2:
			PersonalFragment f2 = new PersonalFragment();
			mFragment[index] = f2;
			break;
		default:
			break;
		}
	}

	public void showIndex(int index) {
		// Checking the button fires CheckedChangeListener, which does the actual page switch.
		// Indexes outside 0 to 2 are ignored.
		if(index >= 0 && index <= 2){
			mGroup = (RadioGroup) findViewById(R.id.radioGroup1);
            // Assumes the group's first three children are the tab buttons, in tab order.
            RadioButton rb = (RadioButton) mGroup.getChildAt(index);
            rb.setChecked(true);
        }
	}

	/**
	 * 选中底部状态切换事件
	 */
	private class CheckedChangeListener implements
			RadioGroup.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			LogUtil.i("==================checkedId===========" + checkedId);
			switch (checkedId) {
			case R.id.radio0:
				showPageByIndex(0);
				break;
			case R.id.radio1:
				showPageByIndex(1);
				break;
			case R.id.radio2:
				// The third tab needs a logged-in user; otherwise the login screen opens instead.
				if (hasLogin()) {
					showPageByIndex(2);					
				}else{
					try {
						// Re-checks the button of the tab still on screen so the bar does not show
						// tab 2 as selected. This fires onCheckedChanged again with that button's
						// id and re-shows the current page.
						RadioButton rb = (RadioButton) group.getChildAt(index);
						rb.setChecked(true);
					} catch (Exception e) {
						e.printStackTrace();
					}
					openActivity(LoginActivity.class);
				}
				break;
			default:
				LogUtil.i("========default==========checkedId===========" + checkedId);
				// Any unrecognised id falls back to the first tab.
				showPageByIndex(0);
				break;
			}

		}
	}
	 /**
		 * 点击通知得到内容跳转Activity
		 */
	 @Override
	 protected void onNewIntent(Intent intent) {
		 super.onNewIntent(intent);
		 if (!hasLogin()) {
				LoginUtils.login(mContext);
			}
		 // Without setIntent, getIntent would keep returning the launch intent and getPushValue
		 // would act on the old payload.
		 setIntent(intent);
		 LogUtil.i("=================onNewIntent=================" + intent);
		 getPushValue();
	 }
	 
	 
	//**************************点击后获取通知信息******************************************************
	 private void getPushValue() {
			Intent intent = getIntent();

			if (null == intent) {
			} else {
				// Only intents that carry extras are looked at. JPushInterface.EXTRA_EXTRA holds
				// the custom JSON payload of the notification.
				if (intent.getExtras() != null) {
					Bundle bundle = getIntent().getExtras();
					String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
					handlerPushMessage(extra);
				}
			}
		}
	    private void handlerPushMessage(String extras){
	    	if (TextUtils.isEmpty(extras)) {

			} else {
				StringBuilder showMsg = new StringBuilder();
				// showMsg is built only for the log line at the end.
				if (!ExampleUtil.isEmpty(extras)) {
					showMsg.append("extras : " + extras + "\n");
				}
				// 解析json
				Gson gson = new Gson();
				JpushBean bean = gson.fromJson(extras, JpushBean.class);
				LogUtil.i("==================点击处理推送=============================");
				LogUtil.i("" + bean);
				// 按推送类型跳转到对应界面
				switch (bean.getType()) {
				case 1:
					Intent intent = new Intent(mContext,
							PartsOrderDetailActivity.class);
					intent.putExtra("orders_id", "" + bean.getObject_id());
					startActivity(intent);
					break;

				case 2:
					Intent intent2 = new Intent(mContext,
							PartsQuoteListActivity.class);
					intent2.putExtra("orders_id", "" + bean.getObject_id());
					startActivity(intent2);
					break;
				case 3:
					Intent intentResume = new Intent(mContext,
							ResumeActivity.class);
					intentResume.putExtra("id", bean.getObject_id());
					startActivity(intentResume);
					break;
				case 4:// 推送的话题请回答

					Intent intent_ask = new Intent(mContext,
							ExpertAnswerActivity.class);
					intent_ask.putExtra("topic_id", "" + bean.getObject_id());
					startActivity(intent_ask);
					break;
				case 5:
					Intent intent5 = new Intent(mContext,HammerShowActivity.class);
					intent5.putExtra("orders_id", "" + bean.getObject_id());
					startActivity(intent5);
					break;
				case 6:
					Intent intent6 = new Intent(mContext,HammerListActivity.class);
					intent6.putExtra("orders_id", "" + bean.getObject_id());
					startActivity(intent6);
					break;
				case 7:
					Intent intent7 = new Intent(mContext, HammerDetailForHammerActivity.class);
					intent7.putExtra("orders_id", "" + bean.getObject_id());
					startActivity(intent7);
					break;
				case 8:
					Intent intent8 = new Intent(mContext, HammerDetailForGarageActivity.class);
					intent8.putExtra("orders_id", "" + bean.getObject_id());
					startActivity(intent8);
					break;
				case 9:
					Intent intent9 = new Intent(mContext, EquipmentReceiveQuoteListActivity.class);
					intent9.putExtra("orders_id", "" + bean.getObject_id());
					startActivity(intent9);
					break;
				case 10:
					Intent intent10 = new Intent(mContext, EquipmentDetailActivity.class);
					intent10.putExtra("orders_id", "" + bean.getObject_id());
					// A fixed quote endpoint is passed on for the detail screen to load.
					intent10.putExtra("url", "http://api.example/index.php?r=api-user/equipment-orders/quote");
					startActivity(intent10);
					break;
					
				case 100:
					Intent intent11 = new Intent(mContext, VedioActivity.class);
					intent11.putExtra("url", bean.getUrl());
					startActivity(intent11);
					break;
				default:
					break;
				}

				LogUtil.i("================" + showMsg.toString());
			}
	    }
		
	    /**
	     * Filled from the launch intent in onCreate; the download runs only when versionCode
	     * exceeds the installed code.
	     */
	    int versionCode = 0;
		   String versionUrl = "";
	
		  void download(final String url){
			 
			  // The download starts 300 ms later. runOnUiThread makes sure
			  // SystemDownloadUtils.download runs on the UI thread.
			  new Handler(){
		      }.postDelayed(new Runnable() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								LogUtil.i("===========url======="+url);
								  SystemDownloadUtils.download(mContext, url+"");	
							}
						});
						
						 
					}
				},300);
			 
		  }
		  
		  
		  @Override
			public void onBackPressed() {
		      AnotherPressBackUtil.onBackPressed(this);
		  }

	/**
	 * 显示对应index的Fragment界面
	 * 
	 * @param index
	 */
	private void showPageByIndex(int index) {

		// 创建fragment 事务
		mTransaction = mManager.beginTransaction();
		// A recreated activity starts with an empty array while the FragmentManager may still hold
		// the tagged pages. Looking them up by tag reuses those pages instead of adding
		// duplicates.
		for (int i = 0; i < mFragment.length; i++) {
			if (mFragment[i] == null) {
				mFragment[i] = (BaseFragment) mManager.findFragmentByTag("page" + i);
			}
		}
		// Only a page not found by tag is created and added, under the same "page"+index tag the
		// lookup uses.
		if (mFragment[index] == null) {
			// 此fragment没创建过
			createFragment(index);
			mTransaction.add(R.id.layout_fragments, mFragment[index], "page" + index);
		}
		// 显示前，依次隐藏其余界面
		hideAllFrag();
		// 显示此index的Fragment
		mTransaction.show(mFragment[index]);
		// Hide and show do not run a fragment's onResume, so it is called directly and runs on
		// every tab switch.
		mFragment[index].onResume();
		// Unlike commit, commitAllowingStateLoss does not throw if the switch happens after the
		// activity's state has been saved.
		mTransaction.commitAllowingStateLoss();

		this.index = index;

	}

	/**
	 * 隐藏所有Fragment
	 */
	private void hideAllFrag() {
		for (int i = 0; i < mFragment.length; i++) {
			if (mFragment[i] != null) {
				// Hides every page, including the one about to be shown. The later show call in
				// the same transaction leaves that page visible.
				mTransaction.hide(mFragment[i]);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// App.user being null counts as logged out.
		if (App.user == null) {
			try {
				// 未登录时不停留在“我的”界面
				if (index == 2) {
					// index is reset before checking the button. The listener then shows page 0
					// and sets index again.
					index = 0;
					RadioButton rb = (RadioButton) mGroup.getChildAt(index);
					rb.setChecked(true);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Paired with JPushInterface.onPause below, so the push SDK is told each time this
		// activity enters or leaves the foreground.
		JPushInterface.onResume(mContext);

	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(mContext);
	}

	

}
