package com.example.goldmedal.stockreport.FragmentLeftMenu;

import com.example.goldmedal.stockreport.support.Session;
import com.example.goldmedal.stockreport.Home.HomeActivity;
import com.example.goldmedal.stockreport.CricketWorldcup.WorldCupActivity;
import com.example.goldmedal.stockreport.Report.DiscoverWorldFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import java.io.File;
import stubs.start.Host;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ExploreTest {
    @Test
    public void explore() throws Exception {
        Host host = Session.signIn();
        File dir = new File("target/screens");
        System.out.println("=====HOME\n" + host.screenText());
        HomeActivity h = (HomeActivity) host.top();
        h.showHeaderContent("World Cup Details");
        h.replaceFragment(WorldCupActivity.newInstance(), "WORLD CUP");
        host.settle();
        host.waitFor(java.time.Duration.ofSeconds(2));
        host.capture(dir, "worldcup");
        System.out.println("=====WC\n" + host.screenText());
        host.tap(host.byId("llSchemeBContainer"));
        host.waitFor(java.time.Duration.ofSeconds(1));
        System.out.println("=====WCB\n" + host.screenText());
        h.replaceFragment(MenInBlueFragment.newInstance(), "MEN IN BLUE");
        host.settle();
        host.capture(dir, "mib");
        System.out.println("=====MIB\n" + host.screenText());
        h.replaceFragment(NewYearSchemeFragment.newInstance(), "NEW YEAR SCHEME");
        host.settle();
        host.capture(dir, "ny");
        System.out.println("=====NY\n" + host.screenText());
        h.replaceFragment(DiscoverWorldFragment.newInstance(), "DISCOVER WORLD");
        host.settle();
        host.capture(dir, "dw");
        System.out.println("=====DW\n" + host.screenText());
    }
}
