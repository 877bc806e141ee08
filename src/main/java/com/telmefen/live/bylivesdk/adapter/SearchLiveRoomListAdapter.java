/*
 * Binds a list of HashMap entries to a RecyclerView in one of two modes, chosen by the isGride
 * flag. In grid mode each row packs two consecutive entries, and tapping a cell opens
 * VodPlayerActivity with the whole list. In list mode each row shows one goods entry with a toggle
 * button. isClicks keeps one selection flag per entry; each toggle leaves at most one flag true,
 * reports the new state to OnTalkGoodsLinster and rebinds every row. Long presses turn a row
 * position into a list index for LongClickLisenter, and del sends a delete request, drops the
 * entry and refreshes. getItemViewType and getItemCount both read isGride, so the view type and
 * the row count change together.
 */
package com.telmefen.live.bylivesdk.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.telmefen.live.bylivesdk.R;
import com.telmefen.live.bylivesdk.activity.VodPlayerActivity;
import com.telmefen.live.bylivesdk.lvb.base.LiveConstant;
import com.telmefen.live.bylivesdk.service.LiveHostService;
import com.telmefen.live.bylivesdk.widget.CenterCropRoundCornerTransform;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.StringUtils;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The constructor keeps the caller's list reference rather than a copy, so later changes to that
 * list show through here, while isClicks is sized only once, at construction.
 */
public class SearchLiveRoomListAdapter extends BaseLiveListAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Raw list whose elements are cast to HashMap during binding; every entry must be a HashMap.
	 */
	private ArrayList list;
	/**
	 * Time in milliseconds of the last accepted MyListItemClick. It is one field for the whole
	 * adapter, so the one-second debounce applies across all items, not per item.
	 */
	private long mLastClickTime=0;
	public static final long TIME_INTERVAL = 1000L;
	private boolean showPaixu =true;
	private boolean isShowShopName=true;
	private String shopName="";
	private String goods_id="";
	private int clicktimes = 0;
	/**
	 * One selection flag per list index, read by initListData and flipped by the talk button.
	 * After any toggle, at most one flag is true.
	 */
	private List<Boolean> isClicks ;
	/**
	 * 讲解商品点击监听
	 */
	private OnTalkGoodsLinster onTalkGoodsLinster;

	public SearchLiveRoomListAdapter(Context context, ArrayList _list) {
		this.mContext = context;
		this.list = _list;
		mInflater = LayoutInflater.from(mContext);
		isClicks=new ArrayList<>();
		for (int i = 0; i < list.size(); i++) {
			// Only the entry at LiveConstant.CHOOSEPOSITION starts selected; if that value lies
			// outside 0..size-1, every flag starts false.
			if(i== LiveConstant.CHOOSEPOSITION){
				isClicks.add(true);
			}else{
				isClicks.add(false);
			}
		}
	}
	public void setShowShopName(boolean showShopName) {
		isShowShopName = showShopName;
	}

	public void setOnTalkGoodsLinster(OnTalkGoodsLinster onTalkGoodsLinster) {
		this.onTalkGoodsLinster = onTalkGoodsLinster;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	/**
	 * Called with list indices, not adapter positions, so in grid mode the handlers convert the
	 * row number first.
	 */
	public LongClickLisenter longClickLisenter;

	@Override
	public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
		super.onViewRecycled(holder);
	}
	@Override
	public int getItemViewType(int position) {
		// Type 2 means a grid row and type 1 a list row; these are the only values
		// onCreateViewHolder handles.
		if (isGride){
			return 2;
		} else {
			return 1;
		}
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so an id refers to a different entry after del shifts the
		// list.
		return position;
	}
	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
		switch (viewType){
			case 1:{
				return new ViewListHolder(mInflater.inflate(R.layout.item_hostgoods_list, viewGroup, false));
			}
			case 2:{
				return new ViewGrideHolder(mInflater.inflate(R.layout.item_liveroom_gride_layout, viewGroup, false));
			}
			// Not reached for the values getItemViewType returns.
			default:
				return null;
		}
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
		if (viewHolder == null){
			return;
		}
		if (viewHolder instanceof ViewGrideHolder){
			List<Object> listSub = null;
			try {
				// index is the number of entries from this row's first slot to the end, capped to
				// 2 as len. With 5 entries, row 1 gets index 3 and subList(2,4), while row 2 gets
				// index 1 and subList(4,5), a single entry.
				int index = list.size()-position*2;
				int len = 2;
				if (index<2){
					len = index;
				}
				Log.i("DDD","position="+position);
				// subList is a view backed by list, not a copy.
				listSub = list.subList(position*2,position*2+len);
			}catch (Exception e){
				Log.i("------------","计算网格错误");
			}
			if (listSub == null){
				listSub = list;
			}
			// An empty sublist leaves the right cell's visibility to initGrideData, which hides
			// both cells with GONE.
			if(listSub.size()>0){
				if(listSub.size()>1){
					((ViewGrideHolder) viewHolder).search_result_right_layout.setVisibility(View.VISIBLE);
				}else{
					((ViewGrideHolder) viewHolder).search_result_right_layout.setVisibility(View.INVISIBLE);
				}
			}
			initGrideData(listSub, (ViewGrideHolder) viewHolder,position);
		}
		if (viewHolder instanceof ViewListHolder){
			initListData(position,(ViewListHolder)viewHolder);
		}
	}

	@Override
	public int getItemCount() {
		// In grid mode the count is size/2 rounded up, except that exactly two entries give 2
		// rows. Examples: 5 entries give 3, 4 give 2, 0 give 0, and 2 give 2, with row 1 getting
		// an empty sublist.
		if (isGride) {
			if (this.list.size() % 2 > 0){
				return this.list.size() / 2 + 1;
			} else if (this.list.size() / 2 == 1){
				return 2;
			} else {
				return this.list.size() / 2;
			}
		} else {
			// Only list mode checks for a null list; grid mode calls size() on it directly.
			return this.list == null ? 0 : this.list.size();
		}

	}

	/**
	 * dataList holds 0, 1 or 2 entries: index 0 fills the left cell and index 1 the right. Each
	 * filled cell gets its text, image, a click handler that opens the player, and a long-press
	 * handler.
	 */
	private void initGrideData(List<Object> dataList, final ViewGrideHolder holder, final int position) {
		RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(mContext).dip2px(3));
		// The image options round corners by 3 dp, cache only the transformed resource on disk and
		// skip the memory cache. CenterCropRoundCornerTransform, with the same radius, is then
		// added through options.transform.
		RequestOptions options = RequestOptions.bitmapTransform(roundedCorners).diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(true);
		CenterCropRoundCornerTransform transformation = new CenterCropRoundCornerTransform(ScreenTools.instance(mContext).dip2px(3));
		options = options.transform(transformation);

		if(dataList.size()>0){
			holder.search_result_left_layout.setVisibility(View.VISIBLE);
			if(dataList.size()>1){
			//显示最新直播间
			String looknumright = String.valueOf(((HashMap)dataList.get(1)).get("video_view_num"));
			final String id = String.valueOf(((HashMap)dataList.get(1)).get("id"));
			if(looknumright!=null&&!TextUtils.isEmpty(looknumright)){
				holder.tv_looknum_right.setText(looknumright+" 观看");
			}else{
				holder.tv_looknum_right.setText("0 观看");
			}
 			holder.tv_tipdes_right.setText(String.valueOf(((HashMap)dataList.get(1)).get("slogan")));
				//显示图片
				String imageUrlright = String.valueOf(((HashMap)dataList.get(1)).get("image"));
				// The ImageView tag holds the last URL requested for it, so rebinding a recycled
				// holder with the same URL skips a new Glide load.
				String tagright = (String) holder.iv_roombg_right.getTag();
				if (!TextUtils.isEmpty(imageUrlright) && !"null".equals(imageUrlright) && !imageUrlright.equals(tagright)) {
					holder.iv_roombg_right.setTag(imageUrlright);
					GlideUrl glideUrl = null;
					// If GlideUrl rejects the URL, glideUrl stays null and Glide shows the
					// fallback drawable given below.
					try {
						glideUrl = new GlideUrl(imageUrlright, new LazyHeaders.Builder().build());
					}catch (Exception e){}
					Glide.with(mContext).load(glideUrl).apply(options).placeholder(ImageUtils.getDefault_img(mContext, R.mipmap.default_img)).fallback(ImageUtils.getDefault_img(mContext, R.mipmap.default_img)).error(ImageUtils.getFailure_img(mContext, R.mipmap.default_img)).into(holder.iv_roombg_right);
				}

				// The entry map is stored on the view and read back when clicked, so the handler
				// always uses the entry bound most recently.
				holder.search_result_right_layout.setTag((HashMap)dataList.get(1));
			holder.search_result_right_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
						HashMap playMap = (HashMap)v.getTag();
						final String id = String.valueOf(playMap.get("id"));
						final String imageUrl = String.valueOf(playMap.get("image"));
						final String looknum = String.valueOf(playMap.get("video_view_num"));
						// String.valueOf never returns null here, so this check only stops an
						// empty id from opening the player.
						if(id!=null&&!TextUtils.isEmpty(id)){
							goVodPlayerActivity(id,imageUrl,looknum);
						} else {
							return;
						}
				}

			});
			holder.search_result_right_layout.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					// In grid mode the layout position is a row index, not a list index. The right
					// cell of row p shows list index 2p+1.
					final int position = holder.getLayoutPosition();
					if (longClickLisenter != null){
						longClickLisenter.LongClickLisenter(position * 2 + 1);
					}
					return true;
				}
			});

				//显示最新直播间
				String looknumleft = String.valueOf(((HashMap)dataList.get(0)).get("video_view_num"));
				// Left cell of a two-entry row; it is filled the same way as the right cell, from
				// dataList index 0.
				final String idleft = String.valueOf(((HashMap)dataList.get(0)).get("id"));
				if(looknumleft!=null&&!TextUtils.isEmpty(looknumleft)){
					holder.tv_looknum_left.setText(looknumleft+" 观看");
				}else{
					holder.tv_looknum_left.setText("0 观看");
				}
 				holder.tv_tipdes_left.setText(String.valueOf(((HashMap)dataList.get(0)).get("slogan")));
				//显示图片
				String imageUrlleft = String.valueOf(((HashMap)dataList.get(0)).get("image"));
				String tagleft = (String) holder.iv_roombg_left.getTag();
				if (!TextUtils.isEmpty(imageUrlleft) && !"null".equals(imageUrlleft) && !imageUrlleft.equals(tagleft)) {
					holder.iv_roombg_left.setTag(imageUrlleft);
					GlideUrl glideUrl = null;
					try {
						glideUrl = new GlideUrl(imageUrlleft, new LazyHeaders.Builder().build());
					}catch (Exception e){}
					Glide.with(mContext).load(glideUrl).apply(options).placeholder(ImageUtils.getDefault_img(mContext, R.mipmap.default_img)).fallback(ImageUtils.getDefault_img(mContext, R.mipmap.default_img)).error(ImageUtils.getFailure_img(mContext, R.mipmap.default_img)).into(holder.iv_roombg_left);
				}
				holder.search_result_left_layout.setTag((HashMap)dataList.get(0));
				// Tapping the left cell opens the player for the entry stored in the tag just
				// above.
				holder.search_result_left_layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						HashMap playMap = (HashMap)v.getTag();
						final String idleft = String.valueOf(playMap.get("id"));
						final String imageUrl = String.valueOf(playMap.get("image"));
						final String looknum = String.valueOf(playMap.get("video_view_num"));
						if(idleft!=null&&!TextUtils.isEmpty(idleft)){
							goVodPlayerActivity(idleft,imageUrl,looknum);
						} else {
							return;
						}
					}

				});
				holder.search_result_left_layout.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						// The left cell of row p shows list index 2p.
						final int position = holder.getLayoutPosition();
						if (longClickLisenter != null){
							longClickLisenter.LongClickLisenter(position * 2);
						}
						return true;
					}
				});



			}else{
			//显示最新直播间
			String looknumleft = String.valueOf(((HashMap)dataList.get(0)).get("video_view_num"));
			final String idleft = String.valueOf(((HashMap)dataList.get(0)).get("id"));
			if(looknumleft!=null&&!TextUtils.isEmpty(looknumleft)){
				holder.tv_looknum_left.setText(looknumleft+" 观看");
			}else{
				holder.tv_looknum_left.setText("0 观看");
			}
 			holder.tv_tipdes_left.setText(String.valueOf(((HashMap)dataList.get(0)).get("slogan")));
			//显示图片
			String imageUrlleft = String.valueOf(((HashMap)dataList.get(0)).get("image"));
			String tagleft = (String) holder.iv_roombg_left.getTag();
			if (!TextUtils.isEmpty(imageUrlleft) && !"null".equals(imageUrlleft) && !imageUrlleft.equals(tagleft)) {
				holder.iv_roombg_left.setTag(imageUrlleft);
				GlideUrl glideUrl = null;
				try {
					glideUrl = new GlideUrl(imageUrlleft, new LazyHeaders.Builder().build());
				}catch (Exception e){}
				Glide.with(mContext).load(glideUrl).apply(options).placeholder(ImageUtils.getDefault_img(mContext, R.mipmap.default_img)).fallback(ImageUtils.getDefault_img(mContext, R.mipmap.default_img)).error(ImageUtils.getFailure_img(mContext, R.mipmap.default_img)).into(holder.iv_roombg_left);
			}
			holder.search_result_left_layout.setTag((HashMap)dataList.get(0));
			holder.search_result_left_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					HashMap playMap = (HashMap)v.getTag();
					final String id = String.valueOf(playMap.get("id"));
					final String imageUrl = String.valueOf(playMap.get("image"));
					final String looknum = String.valueOf(playMap.get("video_view_num"));
					if(id!=null&&!TextUtils.isEmpty(id)){
						goVodPlayerActivity(id,imageUrl,looknum);
					} else {
						return;
					}
				}

			});
			holder.search_result_left_layout.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					// Same mapping as the two-entry branch: row p's left cell is list index 2p.
					final int position = holder.getLayoutPosition();
					if (longClickLisenter != null){
						longClickLisenter.LongClickLisenter(position * 2);
					}
					return true;
				}
			});
			}
		}else{
			// With an empty sublist both cells are hidden with GONE; a row with entries sets the
			// left cell back to VISIBLE above, and onBindViewHolder sets the right one.
			holder.search_result_left_layout.setVisibility(View.GONE);
			holder.search_result_right_layout.setVisibility(View.GONE);
		}
	}
	/**
	 * position is both the adapter position and the list index here. isClicks must have a flag at
	 * that index; it is filled only in the constructor and shortened only by del.
	 */
	private void initListData(int position ,ViewListHolder holder){
		// Both branches set the button background, button text, indicator visibility and row
		// color, so a recycled holder never keeps the previous row's look.
		if (isClicks.get(position)){
			holder.tv_jiangjie.setBackgroundResource(R.drawable.grey_round2);
			holder.tv_jiangjie.setText("取消讲解");
			holder.ll_jj_bg.setVisibility(View.VISIBLE);
			holder.goods_item_layout.setBackgroundColor(Color.parseColor("#FFF9F9"));
		}
		else{
			holder.tv_jiangjie.setBackgroundResource(R.drawable.goodlist_red_btn_bg_2);
			holder.ll_jj_bg.setVisibility(View.INVISIBLE);
			holder.tv_jiangjie.setText("讲解");
			holder.goods_item_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		}
		Glide.with(mContext).load(R.mipmap.playing_gif).into(holder.jiangjiezhong_img);
		holder.tv_hostgoods_price.setText(String.valueOf(((HashMap)list.get(position)).get("coupon_price")));
		String coupon_money = String.valueOf(((HashMap)list.get(position)).get("coupon_money"));
		if (StringUtils.isEmpty(coupon_money)) {
			holder.goods_coupon_money.setVisibility(View.INVISIBLE);
		} else {
			holder.goods_coupon_money.setText("券 ￥" + ((HashMap)list.get(position)).get("coupon_money"));
		}

		// Shown number is 1-based: position 0 displays 1.
		holder.goods_no.setText(position + 1 + "");
		// The shared goods_id field is overwritten on each bind, so it holds the origin_id of the
		// row bound most recently.
		goods_id = String.valueOf(((HashMap)list.get(position)).get("origin_id"));
		// Type 11 is the default when "type" is missing or not a number. For a missing key the
		// text "null" makes Integer.valueOf throw, and the catch keeps 11.
		int type_format =11;
		try {
			type_format = Integer.valueOf(String.valueOf(((HashMap)list.get(position)).get("type")));
		}catch (Exception e){

		}
		// The img src carries a drawable resource id as decimal text. The ImageGetter below parses
		// it back with Integer.parseInt, so src must stay a plain integer.
		String htmlImg = "<img src='"+ (setShoFormLogo(type_format))+"'/>";
		String html_info = htmlImg + ((HashMap)list.get(position)).get("title");

		holder.goods_title.setText(Html.fromHtml(html_info, new Html.ImageGetter() {
			@Override
			@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
			public Drawable getDrawable(String s) {
				int logoImgRes = Integer.parseInt(s);
				// Resources.getDrawable(int, Theme) needs API 21, which is why the method carries
				// RequiresApi.
				Drawable drawable =mContext.getResources().getDrawable(logoImgRes, null);
				// Bounds are set to a 14 dp square; an image span without bounds would not be
				// drawn at a usable size.
				drawable.setBounds(0, 0,ScreenTools.instance(mContext).dip2px(14), ScreenTools.instance(mContext).dip2px(14));
				return drawable;
			}
		}, null));

		RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(mContext).dip2px(3));
		RequestOptions options = RequestOptions.bitmapTransform(roundedCorners).diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(true);
		CenterCropRoundCornerTransform transformation = new CenterCropRoundCornerTransform(ScreenTools.instance(mContext).dip2px(3));
		options = options.transform(transformation);

		// The thumbnail uses the same URL-tag check as the grid cells to avoid reloading an
		// unchanged image.
		String imageUrl = String.valueOf(((HashMap)list.get(position)).get("thumb"));
		String tag = (String) holder.goodsLogo.getTag();
		if (!TextUtils.isEmpty(imageUrl) && !"null".equals(imageUrl) && !imageUrl.equals(tag)) {
			holder.goodsLogo.setTag(imageUrl);
			GlideUrl glideUrl = null;
			try {
				glideUrl = new GlideUrl(imageUrl, new LazyHeaders.Builder().build());
			}catch (Exception e){}
			Glide.with(mContext).load(glideUrl).apply(options).placeholder(ImageUtils.getDefault_img(mContext, R.mipmap.default_img)).fallback(ImageUtils.getDefault_img(mContext, R.mipmap.default_img)).error(ImageUtils.getFailure_img(mContext, R.mipmap.default_img)).into(holder.goodsLogo);
		}


		holder.tv_jiangjie.setTag(list.get(position));
		holder.tv_jiangjie.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag is the entry map itself, so putting "Index" changes the entry stored in
				// list.
				HashMap info = (HashMap)v.getTag();
				info.put("Index",""+position);
				// Flips the clicked flag and clears all others. Example: flags [F,T,F] with a
				// click on row 1 give [F,F,F] and state 0; a click on row 2 then gives [F,F,T] and
				// state 1.
				for (int i = 0; i < isClicks.size(); i++) {
					if (i == position) {
						if (isClicks.get(position)) {
							isClicks.set(position, false);
						} else {
							isClicks.set(position, true);
						}
					} else {
						isClicks.set(i, false);
					}
				}
				if (onTalkGoodsLinster != null) {
					// State 1 means the row is now selected and 0 means its selection was cleared.
					onTalkGoodsLinster.goodClick(isClicks.get(position) ?1:0, info);
				}
				// Every row is rebound, so the row that lost its selection also drops its
				// highlight.
				notifyItemRangeChanged(0, list.size());
			}
		});
	}

	/**
	 * 根据商品类型返回对应平台的图标，未知类型使用淘宝图标
	 */
	public int setShoFormLogo(int typeSDK){
		// Codes not listed in the switch keep this default, the same resource as code 11.
		int typeLogo = R.drawable.taobao_icon;
		switch (typeSDK){
			case 11:
				typeLogo = R.drawable.taobao_icon;
				break;
			case 12:
				typeLogo = R.drawable.tianmao_icon;
				break;
			case 21:
				typeLogo = R.drawable.jidong_icon;
				break;
			case 31:
				typeLogo = R.drawable.pinduoduo_icon;
				break;
			case 41:
				typeLogo = R.drawable.wph_icon;
				break;
		}
		return typeLogo;
	}


	/**
	 * 跳转到点播播放页面
	 */
	private void goVodPlayerActivity(String video_id, String imageUrl, String look_number) {
			// Raw ArrayList resolves to the Serializable overload of putExtra, so every value in
			// every entry must be serializable for the Intent to be sent. The clicked id, image
			// and view count go as separate extras.
			Intent intent = new Intent(mContext, VodPlayerActivity.class);
			intent.putExtra("imgurl", imageUrl);
			intent.putExtra("video_id", video_id);
			intent.putExtra("look_number", look_number);
			intent.putExtra("videolist", list);
			intent.putExtra("uid", "");
			intent.putExtra("livetype", "0");
			mContext.startActivity(intent);
	}

	/**
	 * 删除录制文件
	 */
	private void delRecordFile(String video_id) {
		// Asynchronous request. success only logs the response and fail does nothing, so the
		// caller never learns the result.
		LiveHostService.getInstance(mContext).delRecordFile(video_id, new OnLoadListener<HashMap>() {
			@Override
			public void success(HashMap msg) {
				Log.e("delRecordFile","delRecordFile==="+msg.toString());
				HashMap map = (HashMap) msg.get("data");
			}

			@Override
			public void fail(HashMap msg) {

			}
		});
	}

	/**
	 * Holds both cells of one grid row. Views are looked up once here so that binding avoids
	 * repeated findViewById calls.
	 */
	class ViewGrideHolder extends RecyclerView.ViewHolder {
		public RelativeLayout search_result_left_layout;
		public RelativeLayout search_result_right_layout;
		public TextView tv_looknum_left;
		public TextView tv_tipdes_left;
		public TextView tv_looknum_right;
		public TextView tv_tipdes_right;
		public ImageView iv_roombg_left;
		public ImageView iv_roombg_right;
		public ViewGrideHolder(@NonNull View itemView) {
			super(itemView);
            //网格
			search_result_left_layout = (RelativeLayout) itemView.findViewById(R.id.search_result_left_layout);
			search_result_right_layout = (RelativeLayout) itemView.findViewById(R.id.search_result_right_layout);
			tv_looknum_left = (TextView) itemView.findViewById(R.id.tv_looknum_left);
			tv_tipdes_left = (TextView) itemView.findViewById(R.id.tv_tipdes_left);
			tv_looknum_right = (TextView) itemView.findViewById(R.id.tv_looknum_right);
			tv_tipdes_right = (TextView) itemView.findViewById(R.id.tv_tipdes_right);
			iv_roombg_left = (ImageView) itemView.findViewById(R.id.iv_roombg_left);
			iv_roombg_right = (ImageView) itemView.findViewById(R.id.iv_roombg_right);

		}
	}
	/**
	 * 添加长按点击监听
	 */
	public void setLongClickLisenter(LongClickLisenter longClickLisenter) {
		this.longClickLisenter = longClickLisenter;
	}
	/**
	 * Receives the list index of the long-pressed entry, already converted from the grid row where
	 * needed.
	 */
	public interface LongClickLisenter {
		public void LongClickLisenter(int position);
	}
	/**
	 * 删除指定位置的记录
	 */
	public void del(int position) {
		// position must be a valid list index; otherwise get throws before any request is sent. A
		// missing id becomes the text "null" through String.valueOf.
		final String video_id = String.valueOf(((HashMap)list.get(position)).get("id"));
		if(!StringUtils.isEmpty(video_id)){
			delRecordFile(video_id);
		}
		// Removal from the list goes ahead whether or not the delete request succeeds. The flag in
		// isClicks for the removed entry is dropped too, so later flags stay with their entries.
		list.remove(position);
		if (position < isClicks.size()) {
			isClicks.remove(position);
		}
		// A full refresh is used because removing one entry shifts every later entry, and in grid
		// mode that changes the contents of each following row.
		notifyDataSetChanged();
	}
	/**
	 * Views for one goods row in list mode, looked up once per holder.
	 */
	class ViewListHolder extends RecyclerView.ViewHolder {
		public ImageView goodsLogo;
		public TextView goods_title;
		public TextView goods_coupon_money;
		public TextView tv_hostgoods_price;
		public TextView tv_jiangjie;
		public TextView tv_delete;
		public TextView goods_no;
		public LinearLayout ll_jj_bg;
		private LinearLayout goods_item_layout;
		public ImageView jiangjiezhong_img;


		public ViewListHolder(@NonNull View itemView) {
			super(itemView);
			goodsLogo = (ImageView) itemView.findViewById(R.id.goodsLogo);
			goods_title = (TextView) itemView.findViewById(R.id.goods_title);
			goods_coupon_money = (TextView) itemView.findViewById(R.id.goods_coupon_money);
			tv_hostgoods_price = (TextView) itemView.findViewById(R.id.tv_hostgoods_price);
			tv_delete = (TextView) itemView.findViewById(R.id.tv_delete);
			tv_jiangjie = (TextView) itemView.findViewById(R.id.tv_jiangjie);
			goods_no = (TextView) itemView.findViewById(R.id.goods_no);
			ll_jj_bg = (LinearLayout) itemView.findViewById(R.id.ll_jj_bg);
			goods_item_layout = (LinearLayout) itemView.findViewById(R.id.goods_item_layout);
			jiangjiezhong_img = (ImageView) itemView.findViewById(R.id.jiangjiezhong_img);

		}
	}
	/**
	 * 点击事件定义的监听器接口
	 */
	public interface OnTalkGoodsLinster {
		/**
		 * state is 1 when the goods entry became selected and 0 when its selection was cleared;
		 * goodInfo is the entry map with its "Index" key set.
		 */
		public void goodClick(int state, HashMap goodInfo);
	}
	/**
	 * Click handler that sends its goods map under the "good" extra, debounced through the
	 * adapter's mLastClickTime.
	 */
	class MyListItemClick implements View.OnClickListener {
		private HashMap goodInfo;
		private int type;

		public MyListItemClick(HashMap goodInfo, int type) {
			this.goodInfo = goodInfo;
			this.type = type;
		}

		@Override
		public void onClick(View v) {
			long currentTime = System.currentTimeMillis();
			// A click counts only if more than TIME_INTERVAL ms have passed since the last
			// accepted one. Example: accepted at 5000, a click at 5600 is dropped and one at 6100
			// is accepted.
			if (currentTime - mLastClickTime > TIME_INTERVAL) {
				mLastClickTime = currentTime;
				Intent intent = new Intent();
				intent.putExtra("good", goodInfo);
				mContext.startActivity(intent);
			} else {
				return;
			}
		}
	}
}
