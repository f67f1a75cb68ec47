package com.example.goldmedal.stockreport.support;

import android.content.Intent;

import com.example.goldmedal.stockreport.Login.SplashActivity;

import stubs.server.StubServer;
import stubs.start.Host;

/**
 * Test helper: starts the backend stand-in once (fresh seed for each test) and drives the app
 * through its own screens, as the start does.
 */
public final class Session {

    public static final String CIN = "GM10001";
    public static final String PASSWORD = "Dealer@123";
    public static final String MPIN = "1234";

    private Session() {
    }

    /** Launches the app from the launcher; the splash video ends. The host is then on the first screen after it. */
    public static Host launch() throws Exception {
        return launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    public static Host launch(Intent intent) throws Exception {
        Host.startServer();
        StubServer.reset();
        Host host = new Host();
        host.launch(SplashActivity.class, intent);
        host.settle();
        host.endVideo();
        return host;
    }

    /** Through the intro and the login screen with CIN and password, up to the MPIN screen. */
    public static Host logIn() throws Exception {
        Host host = launch();
        host.tap(host.byId("btnGetStarted"));
        host.type(host.byId("input_cin"), CIN);
        host.type(host.byId("input_password"), PASSWORD);
        host.tap(host.byId("btn_login"));
        return host;
    }

    /** A seeded dealer signed in: MPIN set, Home unlocked, on the dashboard. */
    public static Host signIn() throws Exception {
        Host host = logIn();
        host.type(host.byId("etNewMpin"), MPIN);
        host.type(host.byId("etConfirmMpin"), MPIN);
        host.tap(host.byId("btn_confirm_mpin"));
        host.type(host.byId("etMpinInput"), MPIN);
        return host;
    }
}
