/*
 * Contract for a load-more footer: callers move it between loading, complete, no-more and
 * click-to-load states, and read two flags back.
 */
package com.jaltarex.simplerecyclerview;

/**
 * 加载更多的底部
 */
public interface BaseMoreFooter {

  /**
   * 加载中
   */
  void loading();

  /**
   * 加载完毕
   */
  void complete();

  /**
   * 没有更多
   */
  void noMore();

  /**
   * 点击加载更多
   */
  void clickLoadMore();

  /**
   * 是否允许loadmore
   */
  boolean isLoading();

  /**
   * 是否显示加载更多
   */
  boolean isClickLoadMore();

  void setViewVisibility(int visibility);
}
