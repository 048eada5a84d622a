/*
 * Lists a station's devices, each followed by its inverters, as one flat list of mixed item types.
 * dataList holds DeviceBean and INVERTERSBean objects in server order, so a device with two
 * inverters yields rows [device, inverter, inverter]. The adapter shares this list. onLoad clears
 * the list and starts a request unless one is already in flight; that is tracked by isLoading,
 * which the handler resets on success or failure. Tapping an inverter row opens WebViewActivity
 * titled with the inverter's SN. Pull-refresh and load-more are both off, so loads come only from
 * onCreateView, a tap on the failure panel, or outside calls to onLoad.
 */
package quavalia.com.yuwei.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jaltarex.simplerecyclerview.XRecyclerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import quavalia.com.yuwei.R;
import quavalia.com.yuwei.activity.PlantDetailActivity;
import quavalia.com.yuwei.activity.WebViewActivity;
import quavalia.com.yuwei.adapter.InverterListAdapter;
import quavalia.com.yuwei.baseclass.BaseFragment;
import quavalia.com.yuwei.bean.InvertersListBean;
import quavalia.com.yuwei.constant.PlantDetailStatus;
import quavalia.com.yuwei.https.Configs;
import quavalia.com.yuwei.utils.MyHandler;
import quavalia.com.yuwei.utils.Utils;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电站详情逆变器列表Fragment
 */

public class InverterListFragment extends BaseFragment implements View.OnClickListener {
    private Context mContext;
    private Activity mActivity;
    private String plantId;
    private XRecyclerView recyclerView;
    private MyHandler handler;
    private InverterListAdapter adapter;
    private LinearLayout dataEmpty;
    private LinearLayout loadFail;

    /**
     * Typed as Object because device rows and inverter rows share this one list; readers use
     * instanceof to tell them apart.
     */
    private ArrayList<Object> dataList;

    /**
     * Guards against overlapping requests. GetInvertersList sets it, and the handler clears it
     * when either LOAD_SUCCESS or LOAD_FAIL arrives.
     */
    private boolean isLoading = false;

    @Override
    public void onAttach(Context context) {
        this.mContext = context;
        mActivity = getActivity();
        // The host must be a PlantDetailActivity, or this cast throws.
        this.plantId = ((PlantDetailActivity) context).getPlantID();
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plant_inverterlist, container, false);
        initView(view);
        initData();
        initListener();
        initHandler();
        onLoad();
        return view;
    }

    private void initView(View view) {
        recyclerView = (XRecyclerView) view.findViewById(R.id.inverter_recyclview);
        dataEmpty = (LinearLayout) view.findViewById(R.id.empty);
        loadFail = (LinearLayout) view.findViewById(R.id.fail);
    }

    private void initData() {
        dataList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setLoadingMoreEnabled(false);
        // With both gestures off, the loading listener below is never asked for data.
        recyclerView.setPullRefreshEnabled(false);
        adapter = new InverterListAdapter(mContext, dataList);
        recyclerView.setAdapter(adapter);
    }

    private void initListener() {
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {

            }
        });
        adapter.setOnClickListener(new InverterListAdapter.MyOnClickListener() {
            @Override
            public void OnItemClick(View v, int position) {

                // Only inverter rows respond to taps; device header rows at the same list
                // positions are skipped.
                if (dataList.get(position) instanceof InvertersListBean.INVERTERSBean) {
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    // The "title" extra carries the inverter's SN to the web view screen.
                    intent.putExtra("title", ((InvertersListBean.INVERTERSBean) dataList.get(position)).getSN());
                    startActivity(intent);
                }


            }
        });
    }

    private void initHandler() {
        // The failure panel's tap listener is registered here rather than in initListener.
        loadFail.setOnClickListener(this);
        handler = new MyHandler<Activity>(mActivity) {
            @Override
            protected void handleMsg(Message msg) {
                switch (msg.what) {
                    case PlantDetailStatus.LOAD_SUCCESS:
                        // A successful load with no devices shows the empty panel.
                        if (dataList.size() == 0) {
                            dataEmpty.setVisibility(View.VISIBLE);
                        }
                        if (dataList != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // Clearing the flag lets the next onLoad start a request.
                        isLoading = false;
                        break;
                    case PlantDetailStatus.LOAD_FAIL:
                        loadFail.setVisibility(View.VISIBLE);
                        // Failure also clears the flag, so tapping the failure panel can retry.
                        isLoading = false;
                        break;
                    default:
                        break;
                }
            }
        };
    }

    public void onLoad() {
        // A call made while a request is in flight is dropped, without clearing the list.
        if (!isLoading) {
            // Clears the list and notifies the adapter before the request, so old rows vanish at
            // once. If the load then fails, the list stays empty.
            dataList.clear();
            adapter.notifyDataSetChanged();
            GetInvertersList();
        }
    }

    private void GetInvertersList() {
        // Set before the request is sent, so a second onLoad made before the reply is ignored.
        isLoading = true;
        dataEmpty.setVisibility(View.GONE);
        loadFail.setVisibility(View.GONE);
        OkHttpUtils.post()
                .url(Configs.GetInvertersListURL)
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
                            JSONObject response1 = new JSONObject(response);
                            String status = response1.getString("status");
                            response1.getString("message");
                            response1.getString("totalCount");
                            // The list is not cleared here; this relies on onLoad having cleared
                            // it before the request.
                            if (status.equals("0")) {
                                JSONArray jsonArray = response1.getJSONArray("result");

                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject deviceObject = jsonArray.getJSONObject(i);

                                    InvertersListBean.DeviceBean data = new InvertersListBean.DeviceBean();

                                    data.setDEVICENAME(deviceObject.getString("DEVICENAME"));
                                    data.setGATEWAYSN(deviceObject.getString("GATEWAYSN"));
                                    data.setETODAY(deviceObject.getString("ETODAY"));
                                    data.setCOMMUNICATIONTYPE(deviceObject.getString("COMMUNICATIONTYPE"));

                                    // Each device carries its own INVERTERS array, which is
                                    // flattened into the rows that follow the device.
                                    JSONArray inverterArray = deviceObject.getJSONArray("INVERTERS");

                                    // The count is stored as text; a device with three inverters
                                    // gets "3".
                                    data.setInverterCount(String.valueOf(inverterArray.length()));

                                    // The device row is added before its inverters, which keeps
                                    // each inverter directly after its device in the list.
                                    dataList.add(data);
                                    for (int j = 0; j < inverterArray.length(); j++) {

                                        JSONObject inverterObject = inverterArray.getJSONObject(j);
                                        InvertersListBean.INVERTERSBean inverters = new InvertersListBean.INVERTERSBean();

                                        inverters.setINVERTERNAME(inverterObject.getString("INVERTERNAME"));
                                        inverters.setSN(inverterObject.getString("SN"));
                                        inverters.setSTATUS(inverterObject.getString("STATUS"));
                                        inverters.setCOMMUNICATIONADDR(inverterObject.getString("COMMUNICATIONADDR"));
                                        inverters.setSNSHORT(inverterObject.getString("SNSHORT"));
                                        inverters.setETODAY(inverterObject.getString("ETODAY"));
                                        inverters.setLASTUPDATETIME(inverterObject.getString("LASTUPDATETIME"));


                                        // Inverter rows are the only ones whose taps open the web
                                        // view.
                                        dataList.add(inverters);


                                    }

                                }

                                // Sent only after every device and inverter has been added, so the
                                // adapter is notified once per load.
                                handler.sendEmptyMessage(PlantDetailStatus.LOAD_SUCCESS);
                            } else {
                                handler.sendEmptyMessage(PlantDetailStatus.LOAD_FAIL);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Parse errors are reported through LOAD_FAIL, which also clears
                            // isLoading.
                            handler.sendEmptyMessage(PlantDetailStatus.LOAD_FAIL);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fail:
                // Retrying goes through onLoad, so the in-flight guard applies here too.
                onLoad();
                break;
            default:
                break;
        }

    }


}
