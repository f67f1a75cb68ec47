/*
 * Launches SplashActivity in a Host under several server configs and checks where the app lands.
 * The cases are the intro on first run, login or Home on later runs, the store for a forced
 * update, the maintenance screen, and the targets of notification intents. A second Host launched
 * after the first acts as a new start of the app: it sees the stored data of the first, and the
 * server's call counts are not reset between them. The tests that change config start and reset
 * the server themselves before any launch.
 */
package com.example.goldmedal.stockreport.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.example.goldmedal.stockreport.Common.ServerMaintainanceActivity;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.WebViewActivity;
import com.example.goldmedal.stockreport.Home.HomeActivity;
import com.example.goldmedal.stockreport.support.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;
import stubs.start.Host;

/** App start: config, prefetches and where the splash goes. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Test
    public void firstRunStoresTheConfigPrefetchesAndShowsTheIntroOnce() throws Exception {
        Host host = Session.launch();
        assertEquals(IntroScreensActivity.class, host.top().getClass());
        assertEquals("https://api.company.example/api/",
                Utility.getInstance().getInitialAPIData(host.top()).getBaseApi());
        // Each of the division and enquiry lists is fetched once on first run.
        assertEquals(1, StubServer.calls("divisionList"));
        assertEquals(1, StubServer.calls("subjectList"));

        host.tap(host.byId("btnGetStarted"));
        assertEquals(LoginActivity.class, host.top().getClass());

        // next start: the intro is not shown again, and the stored enquiry list is not fetched again
        Host again = new Host();
        // The same launch, settle and endVideo sequence as the other tests brings this start to
        // its next screen.
        again.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        again.settle();
        again.endVideo();
        assertEquals(LoginActivity.class, again.top().getClass());
        assertEquals(1, StubServer.calls("subjectList"));
    }

    @Test
    public void aSignedInDealerGoesStraightHome() throws Exception {
        // The first Host is dropped; only the stored sign-in sends the new start to Home.
        Session.signIn();
        Host again = new Host();
        again.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        again.settle();
        again.endVideo();
        assertEquals(HomeActivity.class, again.top().getClass());
    }

    @Test
    public void aForcedUpdateAboveTheInstalledVersionAsksForTheStore() throws Exception {
        Host.startServer();
        StubServer.reset();
        StubServer.setConfig("versionCode", "86");
        StubServer.setConfig("forceUpdate", true);
        Host host = new Host();
        host.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        host.settle();
        host.endVideo();
        host.tap(host.byId("rlUpdate"));
        // The store link leaves the app, so it is read from the Host's recorded external intents.
        assertTrue(host.externalIntents().get(0).getData().toString().startsWith("market://details?id="));
    }

    @Test
    public void theSameVersionWithForceUpdateGoesOn() throws Exception {
        Host.startServer();
        StubServer.reset();
        // With 85, the same forceUpdate does not stop the start, and the test expects the intro.
        StubServer.setConfig("versionCode", "85");
        StubServer.setConfig("forceUpdate", true);
        Host host = new Host();
        host.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        host.settle();
        host.endVideo();
        assertEquals(IntroScreensActivity.class, host.top().getClass());
    }

    @Test
    public void aServerInMaintenanceShowsItsMessage() throws Exception {
        Host.startServer();
        StubServer.reset();
        // With androidVisible false the splash goes to the maintenance screen, which shows the
        // config's alertMessage.
        StubServer.setConfig("androidVisible", false);
        Host host = new Host();
        host.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        host.settle();
        host.endVideo();
        assertEquals(ServerMaintainanceActivity.class, host.top().getClass());
        assertEquals(StubServer.config("alertMessage"),
                ((TextView) host.byId("tv_Server_Maintainance")).getText().toString());
    }

    @Test
    public void aNotificationWithALinkOpensIt() throws Exception {
        // An empty RedirectScreen together with a WebLink opens that link in WebViewActivity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("CallFromNotification", true)
                .putExtra("RedirectScreen", "")
                .putExtra("WebLink", "https://api.company.example/files/notice.html");
        Host host = Session.launch(intent);
        assertEquals(WebViewActivity.class, host.top().getClass());
    }

    @Test
    public void aPlainNotificationOpensTheNotificationsAndIsReportedWithTheDeviceToken() throws Exception {
        Session.signIn();
        Host host = new Host();
        // Without a WebLink, informToServer makes the start report the NotificationId and the
        // device token through addLogToServer, and Home opens with its NOTIFICATION tag.
        host.launch(SplashActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("CallFromNotification", true).putExtra("RedirectScreen", "")
                .putExtra("informToServer", true).putExtra("NotificationId", "N42"));
        host.settle();
        host.endVideo();
        assertEquals("NOTIFICATION", ((HomeActivity) host.top()).getTag());
        assertEquals("N42", StubServer.lastParams("addLogToServer").get("NotificationId"));
        assertEquals(Utility.getInstance().getDeviceToken(), StubServer.lastParams("addLogToServer").get("DeviceId"));
    }
}
