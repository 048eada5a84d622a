/*
 * Shows one list that mixes device rows and inverter rows, choosing each row's layout from the
 * runtime class of its element. getInnerType maps the element at a position to one of two view
 * type ids, and getViewHolder inflates the layout for that id. bindData then fills the row by
 * testing the element's class again. Only inverter rows react to taps, and they pass the bound
 * position to the listener set through setOnClickListener. getInnerType reads the list given to
 * the constructor, while bindData reads the list the base adapter passes in.
 */
package quavalia.com.yuwei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltarex.simplerecyclerview.BaseViewHolder;

import java.util.ArrayList;

import quavalia.com.yuwei.R;
import quavalia.com.yuwei.bean.InvertersListBean;
import quavalia.com.yuwei.utils.Utils;

/**
 * Description:逆变器列表
 */
public class InverterListAdapter extends BaseRVAdapter {

    /**
     * Read only by getInnerType to choose each position's view type.
     */
    private ArrayList<Object> dataList;//采集器和逆变器混合的集合

    /**
     * Status codes compared as text against INVERTERSBean.getSTATUS() in bindData to pick the
     * colour behind the address text; a fourth code "4" is matched as a literal.
     */
    private static final String NORMAL = "1";
    private static final String DROPPED = "2";
    private static final String ALERT = "3";

    public InverterListAdapter(Context context, ArrayList data) {
        super(context, data);
        dataList = data;
    }

    @Override
    public int getInnerType(int position) {
        // Example: a DeviceBean at position 0 gives 1101, an INVERTERSBean at position 1 gives
        // 1102, and any other element gives 0.
        return dataList.get(position) instanceof InvertersListBean.DeviceBean
                ? DATADEVICE :
                (dataList.get(position) instanceof InvertersListBean.INVERTERSBean) ? DATAINVERTERS : 0;
    }

    /**
     * The two ids must differ from each other and from 0 so getViewHolder can tell the layouts
     * apart.
     */
    private static final int DATADEVICE = 1101;
    private static final int DATAINVERTERS = 1102;

    @Override
    public BaseViewHolder getViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
        // Stays null when viewType is neither DATADEVICE nor DATAINVERTERS.
        BaseViewHolder viewHolder = null;
        View itemView;
        if (viewType == DATADEVICE) {
            itemView = inflater.inflate(R.layout.item_datalogger, parent, false);
            viewHolder = new BaseViewHolder(mContext, itemView);
        } else if (viewType == DATAINVERTERS) {
            itemView = inflater.inflate(R.layout.item_inverter_list, parent, false);
            viewHolder = new BaseViewHolder(mContext, itemView);
        }
        return viewHolder;
    }

    /**
     * Null until setOnClickListener is called.
     */
    private MyOnClickListener onClickListener;

    public void setOnClickListener(MyOnClickListener listener) {
        onClickListener = listener;
    }

    @Override
    public void bindData(BaseViewHolder holder, final int position, ArrayList data) {
        // Branches on the element's class, not on the holder's view type, so binding follows
        // whatever object sits at this position.
        if (data.get(position) instanceof InvertersListBean.DeviceBean) {
            final ArrayList<InvertersListBean.DeviceBean> dataDevice = data;
            holder.getTextView(R.id.tv_eqtype).setText(dataDevice.get(position).getCOMMUNICATIONTYPE());
            holder.getTextView(R.id.tv_eqnumber).setText(dataDevice.get(position).getGATEWAYSN());
            holder.getTextView(R.id.tv_inverter).setText(dataDevice.get(position).getInverterCount());
            // The substring test is case-sensitive, so a type such as "KT_RS485(WiFi)" gets the
            // wifi icon and every other value gets the gprs icon. The type must be non-null
            // because contains is called on it.
            if (dataDevice.get(position).getCOMMUNICATIONTYPE().contains("WiFi")) {
                holder.getImageView(R.id.iv_equipment).setImageDrawable(Utils.getDrawable(R.drawable.wifi));
            } else {
                holder.getImageView(R.id.iv_equipment).setImageDrawable(Utils.getDrawable(R.drawable.gprs));
            }

        } else if (data.get(position) instanceof InvertersListBean.INVERTERSBean) {
            final ArrayList<InvertersListBean.INVERTERSBean> dataInv = data;
            final String status = dataInv.get(position).getSTATUS();
            holder.getTextView(R.id.tv_installer_name).setText(dataInv.get(position).getINVERTERNAME());
            holder.getTextView(R.id.tv_today_energy).setText(dataInv.get(position).getETODAY());
            holder.getTextView(R.id.tv_updata_time).setText(dataInv.get(position).getLASTUPDATETIME());

            TextView tv_snshost = holder.getTextView(R.id.tv_snshost);
            tv_snshost.setText(dataInv.get(position).getCOMMUNICATIONADDR());

            // A String switch throws NullPointerException when status is null. A value outside "1"
            // to "4" matches no case and leaves whatever background the view already had.
            switch (status) {
                case NORMAL:
                    tv_snshost.setBackgroundResource(R.drawable.green);
                    break;
                case DROPPED:
                    tv_snshost.setBackgroundResource(R.drawable.gray);
                    break;
                case ALERT:
                    tv_snshost.setBackgroundResource(R.drawable.red);
                    break;
                case "4":
                    tv_snshost.setBackgroundResource(R.drawable.yellow);
                    break;
            }

            // Only inverter rows set a click listener. onClickListener is read at click time, so a
            // listener set after binding still receives clicks.
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        // position is the value captured when this row was bound.
                        onClickListener.OnItemClick(v, position);
                    }
                }
            });
        }
    }

    /**
     * Callback for taps on inverter rows; it receives the tapped row view and its bound position.
     */
    public interface MyOnClickListener {
        void OnItemClick(View v, int position);
    }
}
