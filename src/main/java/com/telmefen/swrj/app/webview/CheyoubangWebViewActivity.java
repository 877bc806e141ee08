package com.telmefen.swrj.app.webview;

/**
 * 车有邦H5界面：带标题栏的H5页面，BaseWebViewActivity1 为它注册 "czb" 接口（请求头与导航）
 */
public class CheyoubangWebViewActivity extends AutoTitleWebViewActivity1 {
}
