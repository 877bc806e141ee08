/*
 * Shows the user's income records for one year and month and lets them pick another month from a
 * calendar overlay. initData asks MySelfService for that month and posts the reply to a Handler on
 * the thread that built it. Message 0 carries a map of groups, which initDataVeiwNew flattens into
 * list as header rows (type "0") and item rows (type "1") for ProfitRecordAdapter. Message 1 shows
 * the empty view. onCreate must create the handler and the adapter before the first request can
 * answer, and the overlay's confirm button reloads using the year and month last picked.
 */
package com.telmefen.swrj.app.myselft.profit.v3;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.ProfitRecordAdapter;
import com.telmefen.swrj.app.base.BaseActivity;
import com.telmefen.swrj.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.telmefen.swrj.app.service.MySelfService;
import com.telmefen.swrj.base.ClickUtils;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/*
 * 我的 我的收益明细
 */
public class ProfitRecordActivity extends BaseActivity {
	@BindView(R.id.nomessage_layout)
	public LinearLayout nomessage_layout;
	@BindView(R.id.nomessage_logo)
	ImageView nomessage_logo;
	@BindView(R.id.nomessage_txt)
	public TextView nomessage_txt;
	@BindView(R.id.selectDate)
	public CalendarView selectDate;
	@BindView(R.id.profit_record_listview)
	public RecyclerView profit_record_listview;
	@BindView(R.id.selectDate_layout)
	public LinearLayout selectDate_layout;
	@BindView(R.id.right_text_layout)
	public LinearLayout right_text_layout;
	@BindView(R.id.right_text)
	public TextView right_text;
	/**
	 * Calendar year of the current or pending query; it is set both by initData and by the
	 * calendar listener.
	 */
	private int year;
	/**
	 * Month numbered 1 to 12, because both writers convert from zero-based months.
	 */
	private int month;
	private Handler handler;
	private ProfitRecordAdapter adapter;
	/**
	 * The rows the adapter shows; initDataVeiwNew refills this same instance and then notifies the
	 * adapter built over it.
	 */
	private ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profitrecordactivity_layout);
		unbinder = ButterKnife.bind(this);
		// The handler must exist before initData runs, because the service callback posts to it.
		try {
			initHandler();
		}catch (Exception e){

		}
		selectDate.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
			@Override
			public void onSelectedDayChange(@NonNull CalendarView calendarView, int y, int m, int dayOfMonth) {
				year = y;
				// CalendarView reports months from 0, so picking March gives m = 2 and stores 3.
				month = m+1;
			}
		});

		// initView builds the adapter, which must exist before any message reaches
		// initDataVeiwNew.
		initView();
		initErrorView();

		// Date.getYear counts from 1900 and getMonth from 0, so a date in March 2024 gives 124 +
		// 1900 = 2024 and 2 + 1 = 3.
		int year = (new Date().getYear()+1900);
		int month = (new Date().getMonth()+1);
		initData(year,month);
    }

	private void initErrorView(){
		nomessage_logo.setImageDrawable(ImageUtils.getNodata_img(this, R.mipmap.no_msg_bg));
		// The shared no-data text replaces the layout's default only when it is non-empty and not
		// the literal string "null".
		if (!TextUtils.isEmpty(AppApplication.NODATA_TEXT)&&!"null".equals(AppApplication.NODATA_TEXT)) {
			nomessage_txt.setText(AppApplication.NODATA_TEXT);
		}
	}

    private void initView() {
    	setTitleName("明细");
		right_text.setText("日期刷选");
		right_text.setTextColor(Color.parseColor("#FF666666"));
		right_text_layout.setVisibility(View.VISIBLE);
		initListView();
	}

	private void initHandler() {
		handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				// What 0 carries a non-empty data map, and 1 means the reply was empty or could
				// not be read.
				switch (msg.what) {
					case 0:
						try {
							HashMap<String, ArrayList<HashMap<String, String>>> data = (HashMap<String, ArrayList<HashMap<String, String>>>) msg.obj;
							// A map of another shape fails here with a ClassCastException and
							// falls back to the empty view.
							initDataVeiwNew(data);
						}catch (Exception e){
							nomessage_layout.setVisibility(View.VISIBLE);
							profit_record_listview.setVisibility(View.GONE);
						}
						break;
					case 1:
						nomessage_layout.setVisibility(View.VISIBLE);
						profit_record_listview.setVisibility(View.GONE);
						break;
					default:
						break;
				}
				return false;
			}
		});
	}
	/**
	 * Each map entry becomes one header row holding the entry's key and its summed rebate,
	 * followed by that entry's item rows. Rows follow the map's iteration order.
	 */
	private void initDataVeiwNew(HashMap<String, ArrayList<HashMap<String, String>>> data) {
		list.clear();
		for (Map.Entry<String, ArrayList<HashMap<String, String>>> entry : data.entrySet()) {
			HashMap<String, String> type = new HashMap<>();
			type.put("type", "0");
			type.put("value", entry.getKey());
			ArrayList<HashMap<String, String>> listValue = entry.getValue();
			double all_rebate = 0 ;
			for (int i = 0; i < listValue.size(); i++) {
				HashMap<String, String> jsonObject = listValue.get(i);
				jsonObject.put("type", "1");
				double rebate = 0;
				try {
					// A missing or non-numeric rebate parses as 0 because null becomes "null" and
					// throws; for example, items with "12.5", "abc" and "3" give a header rebate
					// of "15.5".
					rebate = Double.valueOf(String.valueOf(jsonObject.get("rebate")));
				}catch (Exception e){
					e.printStackTrace();
				}
				all_rebate+=rebate;
			}
			type.put("rebate", String.valueOf(all_rebate));
			list.add(type);
			// The header is added before its items, so the adapter shows a group's total above
			// that group's records.
			for (int i = 0; i < listValue.size(); i++) {
				HashMap<String, String> jsonObject = listValue.get(i);
				jsonObject.put("type", "1");
				list.add(jsonObject);
			}
		}
		nomessage_layout.setVisibility(View.GONE);
		profit_record_listview.setVisibility(View.VISIBLE);
		adapter.notifyDataSetChanged();
	}
	private void initDataVeiw(HashMap<String, ArrayList<HashMap<String, String>>> data) {
		list.clear();
		int kk = 0;
		for (Map.Entry<String, ArrayList<HashMap<String, String>>> entry : data.entrySet()) {
			HashMap<String, String> type = new HashMap<>();
			type.put("type", "0");
			type.put("value", entry.getKey());
			list.add(type);
			ArrayList<HashMap<String, String>> listValue = entry.getValue();
			double all_rebate = 0 ;
			for (int i = 0; i < listValue.size(); i++) {
				HashMap<String, String> jsonObject = listValue.get(i);
				jsonObject.put("type", "1");
				double rebate = 0;
				try {
					rebate = Double.valueOf(String.valueOf(jsonObject.get("rebate")));
				}catch (Exception e){

				}
				all_rebate+=rebate;
				list.add(jsonObject);
			}
			list.get(kk).put("rebate", String.valueOf(all_rebate));
			kk++;
		}
		nomessage_layout.setVisibility(View.GONE);
		profit_record_listview.setVisibility(View.VISIBLE);
		adapter.notifyDataSetChanged();
	}
	/**
	 * The fields are updated before the request, so a later confirm without a new pick reloads
	 * this same month.
	 */
	private void initData(int year ,int month){
		this.year = year;
		this.month = month;
		MySelfService.getInstance(ProfitRecordActivity.this).user_income_detail(String.valueOf(year),String.valueOf(month),new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
			@Override
			public void success(HashMap responseObject) {
				try {
					HashMap data = (HashMap) responseObject.get("data");
					// A missing "data" entry throws a NullPointerException here, and the catch
					// below then shows the empty view as well.
					if (data.size() == 0) {
						handler.sendEmptyMessage(1);
						return;
					}
					Message message = new Message();
					message.what = 0;
					message.obj = data;
					handler.sendMessage(message);
				} catch (Exception e) {
					handler.sendEmptyMessage(1);
				}
			}

			@Override
			public void fail(HashMap responseObject) {
			}
		},ProfitRecordActivity.this));
	}
	@Override
	public void onClick(View v) {

	}

	private void initListView() {
		adapter = new ProfitRecordAdapter(this, list);
		profit_record_listview.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
		profit_record_listview.setAdapter(adapter);
	}
	@OnClick({R.id.right_text_layout})
	public void selectDate(){
		selectDate_layout.setVisibility(View.VISIBLE);
	}
	@OnClick({R.id.confirm})
	public void confirm(){
		// The reload goes ahead only when ClickUtils.isFastClick() returns true; otherwise the tap
		// is ignored and the overlay stays open.
		if (!ClickUtils.isFastClick()){
			return;
		}
		selectDate_layout.setVisibility(View.GONE);
		initData(year,month);
	}
	@OnClick({R.id.cancel})
	public void cancel(){
		// Cancel only hides the overlay, but a day picked before cancelling has already changed
		// year and month for the next confirm.
		selectDate_layout.setVisibility(View.GONE);
	}
}
