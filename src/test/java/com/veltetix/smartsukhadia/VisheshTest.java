package com.veltetix.smartsukhadia;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.activeandroid.query.Select;
import com.veltetix.smartsukhadia.database.ExtraMenuImageTable;
import com.veltetix.smartsukhadia.database.ExtraMenuTable;
import com.veltetix.smartsukhadia.main.MainActivity;
import com.veltetix.smartsukhadia.main.MyFirebaseMessagingService;
import com.veltetix.smartsukhadia.menu_extra_menu.ExtraMenuDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import static com.veltetix.smartsukhadia.ActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Vishesh lists the entries of menu 12 and opens their detail pager. */
public class VisheshTest extends AppTestBase {

    void showVishesh() {
        setRow("mainMenu", "mId", "12", "isCommingSoon", "0");
    }

    @Test
    public void visheshListsMenu12EntriesOpensPagerAndSyncsChanges() {
        showVishesh();
        MainActivity main = startApp();
        ListView list = openList(main, 12);

        Map<String, String> form = lastRequest(api, "extramenu");
        assertEquals("12", form.get("menuId"));
        assertEquals("0", form.get("updatedAt"));
        assertEquals("[Special Event, Special Day]", titles(list));
        assertEquals(2, new Select().from(ExtraMenuTable.class).execute().size());
        assertEquals(View.VISIBLE, visibility(row(list, 0), R.id.frameHome));
        assertEquals(View.VISIBLE, visibility(row(list, 1), R.id.llMain));

        // Row 1 is "Special Day", the entry with aId "1", which the later checks on images and
        // pushes use as well.
        Intent intent = clickRow(main, list, 1);
        assertEquals("1", intent.getStringExtra("SEL_ACTI_AID"));
        assertEquals("Special Day", intent.getStringExtra("TITLE"));
        ExtraMenuDetailActivity detail = open(ExtraMenuDetailActivity.class, intent);
        assertTrue(html(page(detail, 1)).contains("font-size:20;"));
        walkAndShare(detail, 2, "orange.png", 3);

        changeEntry(api.rows("extramenu").get(0), "aTitle", "Special Day 2026");
        // Leaves menu 12 so that the next openList is a fresh visit that fetches again.
        main.selectMenu(11111);
        list = openList(main, 12);
        // The second visit posts the newest stored updatedAt instead of "0", so only rows updated
        // later than that text come back.
        assertEquals("2026-01-02 10:00:00", lastRequest(api, "extramenu").get("updatedAt"));
        // The changed entry now heads the list, and the entry count stays at two.
        assertEquals("[Special Day 2026, Special Event]", titles(list));
        assertEquals(1, new Select().from(ExtraMenuImageTable.class).where("aId = ?", "1").execute().size());
    }

    @Test
    public void notificationKeyExtramenuOpensItsEntry() {
        showVishesh();
        // The extras name the extramenu key and entry id "1"; the app is expected to open that
        // entry's detail by itself, with no tap on the list.
        MainActivity main = startApp(launcherIntent().putExtra("launch", "extramenu").putExtra("id", "1"));
        shownList(main);
        Intent intent = nextStarted(main);
        assertEquals(ExtraMenuDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Special Day", intent.getStringExtra("TITLE"));
    }

    @Test
    public void anEntryWhoseImagesAPushDeletedOpensWithNoPages() {
        showVishesh();
        MainActivity main = startApp();
        ListView list = openList(main, 12);
        // Delivers a push message straight to the messaging service, which deletes the images of
        // entry 1 while the list is open.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(PushMessageTest.message("type", "delete", "action", "extramenudetail", "id", "1"));

        ExtraMenuDetailActivity detail = open(ExtraMenuDetailActivity.class, clickRow(main, list, 1));
        // With its images gone, the entry's pager has zero pages.
        assertEquals(0, ((ViewPager) detail.findViewById(R.id.pager)).getAdapter().getCount());
    }
}
