/*
 * Binds each station entry into a card showing its name, power and daily-energy text, a
 * last-update time whose background colour follows the status code, and an image loaded with
 * Picasso. Inflation and holder handling come from the library base class, which calls bindData
 * for each row. This class only fills the views and passes row clicks to a MyOnClickListener set
 * by the caller. Rows without an update time have the time, colour, image and click handler
 * cleared.
 */
package quavalia.com.yuwei.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jaltarex.simplerecyclerview.BaseRecyclerViewAdapter;
import com.jaltarex.simplerecyclerview.BaseViewHolder;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import quavalia.com.yuwei.R;
import quavalia.com.yuwei.bean.DeviceListBean;

/**
 * 设备列表
 */
public class DeviceListAdapter extends BaseRecyclerViewAdapter {

    private Context context;
    //在线
    private static final String NORMAL = "1";
    //离线
    private static final String DROPPED = "2";
    //故障
    private static final String ALERT = "3";

    private MyOnClickListener listener;

    public DeviceListAdapter(Context context, ArrayList data) {
        super(context, data);
        this.context = context;
    }

    @Override
    public int getItemLayoutId(int type) {
        // Every row uses the same layout whatever its type.
        return R.layout.item_device_list;
    }

    /**
     * Set from the data given to each bindData call; the raw list is read as DeviceListBean
     * entries.
     */
    private ArrayList<DeviceListBean> list;

    @Override
    public void bindData(BaseViewHolder holder, final int i, ArrayList data) {
        list = data;

        Date date = null;

        // Label strings are put in front of the raw values, so each value appears exactly as the
        // bean gives it.
        String power = context.getString(R.string.today_Power);
        String eToday = context.getString(R.string.today_etoday);

        String status = list.get(i).getSTATUS();

        String updateTime = list.get(i).getLASTUPDATETIME();


        holder.getTextView(R.id.tv_shitong_title).setText(list.get(i).getSTATIONNAME());

        holder.getTextView(R.id.tv_shuitong_id).setText(power + list.get(i).getPOWER());

        holder.getTextView(R.id.tv_shuitong_condition).setText(eToday + list.get(i).getETODAY());

        TextView time = holder.getTextView(R.id.tv_shuitong_time);

        // Incoming times are expected as year-month-day with seconds. They are shown as month/day
        // hour:minute.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // When LASTUPDATETIME is empty, the time, status colour, image and click listener are all
        // cleared, so that a recycled holder does not keep the previous row's values for them.
        if (!TextUtils.isEmpty(updateTime)) {
            try {
                date = sdf.parse(updateTime);
            } catch (Exception e) {
                e.printStackTrace();
            }

            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd HH:mm");
            // an update time in another format is shown as the portal sent it
            String strtodate = date == null ? updateTime : formatter.format(date);

            time.setText(strtodate);

            // Status 1 gives green, 2 gray, 3 red and 4 yellow; any other code leaves the
            // background as it was.
            switch (status) {
                case NORMAL:
                    time.setBackgroundResource(R.drawable.green);
                    break;
                case DROPPED:
                    time.setBackgroundResource(R.drawable.gray);
                    break;
                case ALERT:
                    time.setBackgroundResource(R.drawable.red);
                    break;
                case "4":
                    time.setBackgroundResource(R.drawable.yellow);
                    break;
                default:
                    break;
            }

            // fit() scales the image to the ImageView's bounds, holding the load until the view
            // has been measured.
            Picasso.with(context).load(list.get(i).getPWIMG()).fit().into(holder.getImageView(R.id.image_shuitong));

            // The listener is read at click time, so one set after binding still gets clicks; i is
            // the position from this bind.
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (listener != null) {
                        listener.OnItemClick(v, i);
                    }
                }
            });
        } else {
            time.setText("");
            time.setBackgroundResource(0);
            Picasso.with(context).load((String) null).into(holder.getImageView(R.id.image_shuitong));
            holder.getItemView().setOnClickListener(null);
        }


    }


    public void setMyOnClickListener(MyOnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the clicked row's view and the position it was bound at.
     */
    public interface MyOnClickListener {
        void OnItemClick(View view, int position);
    }
}
