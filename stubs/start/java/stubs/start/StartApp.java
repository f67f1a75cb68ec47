// Stand-in for the launcher: the start command of the README (see Host).
package stubs.start;

import android.content.Intent;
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
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.StubServer;

/**
 * The start: runs the backend stand-in and launches SplashActivity under Robolectric, the host,
 * as the launcher would. Steps (-Dsteps="step; step" or -Dsteps=@FILE, one a line) stand for the
 * user: tap id:NAME | tap text:LABEL | type id:NAME VALUE | back | drawer LABEL | wait SECONDS.
 * In a typed value, $OTP and $REQNO are the stand-in's last OTP and request number (its SMS).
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
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        host.launch(SplashActivity.class, launcher);
        host.settle();
        host.endVideo();
        host.capture(screens, "start");
        System.out.println(host.screenText());
        for (String step : steps()) {
            System.out.println("[step] " + step);
            run(host, step.trim());
            host.capture(screens, step);
            System.out.println(host.screenText());
        }
    }

    private static List<String> steps() throws Exception {
        String s = System.getProperty("steps", "").trim();
        if (s.isEmpty()) return new ArrayList<>();
        if (s.startsWith("@")) return Files.readAllLines(Paths.get(s.substring(1)), StandardCharsets.UTF_8);
        return Arrays.asList(s.split(";"));
    }

    private static void run(Host host, String step) {
        if (step.isEmpty() || step.startsWith("#")) return;
        String[] p = step.split("\\s+", 3);
        switch (p[0]) {
            case "tap":
                host.tap(view(host, step.substring(4).trim()));
                break;
            case "type":
                String value = p.length > 2 ? p[2] : "";
                value = value.replace("$OTP", String.valueOf(StubServer.lastOtp()))
                        .replace("$REQNO", String.valueOf(StubServer.lastRequestNo()));
                host.type(view(host, p[1]), value);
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

    private static View view(Host host, String ref) {
        if (ref.startsWith("id:")) return host.byId(ref.substring(3));
        if (ref.startsWith("text:")) return host.byText(ref.substring(5));
        throw new IllegalArgumentException("a view is id:NAME or text:LABEL, not " + ref);
    }
}
