/*
 * Checks a start with no network. With setting and menu rows already saved, MainActivity builds
 * its drawer from them and makes no request. With an empty database, the splash shows a toast and
 * starts nothing.
 */
package com.veltetix.smartsukhadia;

import android.support.design.widget.NavigationView;
import android.os.Looper;
import android.view.Menu;

import com.veltetix.smartsukhadia.database.MainMenuTable;
import com.veltetix.smartsukhadia.database.SettingTable;
import com.veltetix.smartsukhadia.main.MainActivity;
import com.veltetix.smartsukhadia.main.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Offline start: the app starts from its cache, or stays on the splash screen without one. */
public class StartOfflineTest extends AppTestBase {

    /**
     * Collects the drawer's titles in menu order; other tests reuse it.
     */
    static List<String> drawerTitles(MainActivity main) {
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++)
            titles.add(menu.getItem(i).getTitle().toString());
        return titles;
    }

    @Test
    public void offlineWithCacheOpensMainActivityFromTheCache() {
        new SettingTable("1", "1", "0", "share", "blue.png", "orange.png", "grey.png", "2026-01-01", "2026-01-01").save();
        // Saved out of order on purpose: the drawer must put Knowledge Corner before Sukhadia
        // Activity though its first argument is 3 against 1, and leave out Hidden.
        new MainMenuTable("3", "9", "Knowledge Corner", "red.png", "red.png", "1", "0", "0", "2026-01-01", "2026-01-01").save();
        new MainMenuTable("1", "10", "Sukhadia Activity", "red.png", "red.png", "1", "0", "0", "2026-01-01", "2026-01-01").save();
        new MainMenuTable("2", "11", "Hidden", "red.png", "red.png", "0", "0", "0", "2026-01-01", "2026-01-01").save();
        // Rows are seeded first, then the network is cut before the app starts.
        offline();

        MainActivity main = startApp();

        assertEquals("[Home, Knowledge Corner, Sukhadia Activity, Share, Rate App, Update App]",
                drawerTitles(main).toString());
        // Not even the settings request is attempted offline.
        assertEquals(0, api.requests.size());
    }

    @Test
    public void offlineWithoutCacheStaysAndSaysNoDataAvailable() {
        offline();
        // Builds the splash alone, since no MainActivity is expected to start.
        splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup();
        // Advances the main looper's clock three seconds so the splash's delayed work runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals("No data available", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
