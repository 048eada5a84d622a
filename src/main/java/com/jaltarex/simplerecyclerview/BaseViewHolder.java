/*
 * Wraps one RecyclerView row and remembers each child view it has looked up by id, so repeated
 * binds of a recycled row skip the tree search. The typed getters cast the cached view and throw
 * ClassCastException if the id names another widget type.
 */
package com.jaltarex.simplerecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 通用ViewHolder，按id缓存子view
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
  private final SparseArray<View> views = new SparseArray<>();
  protected Context mContext;

  public BaseViewHolder(Context context, View itemView) {
    super(itemView);
    mContext = context;
  }

  public View getView(int id) {
    View view = views.get(id);
    if (view == null) {
      view = itemView.findViewById(id);
      // An id that finds nothing stores null, which the lookup above treats as absent, so the
      // search repeats on every call.
      views.put(id, view);
    }
    return view;
  }

  public TextView getTextView(int id) {
    return (TextView) getView(id);
  }

  public ImageView getImageView(int id) {
    return (ImageView) getView(id);
  }

  public View getItemView() {
    return itemView;
  }
}
