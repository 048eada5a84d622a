/*
 * Shows a form for registering a power station and submits it to the server. onCreate picks a
 * language code, binds the views and listeners, and then starts three asynchronous POST requests.
 * Their responses fill the country and province, time zone and currency spinners, whose listeners
 * store the chosen ids in fields. Serial-number rows can be added and removed at runtime, and each
 * row can be filled by typing or by a QR scan through CaptureActivity. A gallery image is cropped
 * and turned into a string. On submit, addList joins the serials into dataloggerSN, validate
 * checks the text fields, and AddStation posts everything and closes the screen when the status is
 * "0".
 */
package quavalia.com.yuwei.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;

import quavalia.com.yuwei.R;
import quavalia.com.yuwei.bean.CountryBean;
import quavalia.com.yuwei.bean.CurrencyBean;
import quavalia.com.yuwei.bean.TimeZoneBean;
import quavalia.com.yuwei.customview.MyEditText;
import quavalia.com.yuwei.https.Configs;
import quavalia.com.yuwei.utils.Utils;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * LinearLayout动态添加editText
 * AddPlantActivity
 */
public class AddPlantActivity extends AppCompatActivity implements View.OnClickListener {
    private File tempFile;

    private Context context;
    /**
     * Set once in onCreate to "zh-cn" or "en-us", and sent as the "lan" parameter with the areas,
     * time zone and add-station requests.
     */
    private String Lan;
    // 选择图片相关
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3; // 裁剪结果


    // 扫码添加电站
    private static final int REQUEST_CODE2 = 4;
    private ImageView back;
    private ImageView add;
    private TextView title;
    private Spinner spinner_country;
    private Spinner spinner_province;
    private Spinner spinner_TimeZone;
    private Spinner spinner_StationPrice;
    private EditText edt_stationName;
    private EditText edt_city_name;
    private EditText edt_street;
    private EditText edt_stationPrice;
    private EditText edt_brand;
    private EditText edt_volume;
    private EditText edt_invtype;
    private TextView editText_register_brand;

    private Button submit;
    private String userId;


    private String stationPrice_name; //电价

    private String stationName;
    private String street_name;
    /**
     * addList branches on this flag: when false the list starts from etContent1's text and counts
     * the children minus one, and when true it starts empty and counts the children minus
     * originalNumber.
     */
    private Boolean ifCompile = false;
    /**
     * Serials that addList leaves out as duplicates, checked through if2Same; while empty, no
     * serial is left out.
     */
    private ArrayList<String> originalSN = new ArrayList<String>();
    private ArrayList<Map<String, String>> addNewSN = new ArrayList<Map<String, String>>();
    private int page = 0;
    /**
     * Child index in llContentView where addList starts reading added rows; with 1, child 0 is
     * treated as the fixed first row.
     */
    private int originalNumber = 1;
    private String oldsn = "";
    private String newsn = "";
    private int btnIDIndex = 100;
    /**
     * Row index recorded by selectIndex just before a scan is launched for an added row;
     * onActivityResult uses it for REQUEST_CODE2 to find the row that gets the scanned text.
     */
    private int localIndex = -1;
    /**
     * Copied from etContent1's measured height on each add click, and used as the height of every
     * new row's field.
     */
    private int iETContentHeight = 0;
    private float fDimRatio = 1;

    private ImageView iv_img;
    /**
     * countryid and provinceid are set only by the spinner listeners built in setSpinnerData, and
     * AddStation sends them as they are at submit time.
     */
    private String countryid;// 国家id
    private String provinceid;
    private String countryName = "";
    private String provinceName = "";
    private ArrayList<CountryBean> countryList = new ArrayList<CountryBean>();
    private ArrayList<TimeZoneBean> TimeZoneList = new ArrayList<TimeZoneBean>();
    /**
     * Holds the TVAL of the selected TimeZoneList entry; the spinner itself shows TKEY.
     */
    private String timezoneID = "";
    private ArrayList<CurrencyBean> CurrencyList = new ArrayList<CurrencyBean>();
    private String currencyName = "";
    /**
     * currency holds the TVAL sent to the server, while currencyName holds the TKEY text shown in
     * the spinner.
     */
    private String currency;
    private ArrayAdapter<String> CurrencyAdapter;
    private ArrayAdapter<String> provinceAdapter;
    private ArrayAdapter<String> TimeZoneAdapter;
    private ArrayAdapter<String> countryAdapter;

    /**
     * These three keys are passed to setSpinnerData to choose which spinner is filled after each
     * request returns.
     */
    private static final String GET_ADDRESS = "1";// 国家
    private static final String GET_TIMEZONE = "2";// 时区

    private static final String GET_CURRENCY = "3";// 货币

    private ArrayList<String> dataList;
    /**
     * Position of the last selected country; the province listener uses it to look up ids in that
     * country's PROVINCES list.
     */
    private int country_position;
    private String city_name;

    /**
     * Stays an empty string until a crop result arrives, so a submit with no picture sends "" as
     * base64PwImg.
     */
    private String imageString = "";
    private String volume_name;
    private String paneltype;
    private String invtype;
    /**
     * Comma-joined serial list written by addList and sent as "sns" by AddStation.
     */
    private String dataloggerSN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView has to run before initData and initListener, because both use views it looks
        // up. The network loads come last because their callbacks set adapters on spinners that
        // initView binds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_plant);
        context = this;

        // Locale.getLanguage gives "zh" for every Chinese locale, for example both zh_CN and
        // zh_TW, so all of them map to "zh-cn"; any other language maps to "en-us".
        Locale locale = getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        if (language.equals("zh")) {
            Lan = "zh-cn";
        } else {
            Lan = "en-us";
        }
        initView();
        initData();
        initListener();
        loadAreas();
        getTimeZone();
        GetCurrencyList();
    }

    private void initView() {
        // editText_register_brand and edt_brand are both looked up with
        // R.id.editText_register_brand, so they refer to the same view.
        editText_register_brand = (TextView) findViewById(R.id.editText_register_brand);
        llContentView = (LinearLayout) findViewById(R.id.content_view);
        etContent1 = (MyEditText) findViewById(R.id.edt_serial);
        ibtnAdd1 = (ImageButton) findViewById(R.id.IV_add);
        back = (ImageView) findViewById(R.id.iv_title_left);
        add = (ImageView) findViewById(R.id.iv_title_right);
        title = (TextView) findViewById(R.id.tv_title);
        spinner_country = (Spinner) findViewById(R.id.spinner_country);
        spinner_province = (Spinner) findViewById(R.id.spinner_privince);
        spinner_TimeZone = (Spinner) findViewById(R.id.spinner_register_timezone);
        spinner_StationPrice = (Spinner) findViewById(R.id.SP_StationPrice);

        edt_stationName = (EditText) findViewById(R.id.editText_register_stationName);
        edt_city_name = (EditText) findViewById(R.id.city_name);
        edt_street = (EditText) findViewById(R.id.editText_register_street);
        edt_stationPrice = (EditText) findViewById(R.id.editText_register_stationPrice);
        edt_brand = (EditText) findViewById(R.id.editText_register_brand);
        edt_volume = (EditText) findViewById(R.id.editText_register_volume);
        submit = (Button) findViewById(R.id.finish);
        edt_invtype = (EditText) findViewById(R.id.edt_invtype);
        iv_img = (ImageView) findViewById(R.id.IV_imageUp);
        add.setVisibility(View.GONE);
        title.setText(R.string.addplant);

        // The default passed is userId itself, which is still null here, so a missing "User_id"
        // key leaves userId null.
        SharedPreferences sp = getSharedPreferences("test", MODE_PRIVATE);
        userId = sp.getString("User_id", userId);


    }


    private void initData() {

        // The two lists stay index-aligned with the rows in llContentView. Slot 0 holds the fixed
        // row's add button and a null delete entry, so deleteContent can never match the first
        // row.
        listIBTNAdd = new LinkedList<ImageButton>();
        listIBTNDel = new LinkedList<ImageButton>();
        listIBTNAdd.add(ibtnAdd1);
        listIBTNDel.add(null);
    }

    private void initListener() {
        //时区
        spinner_TimeZone.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes TimeZoneList directly; this works because setSpinnerData
                // built the adapter from the same list in the same order.
                timezoneID = TimeZoneList.get(i).getTVAL();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        //电站费用单位选择
        spinner_StationPrice.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                currencyName = (String) spinner_StationPrice.getSelectedItem();
                // As with the time zone, position i matches CurrencyList because CurrencyAdapter
                // was filled from it in order.
                currency = CurrencyList.get(i).getTVAL();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        ibtnAdd1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The height is taken before addContent so the new row's field matches the first
                // field, which has been laid out by the time it can be clicked.
                iETContentHeight = etContent1.getHeight();
                addContent(v);
            }
        });
        //电站图片按钮
        iv_img.setOnClickListener(this);
        //添加电站提交按钮
        submit.setOnClickListener(this);
        //左侧返回按钮
        back.setOnClickListener(this);
        // Scans for the first field use request code 111, and onActivityResult writes that result
        // straight into etContent1 without reading localIndex.
        etContent1.setRDClickListener(new MyEditText.MyOnClickListener() {

            @Override
            public void OnClick(View v) {
                etContent1.requestFocus();
                selectIndex(v);
                Intent intent = new Intent(AddPlantActivity.this, CaptureActivity.class);
                startActivityForResult(intent, 111);
            }
        });
        etContent1.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        etContent1.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 对用户输入的电站信息做基本验证
     *
     * @return
     */
    private boolean validate() {
        // Checks run in a fixed order, and only the first empty field gets a toast; street is
        // checked last even though it is read third. For example, name "A" with an empty city
        // shows "请填写城市" and returns false. It returns true only when all seven trimmed fields are
        // non-empty, and it does not look at the spinners or the serials.
        boolean result = false;
        String stationname = edt_stationName.getText().toString().trim();
        String cityname = edt_city_name.getText().toString().trim();
        String streetname = edt_street.getText().toString().trim();
        String stationPricename = edt_stationPrice.getText().toString().trim();
        String paneltype = edt_brand.getText().toString().trim();
        String volumename = edt_volume.getText().toString().trim();
        String invtype = edt_invtype.getText().toString().trim();


        if (stationname.equals("")) {
            Toast.makeText(this, "电站名不能为空", Toast.LENGTH_SHORT).show();
        } else if (cityname.equals("")) {
            Toast.makeText(this, "请填写城市", Toast.LENGTH_SHORT).show();
        } else if (stationPricename.equals("")) {
            Toast.makeText(this, "请填写电价", Toast.LENGTH_SHORT).show();
        } else if (paneltype.equals("")) {
            Toast.makeText(this, "请填写电板品牌", Toast.LENGTH_SHORT).show();
        } else if (volumename.equals("")) {
            Toast.makeText(this, "请填写装机容量", Toast.LENGTH_SHORT).show();
        } else if (invtype.equals("")) {
            Toast.makeText(this, "请填写逆变器品牌", Toast.LENGTH_SHORT).show();
        } else if (streetname.equals("")) {
            Toast.makeText(this, "请填写街道", Toast.LENGTH_SHORT).show();
        } else {
            result = true;
        }
        return result;
    }


    // 动态添加操作
    private void addContent(View v) {
        // Only a button held in listIBTNAdd adds a row. The new row's index is the current child
        // count, so rows are always appended at the end: with one child, the first click uses
        // index 1.
        if (v == null) return;
        int iIndex = -1;
        for (int i = 0; i < listIBTNAdd.size(); i++) {
            if (listIBTNAdd.get(i) == v) {

                iIndex = llContentView.getChildCount();
                break;
            }
        }
        if (iIndex >= 0) {	// 显示新框
            LinearLayout layout = new LinearLayout(this);
            LayoutParams lLayoutlayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The left margin copies etContent1's left edge so the added rows line up under the
            // first field.
            lLayoutlayoutParams.setMargins(etContent1.getLeft(), 5, 0, 5);
            layout.setLayoutParams(lLayoutlayoutParams);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER);
            // The field is replaced on every add, so it only points at the newest row; addList and
            // onActivityResult find rows through llContentView instead.
            etContent = new MyEditText(this);
            etContent.setRDClickListener(new MyEditText.MyOnClickListener() {

                @Override
                public void OnClick(View v) {
                    v.requestFocus();
                    selectIndex(v);
                    Intent intent = new Intent(AddPlantActivity.this, CaptureActivity.class);
                    // REQUEST_CODE2 tells onActivityResult to put the result into the row at
                    // localIndex, which selectIndex has just set.
                    startActivityForResult(intent, REQUEST_CODE2);
                }
            });
            etContent.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            etContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                }
            });
            LayoutParams etParm = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    iETContentHeight
            );
            etContent.setLayoutParams(etParm);
            // A flat grey background is set here, but setBackgroundResource below replaces it with
            // the shape_stroke_grey drawable.
            etContent.setBackgroundColor(Color.argb(255, 236, 236, 236));
            etContent.setGravity(Gravity.CENTER);
            etContent.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            etContent.setPadding(10,10, 20,10);
            etContent.setTextSize(16);
            // The width is set after the MATCH_PARENT params, copying the first field's current
            // pixel width.
            etContent.setWidth(etContent1.getWidth());
            Drawable icon = ContextCompat.getDrawable(context, R.drawable.scqr);
            etContent.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
            etContent.setBackgroundResource(R.drawable.shape_stroke_grey);
            layout.addView(etContent, 0);
            RelativeLayout rlBtn = new RelativeLayout(this);
            RelativeLayout.LayoutParams rlParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            rlBtn.setLayoutParams(rlParam);
            ImageButton btnDelete = new ImageButton(this);
            btnDelete.setBackgroundResource(R.drawable.delete);
            btnDelete.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // The delete button also goes into listIBTNAdd at the same index, which keeps both
            // lists the same length as the row count.
            listIBTNAdd.add(iIndex, btnDelete);		//于指定位置中插入数据元素e
            RelativeLayout.LayoutParams btnDeleteAddParam = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
            );
            // The margin is one sixth of etContent1's left offset; for example a left of 60 px
            // gives a 10 px margin.
            btnDeleteAddParam.setMargins(etContent1.getLeft() / 6, 0, 0, 0);
            btnDeleteAddParam.addRule(RelativeLayout.CENTER_IN_PARENT);
            btnDelete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    deleteContent(v);
                }
            });
            rlBtn.addView(btnDelete, btnDeleteAddParam);
            // Inserting at the same iIndex as the row keeps listIBTNDel's index equal to the row's
            // child index, which deleteContent relies on.
            listIBTNDel.add(iIndex, btnDelete);
            layout.addView(rlBtn);
            // btnIDIndex is only incremented in the shown code.
            llContentView.addView(layout, iIndex);
            btnIDIndex++;
        }
    }

    // 保存编辑框位置索引
    private int selectIndex(View v) {
        // Compares the first child of each row with v. On a match it stores the index in
        // localIndex and returns it; a null v or no match returns 0 and leaves localIndex as it
        // was. Every child is cast to LinearLayout.
        int index = 0;
        if (v == null) return index;
        for (int i = 0; i < llContentView.getChildCount(); i++) {
            LinearLayout layout = (LinearLayout) llContentView.getChildAt(i);
            View view = layout.getChildAt(0);
            if (view == v) {
                localIndex = i;
                return localIndex;
            }
        }
        return index;
    }

    // 动态删除操作
    private void deleteContent(View v) {
        // Because of the aligned inserts, the matched index in listIBTNDel is also the row's child
        // index. The same index is removed from both lists and from the layout, so later rows
        // shift down by one: removing row 1 of rows 0, 1 and 2 makes the old row 2 become row 1.
        if (v == null) return;
        int iIndex = -1;
        for (int i = 0; i < listIBTNDel.size(); i++) {
            if (listIBTNDel.get(i) == v) {
                iIndex = i;
                break;
            }
        }
        if (iIndex >= 0) {
            listIBTNAdd.remove(iIndex);
            listIBTNDel.remove(iIndex);
            llContentView.removeViewAt(iIndex);
        }
    }



    // 点击完成后添加动态输入框的记录
    private String addList(String sn1) {
        // The result is built only from the views; the sn1 argument is not read.
        String sn = "";
        if (!ifCompile) {
            // This text is not trimmed, unlike the added rows' texts.
            sn = etContent1.getText().toString();
        } else {
            sn = "";
        }

        Log.e("hhh", llContentView.getChildCount() + "原有多少个+++++++++++" + originalNumber);

        int llContentViewNumber = 0;
        if (!ifCompile) {
            // For example, with four children and originalNumber 1, the loop below reads children
            // 1, 2 and 3.
            llContentViewNumber = llContentView.getChildCount() - 1;
        } else {
            llContentViewNumber = llContentView.getChildCount() - originalNumber;
        }


        for (int i = 0; i < llContentViewNumber; i++) {
            // Each row is assumed to be a LinearLayout whose first child is a MyEditText, which is
            // how addContent builds them.
            LinearLayout layout = (LinearLayout) llContentView.getChildAt(originalNumber + i);
            MyEditText view = (MyEditText) layout.getChildAt(0);
            Log.e("hhh", originalNumber + i + "-----" + view.getText().toString());
            String ET = view.getText().toString().trim();

            // Empty rows and serials already in originalSN are skipped. For example, a first field
            // "A1" and rows "B2", "" and "C3" give "A1,B2,C3".
            if (!ET.isEmpty() && !if2Same(originalSN, ET)) {


                // A comma is added only once sn already has text. So if etContent1 is empty, the
                // first non-empty row becomes the start of the list and there is no leading comma.
                if (sn.length() > 0 && ET.length() > 0) {
                    sn += "," + ET;
                    dataloggerSN = sn;

                } else {
                    sn = ET;
                    dataloggerSN = sn;

                }
            }
        }
        // The last assignment also covers the case where no row was added, for example when the
        // result is just etContent1's text or "".
        dataloggerSN = sn;
        return sn;
    }

    /**
     * Linear search using equals; an empty list gives false.
     */
    private boolean if2Same(ArrayList<String> originalsn, String sn) {
        boolean ifSame = false;
        if (originalsn.size() >= 1) {
            for (String lsn : originalsn) {
                if (lsn.equals(sn)) {
                    ifSame = true;
                    break;
                }
            }
        }
        return ifSame;
    }

    private LinkedList<ImageButton> listIBTNAdd;
    private LinkedList<ImageButton> listIBTNDel;
    private LinearLayout llContentView;
    private ImageButton ibtnAdd1;
    private MyEditText etContent;
    private MyEditText etContent1;

    //点击事件监听
    @Override
    public void onClick(View view) {
        // Routes clicks by view id for the back icon, the image picker and the submit button.
        switch (view.getId()) {

            case R.id.iv_title_left: // 返回
                finish();
                break;

            case R.id.IV_imageUp:
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                // The picked image's Uri comes back to onActivityResult under
                // PHOTO_REQUEST_GALLERY and is passed on to crop.
                startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
                break;


            case R.id.finish: // 添加电站提交按钮
                // The serial list is built before validation, so dataloggerSN is updated even when
                // validate fails; the request is sent only when validate returns true.
                addList(dataloggerSN);
                if (validate()) {
                    AddStation();
                }
                break;


            default:
                break;
        }
    }

    //获取国家 省份
    private ArrayList<CountryBean> loadAreas() {
        // The request is asynchronous, so the returned list is whatever countryList holds when the
        // call is made, before any response. onCreate ignores the return value.
        OkHttpUtils//
                .post()//
                .url(Configs.AreasUrl)//
                .addParams("lan", Lan)//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject json;
                        try {
                            // If the response cannot be parsed, countryList keeps its earlier
                            // value, and setSpinnerData still runs with it: on the first load that
                            // is an empty spinner. onError does nothing, so after a network
                            // failure the spinner is never filled.
                            json = new JSONObject(response);
                            JSONArray dataArray = json.getJSONArray("result");
                            // fastjson maps the "result" array into CountryBean objects, whose
                            // ADDRESS, ID and PROVINCES values the spinner code reads.
                            countryList = (ArrayList<CountryBean>) com.alibaba.fastjson.JSONObject.parseArray(dataArray.toString(),
                                    CountryBean.class);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Adapter changes are posted to the UI thread because Android views may
                        // only be changed there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setSpinnerData(GET_ADDRESS);
                            }
                        });
                    }
                });
        return countryList;
    }

    //获取时区
    private ArrayList<TimeZoneBean> getTimeZone() {
        // Same pattern as loadAreas, filling TimeZoneList and then the time zone spinner.
        OkHttpUtils//
                .post()//
                .url(Configs.TimeZoneUrl)//
                .addParams("lan", Lan)//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject json;
                        try {
                            json = new JSONObject(response);
                            JSONArray dataArray = json.getJSONArray("result");
                            TimeZoneList = (ArrayList<TimeZoneBean>) com.alibaba.fastjson.JSONObject.parseArray(
                                    dataArray.toString(), TimeZoneBean.class);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setSpinnerData(GET_TIMEZONE);
                            }
                        });

                    }
                });
        return TimeZoneList;

    }


    //电站费用单位选择
    private ArrayList<CurrencyBean> GetCurrencyList() {
        // Same pattern again, except that this request sends no "lan" parameter.
        OkHttpUtils//
                .post()//
                .url(Configs.GetCurrencyListUrl)//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject json;
                        try {
                            json = new JSONObject(response);
                            JSONArray dataArray = json.getJSONArray("result");
                            CurrencyList = (ArrayList<CurrencyBean>) com.alibaba.fastjson.JSONObject.parseArray(dataArray.toString(),
                                    CurrencyBean.class);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setSpinnerData(GET_CURRENCY);
                            }
                        });
                    }
                });

        return CurrencyList;
    }

    /**
     * 设置spinner数据，并保存选中的国家和省份
     *
     * @param type
     */
    private void setSpinnerData(String type) {
        // Each case builds a fresh adapter from the matching list and selects position 0.
        // Android's Spinner reports the first selection once it is laid out, so the listeners fill
        // the ids for position 0 without any user action; an empty list gives no selection and
        // leaves the ids unset.
        switch (type) {
            case GET_ADDRESS:
                //国家
                countryAdapter = new ArrayAdapter<String>(AddPlantActivity.this,
                        android.R.layout.simple_spinner_item);
                for (int i = 0; i < countryList.size(); i++) {
                    countryAdapter.add(countryList.get(i).getADDRESS());
                }
                // 设置下拉列表风格
                countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_country.setAdapter(countryAdapter);
                spinner_country.setSelection(0);

                spinner_country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position,
                                               long id) {
                        // Every country change rebuilds the province adapter from that country's
                        // PROVINCES list. It then selects province 0, which updates provinceid
                        // through the listener below.
                        country_position = position;
                        countryName = countryList.get(position).getADDRESS();
                        countryid = countryList.get(position).getID();
                        Log.e("guojia=", countryName);
                        provinceAdapter = new ArrayAdapter<String>(AddPlantActivity.this,
                                android.R.layout.simple_spinner_item);
                        for (int i = 0; i < countryList.get(position).getPROVINCES().size(); i++) {
                            provinceAdapter.add(countryList.get(position).getPROVINCES().get(i).getADDRESS());
                        }
                        // 设置下拉列表风格
                        provinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        // 将适配器添加到下拉列表上
                        spinner_province.setAdapter(provinceAdapter);
                        spinner_province.setSelection(0);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
                spinner_province.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position,
                                               long id) {
                        provinceName = (String) spinner_province.getSelectedItem();
                        // country_position makes sure the province id comes from the currently
                        // selected country's list and not from some other country's list.
                        provinceid = countryList.get(country_position).getPROVINCES().get(position)
                                .getID();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
                break;
            case GET_TIMEZONE:


                TimeZoneAdapter = new ArrayAdapter<String>(AddPlantActivity.this,
                        android.R.layout.simple_spinner_item);
                for (int i = 0; i < TimeZoneList.size(); i++) {
                    // The spinner shows TKEY, and the selection listener in initListener stores
                    // the matching TVAL.
                    TimeZoneAdapter.add(TimeZoneList.get(i).getTKEY());
                }
                // 设置下拉列表风格
                TimeZoneAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_TimeZone.setAdapter(TimeZoneAdapter);
                spinner_TimeZone.setSelection(0);
                break;

            case GET_CURRENCY:
                CurrencyAdapter = new ArrayAdapter<String>(AddPlantActivity.this,
                        android.R.layout.simple_spinner_item);
                for (int i = 0; i < CurrencyList.size(); i++) {
                    CurrencyAdapter.add(CurrencyList.get(i).getTKEY());
                }
                // 设置下拉列表风格
                CurrencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_StationPrice.setAdapter(CurrencyAdapter);
                spinner_StationPrice.setSelection(0);
                break;

            default:
                break;
        }
    }


    //扫描二维码回调


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 处理二维码扫描结果
        if (requestCode == 111) {
            // The scan result arrives in the extras: result_type 1 carries the text in
            // result_string, and 2 means the code could not be decoded. Any other type does
            // nothing.
            if (data == null) {
                return;
            }
            //处理扫描结果（在界面上显示）
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");
                etContent1.setText(result);
            } else if (bundle.getInt("result_type") == 2) {
                Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG).show();
            }
        }
        if (requestCode == REQUEST_CODE2) {

            if (data == null) {
                return;
            }
            //处理扫描结果（在界面上显示）
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");
                // The target row is the one whose field was tapped last, as recorded by
                // selectIndex before the scan was started.
                LinearLayout layout = (LinearLayout) llContentView.getChildAt(localIndex);
                MyEditText view = (MyEditText) layout.getChildAt(0);
                view.setText(result);

            } else if (bundle.getInt("result_type") == 2) {

                Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG).show();
            }
        }

        // A picked image goes on to crop, and the crop result comes back below as
        // PHOTO_REQUEST_CUT.
        if (requestCode == PHOTO_REQUEST_GALLERY) {
            if (data != null) {
                Uri uri = data.getData();
                crop(uri);
            }
        } else if (requestCode == PHOTO_REQUEST_CUT) {
            if (data != null) {
                // Because crop asks for return-data, the cropped bitmap arrives as the "data"
                // parcelable extra, not as a file.
                Bitmap bitmap = data.getParcelableExtra("data");
                iv_img.setImageBitmap(bitmap);
                // The converted image is kept in imageString and sent as base64PwImg on submit.
                imageString = Utils.bitmap2Base64(bitmap);

                try {
                    // Any exception from the delete is caught and only printed.
                    tempFile.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 裁剪图片方法实现
     *
     * @param uri
     */
    private void crop(Uri uri) {
        // Starts the system crop action with a 1:1 aspect ratio and an output of 170 by 150 pixels
        // in JPEG. return-data is set so the result intent carries the bitmap itself.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 170);
        intent.putExtra("outputY", 150);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    //添加电站完成按钮
    private void AddStation() {
        // The fields are read and trimmed again here, so the values sent are the same ones
        // validate just checked.
        stationName = edt_stationName.getText().toString().trim();
        city_name = edt_city_name.getText().toString().trim();
        street_name = edt_street.getText().toString().trim();
        stationPrice_name = edt_stationPrice.getText().toString().trim();
        paneltype = edt_brand.getText().toString().trim();
        volume_name = edt_volume.getText().toString().trim();
        invtype = edt_invtype.getText().toString().trim();


        OkHttpUtils//
                .post()
                .url(Configs.AddStationUrl)//
                .addParams("base64PwImg", imageString)//
                .addParams("userid", userId)//
                .addParams("stationname", stationName)//
                .addParams("countryid", countryid)//
                .addParams("provinceid", provinceid)//
                .addParams("cityname", city_name)//
                .addParams("address", street_name)//
                .addParams("timezone", timezoneID)//
                .addParams("capacity", volume_name)//
                .addParams("price", stationPrice_name)//
                .addParams("currency", currency)//
                .addParams("paneltype", paneltype)//
                .addParams("invtype", invtype)//
                .addParams("sns", dataloggerSN)//
                .addParams("lan", Lan)//
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure only shows a toast, and the form stays open for
                        // another try.
                        Toast.makeText(AddPlantActivity.this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // The response must have status, message and totalCount. If any of
                            // them is missing, getString throws, and the catch only prints the
                            // trace: the activity neither finishes nor shows a message.
                            JSONObject object = new JSONObject(response);
                            String status = object.getString("status");
                            final String message = object.getString("message");
                            object.getString("totalCount");

                            // Status "0" closes the screen; any other status shows the server's
                            // message text.
                            if (status.equals("0")) {
                                finish();
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(AddPlantActivity.this, message, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
