/*
 * Shows one meter reading as a fixed 29-row ListView with three section headers, sixteen
 * single-value energy rows and ten three-column rows, the first of which holds the A/B/C column
 * headings. Labels for the energy rows come from the data list, whose first eight entries serve
 * both the forward and the reverse section. Every reading comes from the first element of the
 * result list. getItemViewType picks one of three layouts per row, and getView inflates or reuses
 * that layout through a holder stored in the view's tag, then fills it by position. New readings
 * arrive through setData, after which the caller must refresh the list.
 */
package quavalia.com.yuwei.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import quavalia.com.yuwei.R;
import quavalia.com.yuwei.bean.AmmeterBean;
import quavalia.com.yuwei.utils.ElectricPowerFormat;
import quavalia.com.yuwei.utils.Utils;

public class AmmeterAdapter extends BaseAdapter {

    private Context context;
    /**
     * Row labels. Indexes 0-7 name the energy rows of both sections, so a non-empty list must hold
     * at least eight entries. An empty list turns every row into the three-column type.
     */
    private List<String> data;
    private LayoutInflater inflater;
    /**
     * The type values lie in 0..2 because ListView requires each view type to be below
     * getViewTypeCount.
     */
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_THREE_PHASE = 1;
    public static final int TYPE_SINGLE_VALUE = 2;
    /**
     * Readings. Only element 0 is read, and every row that reads it first checks that the list is
     * non-empty.
     */
    private List<AmmeterBean.ResultBean> result;

    public AmmeterAdapter(Context context, List<String> data, List<AmmeterBean.ResultBean> result) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
        this.result = result;

    }

    @Override
    public int getCount() {
        // The count is fixed at 29 (rows 0-28) whatever data and result hold, so rows with no
        // reading yet are still inflated and shown.
        return 29;
    }

    public void setData(List<AmmeterBean.ResultBean> results){
        // Replaces the readings without notifying the ListView, so the caller has to trigger a
        // redraw. Only result.get(0) is ever displayed.
        result.clear();
        // The list object given to the constructor is kept and refilled rather than replaced, so
        // any other holder of that list sees the new readings too.
        result.addAll(results);
    }

    @Override
    public Object getItem(int position) {
        // Indexes the label list directly by row number.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // Rows 0, 9 and 18 are section headers, 1-17 single values, 19-28 three-phase values
    @Override
    public int getItemViewType(int position) {
        // TYPE_TITLE (0) is for rows 0, 9 and 18. TYPE_SINGLE_VALUE (2) is for the other rows below
        // 19, which use the one-value layout. TYPE_THREE_PHASE (1) is for rows 19-28, which use the
        // three-column layout, and for every row while there are no labels yet, since its rows need
        // none.
        return data.size() > 0 ? (position == 0 || position == 9 || position == 18)?TYPE_TITLE :position< 19 ? TYPE_SINGLE_VALUE : TYPE_THREE_PHASE : TYPE_THREE_PHASE;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns, three here. ListView
        // then keeps a separate recycle pool per layout, which is what makes the tag casts in
        // getView hold.
        return 3;
    }

    /**
     * Layouts below are inflated with a null parent, which lint flags. Without a parent, the
     * layout_ attributes on each layout's root are not applied.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the holder for the current row's type is assigned; the other two stay unset for
        // this call.
        TitleViewHolder titleViewHolder;
        ComViewHolder comViewHolder;
        OtherViewHolder otherViewHolder;

        // A recycled convertView always comes from the same type, so casting its tag to that type's
        // holder holds.
        switch (getItemViewType(position)) {
            case TYPE_TITLE:
                // A null convertView means there is nothing to reuse. The header layout is
                // inflated and its five views are looked up once and cached in the tag.
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.head_item, null);
                    titleViewHolder = new TitleViewHolder();
                    titleViewHolder.title = convertView.findViewById(R.id.title);
                    titleViewHolder.linearTime = convertView.findViewById(R.id.line_time);
                    titleViewHolder.time = convertView.findViewById(R.id.time);
                    titleViewHolder.linearAmmeter = convertView.findViewById(R.id.line_ammeter);
                    titleViewHolder.ammeter = convertView.findViewById(R.id.ammeter);
                    convertView.setTag(titleViewHolder);
                } else {
                    titleViewHolder = (TitleViewHolder) convertView.getTag();
                }
                // Row 0 is the only header that shows the time and meter lines. Rows 9 and 18 hide
                // them explicitly, because a recycled header view may still have them visible from
                // row 0.
                if (position == 0) {
                    titleViewHolder.title.setText("电表正向数据");
                    titleViewHolder.linearTime.setVisibility(View.VISIBLE);
                    titleViewHolder.linearAmmeter.setVisibility(View.VISIBLE);
                    // The time and meter serial number are written only once a reading exists.
                    if (result.size() > 0) {
                        titleViewHolder.time.setText(result.get(0).getSITETIME());
                        titleViewHolder.ammeter.setText(result.get(0).getSN());
                    }
                } else if (position == 9) {
                    titleViewHolder.title.setText("电表反向数据");
                    titleViewHolder.linearTime.setVisibility(View.GONE);
                    titleViewHolder.linearAmmeter.setVisibility(View.GONE);
                } else {
                    titleViewHolder.title.setText("交流发电参数");
                    titleViewHolder.linearTime.setVisibility(View.GONE);
                    titleViewHolder.linearAmmeter.setVisibility(View.GONE);
                }
                break;
            case TYPE_THREE_PHASE:
                // Inflates the three-column layout: a name cell, three value cells and a row
                // container whose background is coloured per row.
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.ammerter_item2, null);
                    otherViewHolder = new OtherViewHolder();
                    otherViewHolder.name = convertView.findViewById(R.id.name);
                    otherViewHolder.title1 = convertView.findViewById(R.id.item1);
                    otherViewHolder.title2 = convertView.findViewById(R.id.item2);
                    otherViewHolder.title3 = convertView.findViewById(R.id.item3);
                    otherViewHolder.linearLayout = convertView.findViewById(R.id.line1);
                    convertView.setTag(otherViewHolder);
                } else {
                    otherViewHolder = (OtherViewHolder) convertView.getTag();
                }
                // Nothing in these rows is written until a reading exists, not even row 19's fixed
                // A, B, C headings.
                if (result.size() > 0) {
                    // Row 19 heads the three value columns with the phase letters. From here down,
                    // backgrounds alternate: green on rows 19, 21, 23, 25 and 27, and white on the
                    // even rows.
                    if (position == 19) {
                        otherViewHolder.name.setText("交流输入相位");
                        otherViewHolder.title1.setText("A");
                        otherViewHolder.title2.setText("B");
                        otherViewHolder.title3.setText("C");
                        otherViewHolder.linearLayout.setBackgroundColor(Utils.getColor(R.color.green));
                    }
                    // Per-phase voltages are formatted by toFormat2 and given a V suffix. The
                    // rounding rule itself lives in ElectricPowerFormat.
                    if (position == 20) {
                        otherViewHolder.name.setText("交流电压");
                        otherViewHolder.title1.setText(ElectricPowerFormat.toFormat2(result.get(0).getVAC1())+"V");
                        otherViewHolder.title2.setText(ElectricPowerFormat.toFormat2(result.get(0).getVAC2())+"V");
                        otherViewHolder.title3.setText(ElectricPowerFormat.toFormat2(result.get(0).getVAC3())+"V");
                        otherViewHolder.linearLayout.setBackgroundColor(Utils.getColor(R.color.white));
                    }
                    // Per-phase currents use toFormat3 with an A suffix.
                    if (position == 21) {
                        otherViewHolder.name.setText("交流电流");
                        otherViewHolder.title1.setText(ElectricPowerFormat.toFormat3(result.get(0).getIAC1())+"A");
                        otherViewHolder.title2.setText(ElectricPowerFormat.toFormat3(result.get(0).getIAC2())+"A");
                        otherViewHolder.title3.setText(ElectricPowerFormat.toFormat3(result.get(0).getIAC3())+"A");
                        otherViewHolder.linearLayout.setBackgroundColor(Utils.getColor(R.color.green));
                    }
                    // Per-phase active power uses toFormat4 with a kW suffix, one value per
                    // column.
                    if (position == 22) {
                        otherViewHolder.name.setText("有功功率");
                        otherViewHolder.title1.setText(ElectricPowerFormat.toFormat4(result.get(0).getPAC1())+"kW");
                        otherViewHolder.title2.setText(ElectricPowerFormat.toFormat4(result.get(0).getPAC2())+"kW");
                        otherViewHolder.title3.setText(ElectricPowerFormat.toFormat4(result.get(0).getPAC3())+"kW");
                        otherViewHolder.linearLayout.setBackgroundColor(Utils.getColor(R.color.white));
                    }
                    // Totals and single readings use only the first column. The other two are set
                    // to empty text so that values left by a recycled row, such as row 22, do not
                    // linger.
                    if (position == 23) {
                        otherViewHolder.name.setText("有功功率总和");
                        otherViewHolder.title1.setText(ElectricPowerFormat.toFormat4(result.get(0).getAP())+"KW");
                        otherViewHolder.title2.setText("");
                        otherViewHolder.title3.setText("");
                        otherViewHolder.linearLayout.setBackgroundColor(Utils.getColor(R.color.green));
                    }
                    // Per-phase values from the REPAC getters, formatted the same way as row 22.
                    if (position == 24) {
                        otherViewHolder.name.setText("无功功率");
                        otherViewHolder.title1.setText(ElectricPowerFormat.toFormat4(result.get(0).getREPAC1())+"kW");
                        otherViewHolder.title2.setText(ElectricPowerFormat.toFormat4(result.get(0).getREPAC2())+"kW");
                        otherViewHolder.title3.setText(ElectricPowerFormat.toFormat4(result.get(0).getREPAC3())+"kW");
                        otherViewHolder.linearLayout.setBackgroundColor(Utils.getColor(R.color.white));
                    }
                    if (position == 25) {
                        otherViewHolder.name.setText("无功功率总和");
                        otherViewHolder.title1.setText(ElectricPowerFormat.toFormat4(result.get(0).getRP())+"kW");
                        otherViewHolder.title2.setText("");
                        otherViewHolder.title3.setText("");
                        otherViewHolder.linearLayout.setBackgroundColor(Utils.getColor(R.color.green));
                    }
                    // The FAC value uses toFormat2 with an Hz suffix; only the first column is
                    // filled.
                    if (position == 26) {
                        otherViewHolder.name.setText("频率");
                        otherViewHolder.title1.setText(ElectricPowerFormat.toFormat2(result.get(0).getFAC())+"Hz");
                        otherViewHolder.title2.setText("");
                        otherViewHolder.title3.setText("");
                        otherViewHolder.linearLayout.setBackgroundColor(Utils.getColor(R.color.white));
                    }
                    // The PF value uses toFormat3 with a pf suffix.
                    if (position == 27) {
                        otherViewHolder.name.setText("功率因数");
                        otherViewHolder.title1.setText(ElectricPowerFormat.toFormat3(result.get(0).getPF())+"pf");
                        otherViewHolder.title2.setText("");
                        otherViewHolder.title3.setText("");
                        otherViewHolder.linearLayout.setBackgroundColor(Utils.getColor(R.color.green));
                    }
                    // The TOTALRATE value is shown with no unit suffix appended.
                    if (position == 28) {
                        otherViewHolder.name.setText("倍率");
                        otherViewHolder.title1.setText(ElectricPowerFormat.toFormat3(result.get(0).getTOTALRATE()));
                        otherViewHolder.title2.setText("");
                        otherViewHolder.title3.setText("");
                        otherViewHolder.linearLayout.setBackgroundColor(Utils.getColor(R.color.white));
                    }
                }
                break;
            case TYPE_SINGLE_VALUE:
                // Inflates the one-value layout: a name cell, a value cell and a RelativeLayout
                // whose background is coloured per row.
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.ammerter_item, null);
                    comViewHolder = new ComViewHolder();
                    comViewHolder.name = convertView.findViewById(R.id.name);
                    comViewHolder.item = convertView.findViewById(R.id.item);
                    comViewHolder.relativeLayout = convertView.findViewById(R.id.relative);
                    convertView.setTag(comViewHolder);
                } else {
                    comViewHolder = (ComViewHolder) convertView.getTag();
                }
                if (result.size() > 0) {
                    // Rows 1-8 show label n-1 beside a getter whose name starts with F. For
                    // example, row 5 shows label 4 with getFETODAY. Odd rows here are green and
                    // even rows white, each value formatted by toFormat2 with a kWh suffix.
                    if (position == 1) {
                        comViewHolder.name.setText(data.get(0));
                        comViewHolder.item.setText(ElectricPowerFormat.toFormat2(result.get(0).getFPOINTENERGY()) + "kWh");
                        comViewHolder.relativeLayout.setBackgroundColor(Utils.getColor(R.color.green));
                    }
                    if (position == 2) {
                        comViewHolder.name.setText(data.get(1));
                        comViewHolder.item.setText(ElectricPowerFormat.toFormat2(result.get(0).getFPEAKENERGY()) + "kWh");
                        comViewHolder.relativeLayout.setBackgroundColor(Utils.getColor(R.color.white));
                    }
                    if (position == 3) {
                        comViewHolder.name.setText(data.get(2));
                        comViewHolder.item.setText(ElectricPowerFormat.toFormat2(result.get(0).getFFLATENERGY()) + "kWh");
                        comViewHolder.relativeLayout.setBackgroundColor(Utils.getColor(R.color.green));
                    }
                    if (position == 4) {
                        comViewHolder.name.setText(data.get(3));
                        comViewHolder.item.setText(ElectricPowerFormat.toFormat2(result.get(0).getFTROUGHENERGY()) + "kWh");
                        comViewHolder.relativeLayout.setBackgroundColor(Utils.getColor(R.color.white));
                    }
                    if (position == 5) {
                        comViewHolder.name.setText(data.get(4));
                        comViewHolder.item.setText(ElectricPowerFormat.toFormat2(result.get(0).getFETODAY()) + "kWh");
                        comViewHolder.relativeLayout.setBackgroundColor(Utils.getColor(R.color.green));
                    }
                    if (position == 6) {
                        comViewHolder.name.setText(data.get(5));
                        comViewHolder.item.setText(ElectricPowerFormat.toFormat2(result.get(0).getFEMONTH()) + "kWh");
                        comViewHolder.relativeLayout.setBackgroundColor(Utils.getColor(R.color.white));
                    }
                    if (position == 7) {
                        comViewHolder.name.setText(data.get(6));
                        comViewHolder.item.setText(ElectricPowerFormat.toFormat2(result.get(0).getFEYEAR()) + "kWh");
                        comViewHolder.relativeLayout.setBackgroundColor(Utils.getColor(R.color.green));
                    }
                    if (position == 8) {
                        comViewHolder.name.setText(data.get(7));
                        comViewHolder.item.setText(ElectricPowerFormat.toFormat2(result.get(0).getFETOTAL()) + "kWh");
                        comViewHolder.relativeLayout.setBackgroundColor(Utils.getColor(R.color.white));
                    }
                    // Rows 10-17 reuse labels 0-7 with the getters starting with R, so row n shows
                    // data.get(n - 10). For example, row 14 shows label 4 with getRETODAY. In this
                    // section the even rows are green.
                    if (position == 10) {
                        comViewHolder.name.setText(data.get(0));
                        comViewHolder.item.setText(ElectricPowerFormat.toFormat2(result.get(0).getRPOINTENERGY()) + "kWh");
                        comViewHolder.relativeLayout.setBackgroundColor(Utils.getColor(R.color.green));
                    }
                    if (position == 11) {
                        comViewHolder.name.setText(data.get(1));
                        comViewHolder.item.setText(ElectricPowerFormat.toFormat2(result.get(0).getRPEAKENERGY()) + "kWh");
                        comViewHolder.relativeLayout.setBackgroundColor(Utils.getColor(R.color.white));
                    }
                    if (position == 12) {
                        comViewHolder.name.setText(data.get(2));
                        comViewHolder.item.setText(ElectricPowerFormat.toFormat2(result.get(0).getRFLATENERGY()) + "kWh");
                        comViewHolder.relativeLayout.setBackgroundColor(Utils.getColor(R.color.green));
                    }
                    if (position == 13) {
                        comViewHolder.name.setText(data.get(3));
                        comViewHolder.item.setText(ElectricPowerFormat.toFormat2(result.get(0).getRTROUGHENERGY()) + "kWh");
                        comViewHolder.relativeLayout.setBackgroundColor(Utils.getColor(R.color.white));
                    }
                    if (position == 14) {
                        comViewHolder.name.setText(data.get(4));
                        comViewHolder.item.setText(ElectricPowerFormat.toFormat2(result.get(0).getRETODAY()) + "kWh");
                        comViewHolder.relativeLayout.setBackgroundColor(Utils.getColor(R.color.green));
                    }
                    if (position == 15) {
                        comViewHolder.name.setText(data.get(5));
                        comViewHolder.item.setText(ElectricPowerFormat.toFormat2(result.get(0).getREMONTH()) + "kWh");
                        comViewHolder.relativeLayout.setBackgroundColor(Utils.getColor(R.color.white));
                    }
                    if (position == 16) {
                        comViewHolder.name.setText(data.get(6));
                        comViewHolder.item.setText(ElectricPowerFormat.toFormat2(result.get(0).getREYEAR()) + "kWh");
                        comViewHolder.relativeLayout.setBackgroundColor(Utils.getColor(R.color.green));
                    }
                    if (position == 17) {
                        comViewHolder.name.setText(data.get(7));
                        comViewHolder.item.setText(ElectricPowerFormat.toFormat2(result.get(0).getRETOTAL()) + "kWh");
                        comViewHolder.relativeLayout.setBackgroundColor(Utils.getColor(R.color.white));
                    }
                }
        }
        // The view is returned even when no text was set, so a row without a reading still takes
        // its slot.
        return convertView;
    }

    /**
     * Header views. linearTime and linearAmmeter wrap the time and meter text so that getView can
     * hide each pair as a unit.
     */
    class TitleViewHolder {
        TextView title;
        TextView ammeter;
        TextView time;
        LinearLayout linearTime;
        LinearLayout linearAmmeter;
    }

    /**
     * Holder for the one-value rows, that is, type TYPE_SINGLE_VALUE.
     */
    class ComViewHolder {
        TextView name;
        TextView item;
        /**
         * The row container whose background getView sets to green or white.
         */
        RelativeLayout relativeLayout;
    }

    /**
     * Holder for the three-column rows, that is, type TYPE_THREE_PHASE.
     */
    class OtherViewHolder {
        TextView name;
        TextView title1;
        TextView title2;
        TextView title3;
        /**
         * The row container whose background getView alternates between green and white.
         */
        LinearLayout linearLayout;
    }
}
