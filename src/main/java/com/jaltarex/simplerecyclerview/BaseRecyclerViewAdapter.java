/*
 * Base adapter that keeps the list passed in, inflates each row from the layout id a subclass
 * gives, and hands binding to the subclass. getExtraItemCount adds rows beyond the data. When it
 * is above zero, the last position reports TYPE_LOADMORE and position 0 reports TYPE_REFRESH.
 * Every other position reports getInnerType. add and delete change the shared list and send the
 * matching notify call.
 */
package com.jaltarex.simplerecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * RecyclerViewAdapter<br/>
 * 实现一部分公用代码，ViewHolder需统一为BaseViewHolder<br/>
 *
 */

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
  private ArrayList<T> data;
  protected static final int TYPE_NORMAL = 0;//子项
  protected static final int TYPE_LOADMORE = 1;//最后一条，加载更多
  protected static final int TYPE_REFRESH = 2;//刷新
  protected LayoutInflater mInflater;
  protected Context mContext;
  public BaseRecyclerViewAdapter(Context context, ArrayList<T> arrayList) {
    this.mContext = context;
    // The list is stored as passed, so caller edits made outside add and delete need their own
    // notify call.
    this.data = arrayList;
    mInflater = LayoutInflater.from(context);
  }

  /*
   * onCreateViewHolder 通过viewType 来创建不同的ViewHolder
   */
  @Override
  public BaseViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
    BaseViewHolder viewHolder = new BaseViewHolder(mContext,mInflater.inflate(getItemLayoutId(viewType), parent, false));
    return viewHolder;
   
  }

  /*
   * onBindViewHolder(ViewHolder holder, final int position) 根据viewType 执行不同的数据绑定
   */
  @Override
  public void onBindViewHolder(BaseViewHolder holder, int position) {
   
    // Binding is skipped while the list is empty, so extra rows alone never reach bindData. The
    // adapter position is passed on unshifted: with 3 items and 1 extra row, positions 0 to 3 all
    // reach bindData.
    if (data.size()+getExtraItemCount()>position && data.size()>0 ){
      bindData(holder,position,data);
    }
  }

  @Override
  public int getItemCount() {
    return getExtraItemCount()+data.size();
  }


  /*
   * 在 getItemViewType(int position) 返回对不同的位置返回不同的值
   */
  @Override
  public int getItemViewType(int position) {
    int type ;
    // The load-more test runs first. With one extra row and an empty list, position 0 is also the
    // last position (count 1), so it gets TYPE_LOADMORE.
    if (getExtraItemCount() > 0 && position == getItemCount()-1)
      type = TYPE_LOADMORE;
    else if (getExtraItemCount() > 0 && position == 0)
      type = TYPE_REFRESH;
    else
      type = getInnerType();
    return type;
  }


  /*=========================抽象方法===============================*/
  /**
   * @param  position 当前数据索引 0~mc
   * @param holder 当前位置的viewHolder
   * @param data 数据集
   */
  public abstract void bindData(BaseViewHolder holder, int position, ArrayList<T> data);

  /**
   * @param viewType
   * @return
   * 返回每一行的布局layout的id
   */
  public abstract int getItemLayoutId(int viewType);

  /**
   * 子view的类型
   */
  public int getInnerType() {
    return TYPE_NORMAL;
  }

  /**
   * Subclasses override this to reserve rows; at the default of 0, the refresh and load-more types
   * are never returned.
   */
  public int getExtraItemCount() {
    return 0;
  }

  public boolean hasMore(){
   
    return true;
  }

  /*=========================共通的处理===============================*/

  public void add(int pos, T t) {
    data.add(pos, t);
    // ArrayList.add throws for a pos outside 0..size, before the notify runs.
    notifyItemInserted(pos);
  }

  public void delete(int pos) {
   
    data.remove(pos);
    notifyItemRemoved(pos);
  }

}
