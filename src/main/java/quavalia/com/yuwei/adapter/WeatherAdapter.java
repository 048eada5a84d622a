/*
 * Shows a fixed set of weather readings by pairing each value string in the data list with a
 * label, icon and unit from parallel arrays at the same index. Row heights come from setHeight, so
 * rows bound before it is called get height 0. The first row is made taller than the rest.
 */
package quavalia.com.yuwei.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import com.jaltarex.simplerecyclerview.BaseRecyclerViewAdapter;
import com.jaltarex.simplerecyclerview.BaseViewHolder;

import java.util.ArrayList;

import quavalia.com.yuwei.R;
import quavalia.com.yuwei.utils.Utils;

/**
 * Description:气象数据列表适配器
 */
public class WeatherAdapter extends BaseRecyclerViewAdapter<String> {

    /**
     * Base row height in pixels; zero until setHeight runs.
     */
    private int mHeight;

    public void setHeight(int height) {
        mHeight = height;
    }

    /**
     * These arrays are indexed by position, so the data list must hold at most five entries, in
     * this order.
     */
    private static final int[] drawables = {R.drawable.sunshine, R.drawable.surrounding, R.drawable.beiban
            , R.drawable.humidity, R.drawable.shishu
    };
    private static final String[] valueName = {"日照", "环境温度", "背板温度", "湿度", "日照时数"};
    private static final String[] units = {"w/m\u00B2", "c\u00B0", "c\u00B0", "%", "h"};

    public WeatherAdapter(Context context, ArrayList data) {
        super(context, data);
    }

    @Override
    public int getItemLayoutId(int type) {
        return R.layout.item_weather;
    }

    @Override
    public void bindData(BaseViewHolder holder, int position, ArrayList<String> data) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.getItemView().getLayoutParams();
        if (position == 0) {
            // Example: with mHeight 300, the first row is (int)(300 + 99.0) = 399, while its inner
            // layout_f is set to 300.
            params.height = (int) (mHeight + mHeight * 0.33);
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) holder.getView(R.id.layout_f).getLayoutParams();
            params1.height = mHeight;
        } else {
            params.height = mHeight;
        }
        holder.getTextView(R.id.tv_value_name).setText(valueName[position]);
        holder.getImageView(R.id.iv_weather).setImageDrawable(Utils.getDrawable(drawables[position]));
        holder.getTextView(R.id.tv_value).setText(data.get(position));
        holder.getTextView(R.id.tv_unit).setText(units[position]);
    }
}
