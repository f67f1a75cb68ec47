// Stand-in for the Android host (device, launcher, user) around the app under Robolectric (see README).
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
 * the activities the app starts, as their CLEAR_TASK, CLEAR_TOP and SINGLE_TOP flags ask, and
 * resumes the one below when the top one finishes), the main looper that network replies reach,
 * the end of the splash video, the system's permission dialog, and the user's taps and typing,
 * pop-up windows (lists, suggestions, menus) included.
 * It does the host's part and no more; everything else is the app's own code.
 */
public final class Host {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** The host that launched last: its top activity is the one on the screen. */
    private static Host current;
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
        current = this;
        Application app = RuntimeEnvironment.getApplication();
        if (Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID) == null) {
            // the device's id, as every device has one
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2c0de1a1b2c3d4");
        }
        startProcess(app);
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        int flags = intent.getFlags();
        boolean clearTask = (flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0, clearTop = (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0,
                singleTop = (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        // the open instance that CLEAR_TOP clears the screens above, or that SINGLE_TOP finds on top
        ActivityController<? extends Activity> open = null;
        for (ActivityController<? extends Activity> c : stack) {
            if (open == null && !clearTask && c.get().getClass() == type && !c.get().isFinishing() && (clearTop || singleTop && c == stack.peek())) open = c;
        }
        boolean topResumed = true; // the top activity is resumed, those below it are stopped
        while (!stack.isEmpty() && (clearTask || open != null && stack.peek() != open)) {
            close(stack.pop(), topResumed);
            topResumed = false;
        }
        if (open != null && singleTop) { // it gets the intent and comes back
            System.out.println("[host] new intent to " + type.getSimpleName());
            if (topResumed) open.pause();
            else open.restart();
            open.newIntent(intent).resume().windowFocusChanged(true);
            return type.cast(open.get());
        }
        if (open != null) { // without SINGLE_TOP it closes too and a new one starts
            close(stack.pop(), topResumed);
            topResumed = false;
        }
        if (!stack.isEmpty() && topResumed) stack.peek().windowFocusChanged(false).pause().stop();
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true);
        stack.push(c);
        return c.get();
    }

    private static Application started;

    /**
     * The process start: the manifest's lifecycle-process initializer runs once per application, as
     * the system runs its content providers before the first activity (Robolectric runs none), so
     * ProcessLifecycleOwner follows the activities. Its owner is one per JVM: what an earlier
     * application left in it (counts, state, observers) goes first.
     */
    private static void startProcess(Application app) {
        if (app == started) return;
        started = app;
        androidx.lifecycle.LifecycleOwner owner = androidx.lifecycle.ProcessLifecycleOwner.get();
        try {
            set(owner, "mStartedCounter", 0);
            set(owner, "mResumedCounter", 0);
            set(owner, "mPauseSent", true);
            set(owner, "mStopSent", true);
            set(owner, "mRegistry", new androidx.lifecycle.LifecycleRegistry(owner));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Robolectric.setupContentProvider(androidx.lifecycle.ProcessLifecycleOwnerInitializer.class);
    }

    private static void set(Object o, String field, Object value) throws ReflectiveOperationException {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(o, value);
    }

    /**
     * The user leaves the app (the home button), this much time passes on the app's clock (its
     * timers run meanwhile), and the user comes back to it.
     */
    public void away(Duration time) {
        ActivityController<? extends Activity> c = stack.peek();
        if (c != null) c.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(time);
        if (c != null) c.restart().resume().windowFocusChanged(true);
        settle();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** The dialog on top of the activity, if one shows. */
    public static Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (onTop(shown.get(i))) return shown.get(i);
        }
        return null;
    }

    /** A dialog that shows over the top activity (not one left over a screen below). */
    private static boolean onTop(Dialog d) {
        android.content.Context c = d.getContext();
        while (!(c instanceof Activity) && c instanceof android.content.ContextWrapper) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return d.isShowing() && (current == null || c == current.top() || !(c instanceof Activity));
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
        if (quiet < 3) System.out.println("[host] still busy after 30 s: " + top());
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
                close(c, wasTop);
                moved = true;
                if (wasTop && !stack.isEmpty()) {
                    System.out.println("[host] back to " + top().getClass().getSimpleName());
                    stack.peek().restart().resume().windowFocusChanged(true);
                }
            }
        }
        return moved;
    }

    /** Ends an activity: the top one is still resumed, one below it is stopped already. */
    private static void close(ActivityController<? extends Activity> c, boolean top) {
        if (c.get().isDestroyed()) return;
        if (top) c.pause().stop();
        c.destroy();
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

    /**
     * A Volley dispatcher is busy unless it waits in its queue's take() with nothing queued (one
     * just queued may not have woken it yet). The dispatchers are seen in one snapshot, state and
     * stack together, so a request handed from the cache thread to a network thread, or a thread
     * that waits inside a request (a lock, a handshake, the post of its reply), is not missed.
     */
    private static boolean networkBusy() {
        ThreadGroup root = Thread.currentThread().getThreadGroup();
        while (root.getParent() != null) root = root.getParent();
        Thread[] all = new Thread[root.activeCount() + 64];
        List<Thread> dispatchers = new ArrayList<>();
        for (int i = 0, n = root.enumerate(all, true); i < n; i++) {
            if (all[i] instanceof NetworkDispatcher || all[i] instanceof CacheDispatcher) dispatchers.add(all[i]);
        }
        long[] ids = new long[dispatchers.size()];
        for (int i = 0; i < ids.length; i++) ids[i] = dispatchers.get(i).getId();
        for (java.lang.management.ThreadInfo t : java.lang.management.ManagementFactory.getThreadMXBean().getThreadInfo(ids, 10)) {
            if (t == null) continue;
            StackTraceElement[] top = t.getStackTrace();
            boolean inTake = false;
            for (int i = 0; i + 1 < top.length; i++) {
                inTake |= top[i].getMethodName().equals("take") && top[i + 1].getMethodName().equals("processRequest");
            }
            if (t.getThreadState() != Thread.State.WAITING || !inTake) return true;
        }
        for (Thread t : dispatchers) if (!queued(t).isEmpty()) return true;
        return false;
    }

    private static java.util.Collection<?> queued(Thread dispatcher) {
        try {
            java.lang.reflect.Field f = dispatcher.getClass().getDeclaredField(dispatcher instanceof NetworkDispatcher ? "mQueue" : "mCacheQueue");
            f.setAccessible(true);
            return (java.util.Collection<?>) f.get(dispatcher);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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
        // a dialog under the top one, then the activity
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; v == null && id != 0 && i >= 0; i--) {
            if (onTop(shown.get(i))) v = shown.get(i).getWindow().getDecorView().findViewById(id);
        }
        if (v == null && id != 0) v = top().findViewById(id);
        if (v == null) throw new IllegalArgumentException("no view with id " + name + " on screen");
        return v;
    }

    /** The view with this id name in the row (the nearest enclosing view) that shows this text. */
    public View byId(String name, String in) {
        int id = top().getResources().getIdentifier(name, "id", top().getPackageName());
        for (View row = byText(in); id != 0 && row != null; row = row.getParent() instanceof View ? (View) row.getParent() : null) {
            if (row.findViewById(id) != null) return row.findViewById(id);
        }
        throw new IllegalArgumentException("no view with id " + name + " by \"" + in + "\" on screen");
    }

    /**
     * The pop-up windows that show over the top screen, newest first: a spinner's list, an
     * autocomplete field's suggestions, a popup menu.
     */
    private List<View> popups() {
        List<View> found = new ArrayList<>();
        List<View> windows = android.view.WindowManagerGlobal.getInstance().getWindowViews();
        android.os.IBinder screen = top().getWindow().getDecorView().getWindowToken();
        Dialog d = dialog();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View w = windows.get(i);
            android.view.WindowManager.LayoutParams lp = (android.view.WindowManager.LayoutParams) w.getLayoutParams();
            boolean over = lp.token != null && (lp.token == screen || d != null && lp.token == d.getWindow().getDecorView().getWindowToken());
            if (over && lp.type >= android.view.WindowManager.LayoutParams.FIRST_SUB_WINDOW
                    && lp.type <= android.view.WindowManager.LayoutParams.LAST_SUB_WINDOW && w.isShown()) found.add(w);
        }
        return found;
    }

    /** The shown view whose text is this (trimmed, case ignored). */
    public View byText(String text) {
        View v = null;
        for (View p : popups()) if (v == null) v = findText(p, text.trim());
        if (v == null) v = findText(root(), text.trim());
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

    /** The user scrolls the list to its end, where a paged list asks for its next page. */
    public void scrollToEnd(View list) {
        androidx.recyclerview.widget.RecyclerView rv = (androidx.recyclerview.widget.RecyclerView) list;
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        settle();
    }

    /** Types into a text field or a search box; on a number picker, turns its wheel to the value shown as this text. */
    public void type(View v, String text) {
        if (v instanceof android.widget.NumberPicker) turn((android.widget.NumberPicker) v, text);
        else if (v instanceof androidx.appcompat.widget.SearchView) ((androidx.appcompat.widget.SearchView) v).setQuery(text, false);
        else if (v instanceof android.widget.SearchView) ((android.widget.SearchView) v).setQuery(text, false);
        else {
            v.requestFocus(); // the user's tap in the field
            ((EditText) v).setText(text);
        }
        settle();
    }

    private static void turn(android.widget.NumberPicker picker, String text) {
        String[] shown = picker.getDisplayedValues();
        for (int i = picker.getMinValue(); i <= picker.getMaxValue(); i++) {
            String value = shown != null ? shown[i - picker.getMinValue()] : String.valueOf(i);
            if (value.trim().equalsIgnoreCase(text.trim())) {
                try {
                    // where the wheel stops: the picker takes the value and tells its listener
                    java.lang.reflect.Method stop = android.widget.NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
                    stop.setAccessible(true);
                    stop.invoke(picker, i, true);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                return;
            }
        }
        throw new IllegalArgumentException("the picker shows no " + text);
    }

    public void back() {
        Dialog d = dialog();
        List<View> shown = popups();
        if (!shown.isEmpty()) { // the back key closes a pop-up first
            shown.get(0).dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
            shown.get(0).dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        } else if (d != null) d.onBackPressed();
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
                    closed(dl);
                    return;
                }
                for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(g); c++) {
                    View crow = list.getExpandableListAdapter().getChildView(g, c, false, null, list);
                    if (findText(crow, label) != null) {
                        if (!list.isGroupExpanded(g)) list.expandGroup(g);
                        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                        list.performItemClick(crow, flat, c);
                        closed(dl);
                        return;
                    }
                }
            }
        }
        tap(byText(label));
        closed(dl);
    }

    /** The frames the screen would draw after a pick: they carry the drawer's closing slide to its end. */
    private void closed(DrawerLayout dl) {
        settle();
        for (int i = 0; dl != null && i < 10; i++) {
            dl.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        settle();
    }

    // ---- what the screen shows ----------------------------------------------------------------

    /** The text the top window shows, one view a line. */
    public String screenText() {
        StringBuilder b = new StringBuilder();
        b.append("[").append(top().getClass().getSimpleName()).append(dialog() != null ? " + dialog" : "").append("]\n");
        Intent asked = permissionRequest();
        if (asked != null) {
            b.append("(the system asks) Allow ").append(String.join(", ", asked.getStringArrayExtra(
                    android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES))).append("? allow or deny\n");
        }
        for (View p : popups()) collect(p, b);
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
        // a drawer on its way shut ends its slide first, so neither it nor its scrim is left on the screen
        DrawerLayout dl = find(decor, DrawerLayout.class);
        if (dl != null) closed(dl);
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
        List<View> shown = popups();
        for (int i = shown.size() - 1; i >= 0; i--) { // each pop-up where its window stands
            android.view.WindowManager.LayoutParams lp = (android.view.WindowManager.LayoutParams) shown.get(i).getLayoutParams();
            canvas.save();
            canvas.translate(lp.x, lp.y);
            shown.get(i).draw(canvas);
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

    // ---- dialogs under a closed one (added for the payment screens) ----------------------------

    /** The latest dialog that still shows, even when a later one (a progress dialog) has closed. */
    public static Dialog showingDialog() {
        List<Dialog> all = ShadowDialog.getShownDialogs();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).isShowing()) return all.get(i);
        }
        return null;
    }

    /** The view with this id name in showingDialog(). */
    public View inDialog(String name) {
        Dialog d = showingDialog();
        int id = top().getResources().getIdentifier(name, "id", top().getPackageName());
        View v = d == null || id == 0 ? null : d.getWindow().getDecorView().findViewById(id);
        if (v == null) throw new IllegalArgumentException("no view with id " + name + " in a showing dialog");
        return v;
    }

    /** The view in showingDialog() whose text is this. */
    public View textInDialog(String text) {
        Dialog d = showingDialog();
        View v = d == null ? null : findText(d.getWindow().getDecorView(), text.trim());
        if (v == null) throw new IllegalArgumentException("no view with text \"" + text + "\" in a showing dialog");
        return v;
    }

    // ---- permissions, camera, location and frames (home area) -----------------------------------

    /** The user allows these permissions when the system asks. */
    public void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** The permission request that the app made and the user has not answered (the system's dialog shows it), or null. */
    private Intent permissionRequest() {
        for (int i = external.size() - 1; i >= 0; i--) {
            if (android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS.equals(external.get(i).getAction())) return external.get(i);
        }
        return null;
    }

    /**
     * The user answers the system's dialog that asks for this permission: allows it (each
     * permission the request names is granted) or denies it, and the app gets the result as on a
     * device. False when no request asks for it.
     */
    public boolean answerPermission(String permission, boolean allow) {
        Intent asked = permissionRequest();
        String[] names = asked == null ? null : asked.getStringArrayExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        if (names == null || !java.util.Arrays.asList(names).contains(permission)) return false;
        external.remove(asked);
        if (allow) grant(names);
        int[] results = new int[names.length];
        for (int i = 0; i < names.length; i++) results[i] = top().checkSelfPermission(names[i]);
        shadowOf(top()).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        settle();
        return true;
    }

    /** The camera app the top activity started takes this picture and returns it as its thumbnail. */
    public void answerCamera(Bitmap picture) {
        for (int i = external.size() - 1; i >= 0; i--) {
            Intent asked = external.get(i);
            if (android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.getAction())) {
                external.remove(i);
                shadowOf(top()).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("data", picture));
                settle();
                return;
            }
        }
        throw new IllegalStateException("the app did not ask for the camera");
    }

    private static int pictures;

    /**
     * The gallery the top activity opened (for an image, through a chooser or not) hands back this
     * picture: a content Uri whose bytes are the picture as a PNG, as a gallery's provider serves it.
     */
    public void answerGallery(Bitmap picture) {
        for (int i = external.size() - 1; i >= 0; i--) {
            Intent asked = external.get(i);
            Intent pick = Intent.ACTION_CHOOSER.equals(asked.getAction()) ? asked.getParcelableExtra(Intent.EXTRA_INTENT) : asked;
            if (pick != null && (Intent.ACTION_GET_CONTENT.equals(pick.getAction()) || Intent.ACTION_PICK.equals(pick.getAction()))) {
                external.remove(i);
                java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
                picture.compress(Bitmap.CompressFormat.PNG, 100, png);
                byte[] bytes = png.toByteArray();
                android.net.Uri uri = android.net.Uri.parse("content://media/external/images/media/" + (++pictures));
                shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                        .registerInputStreamSupplier(uri, () -> new java.io.ByteArrayInputStream(bytes));
                shadowOf(top()).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(uri));
                settle();
                return;
            }
        }
        throw new IllegalStateException("the app did not ask for the gallery");
    }

    /**
     * Stands in for MediaStore's reading of an image: it decodes the bytes behind the Uri, as the
     * system does (Robolectric's own answers a blank bitmap). Listed in robolectric.properties.
     */
    @org.robolectric.annotation.Implements(android.provider.MediaStore.Images.Media.class)
    public static class GalleryImage {
        @org.robolectric.annotation.Implementation
        protected static Bitmap getBitmap(android.content.ContentResolver resolver, android.net.Uri uri) throws java.io.IOException {
            try (java.io.InputStream in = resolver.openInputStream(uri)) {
                return android.graphics.BitmapFactory.decodeStream(in);
            }
        }
    }

    /** The screen is drawn for this many frames (16 ms each), so running view animations end. */
    public void frames(int count) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            top().getWindow().getDecorView().draw(canvas);
        }
        settle();
    }

    private static android.location.Location fix;

    /**
     * The device knows where it is: location is allowed, the GPS is on and Play services' fused
     * provider answers this fix (the shadow Host.FusedLocation is listed in robolectric.properties).
     */
    public void giveLocation(double latitude, double longitude) {
        giveLocation(latitude, longitude, String.format(java.util.Locale.ROOT, "%.5f, %.5f", latitude, longitude));
    }

    /** As giveLocation(latitude, longitude), and the geocoder names that place with this address. */
    public void giveLocation(double latitude, double longitude, String address) {
        place = new android.location.Address(java.util.Locale.getDefault());
        place.setLatitude(latitude);
        place.setLongitude(longitude);
        place.setAddressLine(0, address);
        grant(android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.LocationManager lm = (android.location.LocationManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
    }

    /** Stands in for Play services' fused location provider, which the JVM host has not got: it answers the fix giveLocation set. */
    @org.robolectric.annotation.Implements(com.google.android.gms.location.FusedLocationProviderClient.class)
    public static class FusedLocation {
        @org.robolectric.annotation.Implementation
        protected com.google.android.gms.tasks.Task<android.location.Location> getLastLocation() {
            return com.google.android.gms.tasks.Tasks.forResult(fix);
        }

        @org.robolectric.annotation.Implementation
        protected com.google.android.gms.tasks.Task<Void> requestLocationUpdates(com.google.android.gms.location.LocationRequest request,
                com.google.android.gms.location.LocationCallback callback, Looper looper) {
            return com.google.android.gms.tasks.Tasks.forResult(null);
        }

        /** Ends the updates here too: the real client would try to reach Play services, whose error dialog then shows on a later screen. */
        @org.robolectric.annotation.Implementation
        protected com.google.android.gms.tasks.Task<Void> removeLocationUpdates(com.google.android.gms.location.LocationCallback callback) {
            return com.google.android.gms.tasks.Tasks.forResult(null);
        }

        @org.robolectric.annotation.Resetter
        public static void reset() {
            fix = null;
        }
    }

    private static android.location.Address place;

    /**
     * Stands in for the device's geocoder, which the JVM host has not got: it names the place of the
     * fix giveLocation set, and knows no other (the shadow Host.Geocoding is listed in robolectric.properties).
     */
    @org.robolectric.annotation.Implements(android.location.Geocoder.class)
    public static class Geocoding {
        @org.robolectric.annotation.Implementation
        protected static boolean isPresent() {
            return true;
        }

        @org.robolectric.annotation.Implementation
        protected List<android.location.Address> getFromLocation(double latitude, double longitude, int maxResults) {
            List<android.location.Address> found = new ArrayList<>();
            if (place != null && maxResults > 0 && Math.abs(place.getLatitude() - latitude) < 1e-4
                    && Math.abs(place.getLongitude() - longitude) < 1e-4) {
                found.add(place);
            }
            return found;
        }

        @org.robolectric.annotation.Resetter
        public static void reset() {
            place = null;
        }
    }

    // ---- downloads, nested drawer entries, row touches ----------------------------------------

    /**
     * The download service's part: fetches every download the app queued with DownloadManager
     * and not yet fetched, writes it where the app asked, marks it done (or failed) and sends
     * DOWNLOAD_COMPLETE with its id, as the system does. Returns the files written.
     */
    public List<File> completeDownloads() {
        List<File> done = new ArrayList<>();
        android.app.Application app = RuntimeEnvironment.getApplication();
        android.app.DownloadManager dm = (android.app.DownloadManager) app.getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        org.robolectric.shadows.ShadowDownloadManager sdm = shadowOf(dm);
        for (long id = 0; id < sdm.getRequestCount(); id++) {
            android.app.DownloadManager.Request req = sdm.getRequest(id);
            if (req == null) continue;
            org.robolectric.shadows.ShadowDownloadManager.ShadowRequest r = shadowOf(req);
            if (r.getStatus() == android.app.DownloadManager.STATUS_SUCCESSFUL || r.getStatus() == android.app.DownloadManager.STATUS_FAILED) continue;
            int status = android.app.DownloadManager.STATUS_FAILED;
            try {
                java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(r.getUri().toString()).openConnection();
                if (c.getResponseCode() == 200) {
                    File f = new File(r.getDestination().getPath());
                    f.getParentFile().mkdirs();
                    try (java.io.InputStream in = c.getInputStream()) {
                        Files.copy(in, f.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                    }
                    r.setTotalSize(f.length());
                    r.setBytesSoFar(f.length());
                    status = android.app.DownloadManager.STATUS_SUCCESSFUL;
                    done.add(f);
                }
            } catch (Exception e) {
                System.out.println("[host] download failed: " + r.getUri() + " " + e);
            }
            r.setStatus(status);
            System.out.println("[host] download " + (status == android.app.DownloadManager.STATUS_SUCCESSFUL ? "done" : "failed") + ": " + r.getUri());
            app.sendBroadcast(new Intent(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    .putExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, id));
        }
        settle();
        return done;
    }

    /** Opens the drawer and picks the child entry "child" of the header "group" (for labels both carry). */
    public void drawer(String group, String child) {
        DrawerLayout dl = find(top().getWindow().getDecorView(), DrawerLayout.class);
        if (dl != null) {
            dl.openDrawer(dl.getChildAt(dl.getChildCount() - 1), false);
            settle();
        }
        ExpandableListView list = find(top().getWindow().getDecorView(), ExpandableListView.class);
        for (int g = 0; list != null && g < list.getExpandableListAdapter().getGroupCount(); g++) {
            if (findText(list.getExpandableListAdapter().getGroupView(g, false, null, list), group) == null) continue;
            for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(g); c++) {
                View crow = list.getExpandableListAdapter().getChildView(g, c, false, null, list);
                if (findText(crow, child) != null) {
                    if (!list.isGroupExpanded(g)) list.expandGroup(g);
                    list.performItemClick(crow, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), c);
                    closed(dl);
                    return;
                }
            }
        }
        throw new IllegalArgumentException("no drawer entry " + group + " / " + child);
    }

    /** A finger tap (down, then up) on the middle of a view, through its window, for views that read touches rather than clicks. */
    public void touch(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        View window = v.getRootView();
        android.view.MotionEvent down = android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
        android.view.MotionEvent up = android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0);
        window.dispatchTouchEvent(down);
        window.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        settle();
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
