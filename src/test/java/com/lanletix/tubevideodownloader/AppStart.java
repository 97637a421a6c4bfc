/*
 * Boots the app as the launcher would and renders its window into a PNG; launcher() is shared with
 * AppStartTest so both start the activity the manifest names.
 */
package com.lanletix.tubevideodownloader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start on this host, where Robolectric is the Android host: it starts the YouTube
 * stand-in, launches the manifest's MAIN/LAUNCHER activity, runs its looper and writes a PNG of
 * the screen to target/app-start.png. Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /** The launcher activity, as the manifest names it. */
    static Class<? extends Activity> launcher() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // Null when the manifest declares no launcher activity, in which case the next line throws
        // NullPointerException.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the named class is not an Activity.
        return Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    }

    @Test
    public void start() throws Exception {
        StandIns.youtube();
        // setup runs create, start, postCreate, resume and visible, so the window is laid out and
        // has a size.
        Activity activity = Robolectric.buildActivity(launcher()).setup().get();
        // Waits until the search button has a click listener, taken as the sign that the screen
        // has finished starting.
        StandIns.pump(() -> activity.findViewById(R.id.ibtn_showsearch).hasOnClickListeners());
        View screen = activity.getWindow().getDecorView();
        // The size follows the qualifiers: 360 x 640 dp at xhdpi, two pixels per dp, gives 720 x
        // 1280 px; ARGB_8888 keeps alpha and full colour.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/app-start.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen of " + activity.getClass().getSimpleName() + ": " + png);
    }
}
