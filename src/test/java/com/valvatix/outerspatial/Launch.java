package com.valvatix.outerspatial;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start for users, run in its host (Robolectric): starts the server stand-in with its example data, creates
 * the launcher activity (or the activity a deep link or an explicit Intent names) the way Android would, lets the main
 * looper run, follows the activities the app starts, then prints the visible text of the screen and writes a PNG.
 * Not a test: `mvn test -Dtest=Launch -Dlaunch.args="..."` (see the README).
 * launch.args, space-separated: a link ("https://..."), "activity=.detail.DetailActivity", extras "key=value" (String),
 * "key:int=1", "key:bool=true" (values %-encoded, e.g. %20 for a space). launch.seconds (5) how long the looper runs;
 * launch.png (target/launch.png); server.data (the example data).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Launch {

    @Test
    public void launch() throws Exception {
        TestServer.start(System.getProperty("server.data", TestServer.EXAMPLE_DATA));
        Intent intent = intentOf(System.getProperty("launch.args", "").trim());
        Activity activity = start(intent);
        for (int i = 0; i < 50 * Integer.getInteger("launch.seconds", 5); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                activity = start(next);
            }
            Thread.sleep(20);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        View screen = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        System.out.println("=== " + activity.getClass().getName());
        printText(screen);
        File png = new File(System.getProperty("launch.png", "target/launch.png"));
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== screenshot: " + png.getAbsolutePath());
    }

    private static Intent intentOf(String args) {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (String arg : args.isEmpty() ? new String[0] : args.split("\\s+")) {
            int eq = arg.indexOf('=');
            String key = eq < 0 ? arg : arg.substring(0, eq);
            String value = Uri.decode(arg.substring(eq + 1));
            if (arg.contains("://")) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(arg));
            } else if (key.equals("activity")) {
                intent.setClassName(RuntimeEnvironment.getApplication(),
                        value.startsWith(".") ? "com.valvatix.outerspatial" + value : value);
            } else if (key.endsWith(":int")) {
                intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
            } else if (key.endsWith(":bool")) {
                intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
            } else {
                intent.putExtra(key, value);
            }
        }
        if (intent.getComponent() == null) {
            intent.setComponent(RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(intent, 0).getComponentInfo().getComponentName());
        }
        return intent;
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void printText(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String text = ((TextView) view).getText().toString();
            System.out.println(view instanceof Button ? "[" + text + "]" : text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printText(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
