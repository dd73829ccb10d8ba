/*
 * Drives the directory screens through Robolectric against the stubbed API held in api. Opening
 * the directory from the main menu starts a sync, and the tests check the posted actions and the
 * per-state timestamps stored afterwards. They then check the three pager tabs, a city's member
 * list with search, a state's own city grid, the phone dialogs under the call permission, the
 * all-cities search and the offline case. openDirectory or showDirectory must run first, because
 * they set main and pager, which tabGrid and the tests read. texts, click, members and header are
 * static so other tests can use them too.
 */
package com.veltetix.smartsukhadia;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.alibaba.fastjson.JSONObject;
import com.veltetix.smartsukhadia.database.DirectoryStateTimeStampTable;
import com.veltetix.smartsukhadia.main.MainActivity;
import com.veltetix.smartsukhadia.menu_directory.DirectoryActivity;
import com.veltetix.smartsukhadia.menu_directory.DirectoryStateActivity;
import com.veltetix.smartsukhadia.menu_directory.Tab1Fragment;
import com.veltetix.smartsukhadia.menu_directory.Tab2Fragment;
import com.veltetix.smartsukhadia.menu_directory.Tab3Fragment;
import com.veltetix.smartsukhadia.utils.Constants;
import com.veltetix.smartsukhadia.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The directory's sync and tabs, a city's members with search, a state's cities, calls. */
public class DirectoryTest extends AppTestBase {

    /**
     * Set by openDirectory and reused by every helper that reads the menu's fragments or starts
     * activities from it.
     */
    MainActivity main;
    /**
     * Looked up again on each showDirectory, so waits on its adapter follow the latest opening of
     * the directory.
     */
    ViewPager pager;

    /** Starts the app with the directory no longer coming soon and opens it from the menu. */
    void openDirectory(boolean online) {
        setRow("mainMenu", "mId", "6", "isCommingSoon", "0");
        main = startApp();
        // Offline is set only after startApp, so start-up runs online and only the directory's
        // opening meets the offline state.
        if (!online)
            offline();
        showDirectory();
    }

    /** Opens the directory from the menu of the running app. */
    void showDirectory() {
        main.selectMenu(6);
        // Commits the fragment transaction that selectMenu queued, so the pager view is in the
        // hierarchy before findViewById looks for it.
        main.getSupportFragmentManager().executePendingTransactions();
        pager = (ViewPager) main.findViewById(R.id.pagerDirectory);
    }

    /**
     * Idles the main looper so pending fragment work runs, then returns the grid of the first
     * child fragment of the shown fragment that is an instance of tab. ViewPager keeps only pages
     * near the current item alive, which is why the test moves to page 2 before asking for
     * Tab3Fragment. The method throws when no such page exists.
     */
    AdapterView<?> tabGrid(Class<? extends Fragment> tab) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : ShellTest.shown(main).getChildFragmentManager().getFragments())
            if (tab.isInstance(f))
                return (AdapterView<?>) f.getView().findViewById(R.id.myGridView);
        throw new AssertionError(tab.getSimpleName() + " not shown");
    }

    /**
     * Builds each row with getView(i, null, view) instead of reading laid-out children, so items
     * off screen are included too. An empty adapter gives an empty list, and a view with no
     * adapter throws on getCount.
     */
    static List<String> texts(AdapterView<?> view, int id) {
        List<String> texts = new ArrayList<>();
        ListAdapter adapter = (ListAdapter) view.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++)
            texts.add(((TextView) adapter.getView(i, null, view).findViewById(id)).getText().toString());
        return texts;
    }

    /**
     * Fires the item click with a freshly built row view, passing the position as the id as well,
     * then pops the next activity that from started; the result is null if the click started none.
     */
    static Intent click(Activity from, AdapterView<?> view, int position) {
        view.performItemClick(((ListAdapter) view.getAdapter()).getView(position, null, view), position, position);
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Checks the target class, then creates, starts and resumes the activity from the intent, and
     * idles so work it posted on start has run before the caller reads its views.
     */
    static DirectoryActivity members(Intent intent) {
        assertEquals(DirectoryActivity.class.getName(), intent.getComponent().getClassName());
        DirectoryActivity a = Robolectric.buildActivity(DirectoryActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * Joins the Gujarati and English city-name views with a slash, e.g. "Amdavad/Ahmedabad".
     */
    static String header(DirectoryActivity a) {
        return ((TextView) a.findViewById(R.id.tvCityNameGuj)).getText() + "/" + ((TextView) a.findViewById(R.id.tvCityNameEng)).getText();
    }

    @Test
    public void directorySyncsShowsThreeTabsAndACityListsItsMembersWithSearch() {
        openDirectory(true);
        // The progress dialog must show right after opening and be gone once the pager has an
        // adapter.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        waitUntil(() -> pager.getAdapter() != null);
        assertFalse(progress.isShowing());

        // Lists the sync posts in order as action, type and updatedAt. A first sync sends "0" for
        // each, and because sdirectory carries no type, it prints as null.
        List<String> posts = new ArrayList<>();
        for (Map<String, String> r : api.requests)
            if (r.get("action").matches("sdirectory|state|city"))
                posts.add(r.get("action") + " " + r.get("type") + " " + r.get("updatedAt"));
        assertEquals("[sdirectory null 0, state Other 0, city Gujarat 0, city NRI 0]", posts.toString());
        // One timestamp row per state sId, ordered by sId; after the first sync both rows still
        // hold 0.
        List<String> stamps = new ArrayList<>();
        for (DirectoryStateTimeStampTable t : new Select().from(DirectoryStateTimeStampTable.class).orderBy("sId").<DirectoryStateTimeStampTable>execute())
            stamps.add(t.sId + "=" + t.timeStamp);
        assertEquals("[1=0, 2=0]", stamps.toString());

        assertEquals("ગુજરાત રાજ્ય|અન્ય રાજ્ય|NRI", pager.getAdapter().getPageTitle(0) + "|" + pager.getAdapter().getPageTitle(1) + "|" + pager.getAdapter().getPageTitle(2));
        AdapterView<?> gujarat = tabGrid(Tab1Fragment.class);
        assertEquals("[Ahmedabad, Surat]", texts(gujarat, R.id.tvCityNameEng).toString());
        assertEquals("[Maharashtra, Rajasthan]", texts(tabGrid(Tab2Fragment.class), R.id.tvStateName).toString());
        // The intent for the first Gujarat city is taken now, but its DirectoryActivity is built
        // only after the NRI tab has been checked.
        Intent city = click(main, gujarat, 0);
        pager.setCurrentItem(2);
        assertEquals("[London, New York]", texts(tabGrid(Tab3Fragment.class), R.id.tvCityNameEng).toString());

        DirectoryActivity a = members(city);
        ListView list = (ListView) a.findViewById(R.id.listView);
        assertEquals("Amdavad/Ahmedabad", header(a));
        assertEquals("[Patel Amit, Shah Ravi]", texts(list, R.id.tvName).toString());
        SearchView search = (SearchView) a.findViewById(R.id.searchView);
        // The upper-case query still keeps "Shah Ravi", so matching ignores case; the count is
        // polled because the list is not filtered by the time setQuery returns.
        search.setQuery("RAVI", false);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("[Shah Ravi]", texts(list, R.id.tvName).toString());
        search.setQuery("", false);
        waitUntil(() -> list.getAdapter().getCount() == 2);

        // getChildAt(0) is a row that the list has laid out, unlike the fresh views that texts
        // builds, so the toggle acts on what the list shows.
        View row = list.getChildAt(0);
        assertRowToggles(row);
    }

    /** Opens the state at that position of the states tab and waits for its city grid. */
    DirectoryStateActivity openState(int position) {
        Intent state = click(main, tabGrid(Tab2Fragment.class), position);
        DirectoryStateActivity s = Robolectric.buildActivity(DirectoryStateActivity.class, state).setup().get();
        AdapterView<?> grid = (AdapterView<?>) s.findViewById(R.id.myGridView);
        waitUntil(() -> grid.getAdapter() != null);
        return s;
    }

    @Test
    public void stateSyncsAndListsItsCities() {
        // Copies stub state 0 as a third state with sId 10, which must appear after the two
        // existing states.
        JSONObject tenth = addCopy("state", 0);
        tenth.put("sId", "10");
        tenth.put("stateName", "Karnataka");
        // a newer NRI city moves neither a state's stamp nor the Gujarat one
        api.rows("city").get(3).put("updatedAt", "2026-01-05 10:00:00");
        openDirectory(true);
        waitUntil(() -> pager.getAdapter() != null);
        assertEquals("[Maharashtra, Rajasthan, Karnataka]", texts(tabGrid(Tab2Fragment.class), R.id.tvStateName).toString());
        DirectoryStateActivity s = openState(0);
        AdapterView<?> grid = (AdapterView<?>) s.findViewById(R.id.myGridView);

        // The last request is the chosen state's city sync: action city, type Other, stateId 1 and
        // updatedAt 0, since this state had no stored stamp yet.
        Map<String, String> post = api.requests.get(api.requests.size() - 1);
        assertEquals("city Other 1 0", post.get("action") + " " + post.get("type") + " " + post.get("stateId") + " " + post.get("updatedAt"));
        // After its own sync, state 1's stamp is no longer 0, and the newer NRI city left it
        // unchanged.
        DirectoryStateTimeStampTable stamp = new Select().from(DirectoryStateTimeStampTable.class).where("sId = ?", "1").executeSingle();
        assertEquals("2026-01-01 10:00:00", stamp.timeStamp);
        assertEquals("Maharashtra", ((TextView) s.findViewById(R.id.tvStateName)).getText().toString());
        assertEquals("[Mumbai, Pune]", texts(grid, R.id.tvCityNameEng).toString());

        // Picking a city opens its members and also finishes the state screen.
        DirectoryActivity mumbai = members(click(s, grid, 0));
        assertTrue(s.isFinishing());
        assertEquals("Mumbai City/Mumbai", header(mumbai));
        assertEquals("[Desai Nita]", texts((ListView) mumbai.findViewById(R.id.listView), R.id.tvName).toString());

        // a second state lists its own cities only
        DirectoryStateActivity rajasthan = openState(1);
        assertEquals("[Jaipur]", texts((AdapterView<?>) rajasthan.findViewById(R.id.myGridView), R.id.tvCityNameEng).toString());

        // City 8 is added with a newer updatedAt after the first sync. The test then leaves the
        // directory, opens it again, and expects the Gujarat tab's stored TT_DIR_TAB1 stamp to
        // take that newer value.
        JSONObject vadodara = addCopy("city", 0);
        vadodara.put("cId", "8");
        vadodara.put("updatedAt", "2026-01-02 10:00:00");
        main.selectMenu(11111);
        ShellTest.assertNoPagesLeft(main, Tab1Fragment.class);
        showDirectory();
        waitUntil(() -> pager.getAdapter() != null);
        assertEquals("2026-01-02 10:00:00", Utils.getStringProperty(main, Constants.TT_DIR_TAB1));
    }

    @Test
    public void phoneAreasCallOnlyWithPermissionAndSearchItemListsAllCities() {
        openDirectory(true);
        waitUntil(() -> pager.getAdapter() != null);
        DirectoryActivity a = members(click(main, tabGrid(Tab1Fragment.class), 0));
        // checkPermission's request on start, before any call, asks for the permission a call needs
        Intent request = shadowOf(a).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        assertEquals("[" + Manifest.permission.CALL_PHONE + "]",
                Arrays.toString(request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")));
        // The first laid-out member row, whose two phone areas each open a number dialog.
        View row = ((ListView) a.findViewById(R.id.listView)).getChildAt(0);

        // With CALL_PHONE denied, the call tap closes the dialog and starts nothing.
        row.findViewById(R.id.llPhoneHome).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("9825000002 0790000002", ((TextView) dialog.findViewById(R.id.tvMobile)).getText() + " "
                + ((TextView) dialog.findViewById(R.id.tvLandline)).getText());
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        dialog.findViewById(R.id.imgCallMobile).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());

        // After the permission is granted, the landline tap closes the dialog and starts
        // ACTION_CALL with a tel: URI for the business landline.
        row.findViewById(R.id.llPhoneBusiness).performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("9879000002 0791111102", ((TextView) dialog.findViewById(R.id.tvMobile)).getText() + " "
                + ((TextView) dialog.findViewById(R.id.tvLandline)).getText());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        dialog.findViewById(R.id.imgCallLandline).performClick();
        assertFalse(dialog.isShowing());
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL + " tel:0791111102", call.getAction() + " " + call.getData());

        // The search menu item opens DirectoryActivity for all cities, listing the members of
        // every city in the asserted order.
        shadowOf(main).clickMenuItem(R.id.search_directory);
        DirectoryActivity all = members(shadowOf(main).getNextStartedActivity());
        assertEquals("બધા શહેરો/All Cities", header(all));
        assertEquals("[Patel Amit, Mehta Kiran, Desai Nita, Shah Ravi]",
                texts((ListView) all.findViewById(R.id.listView), R.id.tvName).toString());
    }

    @Test
    public void offlineWithNothingStoredSaysNoDataAvailable() {
        openDirectory(false);
        // Idles so that the toast posted while opening the directory has been shown.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("No data available", ShadowToast.getTextOfLatestToast());
        assertNull(((ViewPager) main.findViewById(R.id.pagerDirectory)).getAdapter());
        // The directory posted no sdirectory request while offline.
        assertFalse(api.requests.toString().contains("sdirectory"));

        shadowOf(main).clickMenuItem(R.id.search_directory);
        // The toast is reset after the menu tap and before the activity is built, so the toast
        // checked next can only come from DirectoryActivity.
        ShadowToast.reset();
        DirectoryActivity all = members(shadowOf(main).getNextStartedActivity());
        assertEquals("No data available", ShadowToast.getTextOfLatestToast());
        assertNull(((ListView) all.findViewById(R.id.listView)).getAdapter());
    }
}
