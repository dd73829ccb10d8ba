/*
 * Drives Knowledge Corner from a launch that names item 4. It checks the first list request, the
 * row order and the ad row, then opens the detail pager from a row click. Finally it edits an item
 * on the api and reopens the list, which must send the newest stored stamp and show the edit
 * without duplicating image rows or reopening the launch item.
 */
package com.veltetix.smartsukhadia;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.activeandroid.query.Select;
import com.veltetix.smartsukhadia.database.JanavaJevuImageTable;
import com.veltetix.smartsukhadia.main.MainActivity;
import com.veltetix.smartsukhadia.menu_janava_jevu.JanavaJevuDetail;

import org.junit.Test;

import static com.veltetix.smartsukhadia.ActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Knowledge Corner list with ads, opened from a notification, and its detail pager. */
public class KnowledgeCornerTest extends AppTestBase {

    @Test
    public void knowledgeCornerListWithVideoAdOpensPagerAndSyncsChanges() {
        // Drops the first advertise row before the app syncs, so the list places only the
        // remaining ads among its rows.
        api.rows("advertise").remove(0);
        MainActivity main = startApp(new Intent().putExtra("launch", "knowledge").putExtra("id", "4"));
        ListView list = shownList(main);
        // The launch extras queue the detail screen for item 4 as soon as the list shows; taking
        // it here keeps later next-started checks limited to the clicks.
        Intent pending = nextStarted(main);
        assertEquals(JanavaJevuDetail.class.getName(), pending.getComponent().getClassName());
        assertEquals("4", pending.getStringExtra("SEL_JJ_KID"));

        // Nothing is stored yet on the first visit, so the request carries "0" as its stamp.
        assertEquals("0", lastRequest(api, "knowledgenew").get("updatedAt"));
        assertEquals("[Reading Habit, Yoga at Home, Saving Water, Healthy Food]", titles(list));
        assertEquals(View.VISIBLE, visibility(row(list, 0), R.id.frameHome));
        // Clicking the ad image on row 3 opens its video link through an ACTION_VIEW intent rather
        // than a screen of the app.
        row(list, 3).findViewById(R.id.imgAdd).performClick();
        Intent ad = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, ad.getAction());
        assertEquals("https://video.example/ad2", ad.getDataString());

        Intent intent = clickRow(main, list, 1);
        assertEquals("Yoga at Home", intent.getStringExtra("TITLE_JJ"));
        JanavaJevuDetail detail = open(JanavaJevuDetail.class, intent);
        View first = page(detail, 1);
        assertEquals(View.GONE, visibility(first, R.id.tvAlbumLink));
        assertTrue(html(first).contains("font-size:20;"));
        walkAndShare(detail, 2, "red.png", 0);

        // Edits the first knowledge row on the api, so the next visit receives a changed item that
        // the list then shows first.
        changeEntry(api.rows("knowledgenew").get(0), "kTitle", "Healthy Food 2026");
        // Switches away through selectMenu before reopening the list, so the fragment loads again
        // and posts a fresh request.
        main.selectMenu(11111);
        list = openList(main, 3);
        assertEquals("2026-01-04 10:00:00", lastRequest(api, "knowledgenew").get("updatedAt"));
        assertEquals("[Healthy Food 2026, Reading Habit, Yoga at Home, Saving Water]", titles(list));
        // The re-sync must replace, not append, the images of item 1, so exactly one image row
        // stays for kId 1.
        assertEquals(1, new Select().from(JanavaJevuImageTable.class).where("kId = ?", "1").execute().size());
        // The second visit must not queue any activity, so the launch item is not opened again.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
