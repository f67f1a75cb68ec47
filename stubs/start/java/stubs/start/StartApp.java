// Stand-in for the launcher: the start command of the README (see Host).
package stubs.start;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;

import com.example.goldmedal.stockreport.Login.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.StubServer;

/**
 * The start: runs the backend stand-in and launches SplashActivity under Robolectric, the host,
 * as the launcher would. Steps (-Dsteps="step; step" or -Dsteps=@FILE, one a line) stand for the
 * user: tap id:NAME | tap id:NAME in:LABEL (in the row that shows LABEL) | tap text:LABEL (a pop-up
 * list's item first) | type id:NAME VALUE | scroll id:LIST (to its end) | back | drawer LABEL |
 * wait SECONDS.
 * In a typed value, $OTP and $REQNO are the stand-in's last OTP and request number (its SMS).
 * The device's parts and the system, each through the Host method the tests use:
 * allow camera|PERMISSION, deny PERMISSION (the user answers the app's request; allow also allows
 * ahead of one) | scan TEXT (the camera sees a barcode) |
 * camera PICTURE and gallery PICTURE (they hand back a picture: an image file, or a colour such as
 * blue or #3366cc) | location LAT LON [ADDRESS] (a location fix; the geocoder names the place) |
 * push KEY=VALUE... (a notification is opened: SplashActivity with CallFromNotification and these
 * extras, "true"/"false" as booleans) | launch (the app's icon) | away MINUTES (the home button,
 * this much time, back to the app) | page (the browser loads the page the app opened) |
 * submit FIELD VALUE (the user fills in and submits the page's form) | downloads (the download
 * service fetches what the app queued).
 * After the start and after each step the screen goes to target/screens/ as PNG and text;
 * -Dlogcat=true prints the app's log.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        if (Boolean.getBoolean("logcat")) ShadowLog.stream = System.out;
        Host.startServer();
        Host host = new Host();
        File screens = new File(System.getProperty("screens", "target/screens"));
        open(host, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        host.capture(screens, "start");
        System.out.println(host.screenText());
        for (String step : steps()) {
            System.out.println("[step] " + step);
            run(host, step.trim());
            if (host.top() == null) {
                System.out.println("[host] the app is closed");
                continue;
            }
            host.capture(screens, step);
            System.out.println(host.screenText());
        }
    }

    private static List<String> steps() throws Exception {
        String s = System.getProperty("steps", "").trim();
        if (s.isEmpty()) return new ArrayList<>();
        if (s.startsWith("@")) return Files.readAllLines(file(s.substring(1)).toPath(), StandardCharsets.UTF_8);
        return Arrays.asList(s.split(";"));
    }

    private static void run(Host host, String step) throws Exception {
        if (step.isEmpty() || step.startsWith("#")) return;
        String[] p = step.split("\\s+", 3);
        String rest = step.substring(p[0].length()).trim();
        switch (p[0]) {
            case "tap":
                host.tap(view(host, rest));
                break;
            case "type":
                host.type(view(host, p[1]), typed(p.length > 2 ? p[2] : ""));
                break;
            case "scroll": // the user scrolls the list to its end
                host.scrollToEnd(view(host, rest));
                break;
            case "allow": // answers the app's request, or allows ahead of one
                String allowed = permission(rest.equalsIgnoreCase("camera") ? "CAMERA" : rest);
                if (rest.equalsIgnoreCase("camera")) host.allowCamera();
                if (!host.answerPermission(allowed, true)) host.grant(allowed);
                break;
            case "deny":
                if (!host.answerPermission(permission(rest), false)) System.out.println("[host] the app is not asking for " + rest);
                break;
            case "scan":
                if (!host.scan(rest)) System.out.println("[host] no barcode scanner with its camera on is showing");
                break;
            case "camera":
                host.answerCamera(picture(rest));
                break;
            case "gallery":
                host.answerGallery(picture(rest));
                break;
            case "location":
                String[] at = rest.split("\\s+", 3);
                if (at.length > 2) host.giveLocation(Double.parseDouble(at[0]), Double.parseDouble(at[1]), at[2]);
                else host.giveLocation(Double.parseDouble(at[0]), Double.parseDouble(at[1]));
                break;
            case "push":
                Intent tapped = new Intent().putExtra("CallFromNotification", true);
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\w+)=(.*?)(?=\\s+\\w+=|$)").matcher(rest);
                while (m.find()) {
                    String v = m.group(2).trim();
                    if (v.matches("true|false")) tapped.putExtra(m.group(1), Boolean.parseBoolean(v));
                    else tapped.putExtra(m.group(1), v);
                }
                open(host, tapped);
                break;
            case "launch":
                open(host, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
                break;
            case "away":
                host.away(Duration.ofMinutes(Long.parseLong(p[1])));
                break;
            case "page":
                System.out.println("[page] " + text(host.webPage()));
                break;
            case "submit":
                String next = text(host.webSubmit(p[1], typed(p.length > 2 ? p[2] : "")));
                if (!next.isEmpty()) System.out.println("[page] " + next);
                break;
            case "downloads":
                host.completeDownloads();
                break;
            case "back":
                host.back();
                break;
            case "drawer":
                host.drawer(step.substring(6).trim());
                break;
            case "wait":
                host.waitFor(Duration.ofSeconds(Long.parseLong(p[1])));
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + step);
        }
    }

    /** The system starts the app's SplashActivity with this intent, and its video plays to the end. */
    private static void open(Host host, Intent intent) {
        host.launch(SplashActivity.class, intent);
        host.settle();
        host.endVideo();
    }

    /** A web page's visible text. */
    private static String text(String html) {
        return html.replaceAll("(?s)<(script|style).*?</\\1>|<[^>]*>", " ").replaceAll("\\s+", " ").trim();
    }

    /** A typed value: $OTP and $REQNO are the stand-in's last OTP and request number. */
    private static String typed(String value) {
        return value.replace("$OTP", String.valueOf(StubServer.lastOtp()))
                .replace("$REQNO", String.valueOf(StubServer.lastRequestNo()));
    }

    /** A file the user names: its path from the project's folder (the start runs in app/), or from app/. */
    private static File file(String path) {
        File f = new File(path);
        return f.exists() || f.isAbsolute() ? f : new File("..", path);
    }

    /** The picture a camera or gallery step hands back: an image file, or a colour (blue, #3366cc). */
    private static Bitmap picture(String ref) throws Exception {
        if (file(ref).isFile()) {
            byte[] bytes = Files.readAllBytes(file(ref).toPath());
            Bitmap b = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (b == null) throw new IllegalArgumentException("not an image file: " + ref);
            return b;
        }
        Bitmap b = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.parseColor(ref));
        return b;
    }

    private static String permission(String name) {
        return name.contains(".") ? name : "android.permission." + name;
    }

    private static View view(Host host, String ref) {
        java.util.regex.Matcher row = java.util.regex.Pattern.compile("id:(\\S+)\\s+in:(.+)").matcher(ref);
        if (row.matches()) return host.byId(row.group(1), row.group(2));
        if (ref.startsWith("id:")) return host.byId(ref.substring(3));
        if (ref.startsWith("text:")) return host.byText(ref.substring(5));
        throw new IllegalArgumentException("a view is id:NAME or text:LABEL, not " + ref);
    }
}
