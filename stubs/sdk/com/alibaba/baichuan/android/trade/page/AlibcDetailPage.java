// Stand-in for Alibaba Baichuan (com.alibaba.baichuan, the Taobao trade SDK, not served): the
// shop's own app is the host, so opening a page hands its address on in an ACTION_VIEW intent;
// Taobao login answers not signed in.
package com.alibaba.baichuan.android.trade.page;

public class AlibcDetailPage extends AlibcBasePage {
    private final String itemId;

    public AlibcDetailPage(String itemId) {
        this.itemId = itemId;
    }

    @Override
    public String genOpenUrl() {
        return "https://item.taobao.com/item.htm?id=" + itemId;
    }
}
