/*
 * A two-line vertical ticker fed by a handler message with what 0, first from the cached
 * "getBoBoInfo" JSON and then from ConfigService. Its HashMap holds "commission" and "goods"
 * lists. initViewData merges them, setList appends a copy of the first item, and startScroll posts
 * a runnable that every 3000 ms fills both TextViews and slides them up by offsetY. Items with an
 * origin_id are goods and open a Taobao, JD or Pinduoduo detail screen on click; the others become
 * commission sentences. updateView applies text size, colours, padding, left image and its link
 * from a config map.
 */
package com.telmefen.swrj.app.component;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.internal.LinkedTreeMap;
import com.telmefen.swrj.app.ActivityManager;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.utils.CacheUtils;
import com.telmefen.swrj.app.service.ConfigService;
import com.telmefen.swrj.app.service.GoodService;
import com.telmefen.swrj.app.shopinfo.ShopJingDongInfoactivity;
import com.telmefen.swrj.app.shopinfo.ShopPddInfoactivity;
import com.telmefen.swrj.app.shopinfo.ShopTaobaoInfoactivity;
import com.telmefen.swrj.base.ColorUtil;
import com.telmefen.swrj.base.JsonUtils;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * 垂直向上滚动的textview
 */
public class ScrollTextView extends BaseVewLinearlayout {

    private Context mContext;
    private TextView mBannerTV1;
    private TextView mBannerTV2;
    private ImageView leftImage;
    private RelativeLayout scroll_content_layout;
    /**
     * Routes data messages (what 0, 21) and also runs the scroll runnable, so both happen on the
     * handler's looper.
     */
    private Handler handler;
    private Runnable runnable;
    //标志位，两个textview轮流进行动画
    private boolean isShow = false;
    private int startY1, endY1, startY2, endY2;
    /**
     * Same object as demographicsList once setList is called, with the first item repeated at the
     * end when there is more than one.
     */
    private ArrayList list;
    /**
     * Index of the item entering on the next tick; it never reaches past the duplicated last item.
     */
    private int position = 0;
    //偏移量
    private int offsetY = 100;
    //循环开始标志
    private boolean hasPostRunnable = false;
    ArrayList demographicsList = new ArrayList();

    /**
     * Chains to the three-argument constructor first, then inflates the layout into this view.
     */
    public ScrollTextView(Context context) {
        this(context, null);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.widget_scroll_text_layout, this);
        mBannerTV1 = (TextView) view.findViewById(R.id.tv_banner1);
        mBannerTV2 = (TextView) view.findViewById(R.id.tv_banner2);
        leftImage = (ImageView) view.findViewById(R.id.leftImage);
        scroll_content_layout = (RelativeLayout) view.findViewById(R.id.scroll_content_layout);
        
        // Message 0 carries the banner data map; message 21 carries a JD goods map from
        // getGoodsInfo.
        handler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what){
					case 0:
						 initViewData((HashMap) msg.obj);
						break;
					case 21:
						if (!TextUtils.isEmpty(String.valueOf(msg.obj))) {
							Intent in = new Intent();
							in.setClass(mContext, ShopJingDongInfoactivity.class);
							in.putExtra("good", (HashMap)msg.obj);
							mContext.startActivity(in);
						}
						break;
				}

				return false;
			}
		});
        
        // Trace with [A,B,C] stored as [A,B,C,A]: tick 1 puts A in TV1 and B in TV2; tick 2 B in
        // TV2 and C in TV1; tick 3 C and A; tick 4 resets position to 0.
        runnable = new Runnable() {
            public void run() {
                isShow = !isShow;
                // Because the last slot repeats the first, resetting here shows A sliding into A,
                // so the wrap-around looks seamless.
                if (position == list.size() - 1) {
                    //循环。列表末尾重复了第一项
                	position = 0;
                }
                if (isShow) {
                    setTextData(mBannerTV1,(HashMap)list.get(position++));
                    setTextData(mBannerTV2,(HashMap)list.get(position));
                } else {
                    setTextData(mBannerTV2, (HashMap)list.get(position++));
                    setTextData(mBannerTV1,(HashMap)list.get(position));
                }
                // When isShow is true TV1 moves 0 to -100 (out) while TV2 moves 100 to 0 (in); on
                // false the roles swap.
                startY1 = isShow ? 0 : offsetY;
                endY1 = isShow ? -offsetY : 0;
                ObjectAnimator.ofFloat(mBannerTV1, "translationY", startY1, endY1).setDuration(300).start();
                startY2 = isShow ? offsetY : 0;
                endY2 = isShow ? 0 : -offsetY;
                ObjectAnimator.ofFloat(mBannerTV2, "translationY", startY2, endY2).setDuration(300).start();
                // Reschedules itself; only stopScroll's removeCallbacks ends the loop.
                handler.postDelayed(runnable, 3000);
            }

        };
        // Must run after handler and runnable exist, since it may send message 0 at once.
        initData();
    }



	
	//验证数据是否为商品
    private boolean checkISGoods(HashMap data){
    	// An item counts as goods whenever its "origin_id" key maps to a non-null value.
    	try {
    		Object origin_id = data.get("origin_id");
	    	if(origin_id == null){
	    		return false;
	    	}else{
	    		return true;
	    	}
		} catch (Exception e) {
			return false;
		}
    }
    
    private void setTextData(TextView textView, HashMap data) {
        //还原监听事件
        textView.setOnClickListener(null);
        // The listener is cleared first so a commission row or a failed goods row never keeps a
        // previous item's click action.
        if(checkISGoods(data)){
        	try {
        		// A missing or non-numeric "type" throws here, and the catch leaves the row
        		// without text or listener.
        		final int type = Integer.valueOf(String.valueOf(data.get("type")));
        		Drawable drawable = getResources().getDrawable(R.mipmap.chaozan_bobo);
        		textView.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
        		textView.setText("  "+ data.get("title"));
        		textView.setTag(data);
        		textView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// 点击事件
						final HashMap tag_data = (HashMap)v.getTag();
						if(tag_data == null){
							return;
						}
						Intent in;
						// Types other than 11, 12, 21 and 31 ignore the click.
						switch (type) {
							case 11://淘宝
							case 12:
								in = new Intent();
								in.setClass(mContext, ShopTaobaoInfoactivity.class);
								in.putExtra("good", tag_data);
								mContext.startActivity(in);
								break;
							case 21://京东
								// JD items are not opened directly; their full record is fetched
								// first and opened by handler case 21.
								getGoodsInfo("21",String.valueOf(tag_data.get("origin_id")));
								break;
							case 31://拼多多
								in = new Intent();
								in.setClass(mContext, ShopPddInfoactivity.class);
								in.putExtra("good", tag_data);
								mContext.startActivity(in);
								break;
						}
					}
				});
        		
        	} catch (Exception e) {
			} 
        }else{
        	// Builds, for example, "nickname  37分钟之前获得佣金12.5元。" with nickname and price in red,
        	// both HTML-escaped before Html.fromHtml.
        	StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("<span style='color:#FE4F43'>" + TextUtils.htmlEncode(String.valueOf(data.get("nickname"))) + "</span>");
            // The minute count is random, 0 to 59, and changes each time the row is refilled.
            stringBuffer.append("  "+ new Random().nextInt(60));
            stringBuffer.append("分钟之前获得佣金");
            stringBuffer.append("<span style='color:#FE4F43'>"+ TextUtils.htmlEncode(String.valueOf(data.get("price"))) + "</span>");
            stringBuffer.append("元。");
            // Removes the goods icon a reused TextView may still carry.
            textView.setCompoundDrawables(null, null, null, null);
            textView.setText(Html.fromHtml(stringBuffer.toString()));
        }
    }
    
    /**
     * 获取商品详情
     * @param type 商品类型
     * @param id 商品id
     */
	private void getGoodsInfo(final String type,final String  id) {
		// On success the first entry of msg's "data" list is sent with what equal to the numeric
		// type, so "21" reaches case 21.
		GoodService.getInstance(mContext).getmaterial_detail(type,id, new OnLoadListener<HashMap>() {
			@Override
			public void success(HashMap msg) {
				if (msg.get("data") != null) {
					try {
						// A missing list, an empty list or a wrong cast throws and is swallowed,
						// so nothing opens.
						String origin_id =String.valueOf(((HashMap) ((ArrayList) msg.get("data")).get(0)).get("origin_id"));
						if(!TextUtils.isEmpty(origin_id)){
							Message message =new Message();
							message.what = Integer.valueOf(type);
							message.obj = ((ArrayList) msg.get("data")).get(0);
							handler.sendMessage(message);
						}
					} catch (Exception e) {
					}
				}
				
			}

			@Override
			public void fail(HashMap map) {
				
			}
		});
	}
	



    
    
    private boolean bobao_cache = false;
    
    private void initViewData(HashMap jsonObject){
    	

    	    // Commission entries come before goods entries in the scrolling order.
    	    ArrayList commission = (ArrayList)jsonObject.get("commission");
            ArrayList goods = (ArrayList)jsonObject.get("goods");
            // demographicsList is cleared first, so each message 0 replaces the previous items; the
            // tick for the old items stops, and startScroll posts it again for the new ones.
            stopScroll();
            demographicsList.clear();
            position = 0;
            demographicsList.addAll(commission);
            demographicsList.addAll(goods);
            setList(demographicsList);
            startScroll();
    }

    
    /**
     * An empty url leaves the current image; Glide loads at original size.
     */
    public void setLeftImage(String url){
    	if(!TextUtils.isEmpty(url)){
    		RequestOptions requestOptions = new RequestOptions()
                    .override(Target.SIZE_ORIGINAL);
            Glide.with(getContext()).load(url).apply(requestOptions).into(leftImage);
    	}
    }
    
    /**
     * Shows cached data immediately when present, then always asks the server; a successful reply
     * replaces the cached items.
     */
    private void initData(){
    	bobao_cache = false;
    	String cache_json = CacheUtils.getInstance().getData(getContext(), "getBoBoInfo");
        if(!TextUtils.isEmpty(cache_json)){
        	try {
            	HashMap data = (HashMap)JsonUtils.stringToJsonObject(cache_json);
        		if (data != null) {
        			Message msg =new Message();
        			msg.what = 0;
        			msg.obj = data;
        			handler.sendMessage(msg);
        			// Set only when cached data parsed to a non-null map.
        			bobao_cache = true;
                }
			} catch (Exception e) {
			}
        }
    	
    	ConfigService.getInstance(mContext).getBoBoInfo(new OnLoadListener<HashMap>() {
			@Override
			public void success(HashMap msg) {
				if (msg.get("data") != null) {
					// The fresh data is stored before display so the next initData can show it
					// from cache.
					CacheUtils.getInstance().setData(getContext(), "getBoBoInfo", msg.get("data"));
					Message msg2 =new Message();
					msg2.what =0;
					msg2.obj = msg.get("data");
					handler.sendMessage(msg2);
				}
			}

			@Override
			public void fail(HashMap map) {
				
			}
		});
    }
    
    @Override
    public void updateView(LinkedTreeMap data) throws Exception {
    	// Each style key is parsed in its own try block, so one bad value does not stop the
    	// others.
    	setLeftImage(String.valueOf(data.get("img")));
    	
    	try {
    		// "size" is passed as-is to setTextSize, which treats it as scaled pixels.
    		mBannerTV1.setTextSize(Float.valueOf(String.valueOf(data.get("size"))));
    		mBannerTV2.setTextSize(Float.valueOf(String.valueOf(data.get("size"))));
		} catch (Exception e) {
		}
    	
    	int c = 0;
		try {
			c = ColorUtil.formtColor(String.valueOf(data.get("color")));
		} catch (Exception e) {
		}
    	// A missing or unparsable colour comes back as 0, fully transparent; the text then keeps
    	// its own colour.
    	if (c != 0) {
    		mBannerTV1.setTextColor(c);
    		mBannerTV2.setTextColor(c);
    	}
    	
		try {
			// Unlike the text colour, any parsed background colour is applied, including 0.
			int bg = ColorUtil.formtColor(String.valueOf(data.get("bgColor")));
			scroll_content_layout.setBackgroundColor(bg);
		} catch (Exception e) {
		}
		
		try {
			int p =Integer.valueOf(String.valueOf(data.get("padding")));
			// "padding" is given in dp and applied equally on all four sides.
			p = ScreenTools.instance(mContext).dip2px(p);
			scroll_content_layout.setPadding(p, p, p, p);;
		} catch (Exception e) {
		}
		
		leftImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//获取leftLink数据
				
				try {
					// The link is read at click time from the same map passed to updateView.
					LinkedTreeMap item_link = (LinkedTreeMap) data.get("leftLink");
					ActivityManager.getInstance().startActivity(mContext,item_link);
				} catch (Exception e) {
				}
			}
		});
    	
    }
    
    public ArrayList getList() {
        return list;
    }
    
    /**
     * Stores the caller's list itself and mutates it; a one-item list gets no duplicate and will
     * not scroll.
     */
    public void setList(ArrayList list) {
        this.list = list;
        if(list.size()>1){list.add(list.get(0));}
    }
    
    //开始轮播
    public void startScroll() {
        if (list != null && list.size() > 0) {
            // Shows the first item straight away so the view is not blank during the first 3000
            // ms.
            setTextData(mBannerTV1, (HashMap) list.get(0));
        }
        if (list.size() > 1) {
            // hasPostRunnable keeps repeated calls from posting a second runnable loop.
            if (!hasPostRunnable) {
                hasPostRunnable = true;
                handler.postDelayed(runnable, 3000);
            }
        } else {
        	hasPostRunnable = false;
        }
    }
    
    //停止轮播
    public void stopScroll() {
        // Removes only pending ticks; an animation already running finishes.
        handler.removeCallbacks(runnable);
        hasPostRunnable = false;
    }


    public ScrollTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollTextView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
