/*
 * Shows one job posting fetched by the integer "id" intent extra, and lets the viewer toggle it as
 * a favourite or send a resume for it. initData sends the detail request with this activity as the
 * listener. handlerResponse parses the reply into a JobBean, keeps it in job and fills the text
 * views through updateData. The phone icon, the favourite button and the send button all act on
 * the shared id and job fields, so the phone icon does nothing until a detail reply has been
 * stored.
 */
package cn.com.rendavia.auto.activity.job;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseActivity;
import cn.com.rendavia.auto.activity.user.LoginActivity;
import cn.com.rendavia.auto.app.App;
import cn.com.rendavia.auto.bean.CollectBean;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.bean.JobBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.CallUtils;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.net.NetResponseListener;

import java.util.HashMap;
import java.util.Map;

public class RecruitActivity extends ICBaseActivity {
	private ImageView img_phone;
	protected TextView txt_count, txt_company_name, txt_salary, txt_position, txt_phone, txt_address, txt_description,
			txt_city, txt_job_grade, txt_business,txt_send;
	protected String url = "http://jobs.example/index.php?r=api-user/hr/recruit-detail";
	/**
	 * Posting id read from the launching intent; 0 or less means none was given. Every request
	 * below sends it as a string.
	 */
	private int id;
	/**
	 * Last posting parsed from a 200 detail reply; it stays null until then, and the phone click
	 * checks for that.
	 */
	private JobBean job;

	@Override
	protected void initData() {
		super.initData();
		id = getIntent().getIntExtra("id", 0);
		// A missing extra defaults to 0, so the screen closes without sending any request.
		if (id <= 0) {
			finish();
		} else {
			Map<String, String> params = new HashMap<String, String>();
			// id + "" turns an id such as 42 into "42", because params maps String to String.
			params.put("id", id + "");
			sendNetRequest(url, params, this);
		}
	}

	@Override
	protected void initView() {
		setContentView(R.layout.job_activity_recruit);
		txt_position = (TextView) findViewById(R.id.txt_position);
		txt_job_grade = (TextView) findViewById(R.id.txt_job_grade);
		txt_count = (TextView) findViewById(R.id.txt_count);
		txt_salary = (TextView) findViewById(R.id.txt_salary);
		txt_city = (TextView) findViewById(R.id.txt_city);
		txt_business = (TextView) findViewById(R.id.txt_business);
		txt_company_name = (TextView) findViewById(R.id.txt_company_name);
		txt_address = (TextView) findViewById(R.id.txt_address);
		txt_phone = (TextView) findViewById(R.id.txt_phone);
		txt_description = (TextView) findViewById(R.id.txt_description);
		img_phone = (ImageView) findViewById(R.id.img_phone);
		img_phone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Ignored while job is null, that is, before a detail reply has been parsed.
				if (job != null) {
					CallUtils.callPhone(mContext, job.getPhone());
				}
			}
		});
		txt_send = (TextView) findViewById(R.id.txt_send);
		// The send button is visible only for a logged-in user whose role is 0; INVISIBLE, unlike
		// GONE, keeps its space in the layout.
		if(App.user!=null && App.user.getRole()==0){
			txt_send.setVisibility(View.VISIBLE);
		}else{
			txt_send.setVisibility(View.INVISIBLE);
		}
		txt_send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Logged-out users go to LoginActivity instead of posting anything.
				if (!hasLogin()) {
					openActivity(LoginActivity.class);
				} else {
					deliverResume();
				}
			}
		});

	}

	@Override
	protected void initTitleView() {
		super.initTitleView();
		setActTitle("职位详情");
		setActRightBtn("", R.drawable.icon_collection, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!hasLogin()) {
					openActivity(LoginActivity.class);
				} else {
					sendReq();
				}
			}
		});
	}

	/**
	 * Posts id as table_id to the collect endpoint. The reply's collect flag gives the new state:
	 * 1 sets the filled icon, and any other value restores the empty one. The two toasts show that
	 * one endpoint both adds and removes the favourite.
	 */
	public void sendReq() {
		mProgressDao.showProgress(mContext);
		Map<String, String> params = new HashMap<String, String>();
		params.put("table_id", id + "");
		sendNetRequest("http://jobs.example/index.php?r=api-user/collect/recruit", params, new NetResponseListener() {

			@Override
			public void onSuccessResponse(String response) {
				LogUtil.i("response== " + response);
				// The dialog is dismissed before parsing, so no parse result can leave it showing.
				if (mProgressDao != null && mProgressDao.isShowing())
					mProgressDao.dismissProgress(mContext);
				GsonUtils<CollectBean> gson = new GsonUtils<CollectBean>(CollectBean.class, response);
				DataTemplant<CollectBean> dataTemplant = gson.fromJson();
				// Non-200 codes and unparsable replies change nothing and show no toast.
				if (dataTemplant != null && dataTemplant.getError_code() == 200) {
					CollectBean collectBean = dataTemplant.getData();
					if (collectBean.getCollect() == 1) {
						showToast("收藏成功");
						img_right.setImageResource(R.drawable.icon_has_collection);
					} else {
						showToast("取消收藏成功");
						img_right.setImageResource(R.drawable.icon_collection);
					}
				}
			}

			@Override
			public void onErrorResponse(String error, boolean alert) {
				LogUtil.i("error== " + error);
				if (mProgressDao != null && mProgressDao.isShowing())
					mProgressDao.dismissProgress(mContext);
				showToast("网络错误请稍后再试");
			}

		});
	}
	/**
	 * Posts id as recruit_id. Code 200 shows a toast and closes the screen, and code 400 shows the
	 * server's message. Any other code only logs.
	 */
	public void deliverResume(){
		mProgressDao.showProgress(mContext);
		Map<String, String> params = new HashMap<String, String>();
		params.put("recruit_id", id + "");
		sendNetRequest("http://jobs.example/index.php?r=api-user/hr/deliver-resume", params, new NetResponseListener() {

			@Override
			public void onSuccessResponse(String response) {
				LogUtil.i("response== " + response);
				if (mProgressDao != null && mProgressDao.isShowing())
					mProgressDao.dismissProgress(mContext);
				// The data is parsed as a plain Object because only the error code and message are
				// read.
				GsonUtils<Object> gson = new GsonUtils<Object>(Object.class, response);
				DataTemplant<Object> dataTemplant = gson.fromJson();
				LogUtil.i("dataTemplant== "+dataTemplant);
				if (dataTemplant != null && dataTemplant.getError_code() == 200) {
					showToast("投递成功");
					finish();
				}
				if (dataTemplant != null && dataTemplant.getError_code() == 400) {
					// Appending "" turns a null message into the text "null" rather than passing
					// null to showToast.
					showToast(dataTemplant.getError_message()+"");
				}
			}

			@Override
			public void onErrorResponse(String error, boolean alert) {
				LogUtil.i("error== " + error);
				if (mProgressDao != null && mProgressDao.isShowing())
					mProgressDao.dismissProgress(mContext);
				showToast("网络错误请稍后再试");
			}

		});
	}

	/**
	 * A 200 reply with data stores and shows the posting. A 204 reply with data opens
	 * SendResumeActivity and closes this screen. Any other reply leaves the views empty.
	 */
	@Override
	public void handlerResponse(String response) {
		LogUtil.i(response);

		GsonUtils<JobBean> gson = new GsonUtils<JobBean>(JobBean.class, response);
		DataTemplant<JobBean> dataTemplant = gson.fromJson();
		if (dataTemplant != null) {
			if (dataTemplant.getData() != null && dataTemplant.getError_code() == 200) {
				job = dataTemplant.getData();
				updateData(job);
			} else if(dataTemplant.getData() != null && dataTemplant.getError_code() == 204){
				openActivity(SendResumeActivity.class);
				finish();
			}
			
		}
	}

	private void updateData(JobBean job) {
		txt_position.setText(job.getPosition());
		txt_job_grade.setText("职位：" + job.getJob_grade());
		txt_count.setText("数量：" + job.getQuantity());
		txt_salary.setText("待遇：" + job.getSalary());
		txt_city.setText("城市：" + job.getResidence());
		txt_business.setText("主营业务：" + job.getBusiness());
		txt_company_name.setText("公司名称：" + job.getCompany_name());
		txt_address.setText(job.getAddress());
		txt_phone.setText("联系电话：" + job.getPhone());
		txt_description.setText(job.getDescription());
		// A collect flag of 1 starts the favourite button on the filled icon, so the first toggle
		// from sendReq matches what is shown.
		if (job.getCollect() == 1) {
			img_right.setImageResource(R.drawable.icon_has_collection);
		} else {
			img_right.setImageResource(R.drawable.icon_collection);
		}
	}

	@Override
	public void onErrorResponse(String error, boolean alert) {
		// Adds only logging to the base class's error handling.
		super.onErrorResponse(error, alert);
		LogUtil.i("error=" + error);
	}
}
