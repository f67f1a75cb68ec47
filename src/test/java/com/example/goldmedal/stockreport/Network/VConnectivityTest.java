/*
 * Exercises VConnectivity.postVolleyDataStringObject against the server and reads which overlay
 * ViewCommonData shows on a bare card. The test object serves as both the reply callback and the
 * retry callback. setUp builds the card with its content as the first child, so the overlays
 * follow it in a fixed order, and shows() maps an overlay constant to its child. Replies are
 * recorded as the tag plus ok or error, and retries are counted, so each test checks the callbacks
 * and the overlays together.
 */
package com.example.goldmedal.stockreport.Network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.example.goldmedal.stockreport.Common.RetryAPICallBack;
import com.example.goldmedal.stockreport.Common.ViewCommonData;
import com.example.goldmedal.stockreport.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stubs.server.StubServer;
import stubs.start.Host;

/** The overlays VConnectivity shows on a card through ViewCommonData: PRG, NDA, ERR and NET with retry. */
@RunWith(RobolectricTestRunner.class)
public class VConnectivityTest implements VolleyResponse, RetryAPICallBack {

    /**
     * Endpoint names are appended to this base; an unknown name such as noSuchEndpoint yields the
     * error reply.
     */
    private static final String API = "https://api.company.example/api/";
    /**
     * Offsets of the overlays after the content. Offset 1 is the LZY overlay, which no test
     * checks.
     */
    private static final int PRG = 0, ERR = 2, NDA = 3, NET = 4;

    /**
     * Used only to settle pending requests before the replies are checked.
     */
    private final Host host = new Host();
    /**
     * One entry per callback, in arrival order, e.g. "TEST ok".
     */
    private final List<String> replies = new ArrayList<>();
    private Activity activity;
    private RelativeLayout card, content;
    private ViewCommonData common;
    /**
     * Counts retryPageLoad calls; it stays 0 while a retry finds no network.
     */
    private int retries;

    @Before
    public void setUp() throws Exception {
        Host.startServer();
        StubServer.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        card = new RelativeLayout(activity);
        content = new RelativeLayout(activity);
        // The content must be the card's first child, because shows() counts the overlays from
        // index 1.
        card.addView(content, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.setContentView(card);
        common = new ViewCommonData(activity, card, content, this);
    }

    /** The overlays ViewCommonData adds after the content: PRG, LZY, ERR, NDA, NET. */
    private boolean shows(int overlay) {
        // Index 1 + overlay skips the content: NET (4) is child 5 and PRG (0) is child 1.
        return card.getChildAt(1 + overlay).getVisibility() == View.VISIBLE;
    }

    private void post(String api, String... keyValues) {
        HashMap<String, String> params = new HashMap<>();
        // Arguments come as key, value pairs; an odd count throws ArrayIndexOutOfBoundsException
        // on the last key.
        for (int i = 0; i < keyValues.length; i += 2) params.put(keyValues[i], keyValues[i + 1]);
        // The tag TEST comes back in each callback, and common is the holder whose overlays
        // change.
        VConnectivity.getInstance().postVolleyDataStringObject(activity, "TEST", API + api, params, this, common, null, 0);
    }

    @Test
    public void aListShowsTheLoaderThenTheContent() {
        post("divisionList", "Date", "02/17/2018");
        // The loader shows as soon as the post is made, before any reply arrives.
        assertTrue(shows(PRG));
        host.settle();
        assertEquals(List.of("TEST ok"), replies);
        assertTrue(!shows(PRG) && !shows(NDA) && !shows(ERR));
        assertEquals(View.VISIBLE, content.getVisibility());
    }

    @Test
    public void aReplyWithoutADataListShowsNoDataAndAFailureShowsTheError() {
        // the login answers with data as an object, not a list
        post("validateUserDealer", "CIN", "GM10001", "Password", "Dealer@123");
        host.settle();
        assertEquals(List.of("TEST ok"), replies);
        // A reply without a data list still reaches volleyResponse, but it shows the no-data
        // overlay and hides the content.
        assertTrue(shows(NDA) && !shows(PRG));
        assertEquals(View.GONE, content.getVisibility());

        post("noSuchEndpoint");
        host.settle();
        // The failure's callback is the second entry, because the first post already added one.
        assertEquals("TEST error", replies.get(1));
        assertTrue(shows(ERR) && !shows(PRG));
    }

    @Test
    public void offlineShowsNoInternetAndRetryReloadsOnceOnline() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so it can be restored later; null active network info makes the app treat itself as
        // offline.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        post("divisionList", "Date", "02/17/2018");
        host.settle();
        assertTrue(shows(NET) && !shows(PRG));
        assertEquals(View.GONE, content.getVisibility());
        assertTrue(replies.isEmpty());
        // Offline, the request never reaches the server and no callback runs.
        assertEquals(0, StubServer.calls("divisionList"));

        card.findViewById(R.id.btnRetry).performClick();
        // Retry checks the network first. While still offline it shows a toast and does not call
        // retryPageLoad.
        assertEquals("No Internet Connection Available", ShadowToast.getTextOfLatestToast());
        assertEquals(0, retries);

        shadowOf(cm).setActiveNetworkInfo(network);
        card.findViewById(R.id.btnRetry).performClick();
        // Online again, one tap calls retryPageLoad once and hides the NET overlay.
        assertEquals(1, retries);
        assertTrue(!shows(NET));
        assertEquals(View.VISIBLE, content.getVisibility());
    }

    @Override
    public void volleyResponse(String response, String tag) {
        replies.add(tag + " ok");
    }

    @Override
    public void errorResponse(String error, String tag) {
        replies.add(tag + " error");
    }

    @Override
    public void retryPageLoad() {
        retries++;
    }
}
