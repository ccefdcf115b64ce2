package com.symenex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.symenex.data.DataRepository;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.LabelApiServer;
import stubs.server.StandInPrinter;

/**
 * Starts the app under Robolectric from its launcher activity, with the stand-in label API server and
 * printer running, and writes what shows to target/start-*.png. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) throws Exception {
        LabelApiServer api = new LabelApiServer();
        // Unless the standins.* system properties say otherwise, the ports are 8080 for the API
        // and 9100 TCP / 3000 UDP for the printer; unlike StandInServers, they are not picked
        // freely.
        api.start(Integer.getInteger("standins.apiPort", 8080));
        StandInPrinter printer = new StandInPrinter();
        printer.start(Integer.getInteger("standins.printerTcpPort", 9100), Integer.getInteger("standins.printerUdpPort", 3000));
        // The override is set before JUnitCore runs the test class, so it is in place when the
        // test's Application and activities start.
        System.setProperty(DataRepository.SERVER_OVERRIDE_PROPERTY, "http://127.0.0.1:" + api.getPort());
        System.out.println("stand-in label API on 127.0.0.1:" + api.getPort() + ", stand-in printer on TCP "
                + printer.getTcpPort() + " / UDP " + printer.getUdpPort());
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        api.stop();
        printer.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // The launcher is looked up from the manifest rather than named here.
        // getLaunchIntentForPackage returns null when no activity has the launcher filter, and the
        // next line would then throw.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity welcome = Robolectric.buildActivity(launcher, launch).setup().visible().get();
        idle();
        // Read after idling, so a dialog shown while the activity starts is caught. It is null
        // when none was shown, and the first screenshot then has the activity alone.
        Dialog consent = ShadowDialog.getLatestDialog();
        screenshot(welcome, consent, "start-1-launcher.png");
        if (consent != null && consent.isShowing()) {
            consent.findViewById(com.symenex.gprinter.R.id.agree).performClick();
        }
        // Null when nothing was started, for example when no consent was given. Only the first
        // screenshot is then written.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        if (next != null) {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity menu = Robolectric.buildActivity(cls, next).setup().visible().get();
            idle();
            // The sleep gives background start-up work time to finish. The second idle then runs
            // whatever that work posted to the main looper before the menu is drawn.
            Thread.sleep(1500);
            idle();
            screenshot(menu, null, "start-2-main-menu.png");
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void screenshot(Activity activity, Dialog dialog, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Falls back to 1080 by 1920 when layout has not sized the decor view, so createBitmap
        // never gets a zero dimension, which it rejects.
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View dialogRoot = dialog.getWindow().getDecorView();
            // A dialog has its own window outside the activity's decor view, so it is drawn by
            // hand: first a translucent black scrim, then the dialog centred. For example, a
            // 900-wide dialog on a 1080-wide canvas is shifted right by (1080 - 900) / 2 = 90.
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate((width - dialogRoot.getWidth()) / 2f, (height - dialogRoot.getHeight()) / 2f);
            dialogRoot.draw(canvas);
            canvas.restore();
        }
        // Files go under the screenshot.dir property, by default "target" relative to the working
        // directory. The directory must already exist, or FileOutputStream throws.
        File out = new File(System.getProperty("screenshot.dir", "target"), name);
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }
}
