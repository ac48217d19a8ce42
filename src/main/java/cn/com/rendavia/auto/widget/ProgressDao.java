package cn.com.rendavia.auto.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.rendavia.auto.R;

/**
 * 弹出提示或等待框的类
 *
 */
@SuppressLint("InflateParams")
public class ProgressDao {
	/**
	 * Read only when the dialog view is first built. Later changes do not update an existing
	 * dialog.
	 */
	private String txt;// 加载框中的文字

	/**
	 * 加载框
	 */
	private Dialog progressDialog;

	/**
	 * 私有化构造方法
	 */
	private ProgressDao() {
	}

	/**
	 * 该类是否已经显示正在加载
	 */
	public boolean isShowing() {
		boolean isShowing;
		if (progressDialog != null) {
			isShowing =  progressDialog.isShowing();
		} else
			isShowing = false;
		return isShowing;
			
	}


	/**
	 * 使用静态方法类创建单例模式
	 *
	 * @return
	 */
	public static ProgressDao getInstance() {
		// The holder class is loaded on first call, so a single instance is created lazily and
		// thread-safely.
		return ProgressHolder.INSTANCE;
	}

	/**
	 * 显示加载框
	 *
	 * @param context
	 *            上下文
	 */
	public void showProgress(Context context)
	{
		// Cleared before a new dialog is built, so it shows the layout's default tip text.
		txt = "";
		// Reuses the existing dialog, so a later context is ignored until dismissProgress clears
		// it.
		if (progressDialog == null) {
			progressDialog = getProgressDialog(context);
		}
		progressDialog.show();
		progressDialog.setCancelable(false);
	}



	/**
	 * 显示加载框（自定义提示消息）
	 *
	 * @param context
	 *            上下文
	 * @param text
	 *            显示的文字自定以
	 */
	public void showProgress(Context context, String text)
	{

		// Has effect only when the dialog does not exist yet. A dialog built earlier keeps its
		// earlier text, because createLoadingDialog is where the text is set.
		txt = text;
		if (progressDialog == null) {
			progressDialog = getProgressDialog(context);
		}
		progressDialog.show();
		progressDialog.setCancelable(false);

	}


	/**
	 * 隐藏加载框
	 */
	public void dismissProgress(Context context)
	{
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Dropped even when it is not showing, so the next show builds a new dialog with the
			// new context.
			progressDialog = null;
		}
	}

	/**
	 * 使用Dialog生成一个等待提示框
	 *
	 * @return 返回Dialog
	 */
	private Dialog getProgressDialog(Context context) {
		return createLoadingDialog(context);
	}

	private static class ProgressHolder {
		public static final ProgressDao INSTANCE = new ProgressDao();
	}

	/**
	 * Never assigned, so createLoadingDialog always builds a new Dialog.
	 */
	private static Dialog dialog = null;
	/**
	 * 创建一个加载dialog
	 * @param context 上下文
	 * @return Dialog
	 */
	private Dialog createLoadingDialog(Context context) {
		Dialog loadingDialog;
		if (dialog == null) {
			// 创建一个透明的dialog
			LayoutInflater inflater = LayoutInflater.from(context);
			View v = inflater.inflate(R.layout.loading_dialog, null);// 得到加载view
			TextView tipTextView = (TextView) v
					.findViewById(R.id.tipTextView);

			// An empty or null txt keeps the layout's default tip text.
			if (!TextUtils.isEmpty(txt)) {
				tipTextView.setText(txt);// 设置加载信息
			}

			LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局

			loadingDialog = new Dialog(context, R.style.loading_dialog_tran);
			loadingDialog.setCanceledOnTouchOutside(false);

			// FILL_PARENT and MATCH_PARENT are the same value, so the layout fills the dialog both
			// ways.
			loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
		} else {
			loadingDialog = dialog;
		}
		return loadingDialog;
	}

}
