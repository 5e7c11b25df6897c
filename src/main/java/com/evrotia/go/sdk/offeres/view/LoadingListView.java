/*
 * A ListView with a LoadingViewGroup footer that shows a loading line once the user scrolls to the
 * end. Scroll callbacks decide when to trigger, and they post codes to a LoadingListHandler rather
 * than change views directly. The handler updates the footer and the loading flag, and the flag
 * blocks further triggers until code 2 clears it. The constructor posts code 2, so the footer is
 * hidden once the message runs.
 */
package com.evrotia.go.sdk.offeres.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public class LoadingListView extends ListView implements AbsListView.OnScrollListener {
  /**
   * Each list keeps its own idle flag.
   */
  private boolean scrollIdle;
  private Handler handler = new LoadingListHandler(this);
  private boolean loadEnabled = true;
  LoadingViewGroup footer;
  boolean loading;
  private LoadListener loadListener;

  public LoadingListView(Context context, AttributeSet attrs) {
    super(context, attrs);    
    
    setFadingEdgeLength(0);
    setScrollbarFadingEnabled(true);
    setCacheColorHint(Color.TRANSPARENT);
    
    footer = new LoadingViewGroup(context);
    addFooterView(footer);

    setOnScrollListener(this);

    // 2: loading finished
    handler.sendEmptyMessage(2);
  }

  public void onScroll(final AbsListView listView, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
    // Triggers when the last row, footer included, is on screen, e.g. first 5 + visible 5 == total
    // 10, and only when the list is not idle and not already loading.
    if (loadEnabled && !scrollIdle && !loading && firstVisibleItem + visibleItemCount == totalItemCount) {
      // 1: start loading
      handler.sendMessage(handler.obtainMessage(1, ""));

      if (loadListener != null) {
    	  LoadListener listener = loadListener;
      }
    }
  }
  
  public void onScrollStateChanged(final AbsListView listView, final int scrollState) {
	  // A fling changes neither branch, so the flag keeps the value set by the last idle or
	  // touch-scroll state.
	  if(AbsListView.OnScrollListener.SCROLL_STATE_IDLE == scrollState) {
		  scrollIdle = true;
	  } else if(AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
		  scrollIdle = false;
	  }
  }
}
