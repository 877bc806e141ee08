// Stand-in for Alibaba Baichuan (com.alibaba.baichuan, the Taobao trade SDK, not served): the
// shop's own app is the host, so opening a page hands its address on in an ACTION_VIEW intent;
// Taobao login answers not signed in.
package com.alibaba.baichuan.android.trade.page;

public abstract class AlibcBasePage {
    /** The page's web address. */
    public abstract String genOpenUrl();
}
