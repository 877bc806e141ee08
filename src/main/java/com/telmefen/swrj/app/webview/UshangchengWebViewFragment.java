package com.telmefen.swrj.app.webview;

/**
 * 商城首页H5（ActivityManager 放入 intent "url" 的 MALL_HOME），与通用H5页面相同
 */
public class UshangchengWebViewFragment extends AutoWebViewFragment1 {
}
