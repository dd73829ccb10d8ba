/*
 * Checks startup sync. The first start posts setting, then mainMenu, each with stamp 0, and fills
 * the tables. Later starts post the stamps kept in preferences, replace a changed menu row in
 * place and advance that stamp. A stored push token is posted once and cleared, and failing
 * replies still open the screen from the cached tables.
 */
package com.veltetix.smartsukhadia;

import com.activeandroid.query.Select;
import com.alibaba.fastjson.JSONObject;
import com.veltetix.smartsukhadia.database.MainMenuTable;
import com.veltetix.smartsukhadia.database.SettingTable;
import com.veltetix.smartsukhadia.main.MainActivity;
import com.veltetix.smartsukhadia.utils.Constants;
import com.veltetix.smartsukhadia.utils.Utils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Start against the API stand-in: sync of settings and menus, the stored stamps and the push token. */
public class StartSyncTest extends AppTestBase {

    /**
     * Gives one "action=value" entry per recorded request, in request order, such as [setting=0,
     * mainMenu=0], so both order and values are checked.
     */
    private List<String> posted(String key) {
        List<String> values = new ArrayList<>();
        for (java.util.Map<String, String> form : api.requests)
            values.add(form.get("action") + "=" + form.get(key));
        return values;
    }

    /** The stand-in's shown menus in position order, framed as the drawer frames them. */
    private String expectedDrawer() {
        // Copies before sorting so the api's own row order is left as it is.
        List<JSONObject> rows = new ArrayList<>(api.rows("mainMenu"));
        // Compares mPosition as numbers, so a position of 10 sorts after 9 rather than before it.
        rows.sort((a, b) -> Integer.compare(a.getIntValue("mPosition"), b.getIntValue("mPosition")));
        List<String> titles = new ArrayList<>();
        titles.add("Home");
        for (JSONObject row : rows)
            if ("1".equals(row.getString("isShow")))
                titles.add(row.getString("mName"));
        titles.add("Share");
        titles.add("Rate App");
        titles.add("Update App");
        return titles.toString();
    }

    @Test
    public void firstStartSyncsSettingThenMainMenuAndOpensMainActivity() {
        MainActivity main = startApp();

        assertEquals("[setting=0, mainMenu=0]", posted("updatedAt").toString());
        assertEquals(expectedDrawer(), StartOfflineTest.drawerTitles(main).toString());
        SettingTable setting = new Select().from(SettingTable.class).executeSingle();
        // The first setting row's shareText must be what the table stored.
        assertEquals(api.rows("setting").get(0).getString("shareText"), setting.shareText);
    }

    @Test
    public void secondStartSendsStoredStampsAndReplacesChangedMenu() {
        startApp();
        // Keeps the row count and both stamps left by the first start.
        int stored = new Select().from(MainMenuTable.class).execute().size();
        String settingStamp = Utils.getStringProperty(context, Constants.TT_SETTING);
        String menuStamp = Utils.getStringProperty(context, Constants.TT_MAIN_MENU);
        JSONObject first = api.rows("mainMenu").get(0);
        first.put("mNavBarImg", "purple.png");
        // A newer updatedAt marks the row as changed for the next sync.
        first.put("updatedAt", "2026-06-01 10:00:00");
        // Cleared so that posted() shows only the second start's requests.
        api.requests.clear();

        startApp();

        assertEquals("[setting=" + settingStamp + ", mainMenu=" + menuStamp + "]", posted("updatedAt").toString());
        List<MainMenuTable> rows = new Select().from(MainMenuTable.class).where("mId = ?", first.getString("mId")).execute();
        // Exactly one row for that mId means it was replaced, not added beside the old one.
        assertEquals(1, rows.size());
        assertEquals("purple.png", rows.get(0).mNavBarImg);
        // The total count is unchanged, so no other row was dropped or duplicated.
        assertEquals(stored, new Select().from(MainMenuTable.class).execute().size());
        // The stored menu stamp advances to the changed row's updatedAt.
        assertEquals("2026-06-01 10:00:00", Utils.getStringProperty(context, Constants.TT_MAIN_MENU));
    }

    @Test
    public void storedPushTokenIsPostedOnceAndCleared() {
        Utils.setStringProperty(context, Constants.PREF_FCM_TOKEN, "token-1");
        startApp();
        // The token is cleared once posted; the second start then has nothing to send.
        waitUntil(() -> Utils.getStringProperty(context, Constants.PREF_FCM_TOKEN) == null);
        startApp();

        assertEquals(1, api.tokens.size());
        assertEquals("token-1", api.tokens.get(0).get("token"));
        assertNull(Utils.getStringProperty(context, Constants.PREF_FCM_TOKEN));
    }

    @Test
    public void failureRepliesStillOpenTheCachedScreen() {
        startApp();
        // The first start filled the cache, and now both APIs fail, so the drawer can only come
        // from stored rows.
        api.failing.add(Constants.API_SETTING);
        api.failing.add(Constants.API_MAIN_MENU);

        MainActivity main = startApp();

        assertEquals(expectedDrawer(), StartOfflineTest.drawerTitles(main).toString());
    }
}
