/*
 * Shows one host's profile page, the host's recorded videos and whether the host is live now.
 * onCreate reads the "uid" extra and starts the host-info and video-list requests when it is
 * non-empty; it always starts the live-list request. Each service callback wraps the response's
 * "data" map in a Message and posts it to a Handler. The Handler's switch on what updates the
 * views and the shared fields list, livelist, isFans, stream_id and pullUrl. Pull-to-refresh
 * repeats the list requests, the follow button flips isFans through the service, and the live
 * button opens the player with stream_id and livelist.
 */
package com.telmefen.live.bylivesdk.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.felipecsl.gifimageview.library.GifImageView;
import com.telmefen.live.bylivesdk.R;
import com.telmefen.live.bylivesdk.adapter.CustomLiveHistoryListAdapter;
import com.telmefen.live.bylivesdk.lvb.base.LiveConstant;
import com.telmefen.live.bylivesdk.lvb.liveplayer.LivePlayerActivity;
import com.telmefen.live.bylivesdk.service.LiveConfigService;
import com.telmefen.live.bylivesdk.service.LiveCustomService;
import com.telmefen.live.bylivesdk.utils.BlurTransformation;
import com.telmefen.live.bylivesdk.widget.CenterCropRoundCornerTransform;
import com.telmefen.live.bylivesdk.widget.RecyclerViewNoBugLinearLayoutManager;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.StringUtils;
import com.telmefen.swrj.base.liftful.OnLoadListener;
import com.telmefen.swrj.base.view.SuperSwipeRefreshLayout;
import com.telmefen.swrj.base.view.SwipeRefreshLayoutHorizontal;

import java.util.ArrayList;
import java.util.HashMap;

public class CustomLiveCenterActivity extends ByLiveBaseActivity{

	public RecyclerView search_result_listview;
	private RelativeLayout ll_tuijian_nodata;

	/**
	 * Built on the same list object as the field list, so the Handler refills that list in place
	 * and calls notifyDataSetChanged instead of creating a new adapter.
	 */
	private CustomLiveHistoryListAdapter adapter_list;
	/**
	 * Video entries from the "list" key of the video-list response; it is cleared and refilled,
	 * never reassigned, because the adapter holds this reference.
	 */
	public ArrayList list = new ArrayList();
	/**
	 * Live entries from the live-list response; they are sent whole to the player as the
	 * "videolist" extra.
	 */
	public ArrayList livelist = new ArrayList();

	private Boolean isGride = true;

	/**
	 * Null when the intent has no "uid" extra; every use is guarded by TextUtils.isEmpty, which
	 * treats null and "" alike.
	 */
	private String uid = "";
	private String pullUrl = "";
	/**
	 * Set only when the video-list response carries a non-empty current_live map; otherwise the
	 * empty default is what the player receives.
	 */
	private String stream_id = "";
	public TextView tv_host_slogan;
	public TextView tv_nickname;
	public TextView tv_host_city;
	public TextView tv_fansnum;
	public TextView tv_qinmi_num;
	public TextView tv_videosnum;
	public ImageView iv_hostlive_close;
	public ImageView rv_host_logo;
	public RelativeLayout rl_cs_living;
	public RelativeLayout host_header_bg_layout;
	public TextView tv_livestate;
	public TextView tv_living_tips;
	public TextView tv_goliveroom;
	public TextView tv_cs_care;
	/**
	 * "1" means the viewer follows this host; any other value, including null or empty, is shown
	 * and toggled as not following.
	 */
	private String isFans = "";

	RequestOptions options;
	/**
	 * Set in onDestroy so the host-info case skips its Glide loads, which Glide rejects for a
	 * destroyed activity.
	 */
	private boolean activityDestroyed = false;

	public View view_fenge;

	private SwipeRefreshLayoutHorizontal swiperefreshlayout;
	private boolean swiperefreshlayout_enabled = true;
	private boolean isLoadMoreing = false;
	public GifImageView progressBar;
	public GifImageView refresh_imageview;
	public TextView refresh_textview;

	/**
	 * Posts go through this Handler without a null check, so it must exist before any service
	 * callback fires.
	 */
	private Handler handler;

	private void initHandler() throws Exception{
		// what: 0 host info, 1 video list, 2 follow state, 3 live list
		handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
					case 0:
						if (activityDestroyed) {
							break;
						}
						// A missing "address" map gives an empty city. String.valueOf turns a
						// missing city into the text "null", not an empty string.
						HashMap userMap = (HashMap) msg.obj;

						HashMap addressMap = (HashMap)userMap.get("address");

						String address = addressMap == null ? "" : String.valueOf(addressMap.get("city"));
						String avatar = (String) userMap.get("avatar");
						String slogan = (String) userMap.get("slogan");
						String fansNum = (String) userMap.get("fansNum");
						String intimateValue = (String) userMap.get("intimateValue");
						String open_id = (String) userMap.get("room_id");
						isFans = (String) userMap.get("isFans");

						if(!StringUtils.isEmpty(isFans) && "1".equals(isFans)){
								tv_cs_care.setText("已关注");
								tv_cs_care.setBackgroundResource(R.drawable.grey_bg_11);
						}else{
							tv_cs_care.setText("关注");
							tv_cs_care.setBackgroundResource(R.drawable.red_bg_11);
						}



						// The fallback image shows when avatar is null and the error image when
						// the load fails, both through the round-corner options built in initView.
						Glide.with(CustomLiveCenterActivity.this)
								.load(avatar)
								.apply(options)
								.error(R.mipmap.host_header_def) //异常占位图，优先级仅次于占位图
								// 当url为空时显示此默认头像
								.fallback(R.mipmap.host_header_def)
								.into(rv_host_logo);

						// The same avatar, blurred, becomes the header background when it is
						// ready; MULTIPLY with Color.GRAY (0x88) scales each channel by 136/255,
						// so a white pixel 255 becomes 136.
						Glide.with(CustomLiveCenterActivity.this).load(avatar).apply(RequestOptions.bitmapTransform(new BlurTransformation(CustomLiveCenterActivity.this,15,1)))
								.into(new SimpleTarget<Drawable>() {
									@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
									@Override
									public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
										final Drawable drawable = DrawableCompat.wrap(resource);
										drawable.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
										host_header_bg_layout.setBackground(drawable);
									}
								});

						// INVISIBLE rather than GONE keeps the separator's space in the layout
						// when no city is known.
						if(TextUtils.isEmpty(address) || TextUtils.isEmpty(address)){
							view_fenge.setVisibility(View.INVISIBLE);
						}else{
							view_fenge.setVisibility(View.VISIBLE);
						}

						tv_host_city.setText(address);
						tv_nickname.setText((String) userMap.get("nickname"));
						tv_host_slogan.setText(slogan);
						tv_fansnum.setText(fansNum);
						tv_qinmi_num.setText(intimateValue);

						break;
					case 1:
						// Ends the pull-refresh spinner; the empty catch keeps a failure here from
						// stopping the list update below.
						isLoadMoreing = false;
						try {
							swiperefreshlayout.setRefreshing(false);
							progressBar.setVisibility(View.GONE);
						} catch (Exception e) {
						}

						HashMap videoMap = (HashMap) msg.obj;

						ArrayList videoList = (ArrayList)videoMap.get("list");

						// A null "list" leaves the list empty, which leads to the no-data view
						// further down.
						list.clear();
						if (videoList != null) {
							list.addAll(videoList);
						}

						// The count shown is just the number of entries received, e.g. three
						// videos give "3".
						tv_videosnum.setText(String.valueOf(list.size()));

						// current_live is used only when it is a map; any other type hides the
						// live banner. An empty map leaves the banner as it was.
						if (videoMap.get("current_live") instanceof HashMap){
							if(videoMap.get("current_live") == null || "".equals(videoMap.get("current_live"))){
								rl_cs_living.setVisibility(View.GONE);
							}else {
								HashMap currentlivemap = (HashMap)videoMap.get("current_live");
								if(currentlivemap == null || currentlivemap.size() <=0){

								}else {

									String slogantip = (String) currentlivemap.get("slogan");
									stream_id = (String) currentlivemap.get("stream_id");
									// pullUrl is derived from the stream id by LiveConstant and
									// kept with it.
									pullUrl = LiveConstant.getPullUrl(stream_id);

									tv_livestate.setText("直播中");

									tv_living_tips.setText(slogantip);

									tv_goliveroom.setVisibility(View.VISIBLE);

								}


							}
						}else{
							rl_cs_living.setVisibility(View.GONE);
						}


						if (list.size() > 0) {
							search_result_listview.setVisibility(View.VISIBLE);
							ll_tuijian_nodata.setVisibility(View.GONE);

							// The adapter receives the host uid before it rebinds its rows.
							adapter_list.setUid(uid);
							adapter_list.notifyDataSetChanged();
						} else {
							search_result_listview.setVisibility(View.GONE);
							ll_tuijian_nodata.setVisibility(View.VISIBLE);
						}

						break;
					case 2:
						// Uses the isFans field, not msg.obj, so the button always matches the
						// field's latest value.
						if (isFans.equals("1")) {
							tv_cs_care.setText("已关注");
							tv_cs_care.setBackgroundResource(R.drawable.grey_bg_11);
						} else {
							tv_cs_care.setText("关注");
							tv_cs_care.setBackgroundResource(R.drawable.red_bg_11);
						}
						break;
					case 3:
						isLoadMoreing = false;
						try {
							swiperefreshlayout.setRefreshing(false);
							progressBar.setVisibility(View.GONE);
						} catch (Exception e) {
						}

						HashMap livemap = (HashMap) msg.obj;

						livelist.clear();
						// Replaces the live list wholesale on each response.
						livelist.addAll((ArrayList)livemap.get("list"));

						break;
					default:
						break;
				}
				// Returning false also lets the Handler's own handleMessage run, which does
				// nothing here.
				return false;
			}
		});
	}

	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
	@Override
	protected void initView() {
		try {
			initHandler();
		} catch (Exception e) {
		}

		// 60dp converted to pixels, e.g. 180px at a density of 3.
		int r = ScreenTools.instance(this).dip2px(60);

		RoundedCorners roundedCorners = new RoundedCorners(r);
		//通过RequestOptions扩展功能
		options = RequestOptions.bitmapTransform(roundedCorners)
				 //设置缓存
				 .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
				 .skipMemoryCache(false);
		// transform replaces the RoundedCorners transformation set above with
		// CenterCropRoundCornerTransform; the cache settings are kept.
		options = options.transform(new CenterCropRoundCornerTransform(ScreenTools.instance(this).dip2px(60)));


		search_result_listview = (RecyclerView)findViewById(R.id.search_result_listview);
		ll_tuijian_nodata =  (RelativeLayout)findViewById(R.id.ll_tuijian_nodata);

		RecyclerViewNoBugLinearLayoutManager layoutManagerLevel = new RecyclerViewNoBugLinearLayoutManager(this);
		layoutManagerLevel.setItemPrefetchEnabled(true);
		search_result_listview.setLayoutManager(layoutManagerLevel);
		// With no item animator, notifyDataSetChanged redraws rows without change animations.
		search_result_listview.setItemAnimator(null);
		adapter_list = new CustomLiveHistoryListAdapter(CustomLiveCenterActivity.this, list);
		adapter_list.setGride(true);
		// Must come before setAdapter: RecyclerView throws if stable ids are changed once the
		// adapter has observers.
		adapter_list.setHasStableIds(true);
		search_result_listview.setAdapter(adapter_list);

		tv_nickname = findViewById(R.id.tv_host_nickname);
		tv_host_city = findViewById(R.id.tv_host_city);
		tv_host_slogan = findViewById(R.id.tv_host_slogan);
		tv_fansnum = findViewById(R.id.tv_fansnum);
		tv_qinmi_num = findViewById(R.id.tv_qinmi_num);
		tv_videosnum = findViewById(R.id.tv_videosnum);
		iv_hostlive_close = findViewById(R.id.iv_hostlive_close);
		rv_host_logo = findViewById(R.id.rv_host_logo);
		rl_cs_living = findViewById(R.id.rl_cs_living);
		host_header_bg_layout = findViewById(R.id.host_header_bg_layout);

		view_fenge = findViewById(R.id.view_fenge);

		tv_livestate = findViewById(R.id.tv_livestate);
		tv_living_tips = findViewById(R.id.tv_living_tips);
		tv_goliveroom = findViewById(R.id.tv_goliveroom);
		tv_cs_care = findViewById(R.id.tv_cs_care);

		swiperefreshlayout = (SwipeRefreshLayoutHorizontal) findViewById(R.id.swiperefreshlayout);

		// Creating the header also assigns progressBar, refresh_textview and refresh_imageview,
		// which the Handler cases and the pull listener use.
		swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
		swiperefreshlayout.setTargetScrollWithLayout(true);
		swiperefreshlayout.setRefreshing(false);
		swiperefreshlayout.setEnabled(swiperefreshlayout_enabled);
		swiperefreshlayout
				.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
					@Override
					public void onRefresh() {
						try {
							// A refresh reloads the video list (only with a uid) and the live
							// list, but not the host info.
							if(!TextUtils.isEmpty(uid)){
								getCustomVideoList(uid);
							}
							getLiveList();
						} catch (Exception e) {
						}

					}

					@Override
					public void onPullDistance(int distance) {

					}

					@Override
					public void onPullEnable(boolean enable) {
						// enable is true once the pull has gone far enough to trigger a refresh on
						// release.
						refresh_textview.setText(enable ? "松开刷新" : "下拉刷新");
						refresh_imageview.setVisibility(View.VISIBLE);
					}
				});

		search_result_listview.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				int firstVisibleTopY = 0;
				// An empty list counts as being at the top.
				if (recyclerView == null || recyclerView.getChildCount() == 0){
					firstVisibleTopY = 0;
				}else {
					View firstVisibleChild = recyclerView.getChildAt(0);
					firstVisibleTopY = firstVisibleChild.getTop();
				}

				// 仅在列表滚动到顶部时允许下拉刷新
				swiperefreshlayout.setEnabled(firstVisibleTopY >= 0);
			}

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onRestart() {
		super.onRestart();

		// Returning to this page reloads host info, so follower counts and follow state are
		// fetched again.
		if(!TextUtils.isEmpty(uid)){
			getHostInfo(uid);
		}

	}

	@Override
	protected void initListener() {
		iv_hostlive_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tv_goliveroom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The player gets the stream id of the current live and the whole live list.
				Intent intent = new Intent(CustomLiveCenterActivity.this, LivePlayerActivity.class);
				intent.putExtra("stream_id", stream_id);
				intent.putExtra("videolist", livelist);
				startActivity(intent);
			}
		});

		tv_cs_care.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The request asks for the opposite of the current state: "0" to unfollow when
				// following, "1" otherwise.
				if(!StringUtils.isEmpty(isFans) && "1".equals(isFans)){
					csSetFans(uid, "0");
				}else{
					csSetFans(uid, "1");
				}
			}
		});
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void onDestroy() {
		// The flag is set first, then queued messages are dropped, before the base class tears
		// down.
		activityDestroyed = true;
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cs_hostcenter);

		uid = getIntent().getStringExtra("uid");

		if(!TextUtils.isEmpty(uid)) {
			getHostInfo(uid);
		}

		if(!TextUtils.isEmpty(uid)) {
			getCustomVideoList(uid);
		}

		getLiveList();
	}

	private void getHostInfo(String uid){

		LiveCustomService.getInstance(this).getHostInfoCs(uid, new OnLoadListener<HashMap>() {
			@Override
			public void success(HashMap msg) {
				// Only the "data" map is forwarded; a response without it changes nothing on
				// screen.
				HashMap map = (HashMap) msg.get("data");
				if (map != null) {
					Message message = new Message();
					message.what = 0;
					message.obj = map;
					handler.sendMessage(message);
				}
			}
			@Override
			public void fail(HashMap result) {

			}

		});
	}

	private void getCustomVideoList(String host_uid){

		LiveCustomService.getInstance(this).getCustomVideoList(host_uid,new OnLoadListener<HashMap>() {
			@Override
			public void success(HashMap msg) {
				Log.e("getCustomVideoList", "getCustomVideoList===" + msg.toString());
				HashMap map = (HashMap) msg.get("data");
				if (map != null) {
					Message message = new Message();
					message.what = 1;
					message.obj = map;
					handler.sendMessage(message);
				} else {
					// A response without "data" is handled like a failure, which stops the refresh
					// spinners.
					fail(msg);
				}
			}
			@Override
			public void fail(HashMap result) {
				swiperefreshlayout.setRefreshing(false);
				progressBar.setVisibility(View.GONE);
			}
		});

	}



	private void csSetFans(String host_uid, final String type){

		LiveCustomService.getInstance(this).CsSetFans(host_uid, type,new OnLoadListener<HashMap>() {
			// On success isFans takes the requested value, e.g. type "1" makes it "1"; case 2 then
			// restyles the button from the field.
			@Override
			public void success(HashMap msg) {
				if("1".equals(type)){
					isFans = "1";
				}else{
					isFans = "0";
				}

				Message message = new Message();
				message.what = 2;
				message.obj = isFans;
				handler.sendMessage(message);
			}
			@Override
			public void fail(HashMap result) {

			}
		});
	}

	private void getLiveList(){

		// Requested without a uid, so it runs even when no host was given.
		LiveConfigService.getInstance(this).list(new OnLoadListener<HashMap>() {
			@Override
			public void success(HashMap msg) {
				Log.e("getLiveList", "getLiveList===" + msg.toString());
				HashMap map = (HashMap) msg.get("data");
				if (map != null) {
					Message message = new Message();
					message.what = 3;
					message.obj = map;
					handler.sendMessage(message);
				}
			}
			@Override
			public void fail(HashMap result) {

			}
		});

	}


	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
	public View createHeaderView(SwipeRefreshLayoutHorizontal layout) {
		View view = LayoutInflater.from(layout.getContext()).inflate(
				R.layout.layout_head, null);
		progressBar = (GifImageView) view
				.findViewById(R.id.pb_view);

		// Both header GIF views use these bytes when ImageUtils supplies them, and the bundled
		// loading drawable otherwise.
		byte[] mLoading_img = ImageUtils.getLoading_img(this);


		progressBar.setBackground(null);

		if (mLoading_img != null) {
			Glide.with(CustomLiveCenterActivity.this).load(mLoading_img).into(progressBar);
		} else {
			Glide.with(CustomLiveCenterActivity.this).load(R.drawable.loading_dialog).into(progressBar);
		}

		if (progressBar != null) {
			progressBar.startAnimation();
		}
		refresh_textview = (TextView) view
				.findViewById(R.id.text_view);
		refresh_textview.setText("下拉刷新");
		refresh_imageview = (GifImageView) view
				.findViewById(R.id.image_view);
		refresh_imageview.setBackground(null);


		if (mLoading_img != null) {
			Glide.with(CustomLiveCenterActivity.this).load(mLoading_img).into(refresh_imageview);
		} else {
			Glide.with(CustomLiveCenterActivity.this).load(R.drawable.loading_dialog).into(refresh_imageview);
		}

		if (refresh_imageview != null) {
			refresh_imageview.startAnimation();
		}

		// The header starts with the pull icon showing and the spinner hidden; the spinner is
		// hidden again when a refresh completes or fails.
		refresh_imageview.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		return view;
	}


}
