package com.telmefen.swrj.app.shopinfo;

/**
 * Taobao and Tmall goods page, the name every caller starts. Its loading stands in
 * ShopTaobaoInfoactivity1 (goods info and the Taobao detail link), kept under that name.
 */
@SuppressWarnings("deprecation")
public class ShopTaobaoInfoactivity extends ShopTaobaoInfoactivity1 {
}
