/*
 * Shows a drop-down filter panel with a coupon check box and a minimum and maximum price, and
 * reports the range to an OnpopupWindowClick listener as two ints. The three-argument constructor
 * inflates the layout, looks up the widgets and restores the check box from the stored
 * showyouhuiquan flag. It then runs initWidget and setPopup to size and configure the window.
 * Toggling the box reports the current fields, reset reports -1 for both, and submit reports the
 * parsed values and closes the panel. The listener must be set before reset or submit is tapped,
 * since those paths call it without a null check.
 */
package com.telmefen.swrj.app.home.search;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.base.SharedPreferencesUtils;

public class SearchShaixuanPopup extends PopupWindow implements
		android.view.View.OnClickListener {
	private View myMenuView;
	private Context myContext;
	private LayoutInflater inflater = null;
	private LinearLayout popupLL;
	private int myWidth;
	private int myType;
	private int myHeight;
	private CheckBox isshow_coupon;
	private EditText minmum;
	private EditText maxmum;
	private LinearLayout rest_layout;
	private LinearLayout submit_layout;
	private RelativeLayout shaixuan_layout;
	private LinearLayout price_search;
	private Handler handler;
	public SearchShaixuanPopup(Context context){
		super();
	}
	public SearchShaixuanPopup(Context context, int width, int height) {
		super();
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		myMenuView = inflater.inflate(R.layout.searchshaixuanpopup, null);
		myContext = context;
		myWidth = width;
		myHeight = height;
		isshow_coupon = (CheckBox) myMenuView.findViewById(R.id.isshow_coupon);
		minmum = (EditText) myMenuView.findViewById(R.id.minmum);
		maxmum = (EditText) myMenuView.findViewById(R.id.maxmum);
		rest_layout = (LinearLayout) myMenuView.findViewById(R.id.rest_layout);
		submit_layout = (LinearLayout) myMenuView.findViewById(R.id.submit_layout);
		shaixuan_layout = (RelativeLayout) myMenuView.findViewById(R.id.shaixuan_layout);
		price_search = (LinearLayout) myMenuView.findViewById(R.id.price_search);
		isshow_coupon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				// -2 marks a bound that did not parse. Both parses share one try, so min "10" with
				// an empty max gives (10, -2), and an empty min leaves both at -2 because the
				// second parse never runs.
				int min = -2;
				int max = -2;
                try {
                    min = Integer.valueOf(minmum.getText().toString());
                    max = Integer.valueOf(maxmum.getText().toString());
                } catch (Exception e) {
                }
                if (clickListener != null)
					clickListener.click(min,max);
			}
		});
		// Reads the stored coupon flag with false as default. setChecked(true) fires
		// onCheckedChanged, but clickListener is still null during construction, so nothing is
		// reported.
		boolean ishowyouhuiquan = (boolean) SharedPreferencesUtils.get(myContext, "showyouhuiquan", false);
		if(ishowyouhuiquan) isshow_coupon.setChecked(true);
		else isshow_coupon.setChecked(false);
		rest_layout.setOnClickListener(this); 
		submit_layout.setOnClickListener(this); 
		initWidget();
		setPopup();
	}
	/**
	 * Takes a View visibility constant such as View.VISIBLE or View.GONE; submit checks for empty
	 * price fields only while this section is VISIBLE.
	 */
	public void setPrice_searchIsshow(int isshow){
		price_search.setVisibility(isshow);
	}
    public OnpopupWindowClick clickListener;

	public interface OnpopupWindowClick {
		void click(int min, int max);
	}

	public void setClickListener(OnpopupWindowClick listener) {
		clickListener = listener;
	}

	@SuppressWarnings("deprecation")
	private void setDef() {
	}

	private void initWidget() {
		popupLL = (LinearLayout) myMenuView
				.findViewById(R.id.group_list);
		// Type 1 gives the list a quarter of myWidth and a right margin of three quarters. With
		// myWidth 1080 the list is 270 wide at the left edge with an 810 margin. Type 2 mirrors
		// this with a left margin, and other values keep the layout's own parameters.
		if (myType == 1) {
			RelativeLayout.LayoutParams lpPopup = (RelativeLayout.LayoutParams) popupLL
					.getLayoutParams();
			lpPopup.width = (int) (myWidth * 1.0 / 4);
			lpPopup.setMargins(0, 0, (int) (myWidth * 3 / 4.0), 0);
			popupLL.setLayoutParams(lpPopup);
		} else if (myType == 2) {
			RelativeLayout.LayoutParams lpPopup = (RelativeLayout.LayoutParams) popupLL
					.getLayoutParams();
			lpPopup.width = (int) (myWidth * 1.0 / 4);
			lpPopup.setMargins((int) (myWidth * 3 / 4.0), 0, 0, 0);
			popupLL.setLayoutParams(lpPopup);
		}
	}

	@SuppressWarnings("deprecation")
	private void setPopup() {
		this.setContentView(myMenuView);
		// Full screen width and content height; focusable so the price EditTexts can take keyboard
		// input.
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		if (myType == 1) {
			this.setAnimationStyle(R.style.AnimTopLeft);
		}else if(myType ==2) {
			this.setAnimationStyle(R.style.AnimTopRight);
		}else{
			this.setAnimationStyle(R.style.AnimTopBottom);
		}
		// A fully transparent color as background, so only the inflated layout's own drawing is
		// seen.
		ColorDrawable dw = new ColorDrawable(0x0000000);
		this.setBackgroundDrawable(dw);
		// Event coordinates are relative to myMenuView, while getLeft, getRight and getBottom are
		// relative to popupLL's parent. Returning true consumes every touch on the root view. For
		// example, with popupLL's bottom at 600, a lift at y 800 dismisses the panel.
		myMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int height = popupLL.getBottom();
				int left = popupLL.getLeft();
				int right = popupLL.getRight();

				System.out.println("--popupLL.getBottom()--:"+popupLL.getBottom());
				int y = (int) event.getY();
				int x = (int) event.getX();
				// The popup closes on lifting a finger below the list or beside it.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > height || x < left || x > right) {
						System.out.println("---点击位置在列表下方--");
						dismiss();
					}
				}
				return true;
			}
		});
		
	}

	public void show(View view) {
		// Lets the soft keyboard show for the price fields and makes the window resize around it
		// rather than be covered.
		setInputMethodMode(INPUT_METHOD_NEEDED);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		showAsDropDown(view);
	}

	/**
	 * Android 7.0 及以上按锚点下方的可见区域设置高度
	 * @param anchor
	 */
	@Override
	public void showAsDropDown(View anchor) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			Rect visibleFrame = new Rect();
			anchor.getGlobalVisibleRect(visibleFrame);
			// The height fills the screen below the anchor's visible bottom edge: with a display
			// 1920 pixels high and an anchor ending at 400, the popup is 1520 high.
			int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
			setHeight(height);
		}
		super.showAsDropDown(anchor);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rest_layout:
				minmum.setText("");
				maxmum.setText("");
				// Reset clears both fields and reports -1, -1 but leaves the panel open.
				clickListener.click(-1,-1);
				break;
			case R.id.submit_layout:
				String min = minmum.getText().toString();
				String max = maxmum.getText().toString();
				// Empty fields are rejected only while the price section is visible; the toast
				// returns early and keeps the panel open.
				if(price_search!=null && price_search.getVisibility() == View.VISIBLE){
					if(TextUtils.isEmpty(min)){
						Toast toast = Toast.makeText(myContext, "最小值不能为空", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						return;
					}
					if(TextUtils.isEmpty(max)){
						Toast toast = Toast.makeText(myContext, "最大值不能为空", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						return;
					}
				}
                // If either text does not parse, including empty fields while the price section is
                // hidden, Integer.valueOf throws before click runs. The exception is swallowed and
                // the panel still closes with nothing reported.
                try {
                    clickListener.click(Integer.valueOf(min),Integer.valueOf(max));
                } catch (Exception e) {
                }
                dismiss();
				break;
		}
	}
}
