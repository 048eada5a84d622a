/*
 * Reuses the support library's list divider unchanged and adds setmDivider, which only forwards
 * the drawable to setDrawable.
 */
package com.jaltarex.simplerecyclerview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 分割线，即support库的DividerItemDecoration
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

  public DividerItemDecoration(Context context, int orientation) {
    super(context, orientation);
  }

  public void setmDivider(Drawable divider) {
    setDrawable(divider);
  }
}
