/*
 * Hosts a web page under a title bar that adds a spinning reload button, a close button,
 * history-aware back navigation and an optional promotion strip passed in through the intent. When
 * a page finishes loading, success() injects scripts, may push the web view down, sets the title
 * and shows that strip. The JavaScript bridge object starts Alipay or WeChat payments after a
 * server call, and it can start a camera scan. WeChat payment data reaches the Handler as a
 * message with what 0. The payment outcome comes back through the static
 * WXPayEntryActivity.ERRCORD read in onRestart, and scan results come back through
 * onActivityResult.
 */
package com.telmefen.swrj.app.webview;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.AliPayUtil;
import com.telmefen.swrj.app.base.utils.WxaPayUtils;
import com.telmefen.swrj.app.base.zxing.android.CaptureActivity;
import com.telmefen.swrj.app.service.MySelfService;
import com.telmefen.swrj.app.webview.base.BaseObject;
import com.telmefen.swrj.app.webview.base.JsApi;
import com.telmefen.swrj.app.webview.base.WebViewBaseObject1;
import com.telmefen.swrj.app.webview.base1.BaseWebViewActivity1;
import com.telmefen.swrj.app.webview.base1.CompletionHandler;
import com.telmefen.swrj.app.wxapi.WXPayEntryActivity;
import com.telmefen.swrj.base.ClickUtils;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.HashMap;

/**
 * 自动显示标题的Activity
 */
public class AutoTitleWebViewActivity1 extends BaseWebViewActivity1 {


	// 返回键
	private LinearLayout titleBar_close;
	private ImageView titleBar_close_btn;
	// 刷新控件
	private TextView rightText;
	private LinearLayout rightTextLayout;

	// 点击下载layout
	private RelativeLayout down_layout;
	private TextView down_tip_txt;
	private ImageView down_layout_next_icon;
	/**
	 * Extra map with the keys tip, url and open_type; it stays null when the intent has none, and
	 * then showDownLayout does nothing.
	 */
	private  HashMap down_layout_data=null;


	/**
	 * Request code for the scanner activity; FNScanner also passes 1 as the camera permission
	 * request code.
	 */
	private static final int REQUEST_CODE_SCAN = 1;
	private final static String DECODED_CONTENT_KEY = "codedContent";
	/**
	 * Callback from the latest FNScanner call that started a scan; onActivityResult completes it
	 * with the decoded text.
	 */
	private CompletionHandler<String> scan_handler;
	WxaPayUtils wxaPayUtils ;
	private Handler handler;
	@Override
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// The Handler must exist before any wxPay listener posts payment data to it.
			initHandler();
		}catch (Exception e){

		}
		initTitleBarView();
		wxaPayUtils = new WxaPayUtils(this);

		try {
			// A missing extra gives null; a failed cast is caught and the field stays null.
			down_layout_data = (HashMap) getIntent().getSerializableExtra("down_layout_data");
		}catch (Exception e){

		}

	}





	private void initTitleBarView(){
		rightText = (TextView) findViewById(R.id.right_text);
		rightTextLayout = (LinearLayout) findViewById(R.id.right_text_layout);

		down_layout = (RelativeLayout) findViewById(R.id.down_layout);
		down_tip_txt = (TextView) findViewById(R.id.down_tip_txt);
		down_layout_next_icon = (ImageView) findViewById(R.id.down_layout_next_icon);


		rightText.setText("");
		// Turns the right text into a 15dp square icon that shows the refresh image instead of
		// text.
		rightText.setLayoutParams(new LinearLayout.LayoutParams(ScreenTools.instance(this).dip2px(15), ScreenTools.instance(this).dip2px(15)));


		rightText.setBackgroundResource(R.mipmap.reflash);
		rightTextLayout.setVisibility(View.VISIBLE);

		titleBar_close =  (LinearLayout) findViewById(R.id.titleBar_close);
		titleBar_close_btn =  (ImageView) findViewById(R.id.titleBar_close_btn);
		titleBar_close.setVisibility(View.VISIBLE);
		titleBar_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		// The reload runs only when ClickUtils.isFastClick returns true; otherwise the tap is
		// ignored.
		rightTextLayout.setOnClickListener(view ->{
            if(!ClickUtils.isFastClick()){
                return;
            }
            rightRefresh();
        });




	}

	@Override
	protected void onRestart() {
		super.onRestart();

		String share = getIntent().getStringExtra("share");

		if(TextUtils.isEmpty(share)){

		}else{


		}
		// ERRCORD -10 means no pending WeChat result. A code of 0 is reported to the page as "0"
		// and any other code as "-1". The code is then reset to -10 so a later restart does not
		// report the same payment again.
		if(mBaseObject.payCallBack != null){
			if(WXPayEntryActivity.ERRCORD==-10){

			}else{
				if(WXPayEntryActivity.ERRCORD==0){
					mBaseObject.payCallBack.complete("0");
				}else{
					mBaseObject.payCallBack.complete("-1");
				}
				WXPayEntryActivity.ERRCORD=-10;
			}
		}
	}

	@Override
	public WebViewBaseObject1 getObjcet1() {
		// Each call builds a new bridge object, so this method and getObjcet return separate
		// instances.
		return new MyWebViewBaseObject(this);
	}

	@Override
	public JsApi getObjcet2() {
		return new JsApi(this);
	}


	@Override
	public BaseObject getObjcet() {
		return new MyWebViewBaseObject(this);
	}





	//右上角刷新
	private void rightRefresh(){
		if(webView!=null){
			Animation mAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
			if(rightText.getAnimation() == null){
				rightText.setAnimation(mAnimation);
			}

			// The rotation keeps running until success() clears it after the reloaded page
			// finishes.
			rightText.startAnimation(mAnimation);
			webView.reload();
		}
	}



	private void showDownLayout(){
		if(down_layout_data!=null){
			// String.valueOf turns a missing key into the text "null", so both an empty string and
			// "null" count as absent. For example, {tip: "Get the app"} with no url shows the
			// strip with that text but hides the arrow and sets no click action.
			String tip = String.valueOf(down_layout_data.get("tip"));
			String url = String.valueOf(down_layout_data.get("url"));
			String open_type = String.valueOf(down_layout_data.get("open_type"));
			if(!TextUtils.isEmpty(tip) && !"null".equals(tip)){
				down_tip_txt.setText(tip);
				down_layout.setVisibility(View.VISIBLE);
				if(!TextUtils.isEmpty(url) && !"null".equals(url)){
					down_layout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							// "h5" opens AutoWebViewActivity1. "url", unknown types and a failed
							// app launch all reopen this activity with the url.
							if("h5".equals(open_type)){
								intent.setClass(AutoTitleWebViewActivity1.this,AutoWebViewActivity1.class);
								intent.putExtra("url",url);
								startActivity(intent);
							}else if("url".equals(open_type)){
								intent.setClass(AutoTitleWebViewActivity1.this,AutoTitleWebViewActivity1.class);
								intent.putExtra("url",url);
								startActivity(intent);
							}else if("app".equals(open_type)){
								try{
									// "app" tries a VIEW intent on the raw url; if starting it
									// throws, for example when no activity handles the scheme, the
									// url is loaded in this activity instead.
									intent.setAction(Intent.ACTION_VIEW);
									intent.addCategory(Intent.CATEGORY_DEFAULT);
									intent .setData(Uri.parse(url));
									startActivity(intent);
								}catch (Exception e){
									intent.setClass(AutoTitleWebViewActivity1.this,AutoTitleWebViewActivity1.class);
									intent.putExtra("url",url);
									startActivity(intent);
								}
							}else{
								intent.setClass(AutoTitleWebViewActivity1.this,AutoTitleWebViewActivity1.class);
								intent.putExtra("url",url);
								startActivity(intent);
							}
						}
					});
				}else{
					down_layout_next_icon.setVisibility(View.GONE);
				}
			}else{
				down_layout.setVisibility(View.GONE);
			}


		}


	}



	@Override
	public void success() {
		// Script run after each load. After 1000 ms it rebinds every link whose href is not empty,
		// 'null' or a javascript placeholder, so that a click navigates through
		// window.location.href. After 500 ms it hides one element found by class and one found by
		// id.
		final String touchFromA = "setTimeout(function(){ var href=document.getElementsByTagName('a');for(var i=0;i<href.length;i++){" +
				" if(href[i].href==''" +
				" || href[i].href=='null'" +
				" || href[i].href=='javascript:;'" +
				"|| href[i].href=='javascript:'" +
				"){      continue;     }" +
				"href[i].onclick=function(){" +
				"window.location.href=this.getAttribute('href');}} },1000);" +
				"setTimeout(function(){document.getElementsByClassName('nZ5uAp1XCP-BKExYE5MQG')[0].style.display='none'},500);" +
				"setTimeout(function(){document.getElementById('J_BottomSmartBannerLink').style.display='none'},500);";

		// injection_js is inherited from the base class; nothing extra runs when it is empty.
		if(!TextUtils.isEmpty(injection_js)){
			webView.loadUrl("javascript:"+injection_js);
		}

		// ishidetitle may arrive as "0" or "0.0". Either value gives the web view a 25dp top
		// margin while it fills the rest of the parent.
		if("0".equals(ishidetitle) || "0.0".equals(ishidetitle)){
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			layoutParams.topMargin = ScreenTools.instance(this).dip2px(25);
			webView.setLayoutParams(layoutParams);
		}

		// Stops the refresh spin started by rightRefresh.
		rightText.clearAnimation();
		webView.loadUrl("javascript:"+touchFromA);

		setTitleName(titleName);
		// Replaces the back handler on every load with one that walks WebView history first.
		titleBar_back.setOnClickListener(new MyOnclcikLister());

		// Runs on each finished load, so the strip is rebuilt from the same intent data every
		// time.
		showDownLayout();

	}


	@Override
	public int initInflater() {
		return R.layout.autotitlewebviewactiuvity_layout;
	}



	private void initHandler() throws Exception {
		// Created without a Looper argument, so it handles messages on the thread that ran
		// onCreate, and wxaPayUtils is called there.
		handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message message) {
				switch (message.what) {

					case 0:
						// Message 0 expects a JsonObject holding a payOrder object with appid,
						// partnerid, prepayid, noncestr, timestamp, package and sign. A missing
						// key makes get return null, and getAsString then throws.
						JsonObject messData = (JsonObject) message.obj;
						JsonObject data = (JsonObject) messData.get("payOrder");
						String appId = data.get("appid").getAsString();
						String partnerid = data.get("partnerid").getAsString();
						String prepayid = data.get("prepayid").getAsString();
						String noncestr = data.get("noncestr").getAsString();
						String timeStamp = data.get("timestamp").getAsString();
						String package1 = data.get("package").getAsString();
						String sign = data.get("sign").getAsString();
						wxaPayUtils.wxPay(appId, partnerid, prepayid, noncestr, timeStamp, package1, sign);

						break;
					default:
						break;
				}
				// Returning false lets Handler.handleMessage run after this callback as well.
				return false;
			}
		});
	}









	/**
	 * Left empty, so full-screen requests from the base class have no effect here.
	 */
	@Override
	public void setIsFullScreen(boolean isFull) {
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode,resultCode,data);
		//处理扫描结果
		if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
			if (null != data) {
				String content = data.getStringExtra(DECODED_CONTENT_KEY);
				// Only a scan started through FNScanner has a callback. The text is null if the
				// result lacks codedContent.
				if(scan_handler!=null){
					scan_handler.complete(content);
				}
			}
		}
	}




	class MyWebViewBaseObject extends WebViewBaseObject1 {

		public MyWebViewBaseObject(Context context) {
			super(context);
		}
		@JavascriptInterface
		public void aliPay(final String index,CompletionHandler<String> handler) {
			this.payCallBack = handler;
				// Asks MySelfService for order info with index, "1" and "alipay". On success it
				// calls AliPayUtil.alpay with this activity's handler and the value 1. A failure
				// is ignored, so the page gets no reply.
				MySelfService.getInstance(AutoTitleWebViewActivity1.this).getUpgrade_agentinfo(index, "1","alipay", "", new OnLoadListener<HashMap>() {
					@Override
					public void success(HashMap msg) {
						AliPayUtil.alpay(AutoTitleWebViewActivity1.this, "", AutoTitleWebViewActivity1.this.handler,1);

					}

					@Override
					public void fail(HashMap hashMap) {

					}
				});

		}

		@JavascriptInterface
		public void aliPay(final String index) {
			payCallBack = payCallBack;
				MySelfService.getInstance(AutoTitleWebViewActivity1.this).getUpgrade_agentinfo(index, "1","alipay", "", new OnLoadListener<HashMap>() {
					@Override
					public void success(HashMap msg) {
						AliPayUtil.alpay(AutoTitleWebViewActivity1.this, "", AutoTitleWebViewActivity1.this.handler,1);

					}

					@Override
					public void fail(HashMap hashMap) {

					}
				});

		}

		@JavascriptInterface
		public void wxPay(final String index,CompletionHandler<String> handler) {

			payCallBack = handler;
				// On success the map's data entry is posted as message 0, so the WeChat call runs
				// on the handler's thread rather than inside the listener.
				MySelfService.getInstance(AutoTitleWebViewActivity1.this).getUpgrade_agentinfo(index, "1","wxpay", "", new OnLoadListener<HashMap>() {
					@Override
					public void success(HashMap msg) {
						Message message = new Message();
						message.what = 0;
						message.obj =  msg.get("data");
						AutoTitleWebViewActivity1.this.handler.sendMessage(message);
						System.out.print(msg);
					}

					@Override
					public void fail(HashMap hashMap) {

					}
				});

		}

		@JavascriptInterface
		public void wxPay(final String index) {
				// Works like the two-argument form but leaves payCallBack unchanged.
				MySelfService.getInstance(AutoTitleWebViewActivity1.this).getUpgrade_agentinfo(index, "1","wxpay", "", new OnLoadListener<HashMap>() {
					@Override
					public void success(HashMap msg) {
						Message message = new Message();
						message.what = 0;
						message.obj =  msg.get("data");
						AutoTitleWebViewActivity1.this.handler.sendMessage(message);
						System.out.print(msg);
					}

					@Override
					public void fail(HashMap hashMap) {

					}
				});

		}

		@JavascriptInterface
		public void FNScanner(Object parms,CompletionHandler<String> handler) {
			// Without camera permission only the request is made and no scan starts; the page must
			// call again once permission is granted.
			if (ContextCompat.checkSelfPermission(AutoTitleWebViewActivity1.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(AutoTitleWebViewActivity1.this, new String[]{Manifest.permission.CAMERA}, 1);        }
			else
			{
				// Stored just before the launch so that the result is delivered to this call's
				// callback.
				scan_handler =handler;
				Intent intent = new Intent(AutoTitleWebViewActivity1.this, CaptureActivity.class);
				startActivityForResult(intent, REQUEST_CODE_SCAN);
			}

		}
	}



	//自定义返回键的Listerner
	class MyOnclcikLister implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			// Goes back in page history when possible and closes the activity only from the first
			// page; it does nothing while webView is null.
			if(webView!=null){
				if (!webView.canGoBack()) {
					finish();
				}else{
					webView.goBack(); //goBack()表示返回WebView的上一页面
				}
			}
		}
	}








}
