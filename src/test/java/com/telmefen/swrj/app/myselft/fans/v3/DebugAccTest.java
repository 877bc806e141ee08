package com.telmefen.swrj.app.myselft.fans.v3;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.AppTest;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.login.LoginTest;
import com.telmefen.swrj.app.myselft.profit.v4.MyProfitV4Activity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DebugAccTest extends AppTest {

    @Test
    public void debug() throws Exception {
        AppApplication.APP_STATUS = 1;
        LoginTest.loginOnScreen("13800000001");
        MyFanListActivity_v3 screen = Robolectric.buildActivity(MyFanListActivity_v3.class).setup().get();
        waitFor(() -> false, 3000);
        RecyclerView rv = screen.findViewById(R.id.fans_listview);
        System.out.println("DBG fans adapter=" + rv.getAdapter() + " count=" + (rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount())
                + " children=" + rv.getChildCount() + " vis=" + rv.getVisibility() + " h=" + rv.getHeight() + " w=" + rv.getWidth() + " lm=" + rv.getLayoutManager()
                + " shown=" + rv.isShown() + " layoutReq=" + rv.isLayoutRequested());
        View p = rv;
        while (p.getParent() instanceof View) { p = (View) p.getParent(); System.out.println("DBG parent " + p.getClass().getSimpleName() + " vis=" + p.getVisibility() + " h=" + p.getHeight()); }
        System.out.println("DBG texts " + LoginTest.texts(screen));
        android.view.ViewGroup froot = (android.view.ViewGroup) rv.getParent().getParent();
        for (int i = 0; i < froot.getChildCount(); i++) System.out.println("DBG fanchild " + i + " " + froot.getChildAt(i).getClass().getSimpleName() + " id=" + (froot.getChildAt(i).getId() == -1 ? "-" : screen.getResources().getResourceEntryName(froot.getChildAt(i).getId())) + " h=" + froot.getChildAt(i).getHeight() + " vis=" + froot.getChildAt(i).getVisibility());
        com.telmefen.swrj.app.service.GoodService.getInstance(screen).collection("1003", "", "2", "", "", "", "", "", "", "", "", "", "1", null);
        waitFor(() -> false, 1000);
        com.telmefen.swrj.app.myselft.mycollection.MyFootprintActivity fp = Robolectric.buildActivity(com.telmefen.swrj.app.myselft.mycollection.MyFootprintActivity.class).setup().get();
        waitFor(() -> false, 3000);
        RecyclerView rv2 = fp.findViewById(R.id.myfootprint_listview);
        System.out.println("DBG fp count=" + rv2.getAdapter().getItemCount() + " children=" + rv2.getChildCount() + " h=" + rv2.getHeight() + " fp=" + server.store.footprints);
        p = rv2;
        while (p.getParent() instanceof View) { p = (View) p.getParent(); System.out.println("DBG fparent " + p.getClass().getSimpleName() + " vis=" + p.getVisibility() + " h=" + p.getHeight()); }
        android.view.ViewGroup root = (android.view.ViewGroup) rv2.getParent().getParent();
        for (int i = 0; i < root.getChildCount(); i++) System.out.println("DBG child " + root.getChildAt(i).getClass().getSimpleName() + " h=" + root.getChildAt(i).getHeight() + " vis=" + root.getChildAt(i).getVisibility());
        System.out.println("DBG texts " + LoginTest.texts(fp));
    }
}
