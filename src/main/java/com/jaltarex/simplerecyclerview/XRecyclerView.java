/*
 * Adds pull-to-refresh and load-more callbacks to a RecyclerView. dispatchTouchEvent measures how
 * far a finger drags down while the list sits at its top and fires onRefresh on release;
 * onScrollStateChanged fires onLoadMore when scrolling stops at the end. isRefreshing blocks
 * further refreshes until refreshComplete is called, and every touch still reaches the normal
 * RecyclerView handling.
 */
package com.jaltarex.simplerecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 支持下拉刷新、滑到底部加载更多的RecyclerView
 */
public class XRecyclerView extends RecyclerView {
  private static final float PULL_DISTANCE_DP = 60;
  private boolean pullRefreshEnabled = true;
  private boolean loadingMoreEnabled = true;
  private boolean isRefreshing = false;
  private float lastY = -1;
  private float pulled = 0;
  private LoadingListener mLoadingListener;

  public interface LoadingListener {
    void onRefresh();

    void onLoadMore();
  }

  public XRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setPullRefreshEnabled(boolean enabled) {
    pullRefreshEnabled = enabled;
  }

  public void setLoadingMoreEnabled(boolean enabled) {
    loadingMoreEnabled = enabled;
  }

  public void setLoadingListener(LoadingListener listener) {
    mLoadingListener = listener;
  }

  /**
   * 刷新结束，可以再次下拉刷新
   */
  public void refreshComplete() {
    isRefreshing = false;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    switch (ev.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        lastY = ev.getRawY();
        pulled = 0;
        break;
      case MotionEvent.ACTION_MOVE:
        // 只累计列表已在顶部时的下拉距离
        pulled = canScrollVertically(-1) ? 0 : pulled + ev.getRawY() - lastY;
        // Raw screen coordinates keep the reference point steady while the list content scrolls
        // under the finger.
        lastY = ev.getRawY();
        break;
      case MotionEvent.ACTION_UP:
        // The threshold is 60 dp in pixels, e.g. 180 px at density 3; a shorter pull does nothing.
        if (pullRefreshEnabled && !isRefreshing && mLoadingListener != null
            && pulled > PULL_DISTANCE_DP * getResources().getDisplayMetrics().density) {
          isRefreshing = true;
          mLoadingListener.onRefresh();
        }
        pulled = 0;
        break;
      default:
        // Cancel and multi-touch actions drop the pull, so such a gesture never triggers a
        // refresh.
        pulled = 0;
        break;
    }
    return super.dispatchTouchEvent(ev);
  }

  @Override
  public void onScrollStateChanged(int state) {
    super.onScrollStateChanged(state);
    // This fires again each time a scroll comes to rest where the list cannot move further down.
    if (state == SCROLL_STATE_IDLE && loadingMoreEnabled && mLoadingListener != null
        && !canScrollVertically(1)) {
      mLoadingListener.onLoadMore();
    }
  }
}
