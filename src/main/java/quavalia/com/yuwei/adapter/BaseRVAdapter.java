/*
 * A generic RecyclerView adapter over an ArrayList that leaves layout, view types and binding to
 * subclasses through three abstract methods. Holder creation, type lookup and binding each pass
 * straight to the matching hook. The item count is the list size plus whatever extra rows a
 * subclass declares. add and delete edit the list and report a single inserted or removed row.
 */
package quavalia.com.yuwei.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jaltarex.simplerecyclerview.BaseViewHolder;

import java.util.ArrayList;

public abstract class BaseRVAdapter<T> extends RecyclerView.Adapter<BaseViewHolder>{

    /**
     * Type values offered to subclasses for getInnerType; this class itself never compares against
     * them.
     */
    protected static final int TYPE_NORMAL = 0;
    protected static final int TYPE_LOADMORE = 1;
    protected static final int TYPE_REFRESH = 2;

    protected LayoutInflater mInflater;

    protected Context mContext;

    /**
     * Kept by reference, so add and delete change the caller's list as well.
     */
    private ArrayList<T> data;

    public BaseRVAdapter(Context context, ArrayList<T> data) {
        this.mContext = context;
        this.data = data;
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getViewHolder(parent, viewType, mInflater);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Binds only while the list is non-empty and the position is below list size plus extra
        // rows. For example, 10 items and 1 extra row give 11 rows, and position 10 still reaches
        // bindData, so subclasses must handle positions past the end of items. With an empty list
        // nothing is bound, extra rows included.
        if(data.size() + getExtraItemCount() > position && data.size()>0){
            bindData(holder, position, data);
        }
    }

    @Override
    public int getItemCount() {
        // Subclasses change the row count by overriding getExtraItemCount or getRealItemCount.
        return getExtraItemCount() + getRealItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return getInnerType(position);
    }

    /**特殊布局的个数列如上拉加载更多、刷新等*/
    public int getExtraItemCount() {
        return 0;
    }

    /** 是否需要加载更多布局 */
    public boolean hasMore() {
        return true;
    }


    //************************************* 需要调用的方法*************************************
    /** 子item数量 */
    public int getRealItemCount() {
        return data.size();
    }

    /** 添加*/
    public void add(int pos, T t) {
        data.add(pos, t);
        notifyItemInserted(pos);
    }

    /** 删除*/
    public void delete(int pos) {
        data.remove(pos);
        notifyItemRemoved(pos);
    }
    //****************************************************************************************

    //***************************************子类需要重写的方法********************************
    /** 绑定数据*/
    public abstract void bindData(BaseViewHolder holder, int position, ArrayList<T> items);

    /** item类型*/
    public abstract int getInnerType(int position);

    /** 获取ViewHolder*/
    public abstract BaseViewHolder getViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater);
    //*****************************************************************************************

}
