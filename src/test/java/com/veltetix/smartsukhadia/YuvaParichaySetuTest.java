package com.veltetix.smartsukhadia;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.veltetix.smartsukhadia.main.FullScreenImageActivity;
import com.veltetix.smartsukhadia.main.MainActivity;
import com.veltetix.smartsukhadia.menu_matrimonial.MatrimonialPhotoFullScreenActivity;
import com.veltetix.smartsukhadia.menu_matrimonial.TabMatrimonialFragment;
import com.veltetix.smartsukhadia.utils.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Yuva Parichay Setu records in two tabs by type, expandable rows and the photo pager. */
public class YuvaParichaySetuTest extends AppTestBase {

    /** Starts the app with Yuva Parichay Setu (mId 8) no longer coming soon. */
    MainActivity start() {
        setRow("mainMenu", "mName", "Yuva Parichay Setu", "isCommingSoon", "0");
        return startApp();
    }

    /** Opens the menu and waits for its pager. */
    static ViewPager openMenu(MainActivity main) {
        main.selectMenu(8);
        // Runs the pending fragment swaps first, so a former visit's pager is gone.
        shadowOf(Looper.getMainLooper()).idle();
        // Waits for the adapter as well as the view, since tab() and the tests read the adapter at
        // once.
        waitUntil(() -> main.findViewById(R.id.pagerMatrimonial) != null
                && ((ViewPager) main.findViewById(R.id.pagerMatrimonial)).getAdapter() != null);
        // Idles again so that the tab fragments the adapter adds have views before tab() looks for
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        return (ViewPager) main.findViewById(R.id.pagerMatrimonial);
    }

    /** The list of the pager's tab that shows the type. */
    static ListView tab(MainActivity main, ViewPager pager, String type) {
        // A tab must have a view and hang directly under this pager, so fragments left over from
        // an earlier visit are passed over; the CID argument picks the type ("1" or "0").
        for (Fragment f : ShellTest.shown(main).getChildFragmentManager().getFragments())
            if (f instanceof TabMatrimonialFragment && f.getView() != null && f.getView().getParent() == pager
                    && type.equals(f.getArguments().getString("CID")))
                return (ListView) f.getView().findViewById(R.id.listView);
        // Fails the test when no tab of that type is shown.
        throw new AssertionError("no tab of type " + type);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the first row's photo and opens the pager it starts. */
    static ViewPager openPhotos(MainActivity main, ListView list) {
        // getView with a null convertView builds a new row, so the click goes to that row's own
        // photo view.
        list.getAdapter().getView(0, null, list).findViewById(R.id.imgPhoto).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The photo screen is built from the Intent the click started, so it receives the same
        // extras the app passed.
        MatrimonialPhotoFullScreenActivity photos = Robolectric.buildActivity(MatrimonialPhotoFullScreenActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (ViewPager) photos.findViewById(R.id.pager);
    }

    @Test
    public void twoTabsByTypeRowsExpandAndThePhotoOpensThePersonsPhotos() {
        MainActivity main = start();
        ViewPager tabs = openMenu(main);
        ListView grooms = tab(main, tabs, "1");
        ListView brides = tab(main, tabs, "0");

        assertEquals("યુવક", tabs.getAdapter().getPageTitle(0));
        assertEquals("યુવતી", tabs.getAdapter().getPageTitle(1));
        assertEquals(1, grooms.getAdapter().getCount());
        assertEquals(1, brides.getAdapter().getCount());
        assertEquals("Priya Shah", text(brides.getAdapter().getView(0, null, brides), R.id.tvName));

        View row = grooms.getAdapter().getView(0, null, grooms);
        assertEquals("Rahul Shah", text(row, R.id.tvName));
        assertEquals("Father of Rahul Shah", text(row, R.id.tvFatherName));
        assertEquals("9800000101", text(row, R.id.tvContact));
        assertRowToggles(row);

        // The main photo and the two extra photos, arrows stopping at the first page
        ViewPager photos = openPhotos(main, grooms);
        // One page for the main photo plus two for the extra photos.
        assertEquals(3, photos.getAdapter().getCount());
        View first = photos.getChildAt(0);
        // On page 0 the left arrow only shows a toast and does not move the pager.
        first.findViewById(R.id.imgLeft).performClick();
        assertEquals("It's First Image !", ShadowToast.getTextOfLatestToast());
        first.findViewById(R.id.imgRight).performClick();
        assertEquals(1, photos.getCurrentItem());
        // Tapping the photo opens it full screen; the image extra joins the resource URL and the
        // file name.
        first.findViewById(R.id.imgPhoto).performClick();
        Intent full = shadowOf((Activity) photos.getContext()).getNextStartedActivity();
        assertEquals(FullScreenImageActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(Constants.WEB_URL_RESOURCE + "blue.png", full.getStringExtra("image"));
    }

    @Test
    public void secondVisitReplacesAChangedRecordAndItsPhotos() {
        MainActivity main = start();
        openMenu(main);
        // Leaves the menu; the next line checks that no tab pages of the first visit remain.
        main.selectMenu(11111);
        ShellTest.assertNoPagesLeft(main, TabMatrimonialFragment.class);
        JSONObject rahul = api.rows("matrimonial").get(0);
        rahul.put("name", "Rahul M. Shah");
        // "2026-01-06 10:00:00" sorts after the stored "2026-01-02 10:00:00", so the next fetch
        // returns this row.
        rahul.put("updatedAt", "2026-01-06 10:00:00");
        rahul.put("images", JSON.parseArray("[{\"mId\": \"1\", \"image\": \"orange.png\", "
                + "\"createdAt\": \"2026-01-06 10:00:00\", \"updatedAt\": \"2026-01-06 10:00:00\"}]"));
        // Clears the log so that get(0) is the first request of the second visit.
        api.requests.clear();

        ListView grooms = tab(main, openMenu(main), "1");

        assertEquals("2026-01-02 10:00:00", api.requests.get(0).get("updatedAt"));
        // Still one groom: the changed record replaces the stored one rather than adding a second
        // row.
        assertEquals(1, grooms.getAdapter().getCount());
        assertEquals("Rahul M. Shah", text(grooms.getAdapter().getView(0, null, grooms), R.id.tvName));
        // The main photo and the one extra photo left
        assertEquals(2, openPhotos(main, grooms).getAdapter().getCount());
    }
}
