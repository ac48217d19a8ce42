/*
 * A general text-entry screen. The caller passes a title, starting text, and optional limits on
 * line count, length and input type as extras. When the right-hand button is tapped, the trimmed
 * text comes back under the "txt" extra with RESULT_OK.
 */
package cn.com.rendavia.auto.activity.common;

import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseActivity;
import cn.com.rendavia.auto.utils.EditUtils;
import cn.com.rendavia.auto.utils.LogUtil;

public class EditTextActivity extends ICBaseActivity {
	private String title;
	private int number;
	private String txt;
	private EditText edit_txt;
	private int lines =0;
	private int maxLength=0;
	private int txtType=0;



	@Override
	protected void initData() {
		title = getIntent().getStringExtra("title");
		txt = getIntent().getStringExtra("txt");
		// A missing extra defaults to 0, which means no minimum line count, no length limit and
		// the layout's own input type.
		lines = getIntent().getIntExtra("lines", 0);
		maxLength = getIntent().getIntExtra("maxLength",0);
		txtType = getIntent().getIntExtra("txtType",0);
	}

	@Override
	protected void initView() {
		// Reads the fields that initData filled, so initData must have run before this method.
		setContentView(R.layout.activity_edit_text);
		edit_txt = (EditText) findViewById(R.id.edit_txt);
		// txtType 1 allows whole numbers only and 2 also allows a decimal point; any other value
		// leaves the input type unchanged.
		if(txtType==1){
			edit_txt.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		if(txtType==2){
			edit_txt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		}
		edit_txt.setText(txt);
		if(maxLength>0)edit_txt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
		new EditUtils().showEditKeyBoard(edit_txt);
		if(lines>0)edit_txt.setMinLines(lines);
	}

	@Override
	protected void initTitleView() {
		super.initTitleView();
		setActTitle(title);
		LogUtil.i("title ============ "+title);
		setActRightBtn("完成", 0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leading and trailing whitespace is removed before the text is returned, so a
				// blank field returns an empty string.
				txt= edit_txt.getText().toString().trim();
				Intent data = new Intent();
				data.putExtra("txt",txt);
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}
}
