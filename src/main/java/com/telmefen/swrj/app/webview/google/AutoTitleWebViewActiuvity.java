package com.telmefen.swrj.app.webview.google;

/**
 * 淘宝评论列表等外部页面：与 AutoTitleWeb_googel_ViewActiuvity 相同
 */
public class AutoTitleWebViewActiuvity extends AutoTitleWeb_googel_ViewActiuvity {
}
