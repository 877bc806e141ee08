/*
 * Abstract RecyclerView adapter base for goods lists. It holds display settings its subclasses can
 * read: grid mode, page type, and coupon and commission visibility kept as strings that default to
 * "1". When a BindTopViewInterface is set, onCreateViewHolder inflates base_top_layout into a
 * TopViewHolder. onBindViewHolder then hands that holder at position 0 to the callback to fill.
 * setShoFormLogo maps a shop type code to a logo resource.
 */
package com.telmefen.swrj.app.adapter.base;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.telmefen.swrj.app.R;

public abstract class BaseGoodListAdapter extends RecyclerView.Adapter {
    public AdapterView.OnItemClickListener onItemClickListener;

    public LayoutInflater mInflater;

    /**
     * Read through isGride(); changing it through setGride redraws the whole list.
     */
    public boolean isGride = false;

    public int pagetype = 0;
    private String isShowCoupon = "1";
    private String isshow_commission_money = "1";
    private BindTopViewInterface bindTopViewInterface;

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * The view type is not consulted, so every holder built here is a TopViewHolder on
     * base_top_layout.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // With no top-view callback set, no holder is built and null is returned.
        if (bindTopViewInterface == null) return holder;

        holder = new TopViewHolder(mInflater.inflate(R.layout.base_top_layout, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The top view is bound only when a callback is set, at position 0, and only for a
        // TopViewHolder.
        if (bindTopViewInterface != null) {
            if (position == 0) {
                //添加topview
                if (holder instanceof TopViewHolder) {
                    // The callback runs only while the container is empty, so rebinding a recycled
                    // top holder does not add its views a second time.
                    if (((TopViewHolder) holder).list_top_base_view.getChildCount() == 0)
                        bindTopViewInterface.onAddTopView(((TopViewHolder) holder));
                }
            }
        }
    }


    public void setPagetype(int pagetype) {
        this.pagetype = pagetype;
    }


    public String getIsShowCoupon() {
        return isShowCoupon;
    }

    public void setIsShowCoupon(String isShowCoupon) {
        this.isShowCoupon = isShowCoupon;
    }

    public String getIsshow_commission_money() {
        return isshow_commission_money;
    }

    public void setIsshow_commission_money(String isshow_commission_money) {
        this.isshow_commission_money = isshow_commission_money;
    }

    public boolean isGride() {
        return isGride;
    }

    public void setGride(boolean gride) {
        isGride = gride;
        // notifyDataSetChanged rebinds every row so the new grid or list mode takes effect at
        // once.
        notifyDataSetChanged();
    }

    public BindTopViewInterface getBindTopViewInterface() {
        return bindTopViewInterface;
    }

    public void setBindTopViewInterface(BindTopViewInterface bindTopViewInterface) {
        this.bindTopViewInterface = bindTopViewInterface;
    }


    /**
     * Any code without a case keeps the default taobao_icon. For example, 12 gives tianmao_big, 99
     * gives taobao_icon, and 11 also gives taobao_icon.
     */
    public int setShoFormLogo(int shoptype) {
        int form = R.mipmap.taobao_icon;
        switch (shoptype) {
            case 11:
                form = R.mipmap.taobao_icon;
                break;
            case 12:
                form = R.mipmap.tianmao_big;
                break;
            case 61:
                form = R.mipmap.suning_small;
                break;
            case 21:
                form = R.mipmap.jidong_icon;
                break;
            case 31:
                form = R.mipmap.pinduoduo_icon;
                break;
            case 41:
                form = R.mipmap.wph_icon;
                break;
            case 51:
                form = R.mipmap.kaola_small;
                break;
            default:
                break;
        }
        return form;
    }


}
