package com.telmefen.swrj.app.myselft.fans.v3;

import com.telmefen.swrj.app.myselft.fans.v2.MyFanDetailActivity;

/**
 * The fan detail screen of the v3 fans pages. It is the v2 MyFanDetailActivity under the name the
 * v3 list opens: the same "uid" int extra and the same request; ButterKnife finds the v2 binding
 * through the superclass.
 */
public class MyFanDetailActivity_v3 extends MyFanDetailActivity {
}
