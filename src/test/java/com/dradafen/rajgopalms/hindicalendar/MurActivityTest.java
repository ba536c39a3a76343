/*
 * Opens MurActivity and checks its title, banner ad, the HTML table loaded into its WebView, and
 * its way back to MainActivity. MurActivity.util must be the very utility object that
 * MainActivity.util holds when the screen is created.
 */
package com.dradafen.rajgopalms.hindicalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.dradafen.rajgopalms.hindicalendar.activity.MainActivity;
import com.dradafen.rajgopalms.hindicalendar.activity.MurActivity;
import com.dradafen.rajgopalms.hindicalendar.classes.utility;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MurActivityTest {

    @Test
    public void showsTheMuhuratTableWithTheMainScreensUtilityAndGoesBackUp() {
        MainActivity.util = new utility(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(MurActivity.class).setup();
        // A fresh utility is installed before the second screen, so assertSame shows that the
        // static is taken from MainActivity on each creation, not only the first.
        MainActivity.util = new utility(RuntimeEnvironment.getApplication());
        MurActivity mur = Robolectric.buildActivity(MurActivity.class).setup().get();

        assertSame(MainActivity.util, MurActivity.util);
        assertEquals(mur.getString(R.string.Mur), ((TextView) mur.findViewById(R.id.currentMonth)).getText().toString());
        assertTrue(mur.findViewById(R.id.banner_ad) instanceof AdView);
        WebView web = mur.findViewById(R.id.web);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertEquals("text/html", shadowOf(web).getLastLoadDataWithBaseURL().mimeType);
        // Splitting on "<tr>" and subtracting one counts the table rows, which must be 72.
        assertEquals(72, html.split("<tr>").length - 1);
        // One known row is matched verbatim, including its ltr cells and the newline between them.
        assertTrue(html.contains("<td dir=\"ltr\">17 जानेवारी (गुरुवार)</td>\n<td dir=\"ltr\">22:34 to 31:18+</td>"));

        assertEquals(MainActivity.class.getName(), mur.getSupportParentActivityIntent().getComponent().getClassName());
        mur.onBackPressed();
        assertTrue(mur.isFinishing());
    }
}
