/*
 * Drives the About Us screen end to end. It opens the screen from MainActivity's menu, waits for
 * the record fetched from the api to render in the WebView, then checks the icon, font size and
 * share actions. The first test edits the api row and reopens the screen, to check that the sync
 * asks with the stored updatedAt and that the single local row is replaced. The second test goes
 * offline with nothing stored and checks that every action stays inert.
 */
package com.veltetix.smartsukhadia;

import android.content.Intent;
import android.widget.SeekBar;

import com.activeandroid.query.Select;
import com.veltetix.smartsukhadia.database.AboutUsTable;
import com.veltetix.smartsukhadia.main.MainActivity;
import com.veltetix.smartsukhadia.menu_about_us.AboutUsActivity;
import com.veltetix.smartsukhadia.utils.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.veltetix.smartsukhadia.IconTest.html;
import static com.veltetix.smartsukhadia.IconTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The About US record synced and shown, with font size and share. */
public class AboutUsTest extends AppTestBase {

    /** Opens About US from the menu as MainActivity starts it. */
    static AboutUsActivity openAboutUs(MainActivity main) {
        // Menu 10 must start AboutUsActivity, so the intent's target is checked before the
        // activity is built from it.
        main.selectMenu(10);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(AboutUsActivity.class, next).setup().get();
    }

    @Test
    public void recordIsSyncedShownResizedAndShared() {
        MainActivity main = startApp();
        AboutUsActivity about = openAboutUs(main);
        // The record arrives asynchronously, so the looper runs until the WebView has loaded some
        // HTML.
        waitUntil(() -> html(about) != null);
        assertEquals("About Sukhadia Samaj", title(about));
        assertTrue(html(about).contains("font-size:20;") && html(about).contains("<p>The samaj connects its members.</p>"));
        about.findViewById(R.id.imgIcon).performClick();
        assertEquals(Constants.WEB_URL_RESOURCE + "blue.png", shadowOf(about).getNextStartedActivity().getStringExtra("image"));
        // Progress 1 maps to size 15, which the reopened screen is later expected to render.
        IconTest.chooseFont(about, 1);
        assertEquals("About Sukhadia Samaj", IconTest.share(about, "blue.png").getStringExtra(Intent.EXTRA_SUBJECT));

        // A newer record, asked for with the stored updatedAt, replaces the one row kept.
        api.rows("aboutus").get(0).put("title", "About Us Now");
        api.rows("aboutus").get(0).put("updatedAt", "2026-02-01 10:00:00");
        AboutUsActivity again = openAboutUs(main);
        waitUntil(() -> html(again) != null);
        // The last request carries the first record's stamp, not the edited one, so the app asks
        // with what it stored.
        assertEquals("2026-01-01 10:00:00", api.requests.get(api.requests.size() - 1).get("updatedAt"));
        assertEquals("About Us Now", title(again));
        assertTrue(html(again).contains("font-size:15;"));
        // A second record does not add a row; the one kept row was overwritten.
        assertEquals(1, new Select().from(AboutUsTable.class).execute().size());
    }

    @Test
    public void offlineWithNothingStoredSaysNoDataAvailable() {
        MainActivity main = startApp();
        // Dropping the active network before opening leaves only local rows, and none exist yet.
        offline();
        AboutUsActivity about = openAboutUs(main);

        assertEquals("No data available", ShadowToast.getTextOfLatestToast());
        assertNull(html(about));
        // share, the icon and the font size do nothing until a record is loaded
        about.findViewById(R.id.imgShare).performClick();
        about.findViewById(R.id.imgIcon).performClick();
        about.findViewById(R.id.imgFont).performClick();
        ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.seekBar)).setProgress(1);
        // None of the clicks started an activity, and the seek bar change rendered nothing.
        assertNull(shadowOf(about).getNextStartedActivity());
        assertNull(html(about));
    }
}
