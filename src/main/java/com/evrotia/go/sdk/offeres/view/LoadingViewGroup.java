/*
 * A frame layout with three panels: a loading spinner with text, an error message with a retry
 * button, and optional content added by the caller. The constructors inflate an asset layout and
 * look up its parts by tag. The show methods only post a state code, with the text as obj, to a
 * LoadingStateHandler, and that handler toggles the panels later on its own thread. contentView
 * joins the panels only after addContentView.
 */
package com.evrotia.go.sdk.offeres.view;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.go.sdk.offeres.locale.LanguageStrings;
import com.evrotia.go.sdk.offeres.util.AssetResourceLoader;

public class LoadingViewGroup extends FrameLayout {
  /**
   * Built during field initialisation, so it uses the looper of the thread that constructs the
   * view. Posted states apply in the order they were sent.
   */
  private Handler handler = new LoadingStateHandler(this);
  private View rootView;
  View loadingView;
  ImageView progressBar;
  TextView loadingText;
  View errorView;
  TextView errorText;
  LinearLayout errorButtons;
  OnClickListener retryListener;
  RotateAnimation rotateAnimation;

  View contentView;

  public LoadingViewGroup(Context context) {
    super(context);
    initViews(context);
  }

  public LoadingViewGroup(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }
  
  private void initViews(Context context) {
	  // Every later lookup depends on this layout holding each tag; a missing one yields null, and
	  // the first cast or call on it fails.
	  rootView = AssetResourceLoader.getInstance(context).inflateLayout("framework_view_loading.xml", this, true);
	  
	  loadingView = rootView.findViewWithTag("framework_loading_view");
	  // Turns 0 to 360 degrees around the image's centre (0.5, 0.5 of its own size), one turn per
	  // 1500 ms at constant speed, repeating until stopped.
	  rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f );
      rotateAnimation.setDuration(1500);
      rotateAnimation.setInterpolator(new LinearInterpolator());
      rotateAnimation.setRepeatCount(Animation.INFINITE);
      
      progressBar = (ImageView) rootView.findViewWithTag("framework_loading_progressbar");
      progressBar.setBackgroundDrawable(AssetResourceLoader.getInstance(context).loadBitmapDrawable("loading.png"));
      loadingText = (TextView) rootView.findViewWithTag("framework_loading_textview");

      errorView = rootView.findViewWithTag("framework_loading_error_view");
      errorText = (TextView) rootView.findViewWithTag("framework_loading_error_textview");
      errorText.setCompoundDrawables(null, AssetResourceLoader.getInstance(context).loadBitmapDrawable("loading_error_top_text.png"), null,
          null);
      errorButtons = (LinearLayout) rootView.findViewWithTag("framework_loading_error_btn_view");
      // Index 0 is the normal background and index 1 is used when the button is pressed or
      // focused.
      StateListDrawable drawable = StateDrawableFactory.createStateDrawable(
    		  AssetResourceLoader.getInstance(context).loadDrawable("retry.9.png"), AssetResourceLoader.getInstance(context).loadDrawable("retry_down.9.png"));
      errorButtons.setBackgroundDrawable(drawable);
      TextView errorButtonText = (TextView) rootView.findViewWithTag("framework_loading_error_btn");
      errorButtonText.setCompoundDrawables(AssetResourceLoader.getInstance(context).loadBitmapDrawable("loading_error_btn_img.png"), null,
          null, null);
      errorButtonText.setText(LanguageStrings.getString(getContext(), "RETRY"));
  }  
  
  public final void showContent() {
    // STATE_LOADED hides the spinner and error panel and shows the content.
    handler.sendMessage(handler.obtainMessage(LoadingViewGroup.STATE_LOADED, ""));
  }

  public final void addContentView(final View view) {
    this.contentView = view;
	addView(this.contentView);
	showContent();
  }

  public final void showLoadingText(final String text) {
    // A null or empty text falls back to the localized default loading text.
    String loadingText = (TextUtils.isEmpty(text)) ? LanguageStrings.getString(getContext(), "ACTIVITY_LOADING_DEFAULT_TEXT") : text;
    handler.sendMessage(handler.obtainMessage(LoadingViewGroup.STATE_LOADING, loadingText));
  }

  public final void showError(final String text, final OnClickListener onClick) {
    // The handler reads this field when the message runs, not when it is sent. A null listener
    // hides the retry button.
    retryListener = onClick;
    handler.sendMessage(handler.obtainMessage(LoadingViewGroup.STATE_ERROR, text));
  }
  
  /**
   * Message codes understood by LoadingStateHandler; they differ from the codes LoadingListView
   * posts to its own handler.
   */
  static final int STATE_LOADING = 0;
  static final int STATE_LOADED = 1;
  static final int STATE_ERROR = 2;
}
