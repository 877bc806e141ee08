package com.telmefen.swrj.app.webview;

/**
 * 小店首页H5（ActivityManager 放入 intent "url" 的 MALL_UNDERSHOP / MALL_UNDERSHOP2_0），与通用H5页面相同
 */
public class UxiaodianWebViewFragment1 extends AutoWebViewFragment1 {
}
