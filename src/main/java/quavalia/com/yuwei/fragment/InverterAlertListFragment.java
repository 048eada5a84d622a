/*
 * Fetches the alarm list for the host's station and shows it in a pull-to-refresh list. The
 * network callbacks parse the response into dataList, which the adapter shares by reference. They
 * report the result by sending LOAD_SUCCESS or LOAD_FAIL to a MyHandler. The handler updates the
 * adapter, ends the refresh indicator and shows the empty or failure panel. onCreateView builds
 * the views, list, listeners and handler before the first request, because the callbacks use
 * handler and dataList. Later requests come from a pull-to-refresh, a tap on the failure panel, or
 * outside calls to the public getInverterAlert.
 */
package quavalia.com.yuwei.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jaltarex.simplerecyclerview.DividerItemDecoration;
import com.jaltarex.simplerecyclerview.XRecyclerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import quavalia.com.yuwei.R;
import quavalia.com.yuwei.activity.PlantDetailActivity;
import quavalia.com.yuwei.adapter.InverterAlertListAdapter;
import quavalia.com.yuwei.baseclass.BaseFragment;
import quavalia.com.yuwei.bean.InverterAlertListBean;
import quavalia.com.yuwei.constant.PlantDetailStatus;
import quavalia.com.yuwei.https.Configs;
import quavalia.com.yuwei.utils.MyHandler;
import quavalia.com.yuwei.utils.Utils;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电站详情逆变器告警列表Fragment
 */

public class InverterAlertListFragment extends BaseFragment implements View.OnClickListener {
    private Context mContext;
    private Activity mActivity;
    private String plantId;
    private XRecyclerView recyclerView;
    private MyHandler handler;
    private InverterAlertListAdapter alertListAdapter;
    private LinearLayout dataEmpty;
    private LinearLayout loadFail;
    /**
     * This is the same list object the adapter reads, so changes show once the adapter is
     * notified. It is cleared only when a response reports status "0".
     */
    private ArrayList<InverterAlertListBean.ResultBean> dataList;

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
        View view = inflater.inflate(R.layout.fragment_inverter_alert, container, false);
        initView(view);
        initData();
        initListener();
        initHandler();
        getInverterAlert();
        return view;
    }

    private void initView(View view) {
        recyclerView = (XRecyclerView) view.findViewById(R.id.inverter_alert_list);
        dataEmpty = (LinearLayout) view.findViewById(R.id.empty);
        loadFail = (LinearLayout) view.findViewById(R.id.fail);
    }

    private void initData() {
        dataList = new ArrayList<>();
        // Builds a vertical list with an inset divider between rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration decoration = new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL);
        decoration.setmDivider(Utils.getDrawable(R.drawable.recyclerview_line_paddingleft));
        recyclerView.addItemDecoration(decoration);
        // Load-more is switched off, so pull-to-refresh is the only gesture that requests data.
        recyclerView.setLoadingMoreEnabled(false);
        alertListAdapter = new InverterAlertListAdapter(mContext, dataList);
        recyclerView.setAdapter(alertListAdapter);
    }

    private void initListener() {
        loadFail.setOnClickListener(this);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getInverterAlert();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    private void initHandler() {
        // handleMsg does the on-screen part of each request result, keyed by the message code the
        // callbacks send.
        handler = new MyHandler<Activity>(mActivity) {
            @Override
            protected void handleMsg(Message msg) {
                switch (msg.what) {
                    case PlantDetailStatus.LOAD_SUCCESS:
                        // A successful but empty result shows the empty panel; the adapter is
                        // still notified so that earlier rows disappear.
                        if (dataList.size() == 0) {
                            dataEmpty.setVisibility(View.VISIBLE);
                        }
                        if (dataList != null) {
                            alertListAdapter.notifyDataSetChanged();
                            recyclerView.refreshComplete();
                        }
                        break;
                    case PlantDetailStatus.LOAD_FAIL:
                        // The refresh indicator is stopped on failure too. The list keeps whatever
                        // rows it held before, because clearing happens only on success.
                        recyclerView.refreshComplete();
                        loadFail.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    public void getInverterAlert() {
        // Both panels are hidden at the start of each request, so a panel left from the last
        // result does not stay on screen while loading.
        dataEmpty.setVisibility(View.GONE);
        loadFail.setVisibility(View.GONE);
        OkHttpUtils.post()
                .url(Configs.GetInverterAlarmsURL)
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
                            // getString throws JSONException when a key is missing.
                            String status = response1.getString("status");
                            // message and totalCount are read only as a presence check; their
                            // values are discarded, but a response lacking either one takes the
                            // failure path.
                            response1.getString("message");
                            response1.getString("totalCount");
                            // Only a status string of exactly "0" counts as success; any other
                            // value is reported as LOAD_FAIL.
                            if (status.equals("0")) {
                                // The list is cleared only after a successful status, so a failed
                                // refresh leaves the previous alarms in place.
                                dataList.clear();
                                JSONArray jsonArray = response1.getJSONArray("result");

                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject alertObject = jsonArray.getJSONObject(i);

                                    InverterAlertListBean.ResultBean data = new InverterAlertListBean.ResultBean();

                                    // The server key INVNAME fills the INVERTERNAME field. A
                                    // missing key in any item throws and fails the whole load.
                                    data.setINVERTERNAME(alertObject.getString("INVNAME"));
                                    data.setSN(alertObject.getString("SN"));
                                    data.setSNSHORT(alertObject.getString("SNSHORT"));
                                    data.setERRORMSG(alertObject.getString("ERRORMSG"));
                                    data.setERRORCODE(alertObject.getString("ERRORCODE"));
                                    data.setUPDATETIME(alertObject.getString("UPDATETIME"));


                                    dataList.add(data);


                                }
                                handler.sendEmptyMessage(PlantDetailStatus.LOAD_SUCCESS);
                            } else {
                                handler.sendEmptyMessage(PlantDetailStatus.LOAD_FAIL);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Parse errors are reported the same way as network errors, through
                            // LOAD_FAIL.
                            handler.sendEmptyMessage(PlantDetailStatus.LOAD_FAIL);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fail:
                // Tapping the failure panel retries; the request hides the panel again before it
                // starts.
                getInverterAlert();
                break;
            default:
                break;
        }

    }


}
