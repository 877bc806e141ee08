/*
 * A ListView adapter that turns each JsonObject in the caller's list into one product row. getView
 * inflates a row only when no recycled view is given, and caches its child views in a ViewHolder
 * stored as the view's tag. On every call it loads the "thumb" image through Glide with
 * rounded-corner options and picks a platform icon from the numeric "type". It then fills the
 * title, the two prices, the sold count and the coupon amount. All text reads go through asText,
 * so JSON strings appear without quotes.
 */
package com.telmefen.swrj.app.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.CenterCropRoundCornerTransform;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.ScreenTools;

import java.util.ArrayList;

public class HomeTuijianAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this with the caller's own list, and every method reads that list
	 * directly, so it must not be null.
	 */
	private ArrayList list = new ArrayList();
	private Context mContext;
	private LayoutInflater mInflater;

	public HomeTuijianAdapter(Context mContext, ArrayList list) {
		this.mContext = mContext;
		mInflater = LayoutInflater.from(mContext);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids change when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		// A null convertView means the ListView has no row to reuse. Child lookups happen only in
		// this branch, and later binds read them back from the tag.
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.home_tuijian_layout_items,
					null);
			mViewHolder.home_tuijian_sc_jiage = (TextView) convertView
					.findViewById(R.id.home_tuijian_sc_jiage);
			mViewHolder.goodsLogo = (ImageView) convertView
					.findViewById(R.id.goodsLogo);
			mViewHolder.form_shop_logo = (ImageView) convertView
					.findViewById(R.id.form_shop_logo);
			mViewHolder.goods_title = (TextView) convertView
					.findViewById(R.id.goods_title);
			mViewHolder.home_tuijian_jiage = (TextView) convertView
					.findViewById(R.id.home_tuijian_jiage);
			mViewHolder.good_yishou = (TextView) convertView
					.findViewById(R.id.good_yishou);
			mViewHolder.goods_share_zhuan = (TextView) convertView
					.findViewById(R.id.goods_share_zhuan);
			mViewHolder.goods_coupon_money = (TextView) convertView
					.findViewById(R.id.goods_coupon_money);
			mViewHolder.shengjizhuang = (TextView) convertView
					.findViewById(R.id.shengjizhuang);
			mViewHolder.yuguzhuang = (TextView) convertView
					.findViewById(R.id.yuguzhuang);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		// The strike-through flag is set on every bind, not only at inflation, so a reused row
		// always keeps it.
		mViewHolder.home_tuijian_sc_jiage.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG);
		// 图片的加载方式
		RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(mContext).dip2px(3));
		// Both transforms use the same radius, ScreenTools.dip2px(3). DiskCacheStrategy.RESOURCE
		// stores the transformed image on disk rather than the source.
		RequestOptions options = RequestOptions.bitmapTransform(roundedCorners)
				.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
				.skipMemoryCache(false);
		options = options.transform(new CenterCropRoundCornerTransform(ScreenTools.instance(mContext).dip2px(3)));


		GlideUrl glideUrl = null;
		// A string thumb is read as its plain value, without JSON quotes. A failure leaves
		// glideUrl null, and Glide then shows the fallback
		// image.
		try {
			glideUrl = new GlideUrl(asText(((JsonObject) list.get(position)).get("thumb")), new LazyHeaders.Builder().build());
		} catch (Exception ex) {
		}
		Glide.with(mContext)
				.load(glideUrl) //加载的路径
				.apply(options) //图片加载策略
				.placeholder(ImageUtils.getDefault_img(mContext,R.mipmap.default_img)) //加载中的图片
				.fallback(ImageUtils.getDefault_img(mContext,R.mipmap.default_img)) //传null的图片
				.error(ImageUtils.getFailure_img(mContext,R.mipmap.default_img)) //加载失败的图片
				.into(mViewHolder.goodsLogo);


		// 判断平台
		int type = Integer.valueOf(String
				.valueOf(((JsonObject) list.get(position)).get("type")));
		// "type" is read through the element's JSON text, so it must be a JSON number. A quoted
		// value such as "11" keeps its quotes, and a missing key gives "null"; either makes
		// Integer.valueOf throw inside getView. Codes 11, 12, 21 and 31 each select their own
		// icon, and any other code falls back to the icon for 11.
		switch (type) {
			case 11:
				mViewHolder.form_shop_logo
						.setBackgroundResource(R.mipmap.taobao_icon);
				break;
			case 12:
				mViewHolder.form_shop_logo
						.setBackgroundResource(R.mipmap.tianmao_icon);
				break;
			case 31:
				mViewHolder.form_shop_logo
						.setBackgroundResource(R.mipmap.pinduoduo_icon);
				break;
			case 21:
				mViewHolder.form_shop_logo
						.setBackgroundResource(R.mipmap.jidong_icon);
				break;
			default:
				mViewHolder.form_shop_logo
						.setBackgroundResource(R.mipmap.taobao_icon);
				break;
		}

		// 标题
		mViewHolder.goods_title.setText(asText(((JsonObject) list
				.get(position)).get("title"))+"");
		// 优惠后价格
		mViewHolder.home_tuijian_jiage.setText(asText(((JsonObject) list
				.get(position)).get("coupon_price")));
		// 在售价格
		mViewHolder.home_tuijian_sc_jiage.setText(asText(((JsonObject) list
				.get(position)).get("zk_final_price")));
		// 已经售出的商品数量
		mViewHolder.good_yishou.setText("已售:"
				+ asText(((JsonObject) list.get(position)).get("volume")));
		// A missing key shows as "null元券".
		mViewHolder.goods_coupon_money.setText(asText(((JsonObject) list.get(position)).get("coupon_money"))+"元券");

		return convertView;
	}

	/**
	 * A primitive gives its bare value, so the JSON string "9.9" becomes 9.9 and the number 12
	 * becomes 12. A missing key (null) or a JsonNull gives "null". Objects and arrays give their
	 * JSON text.
	 */
	private static String asText(JsonElement e) {
		return e != null && e.isJsonPrimitive() ? e.getAsString() : String.valueOf(e);
	}

	/**
	 * One instance is created per inflated row and reached again through View.getTag.
	 */
	class ViewHolder {
		public ImageView goodsLogo;
		public ImageView form_shop_logo;
		public TextView goods_title;
		public TextView home_tuijian_jiage;
		public TextView home_tuijian_sc_jiage;
		public TextView good_yishou;
		public TextView goods_share_zhuan;
		public TextView shengjizhuang;
		public TextView yuguzhuang;
		public TextView goods_coupon_money;
	}
}
