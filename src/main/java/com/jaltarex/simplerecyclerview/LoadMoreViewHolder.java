/*
 * Holder for load-more footer rows; it adds nothing to BaseViewHolder beyond its own type.
 */
package com.jaltarex.simplerecyclerview;

import android.content.Context;
import android.view.View;

/**
 * 加载更多viewHolder
 */
public class LoadMoreViewHolder extends BaseViewHolder {
  public LoadMoreViewHolder(Context context, View itemView) {
    super(context, itemView);
  }
}
