/*
 * Checks Video Gallery. The list shows the newest video first, and a row starts an ACTION_VIEW
 * intent for its video link. A later visit posts the newest stored updatedAt, and a launch naming
 * a video opens its link once, then clears FRAG_ID.
 */
package com.veltetix.smartsukhadia;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.veltetix.smartsukhadia.main.MainActivity;
import com.veltetix.smartsukhadia.utils.Utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The video list, newest first; a row opens its video link. */
public class TvTest extends AppTestBase {

    @Test
    public void listShowsNewestFirstAndRowOpensItsVideo() {
        MainActivity main = startApp();
        // Menu id 5 replaces the fragment with the video list.
        main.selectMenu(5);
        // Idles so the fragment transaction commits and listView exists.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) main.findViewById(R.id.listView);
        waitUntil(() -> list.getAdapter() != null);

        assertEquals(2, list.getAdapter().getCount());
        // Newest first: row 0 is the second video.
        assertEquals("Second video", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tvDescription)).getText());
        // Row 1 is therefore the older video, tv1.
        list.performItemClick(null, 1, 1);
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://video.example/tv1", view.getDataString());

        // the next visit sends the newest stored updatedAt
        main.selectMenu(11111);
        ActivityTest.openList(main, 5);
        // The request carries the newest updatedAt among stored videos.
        assertEquals("2026-01-02 10:00:00", ActivityTest.lastRequest(api, "tv").get("updatedAt"));
    }

    @Test
    public void notificationOpensItsVideoOnce() {
        MainActivity main = startApp(launcherIntent().putExtra("launch", "tv").putExtra("id", "2"));
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);

        assertEquals("https://video.example/tv2", shadowOf(main).getNextStartedActivity().getDataString());
        // FRAG_ID is emptied after the launch item is opened, so it is not opened again.
        assertEquals("", Utils.getStringProperty(context, "FRAG_ID"));
    }
}
