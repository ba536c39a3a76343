/*
 * Runs the app from its launch intent under Robolectric with native graphics and reports what its
 * settled screen shows. start first prepares the device: it grants fine location and gives the GPS
 * provider a last known fix. launch then builds each activity in turn from the intent the previous
 * one started, idling the main looper for a second between them. print walks the final window's
 * views for their texts, and start renders the same window into a PNG.
 */
package com.dradafen.rajgopalms.hindicalendar;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * Starts the app as a tap on its launcher icon does, with the location permission granted and
 * the device at -Dlatitude/-Dlongitude; follows each started screen until one stands, prints the
 * texts of that screen and writes its screenshot to target/main-screen.png. See README.md.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        // Both default to a fixed place when the property is absent; a malformed value throws
        // NumberFormatException before anything starts.
        location.setLatitude(Double.parseDouble(System.getProperty("latitude", "28.6139")));
        location.setLongitude(Double.parseDouble(System.getProperty("longitude", "77.2090")));
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The provider is enabled and its fix set before launch, so a screen that asks for the
        // last known GPS location on start gets this one.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);

        Activity activity = launch(app);
        print(activity.getWindow().getDecorView());
        View root = activity.getWindow().getDecorView();
        // Measured and laid out at exactly 480 by 800, the size of the bitmap, so the drawing
        // fills it.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // Real pixels come out only because the class runs in native graphics mode.
        root.draw(new Canvas(bitmap));
        // Relative to the working directory; if the target folder does not exist, opening the
        // stream throws FileNotFoundException.
        File file = new File("target/main-screen.png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    /** Launches the launcher activity and follows every screen it starts; returns the last. */
    static Activity launch(Application app) throws Exception {
        // The package's main launcher activity; with none, the loop never runs and null is
        // returned.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        while (intent != null) {
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            System.out.println("Started " + activity.getClass().getSimpleName());
            // A second of looper time lets work posted with a delay of up to one second run, so a
            // screen that moves on after a short wait is followed; a longer wait ends the chain
            // here.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Takes the first intent the activity started, or null to stop; any further intents it
            // started stay unread.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return activity;
    }

    private static void print(View view) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and other TextView subclasses print too; empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
