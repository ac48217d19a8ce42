/*
 * Generic bottom-sheet picker whose rows come from a caller-supplied list of strings. setSheetView
 * adds one tappable, centred row per entry to the inherited content layout, in list order. Tapping
 * a row stores its trimmed text in select and dismisses the inherited dialog; getSelect is null
 * until then.
 */
package cn.com.rendavia.auto.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ListDialog extends ActionSheetDialog{

	public List<String> mList = new ArrayList<String>();

	protected String select;
	public String getSelect() {
		return select;
	}
	public void setSelect(String select) {
		this.select = select;
	}
	
	public ListDialog(Context context,List<String> mList){
		super(context);
		// Keeps the caller's list object itself, so the rows reflect its contents at the time
		// setSheetView runs. A null list fails there at size().
		this.mList = mList;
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
     
      measuredHeight = (int) (45 * scale + 0.5f);
      for (int i=0;i<mList.size();i++) {
         final TextView textView = new TextView(context);
         // Concatenation turns a null element into the text "null".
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
