/*
 * Bottom-sheet picker offering ages 18 to 42. setSheetView sizes the inherited scroll area, adds
 * one tappable text row per age to the inherited content layout, and records the same strings in
 * mList. A tap stores the row's text in select and dismisses the inherited dialog, so getSelect
 * returns null until a row is tapped.
 */
package cn.com.rendavia.auto.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择年龄的，18岁到42岁
 */
public class AgeDialog extends ActionSheetDialog{

	public List<String> mList = new ArrayList<>();

	protected String select;
	public String getSelect() {
		return select;
	}
	public void setSelect(String select) {
		this.select = select;
	}
	
	public AgeDialog(Context context){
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
     
      // Converts 45 dp to pixels, rounded to the nearest pixel; density 2.0 gives 90.5, truncated
      // to 90.
      measuredHeight = (int) (45 * scale + 0.5f);
      // Inclusive bounds give 25 rows, "18" through "42".
      for (int i=18;i<=42;i++) {
      	int index = i;
      	mList.add(index+"");
         final TextView textView = new TextView(context);
         textView.setText(index+"");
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
