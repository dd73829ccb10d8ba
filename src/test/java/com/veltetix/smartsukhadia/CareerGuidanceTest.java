/*
 * Tests the Career Guidance menu, whose pager has one tab per careertab row and lists each tab's
 * careers from career rows. The helpers open the menu and wait for its pager, then collect the tab
 * fragments sitting in that pager. They map each tab's CID to the career titles it lists, and
 * compress the posted requests to action@updatedAt. The first test covers a first sync: it checks
 * tab order, career order within a tab, and a career's detail with font and share. The second
 * reopens the menu after renaming a tab and editing a career, then checks which stamps the sync
 * asks with.
 */
package com.veltetix.smartsukhadia;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.veltetix.smartsukhadia.main.MainActivity;
import com.veltetix.smartsukhadia.menu_career_guidance.CareerDetailActivity;
import com.veltetix.smartsukhadia.menu_career_guidance.CareerGuidanceList;
import com.veltetix.smartsukhadia.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Career Guidance tabs synced from careertab and career, and a career's detail. */
public class CareerGuidanceTest extends AppTestBase {

    /** Starts the app with Career Guidance (mId 7) no longer coming soon. */
    MainActivity start() {
        // The Career Guidance mainMenu row is marked as not coming soon, so selecting the menu
        // opens its tabs.
        setRow("mainMenu", "mName", "Career Guidance", "isCommingSoon", "0");
        return startApp();
    }

    /** Opens Career Guidance and waits for its pager. */
    static ViewPager openCareers(MainActivity main) {
        main.selectMenu(7);
        // Runs the pending fragment swaps first, so a former visit's pager is gone.
        shadowOf(Looper.getMainLooper()).idle();
        // The pager exists before its adapter is set, so both are waited for; the idle after lets
        // the tab pages attach their views.
        waitUntil(() -> main.findViewById(R.id.pager) != null
                && ((ViewPager) main.findViewById(R.id.pager)).getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        return (ViewPager) main.findViewById(R.id.pager);
    }

    /** The tab pages shown in the pager. */
    static List<CareerGuidanceList> pages(MainActivity main, ViewPager pager) {
        List<CareerGuidanceList> pages = new ArrayList<>();
        for (Fragment f : ShellTest.shown(main).getChildFragmentManager().getFragments())
            if (f instanceof CareerGuidanceList && f.getView() != null && f.getView().getParent() == pager)
                pages.add((CareerGuidanceList) f);
        return pages;
    }

    /** Each shown tab page's cId with the career titles its list shows (empty when it has none). */
    static Map<String, List<String>> shownTabs(MainActivity main, ViewPager pager) {
        // TreeMap orders tabs by CID so the printed map is stable; tabs the pager has not put in
        // place do not appear.
        Map<String, List<String>> tabs = new TreeMap<>();
        for (CareerGuidanceList page : pages(main, pager)) {
            ListView list = (ListView) page.getView().findViewById(R.id.listView);
            List<String> titles = new ArrayList<>();
            // The null check lets a page whose adapter is not yet set report an empty list.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
                titles.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tvTitle)).getText().toString());
            tabs.put(page.getArguments().getString("CID"), titles);
        }
        return tabs;
    }

    /** The posted requests as action@updatedAt. */
    String posted() {
        // Each request becomes action@updatedAt, e.g. careertab@0 for a first sync.
        List<String> posted = new ArrayList<>();
        for (Map<String, String> r : api.requests)
            posted.add(r.get("action") + "@" + r.get("updatedAt"));
        return posted.toString();
    }

    static String html(CareerDetailActivity detail) {
        return shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void tabsListTheirCareersOldestFirstAndACareerOpensItsDetail() {
        // Giving career 1 a newer stamp puts it after Computer Engineering, since each tab lists
        // careers oldest first.
        setRow("career", "cId", "1", "updatedAt", "2026-01-04 10:00:00");
        // A copy of tab row 0 with a new CID and name adds a third tab, Law, which has no careers.
        JSONObject tenth = addCopy("careertab", 0);
        tenth.put("cId", "10");
        tenth.put("careerTabName", "Law");
        MainActivity main = start();
        ViewPager pager = openCareers(main);

        // A first visit asks for tabs and then careers, both with updatedAt 0.
        assertTrue(posted(), posted().endsWith("careertab@0, career@0]"));
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Engineering", pager.getAdapter().getPageTitle(0));
        assertEquals("Medical", pager.getAdapter().getPageTitle(1));
        assertEquals("Law", pager.getAdapter().getPageTitle(2));
        // Only tabs 1 and 2 sit in the pager as pages, so Law is absent from this map.
        assertEquals("{1=[Computer Engineering, Civil Engineering], 2=[Nursing]}", shownTabs(main, pager).toString());

        for (CareerGuidanceList page : pages(main, pager))
            if ("1".equals(page.getArguments().getString("CID")))
                ((ListView) page.getView().findViewById(R.id.listView)).performItemClick(null, 0, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        CareerDetailActivity detail = Robolectric.buildActivity(CareerDetailActivity.class, next).setup().get();
        assertEquals("Computer Engineering", ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Engineering", ((TextView) detail.findViewById(R.id.tvCareerTabName)).getText().toString());
        assertTrue(html(detail).contains("font-size:20;"));
        assertTrue(html(detail).contains("<p>Write software.</p>"));

        detail.findViewById(R.id.imgFont).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.seekBar)).setProgress(4);
        dialog.findViewById(R.id.btnOK).performClick();
        // Progress 4 gives size 30, and the page re-renders at once, with no looper run needed.
        assertTrue(html(detail).contains("font-size:30;"));
        assertEquals("30", Utils.getStringProperty(detail, "FONT_SIZE"));
        assertEquals("4", Utils.getStringProperty(detail, "PROGRESS"));

        detail.findViewById(R.id.imgShare).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The subject adds a fixed link to the career title, and the text appends a Play Store
        // line to the raw HTML.
        assertEquals("Computer Engineering - https://goo.gl/2LcevY", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("<p>Write software.</p>\n\nGet the Smart Sukhadia app from the Play Store",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * The tab stamp is the newest updatedAt, so a second visit gets no unchanged tab again; a
     * renamed tab keeps its careers, and an edited career replaces its row.
     */
    @Test
    public void secondVisitKeepsEveryTabsCareers() {
        // Tab 1's newer stamp makes it the newest stored tab stamp, which the revisit must send.
        setRow("careertab", "cId", "1", "updatedAt", "2026-01-05 10:00:00");
        MainActivity main = start();
        openCareers(main);
        // Moving to another menu must leave no CareerGuidanceList page, so the revisit builds
        // fresh pages.
        main.selectMenu(11111);
        ShellTest.assertNoPagesLeft(main, CareerGuidanceList.class);
        // Clearing the requests leaves only the revisit's posts for the final check.
        api.requests.clear();
        setRow("careertab", "cId", "2", "careerTabName", "Medicine");
        setRow("careertab", "cId", "2", "updatedAt", "2026-01-06 10:00:00");
        setRow("career", "cId", "2", "cTitle", "Computer Engineering (CE)");
        setRow("career", "cId", "2", "updatedAt", "2026-01-06 10:00:00");

        ViewPager pager = openCareers(main);

        assertEquals("Medicine", pager.getAdapter().getPageTitle(1));
        // Tab 2 keeps Nursing after its rename, and the edited career, now the newest, lists after
        // Civil Engineering.
        assertEquals("{1=[Civil Engineering, Computer Engineering (CE)], 2=[Nursing]}", shownTabs(main, pager).toString());
        // Each request sends the newest stored stamp of its kind, so unchanged rows are not asked
        // for again while the rename and the edit still arrive.
        assertEquals("[careertab@2026-01-05 10:00:00, career@2026-01-03 10:00:00]", posted());
    }
}
