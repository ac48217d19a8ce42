/*
 * Shows one resume fetched by the integer "id" intent extra and lets a logged-in user toggle it as
 * a favourite. initData requests the detail with this activity as the listener. onSuccessResponse
 * parses the reply into a JobBean stored in job, and updateData fills the name, trade, grade, age,
 * salary, years, brands, address, phone and experience views. The phone icon dials job's number
 * once job is set. The favourite button posts the same id to the collect endpoint and swaps
 * img_right to match the returned state.
 */
package cn.com.rendavia.auto.activity.job;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseActivity;
import cn.com.rendavia.auto.activity.user.LoginActivity;
import cn.com.rendavia.auto.bean.BrandBean;
import cn.com.rendavia.auto.bean.CollectBean;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.bean.JobBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.CallUtils;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.net.NetResponseListener;

import java.util.HashMap;
import java.util.Map;

public class ResumeActivity extends ICBaseActivity {
	private ImageView img_phone;
	protected TextView txt_phone, txt_position, txt_job_grade, txt_experience, txt_working_years, txt_brands,
			txt_salary, txt_age, txt_name, txt_address;
	protected String url = "http://jobs.example/index.php?r=api-user/hr/resume-detail";
	/**
	 * Resume id from the intent; 0 or less closes the screen before any request is sent.
	 */
	private int id;
	/**
	 * Parsed resume; it stays null until a reply with data arrives, so the phone icon does nothing
	 * before then.
	 */
	private JobBean job;

	@Override
	protected void initData() {
		super.initData();
		id = getIntent().getIntExtra("id", 0);
		if (id <= 0) {
			finish();
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("id", id + "");
			sendNetRequest(url, params, this);
		}
	}

	@Override
	protected void initView() {
		setContentView(R.layout.job_activity_resume);
		txt_position = (TextView) findViewById(R.id.txt_position);
		txt_job_grade = (TextView) findViewById(R.id.txt_job_grade);
		txt_age = (TextView) findViewById(R.id.txt_age);
		txt_salary = (TextView) findViewById(R.id.txt_salary);
		txt_name = (TextView) findViewById(R.id.txt_name);
		txt_brands = (TextView) findViewById(R.id.txt_brands);
		txt_address = (TextView) findViewById(R.id.txt_address);
		txt_phone = (TextView) findViewById(R.id.txt_phone);
		txt_experience = (TextView) findViewById(R.id.txt_experience);
		txt_working_years = (TextView) findViewById(R.id.txt_working_years);
		img_phone = (ImageView) findViewById(R.id.img_phone);
		img_phone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Skips dialling until a detail reply has filled job.
				if (job != null) {
					CallUtils.callPhone(mContext, job.getPhone());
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
				// Logged-out users go to LoginActivity instead of toggling the favourite.
				if (!hasLogin()) {
					openActivity(LoginActivity.class);
				} else {
					sendReq();
				}
			}
		});
	}

	/**
	 * Posts id as table_id to the resume collect endpoint. A collect value of 1 in the reply means
	 * the resume is now a favourite and sets the filled icon; any other value restores the empty
	 * icon. Non-200 or unparsable replies change nothing.
	 */
	public void sendReq() {
		mProgressDao.showProgress(mContext);
		Map<String, String> params = new HashMap<String, String>();
		params.put("table_id", id + "");
		sendNetRequest("http://jobs.example/index.php?r=api-user/collect/resume", params, new NetResponseListener() {

			@Override
			public void onSuccessResponse(String response) {
				// The dialog is dismissed before parsing, so the parse result cannot leave it
				// showing.
				if (mProgressDao != null && mProgressDao.isShowing())
					mProgressDao.dismissProgress(mContext);
				GsonUtils<CollectBean> gson = new GsonUtils<CollectBean>(CollectBean.class, response);
				DataTemplant<CollectBean> dataTemplant = gson.fromJson();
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
				if (mProgressDao != null && mProgressDao.isShowing())
					mProgressDao.dismissProgress(mContext);
				showToast("网络错误请稍后再试");
			}

		});
	}

	/**
	 * Runs the base handling first, then parses. A reply without data leaves job and the views as
	 * they were, and the final log still prints job.
	 */
	@Override
	public void onSuccessResponse(String response) {
		super.onSuccessResponse(response);
		LogUtil.i(response);

		GsonUtils<JobBean> gson = new GsonUtils<JobBean>(JobBean.class, response);
		DataTemplant<JobBean> dataTemplant = gson.fromJson();
		if (dataTemplant != null && dataTemplant.getData() != null) {
			job = dataTemplant.getData();
			updateData(job);
		}
		LogUtil.i(job);
	}

	/**
	 * On a null argument it shows a parse-error toast and closes the screen instead of filling the
	 * views.
	 */
	private void updateData(JobBean job) {
		if (job == null) {
			showToast("解析出错");
			finish();
		} else {
			txt_name.setText(job.getReal_name());
			txt_position.setText("工种：" + job.getPosition());
			txt_job_grade.setText("职级：" + job.getJob_grade());
			txt_age.setText("年龄：" + job.getAge());
			txt_salary.setText("期望待遇：" + job.getExpect_salary());
			// The years get a 年 suffix; 5, for example, becomes "经验：5年".
			txt_working_years.setText("经验：" + job.getWorking_years() + "年");
			// Each brand title is followed by two spaces, so titles A and B give "A  B  " with a
			// trailing gap. An empty list gives an empty string after the label.
			String brands = "";
			for (int i = 0; i < job.getBrands().size(); i++) {
				brands = brands + ((BrandBean) job.getBrands().get(i)).getTitle() + "  ";
			}
			txt_brands.setText("擅长品牌：" + brands);
			txt_address.setText("所在地址：" + job.getAddress());
			txt_phone.setText("联系电话：" + job.getPhone());
			txt_experience.setText(job.getExperience());
			// A collect flag of 1 starts the favourite button on the filled icon, so sendReq's
			// first toggle matches what is shown.
			if (job.getCollect() == 1) {
				img_right.setImageResource(R.drawable.icon_has_collection);
			} else {
				img_right.setImageResource(R.drawable.icon_collection);
			}
		}
	}

	@Override
	public void onErrorResponse(String error, boolean alert) {
		// Adds only logging to the base class's error handling.
		super.onErrorResponse(error, alert);
		LogUtil.i("error=" + error);
	}
}
