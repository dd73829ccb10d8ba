/*
 * Tests the Sukhadia Activity menu: a list synced from the api with an image ad row, a detail
 * pager of image pages per entry, and each page's album link. The static helpers find the list in
 * MainActivity's frame, read rows, open the started detail and walk its pager. They also pick a
 * font size and share from it, and reshape api rows before a later sync. Tests then chain these
 * helpers to cover a first sync and a detail walk. They also cover an album whose gallery is not
 * stored, and a notification launch followed by a second sync of a changed entry.
 */
package com.veltetix.smartsukhadia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.veltetix.smartsukhadia.database.ActivityImageTable;
import com.veltetix.smartsukhadia.database.GalleryTable;
import com.veltetix.smartsukhadia.main.FullScreenImageActivity;
import com.veltetix.smartsukhadia.main.MainActivity;
import com.veltetix.smartsukhadia.main.SplashActivity;
import com.veltetix.smartsukhadia.menu_activity.DetailActivity;
import com.veltetix.smartsukhadia.menu_gallery.GalleryDetail;
import com.veltetix.smartsukhadia.utils.Constants;
import com.veltetix.smartsukhadia.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.ApiStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sukhadia Activity list with ads, its detail pager and the album link. */
public class ActivityTest extends AppTestBase {

    /** The list of the screen in the frame, once its adapter is set. */
    static ListView shownList(MainActivity main) {
        // Idling first runs pending fragment transactions, so findFragmentById returns the screen
        // just selected rather than the previous one.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        ListView list = (ListView) shown.getView().findViewById(R.id.listView);
        // The adapter is set only after the fetch completes, so the looper runs until it appears.
        waitUntil(() -> list.getAdapter() != null);
        return list;
    }

    static ListView openList(MainActivity main, int menuId) {
        main.selectMenu(menuId);
        return shownList(main);
    }

    static String titles(ListView list) {
        List<String> titles = new ArrayList<>();
        // Each row is inflated fresh through row(), so titles reflect the adapter's data, not what
        // is on screen.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            titles.add(text(row(list, i), R.id.tvTitle));
        return titles.toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static int visibility(View view, int id) {
        return view.findViewById(id).getVisibility();
    }

    static View row(ListView list, int position) {
        // Passing no convert view makes the adapter inflate and bind a new row on each call.
        return list.getAdapter().getView(position, null, list);
    }

    static Intent clickRow(MainActivity main, ListView list, int position) {
        // The position doubles as the row id; the clicked view is null, so the listener must work
        // from the position alone.
        list.performItemClick(null, position, position);
        return nextStarted(main);
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Idling lets the pager create and render its pages before callers look them up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The shown page that renders "Page number long text". */
    static View page(Activity detail, int number) {
        ViewPager pager = (ViewPager) detail.findViewById(R.id.pager);
        // Only pages the pager has created are its children, and their order need not match page
        // order, so pages are matched by rendered text; an uncreated page fails the test.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (html(pager.getChildAt(i)).contains("Page " + number + " long text"))
                return pager.getChildAt(i);
        }
        throw new AssertionError("page " + number + " not shown");
    }

    static String html(View page) {
        return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Picks a font size in the dialog and checks the shown page re-renders with it, the pager and
     * its counter stay on that page, and the size is kept.
     */
    static void chooseFont(Activity detail, int progress) {
        ViewPager pager = (ViewPager) detail.findViewById(R.id.pager);
        int shown = pager.getCurrentItem();
        String counter = ((TextView) detail.findViewById(R.id.tvPages)).getText().toString();
        detail.findViewById(R.id.imgFont).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.seekBar)).setProgress(progress);
        dialog.findViewById(R.id.btnOK).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // FONT_SIZE maps seek bar progress to the CSS size; progress 4 gives 30, as the relaunch
        // check in the first test expects.
        String size = "" + Constants.FONT_SIZE[progress];
        assertEquals(shown, pager.getCurrentItem());
        assertEquals(counter, ((TextView) detail.findViewById(R.id.tvPages)).getText().toString());
        // Pager items are zero-based while page text numbers from 1, hence shown + 1.
        assertTrue(html(page(detail, shown + 1)).contains("font-size:" + size + ";"));
        // Both the size and the progress are stored as properties, so they survive the activity.
        assertEquals(size, Utils.getStringProperty(detail, "FONT_SIZE"));
        assertEquals("" + progress, Utils.getStringProperty(detail, "PROGRESS"));
    }

    /** Walks right to the last of n pages, shares its image, picks a font size there, and steps back one page. */
    static void walkAndShare(Activity detail, int n, String lastImage, int fontProgress) {
        TextView pages = (TextView) detail.findViewById(R.id.tvPages);
        View left = detail.findViewById(R.id.imgLeft), right = detail.findViewById(R.id.imgRight);
        // The first counter has no leading space but later ones do, e.g. "1 of 3" then " 2 of 3",
        // and the asserts keep that exact text.
        assertEquals("1 of " + n, pages.getText().toString());
        assertEquals(View.GONE, left.getVisibility());
        // Each right tap moves one page; at the last page the right arrow hides and the left one
        // shows.
        for (int i = 2; i <= n; i++) {
            right.performClick();
            assertEquals(" " + i + " of " + n, pages.getText().toString());
        }
        assertEquals(View.VISIBLE, left.getVisibility());
        assertEquals(View.GONE, right.getVisibility());

        detail.findViewById(R.id.imgShare).performClick();
        Intent chooser = nextStarted(detail);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, whose stream extra must be a content URI ending with
        // the last page's image name.
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertTrue(uri.toString(), uri.toString().endsWith(lastImage));

        chooseFont(detail, fontProgress);
        // Stepping back from the last page brings the right arrow back.
        left.performClick();
        assertEquals(" " + (n - 1) + " of " + n, pages.getText().toString());
        assertEquals(View.VISIBLE, right.getVisibility());
    }

    /** The entry gets a new title and updatedAt and keeps only its last image, also updated. */
    static void changeEntry(JSONObject entry, String titleKey, String title) {
        JSONArray images = entry.getJSONArray("images");
        // The entry must have at least one image, since the last one is taken by index size - 1.
        JSONObject last = images.getJSONObject(images.size() - 1);
        last.put("updatedAt", "2026-02-01 10:00:00");
        // Only the last image stays, so the later check of a single stored image for the entry
        // depends on this.
        images.clear();
        images.add(last);
        entry.put(titleKey, title);
        entry.put("updatedAt", "2026-02-01 10:00:00");
    }

    /** The form of the last request posted with this action. */
    static Map<String, String> lastRequest(ApiStandIn api, String action) {
        // Every request is scanned and a later match overwrites an earlier one, so the newest form
        // wins; null when none matched.
        Map<String, String> found = null;
        for (Map<String, String> form : api.requests)
            if (action.equals(form.get("action")))
                found = form;
        return found;
    }

    @Test
    public void listWithImageAdOpensPagerWithFontShareAndStoredAlbum() {
        // With one ad row removed, the fourth list row is the one that carries the image ad.
        api.rows("advertise").remove(1);
        // An empty short text makes page 2 hide tvShortDesc, which is checked below.
        api.rows("activity").get(0).getJSONArray("images").getJSONObject(1).put("descShort", "");
        MainActivity main = startApp();
        ListView list = openList(main, 1);

        // A first sync with nothing stored asks with updatedAt "0".
        assertEquals("0", lastRequest(api, "activity").get("updatedAt"));
        assertEquals("[New Year Function, Prize Distribution, Blood Donation Camp, Annual Meet]", titles(list));
        View head = row(list, 0), adRow = row(list, 3);
        // Row 0 shows the home frame in place of the entry layout, and entries without an ad hide
        // imgAdd.
        assertEquals(View.VISIBLE, visibility(head, R.id.frameHome));
        assertEquals(View.GONE, visibility(head, R.id.llMain));
        assertEquals(View.GONE, visibility(row(list, 2), R.id.imgAdd));
        assertEquals(View.VISIBLE, visibility(adRow, R.id.llMain));
        assertEquals(View.VISIBLE, visibility(adRow, R.id.imgAdd));
        // Tapping the ad opens the full screen image with the ad's resource URL.
        adRow.findViewById(R.id.imgAdd).performClick();
        Intent ad = nextStarted(main);
        assertEquals(FullScreenImageActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals(api.resourceUrl() + "orange.png", ad.getStringExtra("image"));

        Intent intent = clickRow(main, list, 3);
        // Row 3 is Annual Meet, which carries both aId 1 and album 1.
        assertEquals("1", intent.getStringExtra("SEL_ACTI_AID"));
        assertEquals("1", intent.getStringExtra("album"));
        DetailActivity detail = open(DetailActivity.class, intent);
        View first = page(detail, 1);
        assertEquals("Annual Meet", text(first, R.id.tvTitle));
        assertEquals("Page 1 short text", text(first, R.id.tvShortDesc));
        assertEquals(View.GONE, visibility(page(detail, 2), R.id.tvShortDesc));
        assertTrue(html(first).contains("font-size:20;") && html(first).contains("<p>Page 1 long text.</p>"));
        // Annual Meet has three pages; the last page's image is blue.png, and font progress 4 is
        // chosen there.
        walkAndShare(detail, 3, "blue.png", 4);

        // Once a gallery row with gId 1 is stored, page 2 shows the album link, and it opens
        // GalleryDetail with that row.
        new GalleryTable("1", "red.png", "Annual Meet Photos", "Photos", "2026-01-01 10:00:00", "2026-01-01 10:00:00").save();
        assertEquals(View.VISIBLE, visibility(page(detail, 2), R.id.tvAlbumLink));
        page(detail, 2).findViewById(R.id.tvAlbumLink).performClick();
        Intent gallery = nextStarted(detail);
        assertEquals(GalleryDetail.class.getName(), gallery.getComponent().getClassName());
        assertEquals("1", ((GalleryTable) gallery.getSerializableExtra("galleryTable")).gId);

        // the chosen size is read back on the next start
        Constants.savedFontSize = 20;
        Constants.savedProgress = 2;
        launch(launcherIntent());
        assertEquals(30, Constants.savedFontSize);
        assertEquals(4, Constants.savedProgress);
    }

    @Test
    public void albumOfAnUnstoredGalleryGoesThroughSplashToThatGallery() {
        MainActivity main = startApp();
        // Row 2's album has no stored gallery, so its link goes to SplashActivity instead.
        DetailActivity detail = open(DetailActivity.class, clickRow(main, openList(main, 1), 2));
        page(detail, 1).findViewById(R.id.tvAlbumLink).performClick();
        Intent splashIntent = nextStarted(detail);
        assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());

        // The splash intent is replayed as a new app start, which ends in GalleryDetail for
        // gallery 2.
        Intent gallery = nextStarted(startApp(splashIntent));
        assertEquals(GalleryDetail.class.getName(), gallery.getComponent().getClassName());
        assertEquals("2", ((GalleryTable) gallery.getSerializableExtra("galleryTable")).gId);
    }

    @Test
    public void notificationOpensItsEntryOnceAndSecondVisitReplacesChangedEntry() {
        // The launch extras make MainActivity open entry 2 on its own once its list has loaded.
        MainActivity main = startApp(new Intent().putExtra("launch", "activity").putExtra("id", "2"));
        shownList(main);
        Intent intent = nextStarted(main);
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("SEL_ACTI_AID"));
        assertEquals("Blood Donation Camp", intent.getStringExtra("TITLE"));
        // Entry 2's pages show no album link.
        assertEquals(View.GONE, visibility(page(open(DetailActivity.class, intent), 1), R.id.tvAlbumLink));

        changeEntry(api.rows("activity").get(0), "aTitle", "Annual Meet 2026");
        // Another menu is selected in between, so menu 1 is opened anew and syncs again.
        main.selectMenu(11111);
        ListView list = openList(main, 1);
        // The second sync asks with the newest updatedAt stored from the first one.
        assertEquals("2026-01-04 10:00:00", lastRequest(api, "activity").get("updatedAt"));
        // The changed entry now lists first, ahead of the unchanged ones.
        assertEquals("[Annual Meet 2026, New Year Function, Prize Distribution, Blood Donation Camp]", titles(list));
        List<ActivityImageTable> images = new Select().from(ActivityImageTable.class).where("aId = ?", "1").execute();
        assertEquals(1, images.size());
        // Only the image kept by changeEntry remains for aId 1, so the entry's old local images
        // were replaced.
        assertEquals("blue.png", images.get(0).aImage);
        // The notification extras are not acted on a second time, so no detail starts again.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
