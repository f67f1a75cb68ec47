package com.example.goldmedal.stockreport.Report;

import com.example.goldmedal.stockreport.support.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.start.Host;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
    static void dump(android.view.View v, String ind) {
        if (!Boolean.getBoolean("dump")) return;
        String id = "";
        try { id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : ""; } catch (Exception e) { }
        System.out.println("DD " + ind + v.getClass().getSimpleName() + " " + id + " " + v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility());
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
    }

    @Test
    public void explore() throws Exception {
        Host host = Session.signIn();
        if (Boolean.getBoolean("logcat")) org.robolectric.shadows.ShadowLog.stream = System.out;
        System.out.println("XX " + host.screenText());
        for (String s : System.getProperty("explore", "Division Wise Sales").split(",")) {
            try {
                host.drawer(s);
                System.out.println("XX " + s + "\n" + host.screenText());
                dump(host.top().getWindow().getDecorView(), "");
            } catch (Throwable t) {
                System.out.println("XX FAIL " + s);
                t.printStackTrace(System.out);
            }
        }
    }
}
