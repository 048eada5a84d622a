/*
 * Shows one plant's overview figures. When its view is created, it posts the plant ID and the
 * language to the overview service and copies the first result record into a ResultBean. It then
 * sends LOAD_SUCCESS or LOAD_FAIL to a handler bound to the host activity. The handler fills the
 * energy, capacity, CO2 and income views, shows current power with its unit and as a percentage of
 * capacity, and drives the RoundBar gauge. The host must be PlantDetailActivity, because the plant
 * ID is read from it in onAttach.
 */
package quavalia.com.yuwei.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;

import quavalia.com.yuwei.R;
import quavalia.com.yuwei.activity.PlantDetailActivity;
import quavalia.com.yuwei.baseclass.BaseFragment;
import quavalia.com.yuwei.bean.OverViewInFoBean;
import quavalia.com.yuwei.constant.PlantDetailStatus;
import quavalia.com.yuwei.customview.RoundBar;
import quavalia.com.yuwei.https.Configs;
import quavalia.com.yuwei.utils.MyHandler;
import quavalia.com.yuwei.utils.PlantDetailTools;
import quavalia.com.yuwei.utils.Utils;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlantHomeFragment extends BaseFragment {

    private TextView tvTodayEnergy;
    private TextView tvMonthEnergy;
    private TextView tvYearEnergy;
    private TextView tvTotalEnergy;
    private TextView tvCurrentPower;
    private TextView tvCalculator;
    private TextView tvPowerRed;
    private TextView tvPowerUnit;
    private RoundBar roundBar;
    private TextView tvCo2;
    private TextView tvIncome;
    private TextView tvFhl;

    private Context mContext;
    private Activity mActivity;
    private MyHandler handler;
    private String plantId;
    /**
     * Written by the network callback before it posts LOAD_SUCCESS, and read by the handler, so
     * the handler always sees the record that belongs to that message.
     */
    private OverViewInFoBean.ResultBean bean;
    /**
     * Numeric parts of POWERN and CAPACITYN, kept so the percentage and the gauge use the same two
     * values.
     */
    private float currentPower;
    private float totalCalculator;
    private boolean isNotFirstLoad = false;
    private String weatherType = "";

    @Override
    public void onAttach(Context context) {
        mContext = context;
        mActivity = getActivity();
        // The cast throws ClassCastException if the fragment is attached to any other activity, so
        // plantId is set before any request is built.
        plantId = ((PlantDetailActivity) context).getPlantID();
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: views must exist before the handler writes to them, and the handler
        // must exist before getOverViewInfo, whose callbacks call handler.sendEmptyMessage.
        View view = inflater.inflate(R.layout.fragment_plant_home, container, false);
        initView(view);
        initData();
        initListener();
        initHandler();
        getOverViewInfo();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView(View view) {
        tvTodayEnergy = (TextView) view.findViewById(R.id.tv_today_energy);
        tvMonthEnergy = (TextView) view.findViewById(R.id.tv_month_energy);
        tvYearEnergy = (TextView) view.findViewById(R.id.tv_year_energy);
        tvTotalEnergy = (TextView) view.findViewById(R.id.tv_total_energy);
        tvCurrentPower = (TextView) view.findViewById(R.id.tv_current_power);
        tvCalculator = (TextView) view.findViewById(R.id.tv_calculator);
        tvPowerRed = (TextView) view.findViewById(R.id.tv_power_red);
        tvPowerUnit = (TextView) view.findViewById(R.id.tv_power_unit);
        roundBar = (RoundBar) view.findViewById(R.id.round_bar);
        tvCo2 = (TextView) view.findViewById(R.id.tv_co2);
        tvIncome = (TextView) view.findViewById(R.id.tv_income);
        tvFhl = (TextView) view.findViewById(R.id.tv_fhl);
    }

    private void initData() {
        // Null when the launching intent has no "weather_type" extra.
        weatherType = getActivity().getIntent()
                .getStringExtra("weather_type");
    }

    private void initListener() {

    }

    private void initHandler() {
        // MyHandler holds the activity weakly, so a reply that arrives after the activity is
        // collected is dropped instead of touching the views.
        handler = new MyHandler<Activity>(mActivity) {
            @Override
            protected void handleMsg(Message msg) {
                switch (msg.what) {
                    case PlantDetailStatus.LOAD_SUCCESS:
                        if (bean != null) {
                            // splitStringToFloat keeps the text before the first space and returns
                            // 0 for missing or non-numeric values, so a bad field gives 0 power
                            // rather than a crash.
                            currentPower = PlantDetailTools.splitStringToFloat(bean.getPOWERN());
                            totalCalculator = PlantDetailTools.splitStringToFloat(bean.getCAPACITYN());
                            tvTodayEnergy.setText(PlantDetailTools.getFormatNumber(bean.getETODAY()));
                            tvMonthEnergy.setText(PlantDetailTools.getFormatNumber(bean.getEMONTH()));
                            tvYearEnergy.setText(PlantDetailTools.getFormatNumber(bean.getEYEAR()));
                            tvTotalEnergy.setText(PlantDetailTools.getFormatNumber(bean.getETOTAL()));
                            tvCurrentPower.setText(PlantDetailTools.getFormatNumber(bean.getUENERGY()));
                            tvCalculator.setText(PlantDetailTools.getFormatNumber(bean.getCAPACITY()));
                            tvCo2.setText(PlantDetailTools.getFormatNumber(bean.getCO2()));
                            tvIncome.setText(PlantDetailTools.getFormatNumber(bean.getINCOME()));
                            // A negative reading is shown as "0" here, while currentPower itself
                            // stays negative for the percentage and the gauge.
                            tvPowerRed.setText(currentPower >= 0 ? PlantDetailTools.formatFloat(currentPower) : "0");
                            String s = PlantDetailTools.splitStringUnit(bean.getPOWER());
                            tvPowerUnit.setText("Power(" + s + ")");
                            // Load as a percent of capacity; for example, 5 of 20 gives 25 and
                            // shows "25%", and 1 of 3 gives 33.33 and shows "33.3%". Zero or
                            // negative capacity gives 0 to avoid dividing by it.
                            float calPower = totalCalculator > 0 ? currentPower / totalCalculator * 100 : 0;
                            DecimalFormat df = new DecimalFormat(".#");
                            tvFhl.setText(df.format(calPower) + "%");
                            roundBar.setData(currentPower, totalCalculator);
                            // The gauge animation starts only if the RoundBar reports that its
                            // paint succeeded after setData.
                            if (roundBar.isPaintSuccess()) {
                                roundBar.start(10);
                            }
                        }
                        break;
                    case PlantDetailStatus.LOAD_FAIL:
                        Toast.makeText(mContext, R.string.no_data, Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Public, so the overview can be reloaded from outside; the first request comes from
     * onCreateView.
     */
    public void getOverViewInfo() {
        OkHttpUtils.post()
                .url(Configs.GetOverViewInfoURL)
                .addParams("stationId", plantId)
                .addParams("lan", Utils.getLanguage())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        handler.sendEmptyMessage(PlantDetailStatus.LOAD_FAIL);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            // The values are discarded, but getString throws JSONException when
                            // "message" or "totalCount" is absent, so a reply without either key
                            // ends in LOAD_FAIL.
                            jsonObject.getString("message");
                            jsonObject.getString("totalCount");
                            if (status.equals("0")) {
                                JSONArray arrays = jsonObject.getJSONArray("result");
                                // Only the first record is used; an empty "result" array throws
                                // JSONException and ends in LOAD_FAIL.
                                JSONObject objectList = arrays.getJSONObject(0);
                                // A new bean is built for each reply, and every field is required,
                                // so one missing key fails the whole load.
                                bean = new OverViewInFoBean.ResultBean();
                                bean.setPOWER(objectList.getString("POWER"));
                                bean.setETODAY(objectList.getString("ETODAY"));
                                bean.setEMONTH(objectList.getString("EMONTH"));
                                bean.setEYEAR(objectList.getString("EYEAR"));
                                bean.setETOTAL(objectList.getString("ETOTAL"));
                                bean.setCAPACITY(objectList.getString("CAPACITY"));
                                bean.setCO2(objectList.getString("CO2"));
                                bean.setINCOME(objectList.getString("INCOME"));
                                bean.setPOWERN(objectList.getString("POWERN"));
                                bean.setCAPACITYN(objectList.getString("CAPACITYN"));
                                bean.setUENERGY(objectList.getString("UENERGY"));
                                handler.sendEmptyMessage(PlantDetailStatus.LOAD_SUCCESS);
                            } else {
                                handler.sendEmptyMessage(PlantDetailStatus.LOAD_FAIL);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(PlantDetailStatus.LOAD_FAIL);
                        }
                    }
                });
    }
}
