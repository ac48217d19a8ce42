/*
 * Bottom-sheet salary picker that lists every entry of Constants.work_salary as a tappable row, in
 * a sheet half the inherited height. setSheetView copies each entry into mList as a string and
 * builds its row from that copy. A tap stores the trimmed row text in select and dismisses the
 * inherited dialog, leaving getSelect null until then.
 */
package cn.com.rendavia.auto.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.rendavia.auto.data.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择工资的
 */
public class SalaryDialog extends ActionSheetDialog{

	public List<String> mList = new ArrayList<>();

	protected String select;
	public String getSelect() {
		return select;
	}
	public void setSelect(String select) {
		this.select = select;
	}
	
	public SalaryDialog(Context context){
		super(context);
	}

	@Override
	public void setSheetView() {
		LinearLayout.LayoutParams params = 
				(LinearLayout.LayoutParams) scroll_layout.getLayoutParams();
			params.height = height/2;
			scroll_layout.setLayoutParams(params);
			
			final float scale = context.getResources().getDisplayMetrics().density;	
			
      int measuredHeight;
      int measuredWidth = -1;     
     
      // Converts 45 dp to rounded pixels; density 3.0 gives 135.
      measuredHeight = (int) (45 * scale + 0.5f);
      for (int i=0;i<Constants.work_salary.length;i++) {
      	mList.add(Constants.work_salary[i]+"");
         final TextView textView = new TextView(context);
         // Reads back the entry appended one line above; index i matches it only while mList was
         // empty when the loop began.
         textView.setText(mList.get(i)+"");
         textView.setTextSize(18);
         textView.setGravity(Gravity.CENTER);
         textView.setLayoutParams(
        		 new LinearLayout.LayoutParams(measuredWidth, measuredHeight));
         layout_content.addView(textView);
         
         textView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				select = textView.getText().toString().trim();
				dialog.dismiss();
			}
         });
         
      }
      layout_content.invalidate();
      

	}

}
