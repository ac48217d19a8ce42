/*
 * Two-row bottom-sheet chooser labelled camera (相机) and album (相册), built from the inherited
 * scroll and content layouts. setSheetView appends the labels to mList in row order and adds a
 * tappable row for each. A tap stores the tapped label in select and dismisses the inherited
 * dialog, so callers compare getSelect against those exact Chinese strings; it stays null until a
 * tap.
 */
package cn.com.rendavia.auto.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class CameraDialog extends ActionSheetDialog{

	public List<String> mList = new ArrayList<String>();

	protected String select;
	public String getSelect() {
		return select;
	}
	public void setSelect(String select) {
		this.select = select;
	}
	
	public CameraDialog(Context context){
		super(context);
	}

	@Override
	public void setSheetView() {
		LinearLayout.LayoutParams params = 
				(LinearLayout.LayoutParams) scroll_layout.getLayoutParams();
			// The sheet is a seventh of the inherited height, smaller than the half used by the
			// longer pickers.
			params.height = height/7;
			scroll_layout.setLayoutParams(params);
			
			final float scale = context.getResources().getDisplayMetrics().density;	
			
      int measuredHeight;
      int measuredWidth = -1;     
     
      measuredHeight = (int) (45 * scale + 0.5f);
      for (int i=1;i<=2;i++) {
      	int index = i;
      	if(index==1){
      		mList.add("相机");
      	}else{
      		mList.add("相册");
      	}
         final TextView textView = new TextView(context);
         // This number is replaced by the label just below, so the row text matches the mList
         // entry added above.
         textView.setText(index+"");
         if(index==1){
        	 textView.setText("相机");
         }else{
        	 textView.setText("相册");
         }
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
