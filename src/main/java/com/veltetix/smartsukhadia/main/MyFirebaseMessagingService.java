/*
 * Handles Firebase Cloud Messaging traffic: it removes locally cached rows on request or shows a
 * notification. onMessageReceived reads the message's data map. A "delete" type uses the action to
 * choose which ActiveAndroid tables to clear and the id to pick the rows. Any other type goes to
 * sendNotification, whose tap opens SplashActivity with the id and action as extras. The image at
 * the data "url" is downloaded into the bitmap field first, and sendNotification reads that field,
 * so the download must come before the notification is built.
 */
package com.veltetix.smartsukhadia.main;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.activeandroid.query.Delete;
import com.veltetix.smartsukhadia.R;
import com.veltetix.smartsukhadia.database.ActivityImageTable;
import com.veltetix.smartsukhadia.database.ActivityTable;
import com.veltetix.smartsukhadia.database.AddTable;
import com.veltetix.smartsukhadia.database.CareerTabTable;
import com.veltetix.smartsukhadia.database.CareerTable;
import com.veltetix.smartsukhadia.database.DirectoryTable;
import com.veltetix.smartsukhadia.database.ExtraMenuImageTable;
import com.veltetix.smartsukhadia.database.ExtraMenuTable;
import com.veltetix.smartsukhadia.database.GalleryImageTable;
import com.veltetix.smartsukhadia.database.GalleryTable;
import com.veltetix.smartsukhadia.database.IconTable;
import com.veltetix.smartsukhadia.database.JanavaJevuImageTable;
import com.veltetix.smartsukhadia.database.JanavaJevuTable;
import com.veltetix.smartsukhadia.database.MainMenuTable;
import com.veltetix.smartsukhadia.database.MatrimonialImageTable;
import com.veltetix.smartsukhadia.database.MatrimonialTable;
import com.veltetix.smartsukhadia.database.ThoughtTable;
import com.veltetix.smartsukhadia.database.TvTable;
import com.veltetix.smartsukhadia.logger.Logger;
import com.veltetix.smartsukhadia.utils.Constants;
import com.veltetix.smartsukhadia.utils.Utils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

public class MyFirebaseMessagingService extends FirebaseMessagingService {


    /**
     * Image downloaded by the latest onMessageReceived call and read by sendNotification instead
     * of being passed as a parameter; null when getBitmapfromUrl fails.
     */
    Bitmap bitmap;

    /**
     * Stores a new token; SplashActivity sends it with addToken on the next start and clears it.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Utils.setStringProperty(this, Constants.PREF_FCM_TOKEN, token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        if (Constants.IS_DEBUG) {
            Logger.init();
            Logger.d("divyesh From: " + remoteMessage.getFrom());
            Logger.d("divyesh From: data" + remoteMessage.getData());
        }

        // Only data messages are handled; a message with an empty data map does nothing here.
        if (remoteMessage.getData().size() > 0) {

            // The download runs before the type is checked, so delete messages fetch the image
            // too; a missing or malformed url ends in null.
            bitmap = getBitmapfromUrl(remoteMessage.getData().get("url"));
            if (remoteMessage.getData().get("type").equalsIgnoreCase("delete")) {

                String action = remoteMessage.getData().get("action");
                String id = remoteMessage.getData().get("id");

                // Actions are matched ignoring case, and an unknown action deletes nothing. Where
                // a parent table has an image table keyed by the same id, both are cleared so no
                // image rows remain for a removed parent.
                if (action.equalsIgnoreCase("activity")) {
                    new Delete().from(ActivityTable.class).where("aId = ?", id).execute();
                    new Delete().from(ActivityImageTable.class).where("aId = ?", id).execute();
                } else if (action.equalsIgnoreCase("knowledge")) {
                    new Delete().from(JanavaJevuTable.class).where("kId = ?", id).execute();
                    new Delete().from(JanavaJevuImageTable.class).where("kId = ?", id).execute();
                } else if (action.equalsIgnoreCase("icon")) {
                    new Delete().from(IconTable.class).where("iId = ?", id).execute();
                } else if (action.equalsIgnoreCase("gallery")) {
                    new Delete().from(GalleryTable.class).where("gId = ?", id).execute();
                    new Delete().from(GalleryImageTable.class).where("gId = ?", id).execute();
                } else if (action.equalsIgnoreCase("tv")) {
                    new Delete().from(TvTable.class).where("tId = ?", id).execute();
                } else if (action.equalsIgnoreCase("thought")) {
                    new Delete().from(ThoughtTable.class).where("tId = ?", id).execute();
                } else if (action.equalsIgnoreCase("matrimonial")) {
                    new Delete().from(MatrimonialTable.class).where("mId = ?", id).execute();
                    new Delete().from(MatrimonialImageTable.class).where("mId = ?", id).execute();
                } else if (action.equalsIgnoreCase("career")) {
                    new Delete().from(CareerTable.class).where("cId = ?", id).execute();
                } else if (action.equalsIgnoreCase("careertab")) {
                    // Deleting a career tab also removes the careers stored under it (cTabId).
                    new Delete().from(CareerTabTable.class).where("cId = ?", id).execute();
                    new Delete().from(CareerTable.class).where("cTabId = ?", id).execute();
                } else if (action.equalsIgnoreCase("directory")) {
                    new Delete().from(DirectoryTable.class).where("dId = ?", id).execute();
                } else if (action.equalsIgnoreCase("mainmenu")) {
                    new Delete().from(MainMenuTable.class).where("mId = ?", id).execute();
                } else if (action.equalsIgnoreCase("extramenu")) {
                    new Delete().from(ExtraMenuTable.class).where("aId = ?", id).execute();
                    new Delete().from(ExtraMenuImageTable.class).where("aId = ?", id).execute();
                } else if (action.equalsIgnoreCase("extramenudetail")) {
                    // Unlike "extramenu", this clears only the images and keeps the ExtraMenuTable
                    // row.
                    new Delete().from(ExtraMenuImageTable.class).where("aId = ?", id).execute();
                } else if (action.equalsIgnoreCase("advotise")) {
                    new Delete().from(AddTable.class).where("aId = ?", id).execute();
                }

            } else {
                // Every type other than "delete" becomes a notification; the data values are
                // passed in the order id, title, desc, type, action.
                sendNotification(
                        remoteMessage.getData().get("id"),
                        remoteMessage.getData().get("title"),
                        remoteMessage.getData().get("desc"),
                        remoteMessage.getData().get("type"),
                        remoteMessage.getData().get("action")
                );
            }
        }
    }

    private void sendNotification(String id, String title, String desc, String type, String action) {

        // SplashActivity reads "launch" and "id" and forwards them to MainActivity as LAUNCH and
        // ID once its startup loading has finished.
        Intent intent = new Intent(this, SplashActivity.class);
        // With CLEAR_TOP, a SplashActivity already in the task is brought forward and the
        // activities above it are closed, instead of a second copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("id", id);
        intent.putExtra("launch", action);

        // The notification id is seconds since the epoch, so each message usually gets its own
        // notification. Two messages within the same second share an id, and the second replaces
        // the first. It is also the request code, so each notification keeps its own extras.
        int m = (int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE);
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once, so tapping the notification
        // launches the splash a single time.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, m /* Request code */, intent, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // desc is shown both as sub text and in the ticker. The expanded view uses the bitmap
        // field, which is null when the download failed.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_notification))
                .setContentTitle(title)
                .setSubText(desc)
                .setTicker("Smart Sukhadia - " + desc)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap))
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(pendingIntent);

        // From Lollipop on, small icons are drawn as a silhouette from their alpha channel, so the
        // transparent variant is used there and the full icon on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            notificationBuilder.setSmallIcon(R.mipmap.ic_notification_transparent);
        else
            notificationBuilder.setSmallIcon(R.mipmap.ic_notification);


        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting with id m replaces any notification already shown with the same id.
        notificationManager.notify(m, notificationBuilder.build());
    }

    /**
     * Opens a connection to the URL and decodes the whole response body into a Bitmap. Any
     * exception, such as a null or malformed URL or an I/O error, is caught and gives null.
     * decodeStream itself also returns null when the body is not a decodable image.
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {
        Bitmap bitmap = null;
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return bitmap;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
