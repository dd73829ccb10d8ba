/*
 * Feeds Firebase data messages straight into MyFirebaseMessagingService and checks what each kind
 * leaves behind. A delete message removes the named key from every table its action covers. A
 * notify message posts a notification whose tap goes through SplashActivity to the named item. A
 * new token stays in preferences until the next start posts it. Helpers build the service, build a
 * message from key/value pairs and write or read rows through reflection on one key column.
 */
package com.veltetix.smartsukhadia;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import com.activeandroid.Model;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.firebase.messaging.RemoteMessage;
import com.veltetix.smartsukhadia.database.*;
import com.veltetix.smartsukhadia.main.MainActivity;
import com.veltetix.smartsukhadia.main.MyFirebaseMessagingService;
import com.veltetix.smartsukhadia.main.SplashActivity;
import com.veltetix.smartsukhadia.menu_thought.ThoughtActivity;
import com.veltetix.smartsukhadia.menu_thought.ThoughtFullScreenActivity;
import com.veltetix.smartsukhadia.utils.Constants;
import com.veltetix.smartsukhadia.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Push messages (delete, notification into the named screen) and the push token. */
public class PushMessageTest extends AppTestBase {

    /**
     * Builds and creates a new service on each call, so separate calls never share one instance.
     */
    MyFirebaseMessagingService service() {
        return Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    /**
     * Arguments alternate key then value: message("type", "delete") gives a bundle {type=delete},
     * and an odd count fails on the last key with an index out of bounds.
     */
    static RemoteMessage message(String... keyValues) {
        Bundle data = new Bundle();
        for (int i = 0; i < keyValues.length; i += 2)
            data.putString(keyValues[i], keyValues[i + 1]);
        return new RemoteMessage(data);
    }

    /** Saves a row of the table with only the key column set. */
    static void row(Class<? extends Model> table, String column, String value) throws Exception {
        // Needs a public no-argument constructor and a public field named as the column; any
        // reflective failure propagates through the throws clause.
        Model model = table.newInstance();
        table.getField(column).set(model, value);
        model.save();
    }

    /**
     * Reads the key of every stored row; the cast assumes the column field holds a String.
     */
    static List<String> keys(Class<? extends Model> table, String column) throws Exception {
        List<String> keys = new ArrayList<>();
        for (Object row : new Select().from(table).execute())
            keys.add((String) table.getField(column).get(row));
        return keys;
    }

    @Test
    public void deleteMessageRemovesTheNamedRowsOfEachAction() throws Exception {
        // action, then each table and key column it clears
        Object[][] cases = {
                {"activity", ActivityTable.class, "aId", ActivityImageTable.class, "aId"},
                {"knowledge", JanavaJevuTable.class, "kId", JanavaJevuImageTable.class, "kId"},
                {"icon", IconTable.class, "iId"},
                {"gallery", GalleryTable.class, "gId", GalleryImageTable.class, "gId"},
                {"tv", TvTable.class, "tId"},
                {"thought", ThoughtTable.class, "tId"},
                {"matrimonial", MatrimonialTable.class, "mId", MatrimonialImageTable.class, "mId"},
                {"career", CareerTable.class, "cId"},
                {"careertab", CareerTabTable.class, "cId", CareerTable.class, "cTabId"},
                {"directory", DirectoryTable.class, "dId"},
                {"mainmenu", MainMenuTable.class, "mId"},
                {"extramenu", ExtraMenuTable.class, "aId", ExtraMenuImageTable.class, "aId"},
                {"extramenudetail", ExtraMenuImageTable.class, "aId"},
                {"advotise", AddTable.class, "aId"},
        };
        // One service instance handles every case in turn.
        MyFirebaseMessagingService service = service();
        for (Object[] c : cases) {
            // Pairs start after the action name, so index 1 is a table and index 2 its key column;
            // each table gets the keys "1" and "2".
            for (int i = 1; i < c.length; i += 2) {
                row((Class<? extends Model>) c[i], (String) c[i + 1], "1");
                row((Class<? extends Model>) c[i], (String) c[i + 1], "2");
            }
            // Asks for id 2 to be deleted under the case's action.
            service.onMessageReceived(message("type", "delete", "action", (String) c[0], "id", "2"));
            for (int i = 1; i < c.length; i += 2) {
                // Key 1 must survive in each table while key 2 is gone; the message names the
                // action and table on failure.
                assertEquals(c[0] + " " + c[i], "[1]", keys((Class<? extends Model>) c[i], (String) c[i + 1]).toString());
                // Empties the table so the next case starts clean. CareerTable and
                // ExtraMenuImageTable each appear in two cases and would otherwise carry rows
                // over.
                new Delete().from((Class<? extends Model>) c[i]).execute();
            }
        }
    }

    @Test
    public void notificationOpensSplashThenHomeOpensTheThoughtItNames() throws Exception {
        // This first notify has no url, so only the thought notification is checked for a picture.
        service().onMessageReceived(message("type", "notify", "action", "icon", "id", "1", "title", "New icon", "desc", "An icon"));
        // notifications are told apart by the second they come in
        Thread.sleep(1100);
        service().onMessageReceived(message("type", "notify", "action", "thought", "id", "2",
                "title", "New thought", "desc", "Read today's thought", "url", api.resourceUrl() + "red.png"));

        NotificationManager nm = (NotificationManager) context.getSystemService(NotificationManager.class);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(2, posted.size());
        // The order of posted notifications is not relied on; the thought one is picked by its
        // title.
        Notification n = "New thought".equals(posted.get(0).extras.getString(Notification.EXTRA_TITLE)) ? posted.get(0) : posted.get(1);
        assertEquals("New thought", n.extras.getString(Notification.EXTRA_TITLE));
        // The message's desc shows as the notification's sub text.
        assertEquals("Read today's thought", n.extras.getString(Notification.EXTRA_SUB_TEXT));
        // The url image is fetched and attached as the big picture.
        assertNotNull(n.extras.getParcelable(Notification.EXTRA_PICTURE));
        // The PendingIntent's saved intent is the one a tap would send.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());

        // Replaying the tap intent as the launch runs splash then MainActivity, which must start
        // ThoughtActivity for the named thought.
        MainActivity main = startApp(tap);
        Intent thoughts = shadowOf(main).getNextStartedActivity();
        assertEquals(ThoughtActivity.class.getName(), thoughts.getComponent().getClassName());
        ThoughtActivity list = Robolectric.buildActivity(ThoughtActivity.class, thoughts).setup().get();
        // ThoughtActivity loads its list before it can start the page for the named id, so the
        // test waits for that start.
        waitUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent page = shadowOf(list).getNextStartedActivity();
        assertEquals(ThoughtFullScreenActivity.class.getName(), page.getComponent().getClassName());
        // thoughts are listed by tId descending (3, 2, 1), so thought 2 is page 1
        assertEquals(1, page.getIntExtra("POS", -1));
    }

    @Test
    public void launchFromSplashOpensTheVideoItNamesOnItsListScreen() {
        MainActivity main = startApp(new Intent().putExtra("launch", "tv").putExtra("id", "2"));
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        // The view intent must carry the tVideoUrl of the api's second tv row.
        assertEquals(api.rows("tv").get(1).getString("tVideoUrl"), video.getDataString());
    }

    @Test
    public void newTokenIsStoredAndTheNextStartPostsItOnce() {
        // The token is only stored at this point; nothing is posted until the app starts.
        service().onNewToken("token-16");
        assertEquals("token-16", Utils.getStringProperty(context, Constants.PREF_FCM_TOKEN));

        startApp();
        // The start clears the stored token once it is posted, so the test waits for the clear.
        waitUntil(() -> Utils.getStringProperty(context, Constants.PREF_FCM_TOKEN) == null);

        // Exactly one post must go out, carrying the stored token.
        assertEquals(1, api.tokens.size());
        assertEquals("token-16", api.tokens.get(0).get("token"));
    }
}
