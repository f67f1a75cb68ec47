package stubs.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import stubs.server.StubServer;

/**
 * Stands in for the Android host around the app under Robolectric: the activity stack (it launches
 * the activities the app starts and resumes the one below when the top one finishes), the main
 * looper that network replies reach, the end of the splash video, and the user's taps and typing.
 * It does the host's part and no more; everything else is the app's own code.
 */
public final class Host {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final List<Intent> external = new ArrayList<>();
    private int shot;

    /** Starts the backend stand-in once per JVM (port 443; the hosts file points the app's hosts here). */
    public static void startServer() throws Exception {
        if (!StubServer.isRunning()) {
            StubServer.start(Integer.getInteger("stubs.port", 443),
                    System.getProperty("stubs.keystore", "target/tls/server.p12"));
        }
    }

    /** Launches an activity as the host would for this intent, on top of the stack. */
    public <T extends Activity> T launch(Class<T> type, Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        if (Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID) == null) {
            // the device's id, as every device has one
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2c0de1a1b2c3d4");
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) close(stack.pop());
        } else if (!stack.isEmpty()) {
            stack.peek().pause().stop();
        }
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        stack.push(c);
        return c.get();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** The dialog on top of the activity, if one shows. */
    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /**
     * Runs the main looper until the app is quiet: no request in flight in Volley or at the
     * stand-in, no task due on the looper, no activity to start or to close. Time moves on by
     * 100 ms a round, so short delays the app posts run too.
     */
    public void settle() {
        long end = System.currentTimeMillis() + 30_000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            boolean moved = followActivities();
            if (!moved && !networkBusy()) quiet++;
            else quiet = 0;
            sleep(30);
        }
    }

    /** Lets time pass, as when the user waits. */
    public void waitFor(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
        settle();
    }

    private boolean followActivities() {
        boolean moved = false;
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            moved = true;
            Class<? extends Activity> type = activityClass(next);
            if (type == null) {
                external.add(next);
                System.out.println("[host] outside the app: " + next);
            } else {
                System.out.println("[host] start " + type.getSimpleName());
                launch(type, next);
            }
        }
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
            if (c.get().isFinishing() || c.get().isDestroyed()) {
                boolean wasTop = c == stack.peek();
                stack.remove(c);
                close(c);
                moved = true;
                if (wasTop && !stack.isEmpty()) {
                    System.out.println("[host] back to " + top().getClass().getSimpleName());
                    stack.peek().restart().start().resume();
                }
            }
        }
        return moved;
    }

    private static void close(ActivityController<? extends Activity> c) {
        if (!c.get().isDestroyed()) c.pause().stop().destroy();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        if (intent.getComponent() == null) return null;
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** Intents the app sent outside itself (store, browser, camera, dialer). */
    public List<Intent> externalIntents() {
        return external;
    }

    private static boolean networkBusy() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if ((t instanceof NetworkDispatcher || t instanceof CacheDispatcher)
                    && t.getState() != Thread.State.WAITING) {
                return true;
            }
        }
        return false;
    }

    // ---- the splash video ---------------------------------------------------------------------

    /** The video the splash plays reaches its end. */
    public void endVideo() {
        VideoView v = find(top().getWindow().getDecorView(), VideoView.class);
        if (v != null && shadowOf(v).getOnCompletionListener() != null) {
            shadowOf(v).getOnCompletionListener().onCompletion(null);
        }
        settle();
    }

    // ---- the user -----------------------------------------------------------------------------

    private View root() {
        Dialog d = dialog();
        return d != null ? d.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    /** The view with this id name on the top window (a dialog before the activity). */
    public View byId(String name) {
        int id = top().getResources().getIdentifier(name, "id", top().getPackageName());
        View v = id == 0 ? null : root().findViewById(id);
        if (v == null && dialog() != null && id != 0) v = top().findViewById(id);
        if (v == null) throw new IllegalArgumentException("no view with id " + name + " on screen");
        return v;
    }

    /** The shown view whose text is this (trimmed, case ignored). */
    public View byText(String text) {
        View v = findText(root(), text.trim());
        if (v == null) throw new IllegalArgumentException("no view with text \"" + text + "\" on screen");
        return v;
    }

    public void tap(View v) {
        View target = v;
        while (target != null && !target.isClickable()) {
            ViewGroup parent = target.getParent() instanceof ViewGroup ? (ViewGroup) target.getParent() : null;
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int pos = list.getPositionForView(target);
                list.performItemClick(target, pos, list.getItemIdAtPosition(pos));
                settle();
                return;
            }
            target = parent;
        }
        (target != null ? target : v).performClick();
        settle();
    }

    public void type(View v, String text) {
        ((EditText) v).setText(text);
        settle();
    }

    public void back() {
        Dialog d = dialog();
        if (d != null) d.onBackPressed();
        else top().onBackPressed();
        settle();
    }

    /** Opens the drawer and picks the entry with this label (a header or one of its children). */
    public void drawer(String label) {
        DrawerLayout dl = find(top().getWindow().getDecorView(), DrawerLayout.class);
        if (dl != null) {
            View child = dl.getChildAt(dl.getChildCount() - 1);
            dl.openDrawer(child, false);
            settle();
        }
        ExpandableListView list = find(top().getWindow().getDecorView(), ExpandableListView.class);
        if (list != null) {
            for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
                View row = list.getExpandableListAdapter().getGroupView(g, false, null, list);
                if (findText(row, label) != null) {
                    list.performItemClick(row, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)), g);
                    settle();
                    return;
                }
                for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(g); c++) {
                    View crow = list.getExpandableListAdapter().getChildView(g, c, false, null, list);
                    if (findText(crow, label) != null) {
                        if (!list.isGroupExpanded(g)) list.expandGroup(g);
                        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                        list.performItemClick(crow, flat, c);
                        settle();
                        return;
                    }
                }
            }
        }
        tap(byText(label));
    }

    // ---- what the screen shows ----------------------------------------------------------------

    /** The text the top window shows, one view a line. */
    public String screenText() {
        StringBuilder b = new StringBuilder();
        b.append("[").append(top().getClass().getSimpleName()).append(dialog() != null ? " + dialog" : "").append("]\n");
        if (dialog() != null) collect(dialog().getWindow().getDecorView(), b);
        collect(top().getWindow().getDecorView(), b);
        if (ShadowToast.getLatestToast() != null) b.append("(toast) ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        return b.toString();
    }

    /** Writes the screen as a PNG and as its text to dir, named after the step. */
    public void capture(File dir, String step) throws Exception {
        dir.mkdirs();
        String name = String.format("%02d-%s", shot++, step.replaceAll("[^A-Za-z0-9]+", "_"));
        View decor = top().getWindow().getDecorView();
        int w = Math.max(decor.getWidth(), 1), h = Math.max(decor.getHeight(), 1);
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        Dialog d = dialog();
        if (d != null) {
            View dv = d.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate(Math.max(0, (w - dv.getWidth()) / 2f), Math.max(0, (h - dv.getHeight()) / 2f));
            dv.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Files.write(new File(dir, name + ".txt").toPath(), screenText().getBytes(StandardCharsets.UTF_8));
    }

    private static void collect(View v, StringBuilder b) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence s = t.getText().length() > 0 ? t.getText() : (v instanceof EditText ? t.getHint() : null);
            if (s != null && s.toString().trim().length() > 0) {
                b.append(v instanceof EditText ? "[" + s + "]" : s.toString().trim()).append('\n');
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), b);
        }
    }

    private static View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().equalsIgnoreCase(text)) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findText(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    public static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T f = find(g.getChildAt(i), type);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // ---- the camera, the web view and activity results (added for the POD scan and e-sign) ---

    private String webUrl;

    /** The phone has a back camera and the user allows the app to use it when asked. */
    public void allowCamera() {
        android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
        info.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, info);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
    }

    /**
     * The camera sees a barcode with this text. A barcode scanner on screen whose camera is on gets
     * it the way its decoder hands over a decoded frame. False when no scanner with its camera on
     * was there to see it.
     */
    public boolean scan(String text) throws Exception {
        com.journeyapps.barcodescanner.BarcodeView v =
                find(top().getWindow().getDecorView(), com.journeyapps.barcodescanner.BarcodeView.class);
        if (v == null) return false;
        java.lang.reflect.Method active = com.journeyapps.barcodescanner.CameraPreview.class.getDeclaredMethod("isActive");
        active.setAccessible(true);
        if (!(Boolean) active.invoke(v)) return false;
        java.lang.reflect.Field f = com.journeyapps.barcodescanner.BarcodeView.class.getDeclaredField("resultHandler");
        f.setAccessible(true);
        android.os.Handler decoded = (android.os.Handler) f.get(v);
        com.google.zxing.Result r = new com.google.zxing.Result(text, text.getBytes(StandardCharsets.UTF_8), null,
                com.google.zxing.BarcodeFormat.CODE_128);
        android.os.Message.obtain(decoded, com.google.zxing.client.android.R.id.zxing_decode_succeeded,
                new com.journeyapps.barcodescanner.BarcodeResult(r, null)).sendToTarget();
        settle();
        return true;
    }

    /**
     * The browser engine's part for the WebView on screen: once the app has sent it to a page, it
     * loads that page from the stand-in and tells the app's WebViewClient as a browser does.
     * Returns the page's HTML.
     */
    public String webPage() throws Exception {
        android.webkit.WebView wv = webView();
        return webLoad(wv, shadowOf(wv).getLastLoadedUrl(), null);
    }

    /**
     * The user types a value into a field of the page's form and submits it: the form is posted to
     * the page, redirects are followed and each page is told to the app's WebViewClient. If the
     * activity closes on that, its result goes back to the activity that started it.
     */
    public String webSubmit(String field, String value) throws Exception {
        android.webkit.WebView wv = webView();
        Activity shown = top();
        String page = webLoad(wv, webUrl, field + "=" + java.net.URLEncoder.encode(value, "UTF-8"));
        if (shown.isFinishing()) {
            settle();
            org.robolectric.shadows.ShadowActivity s = shadowOf(shown);
            shadowOf(top()).receiveResult(shown.getIntent(), s.getResultCode(), s.getResultIntent());
        }
        settle();
        return page;
    }

    private android.webkit.WebView webView() {
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            android.webkit.WebView wv = find(top().getWindow().getDecorView(), android.webkit.WebView.class);
            if (wv != null && shadowOf(wv).getLastLoadedUrl() != null && shadowOf(wv).getWebViewClient() != null) return wv;
            settle();
        }
        throw new IllegalStateException("no web page was opened on " + top().getClass().getSimpleName());
    }

    private String webLoad(android.webkit.WebView wv, String url, String form) throws Exception {
        android.webkit.WebViewClient client = shadowOf(wv).getWebViewClient();
        String page = "";
        while (url != null) {
            webUrl = url;
            client.onPageStarted(wv, url, null);
            String next = null;
            try {
                java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
                c.setInstanceFollowRedirects(false);
                if (form != null) {
                    c.setRequestMethod("POST");
                    c.setDoOutput(true);
                    c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
                }
                int code = c.getResponseCode();
                if (code / 100 == 3 && c.getHeaderField("Location") != null) {
                    next = new java.net.URL(new java.net.URL(url), c.getHeaderField("Location")).toString();
                    if (client.shouldOverrideUrlLoading(wv, next)) next = null;
                } else {
                    java.io.InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
                    page = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            } catch (java.io.IOException e) {
                client.onReceivedError(wv, android.webkit.WebViewClient.ERROR_HOST_LOOKUP, String.valueOf(e.getMessage()), url);
            }
            if (next == null) client.onPageFinished(wv, url);
            form = null;
            url = next;
        }
        settle();
        return page;
    }

    /*
     * On a device Retrofit finds itself on Android (the VM calls itself "Dalvik") and hands its
     * replies to the main thread, where the e-sign screen takes them. The JVM calls itself
     * otherwise, so while Retrofit picks its platform the host shows it the device's VM name.
     */
    static {
        String vm = System.getProperty("java.vm.name");
        try {
            System.setProperty("java.vm.name", "Dalvik");
            Class.forName("retrofit2.Platform", true, Host.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            // no Retrofit in this build
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }
}
