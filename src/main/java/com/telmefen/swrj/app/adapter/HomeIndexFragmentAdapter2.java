/*
 * Builds the home-page goods list for a RecyclerView: position 0 is a single header built from
 * AppApplication.HOMEN_CHILD_CONTENT by AutoCreateView, and every later position is a goods card
 * bound from a HashMap in the list. Each card loads its thumbnail with Glide, shows a platform
 * badge, prices, sales and coupon, and opens a platform-specific detail activity on click. The
 * numeric "type" field drives both the badge and the click target, so the two switch statements
 * must stay in step.
 */
package com.telmefen.swrj.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.CenterCropRoundCornerTransform;
import com.telmefen.swrj.app.component.util.AutoCreateView;
import com.telmefen.swrj.app.shopinfo.ShopJingDongInfoactivity;
import com.telmefen.swrj.app.shopinfo.ShopPddInfoactivity;
import com.telmefen.swrj.app.shopinfo.ShopTaobaoInfoactivity;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.ScreenTools;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeIndexFragmentAdapter2 extends RecyclerView.Adapter<HomeIndexFragmentAdapter2.BaseViewHolder> {

	private ArrayList<HashMap> list = new ArrayList<HashMap>();// Adapter当前所拥有的数据集合
	/**
	 * Header holder built on the first request for view type 0 and returned on every later
	 * request, so the header content is generated once per adapter.
	 */
	private ZdyViewHolder zdyViewHolder = null;
	/**
	 * Holds the most recently created goods-row holder; each new row creation overwrites it.
	 */
	private ViewHolder viewHolder = null;

	private LayoutInflater mInflater;
	private Context context;

	public HomeIndexFragmentAdapter2(Context context, ArrayList list) {
		this.list = list;
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getItemViewType(int position) {
		// Only adapter position 0 is the header (type 0); every other position is a goods row
		// (type 1).
		if (position == 0) {
			return 0;
		}
		return 1;
	}

	@NonNull
	@Override
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
		// The viewType is passed back through getItemViewType as if it were a position: 0 yields 0
		// and 1 yields 1, so the branch matches the requested type, and the result is always 0 or
		// 1.
		switch (getItemViewType(viewType)) {
			case 0:
				if (zdyViewHolder == null) {
					// 创建一个垂直的LinearLayout作为头部，内容由AutoCreateView动态生成
					LinearLayout linearlayout = new LinearLayout(context);
					ViewGroup.LayoutParams layoutparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
					linearlayout.setLayoutParams(layoutparams);
					linearlayout.setOrientation(LinearLayout.VERTICAL);
					// The header is filled from HOMEN_CHILD_CONTENT as it stands when the header
					// is first created; if it is null then, the header stays an empty layout and,
					// being cached, is not rebuilt.
					if (AppApplication.HOMEN_CHILD_CONTENT != null) {
						AutoCreateView homeAutoCreateView = new AutoCreateView(context, linearlayout);
						homeAutoCreateView.setFrompage(2);
						homeAutoCreateView.createView(AppApplication.HOMEN_CHILD_CONTENT);
					}
					zdyViewHolder = new ZdyViewHolder(linearlayout);
				}
				return zdyViewHolder;
			case 1:
				viewHolder = new ViewHolder(mInflater.inflate(R.layout.item_shopinfo_layout, viewGroup, false));
				return viewHolder;
			default:
				return new ViewHolder(mInflater.inflate(R.layout.item_shopinfo_layout, viewGroup, false));
		}
	}

	class BaseViewHolder extends RecyclerView.ViewHolder {
		public BaseViewHolder(@NonNull View itemView) {
			super(itemView);
		}
	}

	class MoreGoosdHolder extends BaseViewHolder {
		public MoreGoosdHolder(@NonNull View itemView) {
			super(itemView);
		}
	}

	class ZiXuanGoodsHolder extends BaseViewHolder {
		public ZiXuanGoodsHolder(@NonNull View itemView) {
			super(itemView);
		}
	}

	/**
	 * 自定头部holder
	 */
	class ZdyViewHolder extends BaseViewHolder {
		/**
		 * Same view as itemView, kept cast to LinearLayout.
		 */
		public LinearLayout linearLayout;

		public ZdyViewHolder(View itemView) {
			super(itemView);
			linearLayout = (LinearLayout) itemView;
		}
	}

	class ViewHolder extends BaseViewHolder {
		public TextView home_tuijian_sc_jiage;
		public ImageView goodsLogo;
		public ImageView form_shop_logo;
		public TextView goods_title;
		public TextView home_tuijian_jiage;
		public TextView good_yishou;
		public TextView goods_coupon_money;
		public TextView yuguzhuang;
		public View convertView;
		public TextView shopName; /**店铺名称*/

		public ViewHolder(View convertView) {
			super(convertView);
			this.convertView = convertView;

			home_tuijian_sc_jiage = (TextView) convertView.findViewById(R.id.home_tuijian_sc_jiage);
			goodsLogo = (ImageView) convertView.findViewById(R.id.goodsLogo);
			form_shop_logo = (ImageView) convertView.findViewById(R.id.form_shop_logo);
			goods_title = (TextView) convertView.findViewById(R.id.goods_title);
			home_tuijian_jiage = (TextView) convertView.findViewById(R.id.home_tuijian_jiage);
			good_yishou = (TextView) convertView.findViewById(R.id.good_yishou);
			goods_coupon_money = (TextView) convertView.findViewById(R.id.goods_coupon_money);
			yuguzhuang = (TextView) convertView.findViewById(R.id.yuguzhuang);
			shopName = (TextView) convertView.findViewById(R.id.shopName);
		}
	}


	@Override
	public void onBindViewHolder(@NonNull final BaseViewHolder viewHolder, final int position) {
		// Only goods rows are bound, and list.get(position) uses the adapter position directly, so
		// list element 0 sits under the header and is not shown as a goods row.
		if (getItemViewType(position) != 0 && getItemViewType(position) == 1) {
			final ViewHolder holder = (ViewHolder) viewHolder;
			// Strikes through the original-price text.
			holder.home_tuijian_sc_jiage.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			// Corner radius is 3dp converted to pixels for the device density.
			RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(context).dip2px(3));
			RequestOptions options = RequestOptions.bitmapTransform(roundedCorners).diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false);
			options=options.transform(new CenterCropRoundCornerTransform(ScreenTools.instance(context).dip2px(3)));
			// If building the GlideUrl throws, the model stays null and Glide shows the fallback
			// image instead of loading.
			Object require=null;
			try {
				GlideUrl glideUrl = new GlideUrl(String.valueOf(list.get(position).get("thumb")), new LazyHeaders.Builder().build());
				require=glideUrl;
			} catch (Exception e) {
			}
			// The image is requested at 200x200 px; placeholder, fallback and error images are all
			// derived from default_img.
			Glide.with(context).load(require).apply(options).override(200, 200).placeholder(ImageUtils.getDefault_img(context, R.mipmap.default_img)).fallback(ImageUtils.getDefault_img(context, R.mipmap.default_img)).error(ImageUtils.getFailure_img(context, R.mipmap.default_img)).into(holder.goodsLogo);
			// Parsing through Double accepts text such as "11.0" as well as "11", both giving 11;
			// a missing type becomes the text "null" and makes Double.valueOf throw
			// NumberFormatException.
			final int type = Double.valueOf(String.valueOf(list.get(position).get("type"))).intValue();
			// Types 11, 12, 21 and 31 each pick their own badge icon; any other type shows the
			// same icon as 11.
			switch (type) {
				case 11:
					holder.form_shop_logo.setBackgroundResource(R.mipmap.taobao_icon);
					break;
				case 12:
					holder.form_shop_logo.setBackgroundResource(R.mipmap.tianmao_icon);
					break;
				case 21:
					holder.form_shop_logo.setBackgroundResource(R.mipmap.jidong_icon);
					break;
				case 31:
					holder.form_shop_logo.setBackgroundResource(R.mipmap.pinduoduo_icon);
					break;
				default:
					holder.form_shop_logo.setBackgroundResource(R.mipmap.taobao_icon);
			}
			holder.goods_title.setText(String.valueOf(list.get(position).get("title")));
			holder.home_tuijian_jiage.setText(String.valueOf(list.get(position).get("coupon_price")));
			holder.home_tuijian_sc_jiage.setText(String.valueOf(list.get(position).get("zk_final_price")));
			// String concatenation turns a missing volume or coupon_money into the text "null".
			holder.good_yishou.setText("已售:" + list.get(position).get("volume"));
			holder.goods_coupon_money.setText(list.get(position).get("coupon_money") + "元券");
			String shopname = "";
			// A missing or non-map shop entry is caught and leaves shopname empty, which hides the
			// shop name; a shop map without a title yields the text "null", which is shown.
			try {
				HashMap map=(HashMap)list.get(position).get("shop");
				shopname=String.valueOf(map.get("title"));
			} catch (Exception e) {
			}
			if(!TextUtils.isEmpty(shopname)){
				holder.shopName.setText(shopname);
			}else{
				holder.shopName.setVisibility(View.GONE);
			}
			holder.convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					// Types 11 and 12 open the same detail activity; any other type ignores the
					// click.
					switch (type) {
						case 11:
							intent.setClass(context, ShopTaobaoInfoactivity.class);
							break;
						case 12:
							intent.setClass(context, ShopTaobaoInfoactivity.class);
							break;
						case 21:
							intent.setClass(context, ShopJingDongInfoactivity.class);
							break;
						case 31:
							intent.setClass(context, ShopPddInfoactivity.class);
							break;
						default:
							return;
					}
					HashMap map = list.get(position);
					// The whole item map is passed under the key "good", looked up by the position
					// captured when the row was bound.
					intent.putExtra("good", map);
					context.startActivity(intent);
				}
			});
		}
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change when items are inserted or removed.
		return position;
	}

	@Override
	public int getItemCount() {
		// A null list and an empty list both report zero items.
		if (list == null || list.size() == 0) {
			return 0;
		} else {
			return list.size();
		}
	}



}
