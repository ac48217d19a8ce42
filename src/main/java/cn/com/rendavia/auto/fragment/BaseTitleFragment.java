/*
 * Base for fragments whose layout holds a title bar. After the content view is built, it looks up
 * the bar's views through rootView so subclasses can set the title text and icons.
 */
package cn.com.rendavia.auto.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.app.App;

public abstract class BaseTitleFragment extends BaseFragment{

	protected View title_layout;
	protected TextView txt_right;
	protected TextView txt_left;
	protected TextView txt_title;
	protected ImageView img_back;
	protected ImageView img_right;
	
	@Override
	protected void initTitleView() {
		// Each lookup returns null when the layout lacks that id, which is why setFragmentTitle
		// checks txt_title before writing to it.
		title_layout = rootView.findViewById(R.id.title_layout);
		txt_title = (TextView) rootView.findViewById(R.id.txt_title);
		txt_right = (TextView) rootView.findViewById(R.id.txt_right);
		txt_left = (TextView) rootView.findViewById(R.id.txt_left);
		img_back = (ImageView) rootView.findViewById(R.id.img_back);
		if(img_back != null){
			
		}
		img_right = (ImageView) rootView.findViewById(R.id.img_right);
	}
	
	
	public void setFragmentTitle(String title){
		if(txt_title != null){
			txt_title.setText(title);
		}
	}
	
	protected boolean hasLogin(){
		return App.user != null;
	}
}
