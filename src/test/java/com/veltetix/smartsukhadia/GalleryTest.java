/*
 * Walks the gallery flow: menu grid, a gallery's image list, and the full-screen pager with its
 * arrows, share and save. Each step builds the next activity from the intent the previous one
 * started, which is popped by nextStarted. The static helpers click, sharedBytes, upload,
 * galleryGrid, openPager and page are also used by the full-screen viewer tests. A second test
 * launches with a gallery notification and checks that the launch opens that gallery only once.
 */
package com.veltetix.smartsukhadia;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.veltetix.smartsukhadia.database.GalleryTable;
import com.veltetix.smartsukhadia.main.MainActivity;
import com.veltetix.smartsukhadia.menu_gallery.GalleryDetail;
import com.veltetix.smartsukhadia.menu_gallery.GalleryFullScreenActivity;
import com.veltetix.smartsukhadia.utils.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The gallery grid, a gallery's images, and the full-screen pager with share and save. */
public class GalleryTest extends AppTestBase {

    /**
     * Unlike DirectoryTest.click, this does not pop the started activity; callers take it with
     * nextStarted.
     */
    static void click(AdapterView<?> view, int position) {
        ListAdapter adapter = (ListAdapter) view.getAdapter();
        view.performItemClick(adapter.getView(position, null, view), position, position);
    }

    /** The shared image's bytes as the chooser's content URI gives them. */
    static byte[] sharedBytes(Context context, Intent chooser) throws Exception {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.veltetix.smartsukhadia.fileProvider", uri.getScheme() + "://" + uri.getAuthority());
        assertEquals("\n\nGet the Smart Sukhadia app from the Play Store", send.getStringExtra(Intent.EXTRA_TEXT));
        // provider_paths maps "cache" to the cache dir
        assertEquals("cache", uri.getPathSegments().get(0));
        // Maps the content URI back to a file by dropping the leading "/cache/", e.g. a path of
        // /cache/blue.png reads blue.png in the cache dir.
        return Files.readAllBytes(new File(context.getCacheDir(), uri.getPath().substring("/cache/".length())).toPath());
    }

    static byte[] upload(String name) throws Exception {
        // Expected bytes come from the stub server's uploads folder under stubs.dir, which
        // defaults to stubs/api.
        return Files.readAllBytes(Paths.get(System.getProperty("stubs.dir", "stubs/api"), "uploads", name));
    }

    /** Opens the gallery menu as a drawer tap does and waits for its grid. */
    static GridView galleryGrid(MainActivity main) {
        main.selectMenu(2);
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = main.findViewById(R.id.myGridView);
        waitUntil(() -> grid.getAdapter() != null);
        return grid;
    }

    /** Opens the grid's gallery at gridPos and that gallery's image at listPos in the pager. */
    static GalleryFullScreenActivity openPager(MainActivity main, int gridPos, int listPos) {
        click(galleryGrid(main), gridPos);
        GalleryDetail detail = Robolectric.buildActivity(GalleryDetail.class, nextStarted(main)).setup().get();
        click((ListView) detail.findViewById(R.id.listView), listPos);
        GalleryFullScreenActivity full = Robolectric.buildActivity(GalleryFullScreenActivity.class, nextStarted(detail)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return full;
    }

    /**
     * Searches only the pages ViewPager currently keeps as children, so a page far from the
     * current item is not found and this throws.
     */
    static View page(ViewPager pager, String title) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (title.equals(((TextView) page.findViewById(R.id.tvTitle)).getText().toString()))
                return page;
        }
        throw new AssertionError("no page " + title);
    }

    @Test
    public void galleryGridDetailPagerShareAndSave() throws Exception {
        // Photo 2 of the first gallery has no description of its own
        api.rows("gallery").get(0).getJSONArray("images").getJSONObject(1).put("idesc", "");
        MainActivity main = startApp();
        GridView grid = galleryGrid(main);

        // The gallery sync is the last request, and with nothing stored yet it sends updatedAt 0.
        assertEquals("0", api.requests.get(api.requests.size() - 1).get("updatedAt"));
        assertEquals(2, grid.getNumColumns());
        assertEquals("Camp Photos", ((GalleryTable) grid.getAdapter().getItem(0)).gTitle);
        // Grid position 1 is the gallery whose second image was blanked above.
        click(grid, 1);
        Intent detailIntent = nextStarted(main);
        GalleryDetail detail = Robolectric.buildActivity(GalleryDetail.class, detailIntent).setup().get();

        ListView list = detail.findViewById(R.id.listView);
        // The first row carries the gallery's title and description along with its image's own
        // text.
        assertEquals(3, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Annual Meet Photos", ((TextView) first.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Photos of the annual meet", ((TextView) first.findViewById(R.id.tvDesc)).getText().toString());
        assertEquals("Photo 1", ((TextView) first.findViewById(R.id.tvDescription)).getText().toString());
        // Passes first as the convertView; the blank second image must hide all three text views
        // even on a reused row that had them visible.
        View second = list.getAdapter().getView(1, first, list);
        assertEquals(View.GONE, second.findViewById(R.id.tvTitle).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.tvDesc).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.tvDescription).getVisibility());

        click(list, 1);
        GalleryFullScreenActivity full = Robolectric.buildActivity(GalleryFullScreenActivity.class, nextStarted(detail)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = full.findViewById(R.id.pager);
        // Tapping list row 1 opens the pager at index 1, and the header image becomes blue.png.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("blue.png", Constants.SELECTED_MENU_HEADER);
        waitUntil(() -> ((ImageView) full.findViewById(R.id.imgHeader)).getDrawable() != null);
        // From index 1 (the untitled page), left goes to 0; left again on Photo 1 shows the
        // first-image toast and stays at 0. Right twice then reaches index 2, and the idle lets
        // Photo 3's page be laid out before its right arrow gives the last-image toast.
        page(pager, "").findViewById(R.id.imgLeft).performClick();
        page(pager, "Photo 1").findViewById(R.id.imgLeft).performClick();
        assertEquals("It's First Image !", ShadowToast.getTextOfLatestToast());
        assertEquals(0, pager.getCurrentItem());
        page(pager, "Photo 1").findViewById(R.id.imgRight).performClick();
        page(pager, "").findViewById(R.id.imgRight).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        page(pager, "Photo 3").findViewById(R.id.imgRight).performClick();
        assertEquals("It's Last Image !", ShadowToast.getTextOfLatestToast());
        assertEquals(2, pager.getCurrentItem());

        full.findViewById(R.id.imgShare).performClick();
        assertArrayEquals(upload("blue.png"), sharedBytes(context, nextStarted(full)));

        // In this screen the imgFont view triggers the save, which writes blue.png under Pictures.
        full.findViewById(R.id.imgFont).performClick();
        waitUntil(() -> "Image saved".equals(ShadowToast.getTextOfLatestToast()));
        File saved = FullScreenImageTest.pictures("blue.png");
        assertArrayEquals(upload("blue.png"), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void notificationOpensItsEmptyGalleryOnce() {
        // Adds gallery 3 with no images and launches with a gallery notification naming it.
        // Start-up opens its detail directly, and that detail toasts that there are no images;
        // opening the grid afterwards starts nothing, so the launch is not repeated.
        JSONObject empty = addCopy("gallery", 0);
        empty.put("gId", "3");
        empty.put("updatedAt", "2026-01-03 10:00:00");
        empty.put("images", new JSONArray());
        MainActivity main = startApp(new Intent().putExtra("launch", "gallery").putExtra("id", "3"));

        Intent detailIntent = nextStarted(main);
        assertEquals("3", ((GalleryTable) detailIntent.getSerializableExtra("galleryTable")).gId);
        Robolectric.buildActivity(GalleryDetail.class, detailIntent).setup();
        assertEquals("No Image available !", ShadowToast.getTextOfLatestToast());

        galleryGrid(main);
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
