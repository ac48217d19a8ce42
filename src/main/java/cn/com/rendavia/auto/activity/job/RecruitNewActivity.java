/*
 * Hosts two tab pages, RecruitFragment at index 0 and RecruitListFragment at index 1, switched by
 * a two-button RadioGroup. showPageByIndex creates each fragment the first time it is needed and
 * adds it to layout_fragments. In the same transaction it hides every created page and then shows
 * the chosen one. index remembers the last page shown. The check listener also recolours the two
 * buttons and swaps the header background.
 */
package cn.com.rendavia.auto.activity.job;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseActivity;
import cn.com.rendavia.auto.fragment.BaseFragment;
import cn.com.rendavia.auto.fragment.tab.RecruitFragment;
import cn.com.rendavia.auto.fragment.tab.RecruitListFragment;
import cn.com.rendavia.auto.utils.LogUtil;

public class RecruitNewActivity extends ICBaseActivity {
	private ImageView img_bg,img_back;
	private int index = 0;
	private FragmentTransaction mTransaction;
	/**
	 * Indexed by page number; a null slot is a page not yet created. The length of 2 makes 0 and 1
	 * the only valid indices.
	 */
	private BaseFragment[] mFragment = new BaseFragment[2];
	private FragmentManager mManager;
	
	private RadioGroup mGroup;
	RadioButton radio0,radio1;
	@Override
	protected void initView() {
		setContentView(R.layout.job_activity_recruit_new);
		LogUtil.i("==============initView==================");
		img_bg = (ImageView) findViewById(R.id.img_bg);
		img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		
		mGroup = (RadioGroup) findViewById(R.id.radioGroup1);
		mGroup.setOnCheckedChangeListener(new CheckedChangeListener());
		mManager = getSupportFragmentManager();
		// The buttons are taken by position, so the first two children of the group must be
		// RadioButtons.
		radio0 = (RadioButton) mGroup.getChildAt(0);
		radio1 = (RadioButton) mGroup.getChildAt(1);
		// Page 0 is shown on start because index begins at 0.
		showPageByIndex(index);
	}

	/**
	 * Fills only the slot for index; any other value leaves the array unchanged.
	 */
	private void createFragment(int index) {
		Bundle b = new Bundle();
		switch (index) {
		case 0:
			BaseFragment firstItem = new RecruitFragment();
			mFragment[index] = firstItem;
			break;
		case 1:
			BaseFragment secondItem = new RecruitListFragment();
			mFragment[index] = secondItem;
			break;
		default:
			break;
		}

	}

	/**
	 * currParam must be 0 or 1. A fragment is added once, when it is created. Because hide is
	 * queued before show in the same transaction, the chosen page ends visible and every other
	 * created page ends hidden.
	 */
	private void showPageByIndex(int currParam) {
		mTransaction = mManager.beginTransaction();
		if (mFragment[currParam] == null) {
			createFragment(currParam);
			mTransaction.add(R.id.layout_fragments, mFragment[currParam]);
		}
		hideAllFrag();
		mTransaction.show(mFragment[currParam]);
		mTransaction.commit();
		index = currParam;
	}

	/**
	 * Queues hide calls on mTransaction, so it must run after beginTransaction and before commit.
	 */
	private void hideAllFrag() {
		for (int i = 0; i < mFragment.length; i++) {
			if (mFragment[i] != null) {
				mTransaction.hide(mFragment[i]);
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	private class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.radio0:
				radio0.setTextColor(getResources().getColor(R.color.app_main));
				radio1.setTextColor(getResources().getColor(R.color.white));
				img_bg.setImageResource(R.drawable.job_title_left);
				showPageByIndex(0);
				break;
			case R.id.radio1:
				radio0.setTextColor(getResources().getColor(R.color.white));
				radio1.setTextColor(getResources().getColor(R.color.app_main));
				img_bg.setImageResource(R.drawable.job_title_right);
				showPageByIndex(1);
				break;
			// Any other id falls back to page 0 without recolouring the buttons or swapping the
			// background.
			default:
				showPageByIndex(0);
				break;
			}
		}
	}
}
