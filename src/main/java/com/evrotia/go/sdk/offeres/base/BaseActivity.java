/*
 * Wraps every content view in a white LoadingViewGroup, so subclasses can switch between loading
 * text, an error hint with a click action, and their own content. onCreate creates loadingView, so
 * it must run before showLoading, showLoadingWithAction or setContentView. On key-up, the back key
 * is taken over to show an exit confirmation dialog whose positive button gets a
 * FinishDialogListener built on this activity.
 */
package com.evrotia.go.sdk.offeres.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.evrotia.go.sdk.offeres.locale.LanguageStrings;
import com.evrotia.go.sdk.offeres.util.OfferLog;
import com.evrotia.go.sdk.offeres.view.LoadingViewGroup;

public abstract class BaseActivity extends Activity {


	/**
	 * 包裹当前内容的加载视图
	 */
	public LoadingViewGroup loadingView;
	public ProgressDialog progressDialog;
	AlertDialog exitDialog;

	/**
	 * 显示加载状态
	 */
	public final void showLoading(String text) {
		loadingView.showLoadingText(text);
	}

	/**
	 * @param action 显示错误提示
	 */
	public final void showLoadingWithAction(String hint, View.OnClickListener action) {
		loadingView.showError(hint, action);
	}


	/**
	 * 隐藏可能存在的ProgressDialog
	 */
	public final void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * exit dialog正在Showing中则隐藏
	 */
	public final void dismissExitDialog() {
		if (exitDialog != null && exitDialog.isShowing()) {
			exitDialog.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		OfferLog.initContext(this);
		loadingView = new LoadingViewGroup(this);
		loadingView.setBackgroundColor(Color.WHITE);

		// Calls super directly, because the override below would add loadingView into itself.
		super.setContentView(loadingView);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Closes any earlier dialog first, so repeated back presses do not stack dialogs and
			// exitDialog always refers to the newest one.
			dismissExitDialog();
			exitDialog = new AlertDialog.Builder(this).setTitle(
					LanguageStrings.getString(this, "ATTENTION")).setMessage(
					LanguageStrings.getString(this, "NOT_PURCHASING_BY_GO_COINS")).setPositiveButton(
					LanguageStrings.getString(this, "EXIT"), new FinishDialogListener(this)).setNegativeButton(
					LanguageStrings.getString(this, "CANCEL"), null).create();
			exitDialog.show();
			// Consuming the key skips super.onKeyUp, which would otherwise handle back by default.
			return true;
		}

		return super.onKeyUp(keyCode, event);
	}
	
	/**
	 * 内容视图放入加载视图中
	 */
	@Override
	public void setContentView(View view) {
		loadingView.addContentView(view);
	}

}
