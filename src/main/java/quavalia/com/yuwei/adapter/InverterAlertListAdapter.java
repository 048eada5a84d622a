/*
 * Shows inverter alert rows in a list: the base adapter takes the row layout from getItemLayoutId
 * and calls bindData for each position. bindData copies five text fields of the alert record at
 * that index into the row's text views.
 */
package quavalia.com.yuwei.adapter;

import android.content.Context;

import com.jaltarex.simplerecyclerview.BaseRecyclerViewAdapter;
import com.jaltarex.simplerecyclerview.BaseViewHolder;

import java.util.ArrayList;

import quavalia.com.yuwei.R;
import quavalia.com.yuwei.bean.InverterAlertListBean;

/**
 * Description:逆变器告警列表适配器
 */
public class InverterAlertListAdapter extends BaseRecyclerViewAdapter {
    public InverterAlertListAdapter(Context context, ArrayList data) {
        super(context, data);
    }

    @Override
    public int getItemLayoutId(int type) {
        return R.layout.item_inverter_alertlist;
    }

    @Override
    public void bindData(BaseViewHolder holder, final int position, final ArrayList data) {
        // The cast is unchecked, so every element must be an InverterAlertListBean.ResultBean. Any
        // other element type throws ClassCastException at the first get below.
        ArrayList<InverterAlertListBean.ResultBean> dataList = data;
        holder.getTextView(R.id.tv_installer_name).setText(dataList.get(position).getINVERTERNAME());
        holder.getTextView(R.id.tv_error_code).setText(dataList.get(position).getERRORCODE());
        holder.getTextView(R.id.tv_error_info).setText(dataList.get(position).getERRORMSG());
        holder.getTextView(R.id.tv_updata_time).setText(dataList.get(position).getUPDATETIME());
        holder.getTextView(R.id.tv_snshost).setText(dataList.get(position).getSNSHORT());
    }


}
