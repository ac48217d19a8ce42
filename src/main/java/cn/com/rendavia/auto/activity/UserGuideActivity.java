package cn.com.rendavia.auto.activity;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.utils.PreferencesUtils;

/**
 * The guide shown on the first run (WelcomeActivity opens it while the "userGuide" preference is
 * false): a few pages on what the app does, then the start button records that the guide was seen
 * and goes on to MainActivity with the version extras WelcomeActivity passed.
 */
public class UserGuideActivity extends ICBaseActivity {
	/**
	 * PICTURES, TITLES and TEXTS are read by the same position and must stay the same length, as
	 * getCount uses only TITLES.
	 */
	private static final int[] PICTURES = {R.drawable.start_guide_1, R.drawable.start_guide_2, R.drawable.start_guide_3};
	private static final String[] TITLES = {"发需求，等报价", "快锤上门", "大师帮你解答"};
	private static final String[] TEXTS = {"修理厂发布配件和设备需求，配件商、设备商主动报价",
			"修理厂发单，认证师傅抢单上门维修", "疑难故障向专家提问，语音回答随时听"};

	@Override
	protected void initView() {
		setContentView(R.layout.activity_user_guide);
		ViewPager pager = (ViewPager) findViewById(R.id.pager_guide);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return TITLES.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the page view itself, so comparing identity is enough.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Not attached here, so addView below adds the page exactly once.
				View page = getLayoutInflater().inflate(R.layout.item_user_guide, container, false);
				((ImageView) page.findViewById(R.id.img_guide)).setImageResource(PICTURES[position]);
				((TextView) page.findViewById(R.id.txt_guide_title)).setText(TITLES[position]);
				((TextView) page.findViewById(R.id.txt_guide_text)).setText(TEXTS[position]);
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Set before leaving, so WelcomeActivity skips the guide on the next launch.
				PreferencesUtils.setPreferences(mContext, "userGuide", true);
				Intent intent = new Intent(mContext, MainActivity.class);
				// Passes on WelcomeActivity's version extras; versionCode falls back to 0 when
				// absent.
				intent.putExtra("versionUrl", getIntent().getStringExtra("versionUrl"));
				intent.putExtra("versionCode", getIntent().getIntExtra("versionCode", 0));
				startActivity(intent);
				// Finished so Back from MainActivity doesn't return to the guide.
				finish();
			}
		});
	}
}
