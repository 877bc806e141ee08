/*
 * Binds each post in a feed, held as a HashMap, into a RecyclerView row: avatar, name, time, text,
 * up to nine images in a 3x3 grid, an optional video cover and, for type "0" posts, a linked goods
 * card. Taps on a row start requests through GoodService and MateridlService. Their callbacks
 * report back as Message objects to the one Handler built in the constructor, which closes the
 * shared loading dialog and then either copies text to the clipboard or opens a detail screen. The
 * isBuy flag, set by whichever tap started the request, tells the handler which of those two
 * outcomes to take for the same message code. The static SHARE_* fields record which row a share
 * began from, so that shareBack can raise that row's share count.
 */
package com.telmefen.swrj.app.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.previewlibrary.GPreviewBuilder;
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.CenterCropRoundCornerTransform;
import com.telmefen.swrj.app.base.ShareActivity_1;
import com.telmefen.swrj.app.base.ShareMessage;
import com.telmefen.swrj.app.base.baichuan.BaiChuanUtils;
import com.telmefen.swrj.app.base.dialog.LoadingDialog;
import com.telmefen.swrj.app.base.dialog.TaoBaoQuanDaoDialog;
import com.telmefen.swrj.app.base.utils.HtmlUtils;
import com.telmefen.swrj.app.base.utils.TextLoadHtmlUtils;
import com.telmefen.swrj.app.base.utils.ToastUtils;
import com.telmefen.swrj.app.jpush.JpushLoginUtils;
import com.telmefen.swrj.app.login.MyLoginMobileActivity;
import com.telmefen.swrj.app.login.MyLoginSelectActivity;
import com.telmefen.swrj.app.material.FullImageAllActivity;
import com.telmefen.swrj.app.service.GoodService;
import com.telmefen.swrj.app.service.MateridlService;
import com.telmefen.swrj.app.shopinfo.ShopJingDongInfoactivity;
import com.telmefen.swrj.app.shopinfo.ShopPddInfoactivity;
import com.telmefen.swrj.app.shopinfo.ShopTaobaoInfoactivity;
import com.telmefen.swrj.app.shopinfo.ShoppingDetailShareUtils;
import com.telmefen.swrj.app.shopinfo.img.UserViewInfo;
import com.telmefen.swrj.app.webview.AutoWebViewActivity1;
import com.telmefen.swrj.app.webview.google.AutoTitleWeb_googel_ViewActiuvity;
import com.telmefen.swrj.base.ClickUtils;
import com.telmefen.swrj.base.ClipboardUtil;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.Url;
import com.telmefen.swrj.base.UserInfoUtils;
import com.telmefen.swrj.base.liftful.OnLoadListener;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyDailyGoodsContentlAdapter extends MyCommonAdapter<HashMap> {
	/**
	 * getGoodsInfo and requestTKL replace this field with a new instance. The handler reads the
	 * field when a message arrives, so it closes whichever dialog was created last.
	 */
	private LoadingDialog loadingDialog;
	private Handler handler;
	/**
	 * These three statics are shared by every instance of the adapter. The share tap clears them
	 * and then stores the row map and position before it starts the share screen. Nothing in this
	 * file sets ISSHAREOK to true. shareBack checks all three and then resets them.
	 */
	public static boolean ISSHAREOK = false;//是否点击成功分享
	public static int SHARE_POSITION = -1;//点击成功分享的位置
	public static HashMap SHARE_OBJ;//点击成功分享记录的对象
	/**
	 * Decides how the handler treats codes 11, 12, 21, 31 and 41. True after a tap on the goods
	 * card means open a detail screen; false after a tap on the copy area means copy a link or
	 * code. The handler reads whatever value the most recent tap left.
	 */
	private boolean isBuy = false;
	/**
	 * Set while binding from the first item's from_id for rows whose type is not "3". A value that
	 * does not parse leaves the previous one in place.
	 */
	private int type = 0;
	@RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
	public MyDailyGoodsContentlAdapter(Context context, int layoutId, List datas) {
		// The dialog and the handler are built once per adapter. Every later request and callback
		// in the adapter reports through this handler.
		super(context, layoutId, datas);
		this.datas = datas;
		loadingDialog = new LoadingDialog(context, R.style.common_dialog);
		// The handler runs on the Looper of the thread that constructs the adapter. Code 2 carries
		// a row's material content with arg1 as its position, -1 reports a failure, and 11, 12,
		// 21, 31 and 41 carry a goods result keyed by from_id. Returning false lets the plain
		// Handler.handleMessage run as well, which does nothing by default.
		handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				// This runs before the switch, so any message closes the dialog, including one
				// whose code has no case.
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				switch (msg.what) {
					case 2:
						try {
							// Code 2 comes from getPlinfo, and obj is the response's inner data
							// map. String.valueOf turns a missing value into the text "null",
							// which is why that text is checked too.
							HashMap obj = (HashMap)msg.obj;
							String content = String.valueOf(obj.get("content"));
							if (!TextUtils.isEmpty(content) && !"null".equals(content)) {
								ClipboardManager myClipboard = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
								ClipData myClip = ClipData.newPlainText("text", content);
								myClipboard.setPrimaryClip(myClip);
								ToastUtils.showCenter(mContext, "复制成功");
								// The copied text is written back into the row at arg1 and the row
								// is rebound, so the copy area shows the new content.
								getData().get(msg.arg1).put("content", content);
								notifyItemChanged(msg.arg1);
							} else {
								ToastUtils.showCenter(mContext, "复制失败");
							}
						} catch (Exception e) {
							ToastUtils.showCenter(mContext, "复制失败");
						}
						break;
					case -1:
						ToastUtils.showCenter(mContext, "复制失败");
						break;
					case 11:
					case 12:
                    case 31:
					case 21:
    				case 41:
						// With isBuy true the code picks a detail screen. Codes 21 and 31 each
						// have their own activity, 41 goes to a web page, and 11 and 12 share the
						// last branch, which opens ShopTaobaoInfoactivity with the map as the
						// "good" extra.
						if (isBuy) {
							if (Integer.valueOf(msg.what) == 21) {
								Intent intent_21 = new Intent(mContext, ShopJingDongInfoactivity.class);
								intent_21.putExtra("good", (HashMap)msg.obj);
								((Activity)mContext).startActivity(intent_21);
							}
							else if (Integer.valueOf(msg.what) == 31){
								Intent intent_31 = new Intent(mContext, ShopPddInfoactivity.class);
								intent_31.putExtra("good", (HashMap)msg.obj);
								((Activity)mContext).startActivity(intent_31);
							}
							else if (Integer.valueOf(msg.what) == 41){
								try {
									HashMap title_str = (HashMap)msg.obj;
									Intent intent = new Intent(mContext,AutoWebViewActivity1.class);
									intent.putExtra("url", Url.getInstance().WEIPEIHUI_DETAIL_URL);

									// The code 41 screen does not get the goods map as an extra.
									// The map is stored as JSON under weipinhui_goods_detail in
									// SharedPreferences, so that write has to happen before the
									// activity starts.
									String goodsinfo = new Gson().toJson(title_str);
									SharedPreferencesUtils.put(mContext,"weipinhui_goods_detail",goodsinfo);
									mContext.startActivity(intent);
								} catch (Exception e) {
								}

							}
							else {
							Intent intent_11 = new Intent(mContext, ShopTaobaoInfoactivity.class);
							intent_11.putExtra("good", (HashMap)msg.obj);
							((Activity)mContext).startActivity(intent_11);
							}
						} else {
							// With isBuy false the same codes copy text instead. Code 21 copies
							// shortURL and stores it under tbk_pwd, 31 copies coupon_url and
							// stores it under content, 41 is ignored, and any other code copies
							// tbk_pwd back into tbk_pwd. Each success rebinds the row at arg1.
							if (Integer.valueOf(msg.what) == 21) {
								try {
									HashMap obj = (HashMap) msg.obj;
									String shortURL = String.valueOf(obj.get("shortURL"));
									if (!TextUtils.isEmpty(shortURL) && !"null".equals(shortURL)) {
										ClipboardManager myClipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
										ClipData myClip = ClipData.newPlainText("text", shortURL);
										myClipboard.setPrimaryClip(myClip);
										ToastUtils.showCenter(mContext, "复制成功");
										getData().get(msg.arg1).put("tbk_pwd", shortURL);
										notifyItemChanged(msg.arg1);
									} else {
										ToastUtils.showCenter(mContext, "复制失败");
									}
								} catch (Exception e) {
									ToastUtils.showCenter(mContext, "复制失败");
								}
							}else if (Integer.valueOf(msg.what) == 31){
								try {
									HashMap obj = (HashMap) msg.obj;
									String coupon_url = String.valueOf(obj.get("coupon_url"));
									if (!TextUtils.isEmpty(coupon_url) && !"null".equals(coupon_url)) {
										ClipboardManager myClipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
										ClipData myClip = ClipData.newPlainText("text", coupon_url);
										myClipboard.setPrimaryClip(myClip);
										ToastUtils.showCenter(mContext, "复制成功");
										getData().get(msg.arg1).put("content", coupon_url);
										notifyItemChanged(msg.arg1);
									} else {
										ToastUtils.showCenter(mContext, "复制失败");
									}
								} catch (Exception e) {
									ToastUtils.showCenter(mContext, "复制失败");
								}

							} else if (Integer.valueOf(msg.what) != 41) {
								try {
									HashMap obj = (HashMap) msg.obj;
									String tbk_pwd = String.valueOf(obj.get("tbk_pwd"));
									if (!TextUtils.isEmpty(tbk_pwd) && !"null".equals(tbk_pwd)) {
										ClipboardManager myClipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
										ClipData myClip = ClipData.newPlainText("text", tbk_pwd);
										myClipboard.setPrimaryClip(myClip);
										ToastUtils.showCenter(mContext, "复制成功");
										getData().get(msg.arg1).put("tbk_pwd", tbk_pwd);
										notifyItemChanged(msg.arg1);
									} else {
										ToastUtils.showCenter(mContext, "复制失败");
									}
								} catch (Exception e) {
									ToastUtils.showCenter(mContext, "复制失败");
								}
							}
						}
						break;
				}
				return false;
			}
		});
	}

	/**
	 * Binds one post map to a reused holder in this order: reset and lay out the image grid, load
	 * images by post type, then the share-to-feed button, video cover, goods card, copy area,
	 * avatar, name, time, title and share button. The click listeners capture this row's map and
	 * position from this bind.
	 */
	@RequiresApi(api = Build.VERSION_CODES.O)
	@Override
	protected void convert(ViewHolder holder, HashMap data, int position) {
		super.convert(holder, data, position);
		// Side of each grid cell for layouts other than one or four images: a third of the screen
		// width after 40dp of margins. For example, a 1080px screen at density 3 gives (1080 -
		// 120) / 3 = 320px.
		int img_w_h = (ScreenTools.instance(mContext).getScreenWidth() - ScreenTools.instance(mContext).dip2px(40)) / 3;
		RelativeLayout iv_img_layout_1 = (RelativeLayout)holder.getView(R.id.iv_img_layout_1);
		// Default row layout is full width, centred, with weight 1. The single-image case below
		// overrides these values.
		LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams1.gravity = Gravity.CENTER;
		layoutParams1.weight = 1;
		iv_img_layout_1.setGravity(Gravity.CENTER);
		iv_img_layout_1.setLayoutParams(layoutParams1);
		// Both lists index the nine grid cells row by row, from 0 for iv_img_11 to 8 for
		// iv_img_33, and each price label sits at the same index as its image. All eighteen views
		// are then hidden because holders are reused, and only the cells this row needs are shown
		// again below.
		ArrayList<ImageView> imageViewList = new ArrayList<>();
		ArrayList<TextView> imageViewList_txt = new ArrayList<>();
		imageViewList.add((ImageView)holder.getView(R.id.iv_img_11));
		imageViewList.add((ImageView)holder.getView(R.id.iv_img_12));
		imageViewList.add((ImageView)holder.getView(R.id.iv_img_13));
		imageViewList.add((ImageView)holder.getView(R.id.iv_img_21));
		imageViewList.add((ImageView)holder.getView(R.id.iv_img_22));
		imageViewList.add((ImageView)holder.getView(R.id.iv_img_23));
		imageViewList.add((ImageView)holder.getView(R.id.iv_img_31));
		imageViewList.add((ImageView)holder.getView(R.id.iv_img_32));
		imageViewList.add((ImageView)holder.getView(R.id.iv_img_33));
		imageViewList_txt.add((TextView)holder.getView(R.id.iv_img_11_txt));
		imageViewList_txt.add((TextView)holder.getView(R.id.iv_img_12_txt));
		imageViewList_txt.add((TextView)holder.getView(R.id.iv_img_13_txt));
		imageViewList_txt.add((TextView)holder.getView(R.id.iv_img_21_txt));
		imageViewList_txt.add((TextView)holder.getView(R.id.iv_img_22_txt));
		imageViewList_txt.add((TextView)holder.getView(R.id.iv_img_23_txt));
		imageViewList_txt.add((TextView)holder.getView(R.id.iv_img_31_txt));
		imageViewList_txt.add((TextView)holder.getView(R.id.iv_img_32_txt));
		imageViewList_txt.add((TextView)holder.getView(R.id.iv_img_33_txt));
		((ImageView)holder.getView(R.id.iv_img_11)).setVisibility(View.GONE);
		((ImageView)holder.getView(R.id.iv_img_12)).setVisibility(View.GONE);
		((ImageView)holder.getView(R.id.iv_img_13)).setVisibility(View.GONE);
		((ImageView)holder.getView(R.id.iv_img_21)).setVisibility(View.GONE);
		((ImageView)holder.getView(R.id.iv_img_22)).setVisibility(View.GONE);
		((ImageView)holder.getView(R.id.iv_img_23)).setVisibility(View.GONE);
		((ImageView)holder.getView(R.id.iv_img_31)).setVisibility(View.GONE);
		((ImageView)holder.getView(R.id.iv_img_32)).setVisibility(View.GONE);
		((ImageView)holder.getView(R.id.iv_img_33)).setVisibility(View.GONE);
		((TextView)holder.getView(R.id.iv_img_11_txt)).setVisibility(View.GONE);
		((TextView)holder.getView(R.id.iv_img_12_txt)).setVisibility(View.GONE);
		((TextView)holder.getView(R.id.iv_img_13_txt)).setVisibility(View.GONE);
		((TextView)holder.getView(R.id.iv_img_21_txt)).setVisibility(View.GONE);
		((TextView)holder.getView(R.id.iv_img_22_txt)).setVisibility(View.GONE);
		((TextView)holder.getView(R.id.iv_img_23_txt)).setVisibility(View.GONE);
		((TextView)holder.getView(R.id.iv_img_31_txt)).setVisibility(View.GONE);
		((TextView)holder.getView(R.id.iv_img_32_txt)).setVisibility(View.GONE);
		((TextView)holder.getView(R.id.iv_img_33_txt)).setVisibility(View.GONE);
		// Starts empty so a missing or wrongly typed "items" value leaves no images. A null
		// value keeps the empty list.
		ArrayList itemsArrayList = new ArrayList();
		try {
			if (data.get("items") != null) {
				itemsArrayList = (ArrayList)data.get("items");
			}
		} catch (Exception e) {
		}

		// One listener is created per bind and holds this row's map. It tells views apart by id
		// and reads the item index from each cell's tag.
		MyOnClickListener myOnClickListener = new MyOnClickListener(data);
		holder.getView(R.id.iv_img_11).setOnClickListener(myOnClickListener);
		holder.getView(R.id.iv_img_12).setOnClickListener(myOnClickListener);
		holder.getView(R.id.iv_img_13).setOnClickListener(myOnClickListener);
		holder.getView(R.id.iv_img_21).setOnClickListener(myOnClickListener);
		holder.getView(R.id.iv_img_22).setOnClickListener(myOnClickListener);
		holder.getView(R.id.iv_img_23).setOnClickListener(myOnClickListener);
		holder.getView(R.id.iv_img_31).setOnClickListener(myOnClickListener);
		holder.getView(R.id.iv_img_32).setOnClickListener(myOnClickListener);
		holder.getView(R.id.iv_img_33).setOnClickListener(myOnClickListener);
		// Removes items whose img_url is empty, missing or not readable from a map, and steps i
		// back after each removal so the next item is not skipped. When "items" held a list, this
		// is that same list object in the row map, so openImage and the click listener later see
		// the filtered list and the tags stay aligned with it. For example, [a, blank, b] becomes
		// [a, b], with b at index 1.
		for (int i = 0; i < itemsArrayList.size(); i ++) {
			try {
				HashMap item_data = (HashMap)itemsArrayList.get(i);
                String img_url = String.valueOf(item_data.get("img_url"));
                if (TextUtils.isEmpty(img_url) || "null".equals(img_url)) {
                	itemsArrayList.remove(i);
                	i --;
                }
			} catch (Exception e) {
    			itemsArrayList.remove(i);
    			i --;
			}
		}
		try {
			// With one image the row is left-aligned with no weight, and cell 0 gets a fixed size
			// of 165x200dp.
			if (itemsArrayList.size() == 1) {
				layoutParams1.gravity = Gravity.LEFT;
				layoutParams1.weight = 0;
				iv_img_layout_1.setGravity(Gravity.LEFT);
				iv_img_layout_1.setLayoutParams(layoutParams1);
				imageViewList.get(0).setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenTools.instance(mContext).dip2px(165),ScreenTools.instance(mContext).dip2px(200));
				imageViewList.get(0).setLayoutParams(layoutParams);
				imageViewList.get(0).setTag("0");
			}else if (itemsArrayList.size() == 4) {
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenTools.instance(mContext).dip2px(110),ScreenTools.instance(mContext).dip2px(110));
				for (int i = 0; i <itemsArrayList.size(); i ++) {
					switch (i) {
						case 0:
							imageViewList.get(0).setVisibility(View.VISIBLE);
							imageViewList.get(0).setLayoutParams(layoutParams);
							imageViewList.get(0).setTag("0");
							break;
						case 1:
							imageViewList.get(1).setVisibility(View.VISIBLE);
							imageViewList.get(1).setLayoutParams(layoutParams);
							imageViewList.get(1).setTag("1");
							break;
						case 2:
							imageViewList.get(3).setVisibility(View.VISIBLE);
							imageViewList.get(3).setLayoutParams(layoutParams);
							imageViewList.get(3).setTag("2");
							break;
						case 3:
							imageViewList.get(4).setVisibility(View.VISIBLE);
							imageViewList.get(4).setLayoutParams(layoutParams);
							imageViewList.get(4).setTag("3");
							break;
						default:
							imageViewList.get(i).setVisibility(View.GONE);
						break;
					}
				}
			} else {
				// Any other count fills cells 0 to n-1 in order at img_w_h square, aligned right
				// within each cell, with the Integer index as the tag. With no items every cell
				// stays hidden. More than nine items runs past the cell list, and the exception
				// ends this layout step at that point.
				for (int i = 0; i <itemsArrayList.size(); i ++) {
					try {
						HashMap item_data = (HashMap)itemsArrayList.get(i);
						String img_url = String.valueOf(item_data.get("img_url"));
						if (TextUtils.isEmpty(img_url) || "null".equals(img_url)) {
							imageViewList.get(i).setVisibility(View.GONE);
						} else {
							imageViewList.get(i).setVisibility(View.VISIBLE);
						}
					} catch (Exception e) {
						imageViewList.get(i).setVisibility(View.GONE);
					}
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(img_w_h,img_w_h);
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					imageViewList.get(i).setLayoutParams(layoutParams);
					imageViewList.get(i).setVisibility(View.VISIBLE);
					imageViewList.get(i).setTag(i);
				}
			}
		} catch (Exception e) {
		}
		// Tapping the header area or the title goes to the same listener, which opens the post's
		// article_url.
		holder.getView(R.id.items_top_layout).setOnClickListener(myOnClickListener);
		holder.getView(R.id.title).setOnClickListener(myOnClickListener);

		// Collects image URLs in item order while they load. For type "3" posts the share button
		// later reuses this list as it is.
		ArrayList<String> imgurls = new ArrayList<>();
		String form_type = String.valueOf(data.get("type"));
		// Rounded corners with a 5dp radius. The transform call just after this sets
		// CenterCropRoundCornerTransform at the same radius.
		RoundedCorners roundedCorners1 = new RoundedCorners(ScreenTools.instance(mContext).dip2px(5));
		RequestOptions options = RequestOptions.bitmapTransform(roundedCorners1)
				.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
				.skipMemoryCache(false);
		options = options.transform(new CenterCropRoundCornerTransform(ScreenTools.instance(mContext).dip2px(5)));
		//图片加载
		try {
			// Image loading repeats the grid mapping for each post type: one image goes to cell 0,
			// four go to cells 0, 1, 3 and 4, and any other count goes to cell i. Types "3" and
			// "2" only load images, while the last branch also adds price labels for type "1".
			if ("3".equals(form_type)) {
				if (itemsArrayList.size() == 1) {
				    HashMap item_data = (HashMap)itemsArrayList.get(0);
					String img_url = String.valueOf(item_data.get("img_url"));
					imgurls.add(img_url);
					Glide.with(mContext).load(img_url).apply(options)
							.placeholder(ImageUtils.getDefault_img(mContext,R.mipmap.default_img))
							.into(imageViewList.get(0));
				} else if (itemsArrayList.size() == 4) {
					for (int i = 0; i < itemsArrayList.size(); i ++) {
					    HashMap item_data = (HashMap)itemsArrayList.get(i);
						String img_url = String.valueOf(item_data.get("img_url"));
						imgurls.add(img_url);
						switch (i) {
							case 0:
								Glide.with(mContext).load(img_url).apply(options)
										.placeholder(ImageUtils.getDefault_img(mContext,R.mipmap.default_img))
										.into(imageViewList.get(0));
								break;
							case 1:
								Glide.with(mContext).load(img_url).apply(options)
										.placeholder(ImageUtils.getDefault_img(mContext,R.mipmap.default_img))
										.into(imageViewList.get(1));
								break;
							case 2:
								Glide.with(mContext).load(img_url).apply(options)
										.placeholder(ImageUtils.getDefault_img(mContext,R.mipmap.default_img))
										.into(imageViewList.get(3));
								break;
							case 3:
								Glide.with(mContext).load(img_url).apply(options)
										.placeholder(ImageUtils.getDefault_img(mContext,R.mipmap.default_img))
										.into(imageViewList.get(4));
								break;
						}
					}
				} else {
					for (int i = 0; i < itemsArrayList.size(); i ++) {
					    HashMap item_data = (HashMap)itemsArrayList.get(i);
						String img_url = String.valueOf(item_data.get("img_url"));
						imgurls.add(img_url);
						try {
							Glide.with(mContext).load(img_url).apply(options)
									.placeholder(ImageUtils.getDefault_img(mContext,R.mipmap.default_img))
									.into(imageViewList.get(i));
						} catch (Exception e) {
						}
					}
				}
			} else if ("2".equals(form_type)) {
				if (itemsArrayList.size() > 0) {
					try {
						HashMap data1 = (HashMap)itemsArrayList.get(0);
						// Records the first item's from_id in the type field. A missing or
						// non-numeric value is logged and the old value is kept.
						type = Integer.valueOf(String.valueOf(data1.get("from_id")));
					} catch (Exception e) {
						Log.i("ERROR","===DailyGoodsContentAdapter===ERROR=int转换失败=======");
					}
				}
				if (itemsArrayList.size() == 1) {
				    HashMap item_data = (HashMap)itemsArrayList.get(0);
					String img_url = String.valueOf(item_data.get("img_url"));
					imgurls.add(img_url);
					Glide.with(mContext).load(img_url).apply(options)
							.placeholder(ImageUtils.getDefault_img(mContext,R.mipmap.default_img))
							.into(imageViewList.get(0));
				} else if (itemsArrayList.size() == 4) {
					for (int i = 0; i < itemsArrayList.size(); i ++) {
					    HashMap item_data = (HashMap)itemsArrayList.get(i);
						String img_url = String.valueOf(item_data.get("img_url"));
						imgurls.add(img_url);
						switch (i) {
							case 0:
								Glide.with(mContext).load(img_url).apply(options)
										.placeholder(ImageUtils.getDefault_img(mContext,R.mipmap.default_img))
										.into(imageViewList.get(0));
								break;
							case 1:
								Glide.with(mContext).load(img_url).apply(options)
										.placeholder(ImageUtils.getDefault_img(mContext,R.mipmap.default_img))
										.into(imageViewList.get(1));
								break;
							case 2:
								Glide.with(mContext).load(img_url).apply(options)
										.placeholder(ImageUtils.getDefault_img(mContext,R.mipmap.default_img))
										.into(imageViewList.get(3));
								break;
							case 3:
								Glide.with(mContext).load(img_url).apply(options)
										.placeholder(ImageUtils.getDefault_img(mContext,R.mipmap.default_img))
										.into(imageViewList.get(4));
								break;
						}
					}
				} else {
					for (int i = 0; i < itemsArrayList.size(); i ++) {
					    HashMap item_data = (HashMap)itemsArrayList.get(i);
						String img_url = String.valueOf(item_data.get("img_url"));
						imgurls.add(img_url);
						try {
							Glide.with(mContext).load(img_url).apply(options)
									.placeholder(ImageUtils.getDefault_img(mContext,R.mipmap.default_img))
									.into(imageViewList.get(i));
						} catch (Exception e) {
						}
					}
				}
			} else {
				if (itemsArrayList.size() > 0) {
					try {
						HashMap data1 = (HashMap)itemsArrayList.get(0);
						type = Integer.valueOf(String.valueOf(data1.get("from_id")));
					} catch (Exception e) {
						Log.i("ERROR","===DailyGoodsContentAdapter===ERROR=int转换失败=======");
					}
				}
				if (itemsArrayList.size() == 1) {
				    HashMap item_data = (HashMap)itemsArrayList.get(0);
					String img_url = String.valueOf(item_data.get("img_url"));
					String goods_id = String.valueOf(item_data.get("goods_id"));
					imgurls.add(img_url);
					Glide.with(mContext).load(img_url).apply(options)
							.placeholder(ImageUtils.getDefault_img(mContext,R.mipmap.default_img))
							.into(imageViewList.get(0));
					// For type "1", an item with both goods_id and coupon_price shows its price
					// over its image; for example, coupon_price "9.9" gives "￥9.9". Each label
					// uses the same cell index as the image it belongs to.
					if ("1".equals(form_type)) {
						String coupon_price = String.valueOf(item_data.get("coupon_price"));
						if (!TextUtils.isEmpty(goods_id) && !"null".equals(goods_id)
								&& !TextUtils.isEmpty(coupon_price) && !"null".equals(coupon_price)) {
							imageViewList_txt.get(0).setText("￥" + coupon_price);
							imageViewList_txt.get(0).setVisibility(View.VISIBLE);
						}
					}
				} else if (itemsArrayList.size() == 4) {
					for (int i = 0; i < itemsArrayList.size(); i ++) {
						HashMap item_data = (HashMap)itemsArrayList.get(i);
						String goods_id = String.valueOf(item_data.get("goods_id"));
						String img_url = String.valueOf(item_data.get("img_url"));
						imgurls.add(img_url);
						switch (i) {
							case 0:
								Glide.with(mContext).load(img_url).apply(options)
										.placeholder(ImageUtils.getDefault_img(mContext,R.mipmap.default_img))
										.into(imageViewList.get(0));
								if ("1".equals(form_type)) {
									String coupon_price = String.valueOf(item_data.get("coupon_price"));
									if (!TextUtils.isEmpty(goods_id) && !"null".equals(goods_id)
											&& !TextUtils.isEmpty(coupon_price) && !"null".equals(coupon_price)) {
										imageViewList_txt.get(0).setText("￥" + coupon_price);
										imageViewList_txt.get(0).setVisibility(View.VISIBLE);
									}
								}
								break;
							case 1:
								Glide.with(mContext).load(img_url).apply(options)
										.placeholder(ImageUtils.getDefault_img(mContext,R.mipmap.default_img))
										.into(imageViewList.get(1));
								if ("1".equals(form_type)) {
									String coupon_price = String.valueOf(item_data.get("coupon_price"));
									if (!TextUtils.isEmpty(goods_id) && !"null".equals(goods_id)
											&& !TextUtils.isEmpty(coupon_price) && !"null".equals(coupon_price)) {
										imageViewList_txt.get(1).setText("￥" + coupon_price);
										imageViewList_txt.get(1).setVisibility(View.VISIBLE);
									}
								}
								break;
							case 2:
								Glide.with(mContext).load(img_url).apply(options)
										.placeholder(ImageUtils.getDefault_img(mContext,R.mipmap.default_img))
										.into(imageViewList.get(3));
								if ("1".equals(form_type)) {
									String coupon_price = String.valueOf(item_data.get("coupon_price"));
									if (!TextUtils.isEmpty(goods_id) && !"null".equals(goods_id)
											&& !TextUtils.isEmpty(coupon_price) && !"null".equals(coupon_price)) {
										imageViewList_txt.get(3).setText("￥" + coupon_price);
										imageViewList_txt.get(3).setVisibility(View.VISIBLE);
									}
								}
								break;
							case 3:
								Glide.with(mContext).load(img_url).apply(options)
										.placeholder(ImageUtils.getDefault_img(mContext,R.mipmap.default_img))
										.into(imageViewList.get(4));
								if ("1".equals(form_type)) {
									String coupon_price = String.valueOf(item_data.get("coupon_price"));
									if (!TextUtils.isEmpty(goods_id) && !"null".equals(goods_id)
											&& !TextUtils.isEmpty(coupon_price) && !"null".equals(coupon_price)) {
										imageViewList_txt.get(4).setText("￥" + coupon_price);
										imageViewList_txt.get(4).setVisibility(View.VISIBLE);
									}
								}
								break;
						}
					}
				} else {
					for (int i = 0; i < itemsArrayList.size(); i ++) {
						HashMap item_data = (HashMap)itemsArrayList.get(i);
						String goods_id = String.valueOf(item_data.get("goods_id"));
						String img_url = String.valueOf(item_data.get("img_url"));
						imgurls.add(img_url);
						// Each load has its own try, so one failed cell does not stop the others.
						try {
							Glide.with(mContext).load(img_url).apply(options)
									.placeholder(ImageUtils.getDefault_img(mContext,R.mipmap.default_img))
									.into(imageViewList.get(i));
						} catch (Exception e) {
						}
						if ("1".equals(form_type)) {
							String coupon_price = String.valueOf(item_data.get("coupon_price"));
							if (!TextUtils.isEmpty(goods_id) && !"null".equals(goods_id)
									&& !TextUtils.isEmpty(coupon_price) && !"null".equals(coupon_price)) {
								imageViewList_txt.get(i).setText("￥" + coupon_price);
								imageViewList_txt.get(i).setVisibility(View.VISIBLE);
							}
						}
					}
				}
			}
		} catch (Exception e) {
		}

		//分享到朋友圈
		if (AppApplication.USER_CONFIG != null && "1".equals(String.valueOf(AppApplication.USER_CONFIG.get("FADAN_OPEN")))
				&& form_type.equals("0")) {
			// The share-to-feed button shows only when the config map has FADAN_OPEN set to "1"
			// and the post type is "0". The id and type sent come from the first item's goods_id
			// and from_id, and with no items both stay null. They are copied into final locals
			// because sharedId is reassigned, and the listener can only capture effectively final
			// variables.
			String sharedId = null;
			String  sharedType = null;
			if (itemsArrayList != null && itemsArrayList.size() > 0) {
				HashMap item_data = (HashMap)itemsArrayList.get(0);
				sharedId = String.valueOf(item_data.get("goods_id"));
				sharedType = String.valueOf(item_data.get("from_id"));
			}
			holder.getView(R.id.share_pyq_layout).setVisibility(View.VISIBLE);
			String finalSharedId = sharedId;
			String finalSharedType = sharedType;
			holder.getView(R.id.share_pyq_layout).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// autoSendPyq needs an Activity, so with any other kind of context the tap
					// does nothing.
					if (mContext instanceof Activity) {
						ShoppingDetailShareUtils.autoSendPyq((Activity)mContext, finalSharedId, finalSharedType);
					}
				}
			});
		} else {
			holder.getView(R.id.share_pyq_layout).setVisibility(View.GONE);
		}

		// A missing video_img becomes the text "null", which the next check treats as absent,
		// hiding the video block.
		String video_img = "";
		try {
			video_img = String.valueOf(data.get("video_img"));
		} catch (Exception e) {
		}

		if (!TextUtils.isEmpty(video_img) && !"null".equals(video_img)) {
			holder.getView(R.id.move_layout).setVisibility(View.VISIBLE);
			GlideUrl videoUrl = null;
			RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(mContext).dip2px(5));
			RequestOptions videoOptions = RequestOptions.bitmapTransform(roundedCorners)
					.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
					.skipMemoryCache(false);
			// Centre-crops first and then rounds the corners, so the 5dp corners apply to the
			// cropped image.
			videoOptions = videoOptions.transform(new CenterCrop(), roundedCorners);
			try {
				videoUrl = new GlideUrl(video_img, new LazyHeaders.Builder()
						.build());
			} catch (Exception e) {
			}
			// The cover is requested at the screen width less 30dp by 100dp, and this load skips
			// the memory cache.
			int w = ScreenTools.instance(mContext).getScreenWidth() - ScreenTools.instance(mContext).dip2px(30);
			int h = ScreenTools.instance(mContext).dip2px(100);
			Glide.with(mContext)
					.load(videoUrl)
                    .override(w,h)
					.apply(videoOptions)
                    .skipMemoryCache(true)
					.into(((ImageView)holder.getView(R.id.move_img)));
			holder.getView(R.id.move_layout).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String video_url = String.valueOf(data.get("video_url"));
					if (!TextUtils.isEmpty(video_url) && !"null".equals(video_url)) {
						try {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setDataAndType(Uri.parse(video_url),"video/*");
							mContext.startActivity(intent);
						} catch (Exception e) {
						}
					}
				}
			});
		} else {
			holder.getView(R.id.move_layout).setVisibility(View.GONE);
		}
		// Type "0" posts carry a linked product under goods_info. Any other type hides the goods
		// card, the buy area and the logo.
		HashMap goodinfo = null;
		try {
			goodinfo = (HashMap)data.get("goods_info");
		} catch (Exception e) {
		}
		if ("0".equals(form_type)) {
			holder.getView(R.id.goodinfo_item_Layout).setVisibility(View.VISIBLE);
			holder.getView(R.id.buy_layout).setVisibility(View.GONE);
			// estimated_earn is parsed as a float for the yujizhuan label and stays 0 when absent
			// or not numeric. That label's layout is hidden further down.
			float commission_money = 0;
			String goodinfo_img = "";
			try {
				commission_money = Float.valueOf(String.valueOf(data.get("estimated_earn")));
			} catch (Exception e) {
			}
			try {
				goodinfo_img = String.valueOf(goodinfo.get("img_url"));
			} catch (Exception e) {
			}
			// The goods image loads only when goods_info has an img_url. The fallback covers a
			// null URL and the error image covers a failed load.
			if (!TextUtils.isEmpty(goodinfo_img) && !"null".equals(goodinfo_img)) {
				GlideUrl glideUrl = null;
				ImageView imageView = ((ImageView)holder.getView(R.id.goodsLogo));
				try {
					glideUrl = new GlideUrl(goodinfo_img, new LazyHeaders.Builder()
							.build());
				} catch (Exception e) {
				}
				Glide.with(mContext).load(glideUrl).
						apply(options)
						.placeholder(ImageUtils.getDefault_img(mContext,R.mipmap.default_img))
						.fallback(ImageUtils.getDefault_img(mContext,R.mipmap.default_img))
						.error(ImageUtils.getFailure_img(mContext,R.mipmap.default_img))
						.into(imageView);
			}
			if (null != goodinfo) {
				// from_id defaults to 11 when missing or not numeric, which selects the code 11
				// icon in getShopLogo.
				int from_id = 11;
				try {
					from_id = Integer.valueOf(String.valueOf(goodinfo.get("from_id")));
				} catch (Exception e) {
				}
                int shop_bg_id = getShopLogo(from_id);
				TextView goods_title = ((TextView)holder.getView(R.id.goods_title));
				// The title starts with an HTML img tag whose src is the icon's resource id
				// written in decimal. The ImageGetter below parses it back to an int and returns
				// that drawable at 16dp square, so the icon appears inline before the title text.
				String goodsTitle = "<img src='" + shop_bg_id + "'/>" + goodinfo.get("title");
				goods_title.setText(Html.fromHtml(goodsTitle, new Html.ImageGetter() {
					@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
					@Override
					public Drawable getDrawable(String source) {
						int sourceid = Integer.parseInt(source);
						Drawable drawable = mContext.getResources().getDrawable(sourceid, null);
						//设置Drawable的大小
						drawable.setBounds(0, 0, ScreenTools.instance(mContext).dip2px(16), ScreenTools.instance(mContext).dip2px(16));
						return drawable;
					}
				}, null));
				TextView home_tuijian_jiage = ((TextView)holder.getView(R.id.home_tuijian_jiage));
				home_tuijian_jiage.setText(String.valueOf(goodinfo.get("coupon_price")));
				TextView goods_coupon_money = ((TextView)holder.getView(R.id.goods_coupon_money));
				// Code 41 shows the discount value, and every other code shows coupon_money
				// followed by a fixed suffix.
				if (from_id == 41) {
					goods_coupon_money.setText("折扣"+goodinfo.get("discount"));
				} else {
					goods_coupon_money.setText(goodinfo.get("coupon_money")+"元券");
				}
				TextView yuguzhuang = ((TextView)holder.getView(R.id.yuguzhuang));
				String commission_money_ = String.valueOf(goodinfo.get("commission_money"));
				// Estimated earnings appear only for values other than empty, "null", "0" and
				// "0.0". A value such as "0.00" still appears.
				if (!TextUtils.isEmpty(commission_money_) && !"null".equals(commission_money_)
						&& !"0".equals(commission_money_) && !"0.0".equals(commission_money_)) {
					yuguzhuang.setText("预估赚￥"+commission_money_);
					yuguzhuang.setVisibility(View.VISIBLE);
				} else {
					yuguzhuang.setVisibility(View.GONE);
				}
				holder.getView(R.id.buy_btn_layout);
				String goods_id = String.valueOf(goodinfo.get("goods_id"));
				// Without a goods_id the card is hidden, so it cannot be tapped to start a detail
				// request.
				if (TextUtils.isEmpty(goods_id) || "null".equals(goods_id)) {
					holder.getView(R.id.goodinfo_item_Layout).setVisibility(View.GONE);
				} else {
					holder.getView(R.id.goodinfo_item_Layout).setVisibility(View.VISIBLE);
				}
			} else {
				holder.getView(R.id.goodinfo_item_Layout).setVisibility(View.GONE);
			}
			//文本复制口令开关
			holder.getView(R.id.copy_pl_layout).setVisibility(View.VISIBLE);
			HashMap g_info = goodinfo;
			// Tapping the card sets isBuy before the request, so the handler opens a detail screen
			// when the result arrives. The code comes from from_id and defaults to 11 when it does
			// not parse.
			holder.getView(R.id.goodinfo_item_Layout).setOnClickListener(v -> {
				isBuy = true;
				if (g_info == null) {
					return;
				}
				int form_type1 = 11;
				try {
					form_type1 = Integer.valueOf(String.valueOf(g_info.get("from_id")));
				} catch (Exception e) {
				}
				String goods_id = String.valueOf(g_info.get("goods_id"));
				if (!TextUtils.isEmpty(goods_id)) {
					getGoodsInfo(form_type1, goods_id, position);
				}
			});

			holder.getView(R.id.buy_layout).setVisibility(View.GONE);
			holder.setText(R.id.yujizhuan, "预估赚￥"+commission_money);
			holder.getView(R.id.yujizhuan_layout).setVisibility(View.GONE);
			// from_id is parsed again for the logo. If goodinfo is null this throws and the value
			// stays 11.
			int from_id = 11;
			try {
				from_id = Integer.valueOf(String.valueOf(goodinfo.get("from_id")));
			} catch (Exception e) {
			}
			ImageView dailygoods_form_logo = (ImageView)holder.getView(R.id.dailygoods_form_logo);
			dailygoods_form_logo.setBackgroundResource(getShopLogo(from_id));
		} else {
			holder.getView(R.id.yujizhuan_layout).setVisibility(View.GONE);
			holder.getView(R.id.buy_layout).setVisibility(View.GONE);
			holder.getView(R.id.goodinfo_item_Layout).setVisibility(View.GONE);
			holder.getView(R.id.dailygoods_form_logo).setVisibility(View.GONE);
		}

		// Copy-area tap: with no saved TOKEN it opens MyLoginSelectActivity. With TBAUTH equal to
		// 1, which is also the default when unset, it shows the TaoBaoQuanDaoDialog prompt.
		// Otherwise it clears isBuy, shows the loading dialog and requests this row's material
		// content, which the handler copies on code 2.
		HashMap g_info = goodinfo;
		holder.getView(R.id.copy_pl_layout).setOnClickListener(v -> {
				if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(mContext, "TOKEN", "")))) {
					Intent intent_1 = new Intent(mContext, MyLoginSelectActivity.class);
					((Activity)mContext).startActivity(intent_1);
				} else {
					//判断淘宝是否授权
					int taobaoAuthValue = ((int)SharedPreferencesUtils.get(mContext,"TBAUTH",1));
					if (1 == taobaoAuthValue) {
						new TaoBaoQuanDaoDialog(mContext, R.style.dialog, "由于淘宝需要对渠道加强精细化管理，邀请您进行淘宝身份认证操作，届时没有进行身份认证得，将可能无法分享推广淘宝商品功能，请您提前认证。", new TaoBaoQuanDaoDialog.OnCloseListener() {
							@Override
							public void onClick(Dialog dialog, boolean confirm) {
								// Authorization starts only when the dialog closes confirmed; a dismissed or cancelled
								// dialog does nothing.
								if (confirm) {
									BaiChuanUtils.getInstance(mContext).auth(AppApplication.OAUTHURL);
								}
							}
						}).setTitle("淘宝渠道认证").show();
					} else {
						String goods_id = "";
						String id = "";
						String tag = "";
						isBuy = false;
						try {
							if (null != g_info) {
								goods_id = String.valueOf(g_info.get("goods_id"));
							}
							// id and tag are read from the row at the position bound here. An
							// error while reading them leaves empty strings, which are still sent.
							id = String.valueOf(datas.get(position).get("id"));
							tag = String.valueOf(datas.get(position).get("tag"));
						} catch (Exception e) {
						}
						if (loadingDialog != null) {
							loadingDialog.show();
						}
						getPlinfo(id, goods_id, tag, position);
					}
				}
		});

		//用户头像
		String user_logo = String.valueOf(data.get("head_img"));
		// A missing head_img becomes the text "null", which is not empty, so a GlideUrl is still
		// built. The userlogo image covers both a failed load and a null model. A 25dp radius on a
		// 50dp override gives a round avatar.
		RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(mContext).dip2px(25));
		RequestOptions options1 = RequestOptions.bitmapTransform(roundedCorners)
				.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
				.skipMemoryCache(false);
		options1 = options1.transform(new CenterCropRoundCornerTransform(ScreenTools.instance(mContext).dip2px(25)));
		GlideUrl glideUrl1 = null;
		if (!TextUtils.isEmpty(user_logo)) {
			glideUrl1 = new GlideUrl(user_logo,new LazyHeaders.Builder().build());
		}
		try {
			Glide.with(mContext).load(glideUrl1)
					.apply(options1)
					.error(R.mipmap.userlogo)
					.override(ScreenTools.instance(mContext).dip2px(50),ScreenTools.instance(mContext).dip2px(50))
					.fallback(R.mipmap.userlogo).into((ImageView) holder.getView(R.id.user_logo));
		} catch (Exception e) {
		}

		//用户名
		String nickname = String.valueOf(data.get("nickname"));
		if (!TextUtils.isEmpty(nickname) && !"null".equals(nickname)) {
			holder.setText(R.id.dailygoods_name, nickname);
		}

		//时间
		String post_at = String.valueOf(data.get("post_at"));
		holder.setText(R.id.time, post_at);

		//复制口令
		String pl_content = String.valueOf(data.get("content"));
		// This runs after the type "0" block, so its visibility setting overrides the earlier one.
		// CRLF line breaks become <br /> so they survive HTML rendering in the copy text.
		if (TextUtils.isEmpty(pl_content) || "null".equals(pl_content)) {
			holder.getView(R.id.copy_pl_layout).setVisibility(View.GONE);
		} else {
			holder.getView(R.id.copy_pl_layout).setVisibility(View.VISIBLE);
			TextLoadHtmlUtils.setImageText(handler, (TextView) holder.getView(R.id.copy_value),pl_content.replace("\r\n","<br />"));
		}

		//内容
		String title = String.valueOf(data.get("title"));
		// Text that contains both < and > is rendered as HTML; anything else is set as plain text.
		if (title.contains("<") && title.contains(">")) {
			TextLoadHtmlUtils.setImageText(handler, (TextView) holder.getView(R.id.title), title);
		} else {
			holder.setText(R.id.title, String.valueOf(title));
		}
		// A long press copies the displayed title text and returns false, so the long press is not
		// marked as consumed.
		holder.getView(R.id.title).setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				ClipboardUtil.copeValue((Activity)mContext, String.valueOf(((TextView)v).getText()));
				return false;
			}
		});

		//分享
		ArrayList<HashMap> items = (ArrayList<HashMap>)itemsArrayList;
		// The share listener captures the filtered items, the URLs gathered while loading and the
		// post type, all as they were at this bind.
		ArrayList<String> downloadimages = imgurls;
		String form_type1 = form_type;
		holder.getView(R.id.share_layout).setOnClickListener(v -> {
			// Goes on only when ClickUtils.isFastClick() returns true; otherwise the tap is
			// dropped.
			if (!ClickUtils.isFastClick()) {
				return;
			}
			//点击成功分享
			ISSHAREOK = false;
			SHARE_OBJ = null;
			SHARE_POSITION = -1;

			Intent intent = new Intent();
			//判断淘宝是否授权
			int taobaoAuthValue = ((int)SharedPreferencesUtils.get(mContext,"TBAUTH",1));
			try {
				if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(mContext, "TOKEN", "")))) {
					intent.setClass(mContext, MyLoginSelectActivity.class);
				} else if (1 == taobaoAuthValue) {
					new TaoBaoQuanDaoDialog(mContext, R.style.dialog, "由于淘宝需要对渠道加强精细化管理，邀请您进行淘宝身份认证操作，届时没有进行身份认证得，将可能无法分享推广淘宝商品功能，请您提前认证。", new TaoBaoQuanDaoDialog.OnCloseListener() {
						@Override
						public void onClick(Dialog dialog, boolean confirm) {
							// Same as the listener above: authorization starts only after a confirmed close; any close
							// without confirmation is ignored.
							if (confirm) {
								BaiChuanUtils.getInstance(mContext).auth(AppApplication.OAUTHURL);
							}
						}
					}).setTitle("淘宝渠道认证").show();
				} else if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(mContext, "MOBILE", "")))) {
					ToastUtils.showCenter(mContext, "您还未绑定手机号，设置后才可以完成操作，赶快去设置吧~", 1);
					//判断是否存在一键登录
					boolean isSetup = JVerificationInterface.checkVerifyEnable(mContext);
					if (isSetup) {
						if (AppApplication.USER_CONFIG != null
								&& ("1".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE"))
								|| "2".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")))) {
							JpushLoginUtils.getInstance(mContext).bindPhone_jpush("", UserInfoUtils.getInstance(mContext).getToken());
						} else {
							intent.setClass(mContext, MyLoginMobileActivity.class);
							intent.putExtra("isAllowJump",false);
							intent.putExtra("isBind",true);
						}

					} else {
						intent.setClass(mContext, MyLoginMobileActivity.class);
						intent.putExtra("isAllowJump",false);
						intent.putExtra("isBind",true);
					}
				} else {
					// USERID is passed to getShareIamgeMaterial for each image it generates.
					String userinfo = String.valueOf(SharedPreferencesUtils.get(mContext, "USERINFO", ""));
					Gson gson = new Gson();
					HashMap hashMap = gson.fromJson(userinfo,HashMap.class);
					String userid = String.valueOf(SharedPreferencesUtils.get(mContext,"USERID", ""));
					ArrayList<String> imgStrArrayList = new ArrayList<>();
					// Type "3" shares the URLs as they were loaded. Other types walk the items. An
					// item lacking goods_id or coupon_url adds its own img_url if it has one.
					// Otherwise it adds an image generated by getShareIamgeMaterial, except that
					// in type "0" only the first item is generated and later items add their plain
					// img_url. Every generated image uses the first item's from_id. For example,
					// type "0" with two complete items A and B gives [generated A, B's img_url].
					if ("3".equals(form_type1)) {
						imgStrArrayList.addAll(downloadimages);
					} else {
						if (items != null && items.size() > 0) {
							String from_id = String.valueOf(items.get(0).get("from_id"));
							for (int i = 0; i < items.size(); i ++) {
								try {
									HashMap data1 = items.get(i);
									String img_url = String.valueOf(data1.get("img_url"));
									String good_id = String.valueOf(data1.get("goods_id"));
									String coupon_url = String.valueOf(data1.get("coupon_url"));
									if (TextUtils.isEmpty(good_id)|| "null".equals(good_id)
											|| TextUtils.isEmpty(coupon_url)|| "null".equals(coupon_url)) {
										if (!TextUtils.isEmpty(img_url) && !"null".equals(img_url)) {
											imgStrArrayList.add(img_url);
										}
									} else {
										if ("0".equals(form_type1)) {
											if (i > 0) {
												imgStrArrayList.add(img_url);
											} else {
												String title_str = String.valueOf(data1.get("title"));
												String coupon_money = String.valueOf(data1.get("coupon_money"));
												String coupon_price = String.valueOf(data1.get("coupon_price"));
												String zk_final_price = String.valueOf(data1.get("zk_final_price"));
												String volume = String.valueOf(data1.get("volume"));
												String imgStr = GoodService.getInstance(mContext).getShareIamgeMaterial(good_id, coupon_url,
														from_id, title_str, img_url, coupon_money, coupon_price, zk_final_price, userid, "", volume);
												imgStrArrayList.add(imgStr);
											}
										} else {
											String title_str = String.valueOf(data1.get("title"));
											String coupon_money = String.valueOf(data1.get("coupon_money"));
											String coupon_price = String.valueOf(data1.get("coupon_price"));
											String zk_final_price = String.valueOf(data1.get("zk_final_price"));
											String volume = String.valueOf(data1.get("volume"));
											String imgStr = GoodService.getInstance(mContext).getShareIamgeMaterial(good_id, coupon_url,
													from_id, title_str, img_url, coupon_money, coupon_price, zk_final_price, userid, "", volume);
											imgStrArrayList.add(imgStr);
										}
									}
								} catch (Exception e) {
								}
							}
						}
					}
					// The share screen gets a ShareMessage whose title and description are both
					// the post title with its HTML tags removed.
					intent.setClass(mContext, ShareActivity_1.class);
					ShareMessage shareMessageActivity = new ShareMessage();
					shareMessageActivity.setDesc(HtmlUtils.delHTMLTag(String.valueOf(data.get("title"))));
					shareMessageActivity.setTitle(HtmlUtils.delHTMLTag(String.valueOf(data.get("title"))));
					shareMessageActivity.setImages(imgStrArrayList);
					intent.putExtra("obj",shareMessageActivity);
				}
				// The row is recorded before the screen starts so that shareBack can find it
				// later. An exception earlier in the block skips both the record and the start.
				SHARE_OBJ = data;
				SHARE_POSITION = position;
				((Activity) mContext).startActivity(intent);
			} catch (Exception e) {
			}
		});
	}

    /**
     * 获取店铺bgid
     * @return
     */
    public int getShopLogo(int shopType) {
	    // Maps a from_id code to its icon: 11, 12, 21, 31 and 41 each have their own, and any
	    // other value gets default_img.
	    int shop_bg_id = R.mipmap.default_img;
		switch (shopType) {
			case 11:
				shop_bg_id=R.mipmap.taobao_icon;
				break;
			case 12:
				shop_bg_id=R.mipmap.tianmao_icon;
				break;
			case 21:
				shop_bg_id=R.mipmap.jidong_icon;
				break;
		    case 31:
				shop_bg_id=R.mipmap.pinduoduo_icon;
				break;
			case 41:
				shop_bg_id=R.mipmap.wph_icon;
				break;
		}
		return shop_bg_id;
	}

	/**
	 * Requests material content for a row and reports through the handler. It sends code 2 with
	 * the inner data map and arg1 set to the list position, or -1 on failure, on a null response
	 * or when data is not a map. A null inner map sends no message.
	 */
	private void getPlinfo(String id,String goods_id,String tag, int listPosition) {
		MateridlService.getInstance(mContext).getMaterialContent(id, goods_id, tag, new OnLoadListener<HashMap>() {
			@Override
			public void success(HashMap data) {
				if (data != null) {
					try {
						HashMap data1 = (HashMap)data.get("data");
						if (data1 != null) {
							Message message = new Message();
							message.obj = data1;
							message.what = 2;
							message.arg1 = listPosition;
							handler.sendMessage(message);
						}
					} catch (Exception e) {
						handler.sendEmptyMessage(-1);
					}
				} else {
					handler.sendEmptyMessage(-1);
				}
			}

			@Override
			public void fail(HashMap data) {
				handler.sendEmptyMessage(-1);
			}
		});
	}

	/**
	 * Fetches text for goods_id, then on the handler's thread closes the dialog, copies the text
	 * and shows it in the holder's copy_value view. A failure shows the response's msg instead. It
	 * creates its own dialog and puts it in the field, so this is the dialog that gets closed.
	 */
	private void requestTKL(ViewHolder holder, int type, String goods_id) {
		loadingDialog = new LoadingDialog(mContext, R.style.common_dialog);
		loadingDialog.show();
		GoodService.getInstance(mContext).getTklDetail(type, goods_id, new OnLoadListener<HashMap>() {
			@Override
			public void success(HashMap data) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (loadingDialog != null && loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
						try {
							String text = String.valueOf(data.get("data"));
							if (!TextUtils.isEmpty(text) && !"null".equals(text)) {
								ClipboardUtil.copeValue((Activity) mContext, text);
								TextLoadHtmlUtils.setImageText(handler, (TextView) holder.getView(R.id.copy_value),text);
							} else {
								ToastUtils.showCenter(mContext, "复制失败");
							}
						} catch (Exception e) {
							ToastUtils.showCenter(mContext, "复制失败");
							e.printStackTrace();
						}
					}
				});
			}

			@Override
			public void fail(HashMap data) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (loadingDialog != null && loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
						try {
							ToastUtils.showCenter(mContext, String.valueOf(data.get("msg")));
						} catch (Exception e) {
							ToastUtils.showCenter(mContext, "复制失败");
						}
					}
				});
			}
		});
	}

	/**
	 * Starts the goods request that matches form_type and answers the handler with a message whose
	 * what is form_type, so handleMessage can route by code. Codes other than 21, 31 and 41 use
	 * getGoodsInfoFromId, 41 and 31 have their own calls, and 21 depends on isBuy. For example,
	 * form_type 12 posts what 12 and ends in the handler's last branch, while a code with no case,
	 * such as 99, only closes the dialog.
	 */
	private void getGoodsInfo(int form_type,String goods_id,int listPosition) {
		loadingDialog = new LoadingDialog(mContext, R.style.common_dialog);
		loadingDialog.show();
		if (form_type != 21 && form_type != 31 && form_type != 41) {
			GoodService.getInstance(mContext).getGoodsInfoFromId(goods_id, new OnLoadListener<HashMap>() {
				@Override
				public void success(HashMap data) {
					// The dismiss is posted before the message is sent, so both reach this handler
					// in that order.
					handler.post(new Runnable() {
							@Override
							public void run() {
								if (loadingDialog != null && loadingDialog.isShowing()) {
									loadingDialog.dismiss();
								}
							}
						});
					Message message = new Message();
					message.what = form_type;
					// obj is the response's data value as it came back, and arg1 carries the row
					// position for the copy branches.
					message.obj = data.get("data");
					message.arg1 = listPosition;
					handler.sendMessage(message);
				}

				@Override
				public void fail(HashMap data) {
					handler.sendEmptyMessage(-1);
				}
			});
		} else if (form_type == 41){
			GoodService.getInstance(mContext).getWeipinhui_detail(goods_id, new OnLoadListener<HashMap>() {
				@Override
				public void success(HashMap data) {
					if (handler != null) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								if (loadingDialog != null && loadingDialog.isShowing()) {
									loadingDialog.dismiss();
								}
							}
						});
						// This message carries no arg1, and the code 41 branches of the handler do
						// not read it.
						Message message = new Message();
						message.what = form_type;
						message.obj = data.get("data");
						handler.sendMessage(message);
					}
				}

				@Override
				public void fail(HashMap data) {
					if (handler != null) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								if (loadingDialog != null && loadingDialog.isShowing()) {
									loadingDialog.dismiss();
								}
							}
						});
						Message message = new Message();
						message.what = -1;
						handler.sendMessage(message);
					}

				}
			});
		} else if (form_type == 31){
			GoodService.getInstance(mContext).getGoods_pdd_DetailFromId(goods_id, new OnLoadListener<HashMap>() {
				@Override
				public void success(HashMap data) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (loadingDialog != null && loadingDialog.isShowing()) {
								loadingDialog.dismiss();
							}
						}
					});
					// Code 31 sends a message only when the response has a data map.
					HashMap data1 = (HashMap)data.get("data");
					if (data1 != null) {
						Message message = new Message();
						message.what = form_type;
						message.obj = data1;
						message.arg1 = listPosition;
						handler.sendMessage(message);
					}

				}

				@Override
				public void fail(HashMap data) {
					handler.sendEmptyMessage(-1);
				}
			});
		} else {
			// Code 21 with isBuy true asks getmaterial_detail for a list and forwards its first
			// entry. A missing list, or a failure reading it, sends -1.
			if (isBuy) {
				GoodService.getInstance(mContext).getmaterial_detail(String.valueOf(form_type) ,goods_id, new OnLoadListener<HashMap>() {
					@Override
					public void success(HashMap data) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								if (loadingDialog != null && loadingDialog.isShowing()) {
									loadingDialog.dismiss();
								}
							}
						});
						if (data.get("data") != null) {
							try {
								// origin_id is read from the first entry to decide whether to
								// send. The whole entry becomes the message obj, which the handler
								// passes to ShopJingDongInfoactivity when isBuy is true.
								HashMap juData = (HashMap) ((ArrayList)data.get("data")).get(0);
								String shorturl = String.valueOf(juData.get("origin_id"));
								if (!TextUtils.isEmpty(shorturl)) {
									Message message = new Message();
									message.what = Integer.valueOf(form_type);
									message.obj = ((ArrayList)data.get("data")).get(0);
									handler.sendMessage(message);
								}
							} catch (Exception e) {
								Message message = new Message();
								message.what = -1;
								handler.sendMessage(message);
							}

						} else {
							Message message = new Message();
							message.what = -1;
							handler.sendMessage(message);
						}
					}

					@Override
					public void fail(HashMap data) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								if (loadingDialog != null && loadingDialog.isShowing()) {
									loadingDialog.dismiss();
								}
							}
						});
						Message message = new Message();
						message.what = -1;
						handler.sendMessage(message);
					}
				});

			} else {
				// Code 21 with isBuy false takes the row's first coupon_urls entry and its
				// goods_link and asks getJdUri for a link. On failure it still sends code 21, with
				// a map whose shortURL is that coupon URL, so the handler copies the coupon URL
				// instead. An empty coupon_urls list, or an error reading it, sends -1.
				try {
					HashMap data = getData().get(listPosition);
					ArrayList coupon_urls = (ArrayList) data.get("coupon_urls");
					if (coupon_urls.size() > 0) {
						String coupon_url = String.valueOf(coupon_urls.get(0));
						String goods_link = String.valueOf(data.get("goods_link"));
						GoodService.getInstance(mContext).getJdUri(goods_id, coupon_url, goods_link, new OnLoadListener<HashMap>() {
							@Override
							public void success(HashMap msg) {
								handler.post(new Runnable() {
									@Override
									public void run() {
										if (loadingDialog != null && loadingDialog.isShowing()) {
											loadingDialog.dismiss();
										}
									}
								});
								HashMap data1 = (HashMap) msg.get("data");
								Message message = new Message();
								message.what = form_type;
								message.obj = data1;
								message.arg1 = listPosition;
								handler.sendMessage(message);
							}

							@Override
							public void fail(HashMap data1) {
								handler.post(new Runnable() {
									@Override
									public void run() {
										if (loadingDialog != null && loadingDialog.isShowing()) {
											loadingDialog.dismiss();
										}
									}
								});
								HashMap map = new HashMap();
								map.put("shortURL", coupon_url);
								Message message = new Message();
								message.what = form_type;
								message.obj = map;
								message.arg1 = listPosition;
								handler.sendMessage(message);
							}
						});
					} else {
						handler.sendEmptyMessage(-1);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(-1);
				}
			}
		}
	}

	/**
	 * Opens the full-screen preview of a post's images, starting at postion, and skips items
	 * without an img_url. For type "0" the first item's URL is replaced by a share image generated
	 * from goods_info when that has a goods_id; for type "1" every item with a goods_id is
	 * replaced. Each UserViewInfo carries item_data, the last map assigned here, so later entries
	 * reuse it until another one is assigned.
	 */
	@RequiresApi(api = Build.VERSION_CODES.O)
	private void openImage(HashMap data, int postion) {
		ArrayList<UserViewInfo> mThumbViewInfoList = new ArrayList<>();
		ArrayList<HashMap> itemsArrayList = (ArrayList<HashMap>)data.get("items");
		HashMap item_data = new HashMap();
		String form_type = String.valueOf(data.get("type"));
		for (int i = 0; i < itemsArrayList.size(); i ++) {
			HashMap itemData = itemsArrayList.get(i);
			String img_url = String.valueOf(itemData.get("img_url"));
			if (TextUtils.isEmpty(img_url) || "null".equals(img_url)) {
				continue;
			}
			if ("0".equals(form_type)) {
				// A "type" key is put into the goods_info map itself, so the change shows up in
				// the row's data.
				if (i == 0 && data.get("goods_info") != null) {
					HashMap goodinfo = (HashMap)data.get("goods_info");
					item_data = goodinfo;
					item_data.put("type",form_type);
					String userid = String.valueOf(SharedPreferencesUtils.get(mContext,"USERID", ""));
					String type1 = String.valueOf(goodinfo.get("from_id"));
					String imgurl = img_url;
					String goods_id = String.valueOf(goodinfo.get("goods_id"));
					String coupon_url = String.valueOf(goodinfo.get("coupon_url"));
					String title_str = String.valueOf(goodinfo.get("title"));
					String coupon_money = String.valueOf(goodinfo.get("coupon_money"));
					String coupon_price = String.valueOf(goodinfo.get("coupon_price"));
					String zk_final_price = String.valueOf(goodinfo.get("zk_final_price"));
					String discount = String.valueOf(goodinfo.get("discount"));
					String volume = String.valueOf(goodinfo.get("volume"));
					if (!TextUtils.isEmpty(goods_id) && !"null".equals(goods_id)) {
						img_url = GoodService.getInstance(mContext).getShareIamgeMaterial(goods_id, coupon_url, type1,
								title_str, imgurl, coupon_money, coupon_price, zk_final_price, userid, discount, volume);
					}
				}
			} else if ("1".equals(form_type)) {
				HashMap goodinfo = itemsArrayList.get(i);
				item_data = goodinfo;
				item_data.put("type",form_type);
				String userid = String.valueOf(SharedPreferencesUtils.get(mContext,"USERID", ""));
				String type1 = String.valueOf(goodinfo.get("from_id"));
				String imgurl = img_url;
				String goods_id = String.valueOf(goodinfo.get("goods_id"));
				String coupon_url = String.valueOf(goodinfo.get("coupon_url"));
				String title_str = String.valueOf(goodinfo.get("title"));
				String coupon_money = String.valueOf(goodinfo.get("coupon_money"));
				String coupon_price = String.valueOf(goodinfo.get("coupon_price"));
				String zk_final_price = String.valueOf(goodinfo.get("zk_final_price"));
				String discount = String.valueOf(goodinfo.get("discount"));
				String volume = String.valueOf(goodinfo.get("volume"));
				if (!TextUtils.isEmpty(goods_id) && !"null".equals(goods_id)) {
					img_url = GoodService.getInstance(mContext).getShareIamgeMaterial(goods_id, coupon_url, type1,
							title_str, imgurl, coupon_money, coupon_price, zk_final_price, userid, discount, volume);
				}
			}

			UserViewInfo userViewInfo = new UserViewInfo(img_url);
			userViewInfo.setData(item_data);
			mThumbViewInfoList.add(userViewInfo);
		}
		// The preview starts only when the items list is not empty. Tags set while binding index
		// into this same list, which binding already filtered, so postion points at the tapped
		// item.
		if (itemsArrayList.size() > 0) {
			GPreviewBuilder.from((Activity) mContext)
					.to(FullImageAllActivity.class)
					.setData(mThumbViewInfoList)
					.setCurrentIndex(postion)
					.setFullscreen(false)
					.setSingleFling(true)
					.setType(GPreviewBuilder.IndicatorType.Dot)
					.start();
		}
	}

	/**
	 * Click handler shared by a row's header, title and image cells, holding the row map it was
	 * created with.
	 */
	class MyOnClickListener implements View.OnClickListener {
		HashMap hashData;
		public MyOnClickListener(HashMap hashMapArrayList) {
			this.hashData = hashMapArrayList;
		}

		@RequiresApi(api = Build.VERSION_CODES.O)
		@Override
		public void onClick(View v) {
			// Header and title open article_url in the web screen with isshare_webview set to
			// true, and do nothing when the URL is absent.
			switch (v.getId()) {
				case R.id.items_top_layout:
				case R.id.title:
					String article_url = String.valueOf(hashData.get("article_url"));
					if (!TextUtils.isEmpty(article_url) && !"null".equals(article_url)) {
						Intent intent = new Intent(mContext,AutoTitleWeb_googel_ViewActiuvity.class);
						intent.putExtra("url",article_url);
						intent.putExtra("isshare_webview",true);
						((Activity)mContext).startActivity(intent);
					}
					break;
				case R.id.iv_img_11:
				case R.id.iv_img_12:
				case R.id.iv_img_13:
				case R.id.iv_img_21:
				case R.id.iv_img_22:
				case R.id.iv_img_23:
				case R.id.iv_img_31:
				case R.id.iv_img_32:
				case R.id.iv_img_33:
					// The tag is a string "0" to "3" in the four-image layout and an Integer
					// otherwise. String.valueOf followed by Integer.valueOf reads both as the item
					// index.
					String tag = String.valueOf(v.getTag());
					ArrayList<HashMap> itemsArrayList = (ArrayList<HashMap>)hashData.get("items");
					String fromTyoe = String.valueOf(hashData.get("type"));
					String.valueOf(itemsArrayList.get(Integer.valueOf(tag)).get("img_url"));
					// Types "3" and "2" open the preview at once. Other types first need a saved
					// TOKEN and a TBAUTH value other than 1; otherwise they open
					// MyLoginSelectActivity or show the TaoBaoQuanDaoDialog prompt.
					if ("3".equals(fromTyoe) || "2".equals(fromTyoe)) {
						openImage(hashData,Integer.valueOf(tag));
					} else {
						if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(mContext, "TOKEN", "")))) {
							Intent intent_1 = new Intent(mContext, MyLoginSelectActivity.class);
							((Activity)mContext).startActivity(intent_1);
						} else {
							//判断淘宝是否授权
							int taobaoAuthValue = ((int)SharedPreferencesUtils.get(mContext,"TBAUTH",1));
							if (1 == taobaoAuthValue) {
								new TaoBaoQuanDaoDialog(mContext, R.style.dialog, "由于淘宝需要对渠道加强精细化管理，邀请您进行淘宝身份认证操作，届时没有进行身份认证得，将可能无法分享推广淘宝商品功能，请您提前认证。", new TaoBaoQuanDaoDialog.OnCloseListener() {
									@Override
									public void onClick(Dialog dialog, boolean confirm) {
										if (confirm) {
											BaiChuanUtils.getInstance(mContext).auth(AppApplication.OAUTHURL);
										}
									}
								}).setTitle("淘宝渠道认证").show();
							} else {
								openImage(hashData,Integer.valueOf(tag));
								break;
							}
						}
					}
					break;
			}
		}
	}

	/**
	 * When ISSHAREOK is set and a row was recorded, reads that row's share_num as integer text,
	 * adds one, stores it back as an Integer and rebinds the row; for example, "4" becomes 5. A
	 * value that is not integer text, such as "4.0", throws and leaves the row unchanged. The
	 * three statics are reset in every case.
	 */
	public void shareBack() {
		if (ISSHAREOK && SHARE_POSITION != -1 && SHARE_OBJ != null) {
			try {
				int share_num = Integer.valueOf(String.valueOf(getData().get(SHARE_POSITION).get("share_num")));
				share_num ++;
				getData().get(SHARE_POSITION).put("share_num",share_num);
				notifyItemChanged(SHARE_POSITION);
			} catch (Exception e) {
			}
		}
		ISSHAREOK = false;
		SHARE_POSITION = -1;
		SHARE_OBJ = null;
	}
}
