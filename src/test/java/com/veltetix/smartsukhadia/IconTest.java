/*
 * Covers the icon section: the two-column grid, an icon's detail page rendered as HTML in a
 * WebView, and a notification that names an icon. The helpers read the detail's title and last
 * loaded HTML, change the font through the seek-bar dialog, and share. The font helper checks that
 * the rendered page and the stored FONT_SIZE and PROGRESS properties agree. The notification test
 * expects the launch to open the icon's detail and not to repeat when the grid is opened later.
 */
package com.veltetix.smartsukhadia;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.veltetix.smartsukhadia.database.IconTable;
import com.veltetix.smartsukhadia.main.MainActivity;
import com.veltetix.smartsukhadia.menu_icon.IconDetailActivity;
import com.alibaba.fastjson.JSONObject;
import com.veltetix.smartsukhadia.utils.Constants;
import com.veltetix.smartsukhadia.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The icon grid, an icon's detail, and an icon named by a notification. */
public class IconTest extends AppTestBase {

    /**
     * The data last passed to loadDataWithBaseURL, or null if the WebView has loaded none.
     */
    static String html(Activity a) {
        WebView web = (WebView) a.findViewById(R.id.webview);
        return shadowOf(web).getLastLoadDataWithBaseURL() == null ? null : shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.tvTitle)).getText().toString();
    }

    /** Moves the font dialog's seek bar; the page re-renders at that size and the choice is stored. */
    static void chooseFont(Activity a, int progress) {
        a.findViewById(R.id.imgFont).performClick();
        ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.seekBar)).setProgress(progress);
        // progress indexes Constants.FONT_SIZE, e.g. progress 4 must render and store FONT_SIZE[4]
        // and store "4" as PROGRESS.
        assertTrue(html(a).contains("font-size:" + Constants.FONT_SIZE[progress] + ";"));
        assertEquals("" + Constants.FONT_SIZE[progress], Utils.getStringProperty(a, "FONT_SIZE"));
        assertEquals("" + progress, Utils.getStringProperty(a, "PROGRESS"));
    }

    /** Taps share and returns the send intent handed to the chooser, after checking its image. */
    static Intent share(Activity a, String image) {
        a.findViewById(R.id.imgShare).performClick();
        // peekNextStartedActivity does not consume the intent, so the getNextStartedActivity that
        // follows takes that same one.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(image));
        return send;
    }

    /** Opens Sukhadia ICON from the menu and waits for its grid. */
    static GridView openGrid(MainActivity main) {
        main.selectMenu(4);
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) main.findViewById(R.id.myGridView);
        waitUntil(() -> grid.getAdapter() != null);
        return grid;
    }

    @Test
    public void gridOpensIconDetailWithFontSizeAndShare() {
        // "\r\n" in iDesc must render as a </br> inside the body. The copied row with id 10 is
        // expected last, after ids 1 and 2, which a plain text order of the ids would not give.
        api.rows("icon").get(0).put("iDesc", "line one\r\nline two");
        JSONObject tenth = addCopy("icon", 1);
        tenth.put("iId", "10");
        tenth.put("iTitle", "Icon Ten");
        MainActivity main = startApp();
        GridView grid = openGrid(main);
        assertEquals(2, grid.getNumColumns());
        assertEquals("[Icon One, Icon Two, Icon Ten]", DirectoryTest.texts(grid, R.id.tvTitle).toString());
        // No row view is passed; the click on position 0 must still open the first icon's detail.
        grid.performItemClick(null, 0, 0);

        IconDetailActivity detail = Robolectric.buildActivity(IconDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Icon One", title(detail));
        // Before any font choice the page renders at size 20.
        assertTrue(html(detail).contains("font-size:20;") && html(detail).contains("<body>line one</br>line two</body>"));
        // Tapping the icon starts an activity whose "image" extra is the resource URL followed by
        // the icon's file name.
        detail.findViewById(R.id.imgIcon).performClick();
        assertEquals(Constants.WEB_URL_RESOURCE + "purple.png", shadowOf(detail).getNextStartedActivity().getStringExtra("image"));
        chooseFont(detail, 4);
        Intent send = share(detail, "purple.png");
        assertEquals("Icon One", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void notificationOpensItsIconOnce() {
        // Launching with an icon notification for id 2 must start that icon's detail, and opening
        // the grid afterwards must start nothing more.
        MainActivity main = startApp(launcherIntent().putExtra("launch", "icon").putExtra("id", "2"));
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("Icon Two", ((IconTable) next.getSerializableExtra("iconTable")).iTitle);

        openGrid(main);
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
