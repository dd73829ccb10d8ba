/*
 * Helpers shared by the app's screens, all static: a network check, string properties kept in the
 * default shared preferences, a check of the API's status field, one progress dialog, a background
 * image download and a plain-text share. The progress dialog lives in one static field, so
 * showProgress2 and hideProgressBar work as a pair across callers, whatever screen opened it.
 * saveImage does its network and file work on a background thread and reports to the user on the
 * main thread.
 */
package com.veltetix.smartsukhadia.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.veltetix.smartsukhadia.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Static helpers: network check, stored properties, API reply check, the one progress dialog,
 * image saving and text sharing.
 */
public class Utils {

    /**
     * The one progress dialog shown around requests; null when none was shown yet.
     */
    static ProgressDialog progressDialog;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // False when there is no active network at all, as well as when one exists but is not
        // connected.
        return info != null && info.isConnected();
    }

    /**
     * Returns null when the key was never set or was set to null.
     */
    public static String getStringProperty(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    /**
     * A null value removes the key, so getStringProperty returns null again.
     */
    public static void setStringProperty(Context context, String key, String value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value == null)
            editor.remove(key);
        else
            editor.putString(key, value);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the change.
        editor.apply();
    }

    private static SharedPreferences prefs(Context context) {
        // Every key, such as "FONT_SIZE" and "PROGRESS" from the font dialog, shares this one
        // default preferences file.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The reply is {"status":"1","message":"...","data":[...]}; only status "1" counts as success.
     */
    public static boolean isSuccess(String response) {
        try {
            // A null, empty or malformed reply throws or yields null inside the try, and a missing
            // status makes equals false, so each of these counts as failure.
            return "1".equals(JSON.parseObject(response).getString("status"));
        } catch (Exception e) {
            return false;
        }
    }

    public static void showProgress2(Context context) {
        try {
            // A dialog needs a live activity window, so any other context, or a finishing
            // activity, is skipped.
            if (!(context instanceof Activity) || ((Activity) context).isFinishing())
                return;
            // Calls are not counted: two shows followed by one hide leave no dialog.
            if (progressDialog != null && progressDialog.isShowing())
                return;
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait...");
            // Back cannot dismiss it while a request runs; only hideProgressBar does.
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showProgresssBar(Activity activity) {
        showProgress2(activity);
    }

    public static void hideProgressBar() {
        try {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared even when dismiss throws, so the next show builds a fresh dialog for its own
        // context.
        progressDialog = null;
    }

    public static void hideProgressBar2() {
        hideProgressBar();
    }

    /**
     * Downloads the image in the background into the app's own pictures folder, which needs no
     * storage permission, then says whether it was saved.
     */
    public static void saveImage(final Context context, final String url) {
        new AsyncTask<Void, Void, File>() {
            @Override
            protected File doInBackground(Void... voids) {
                HttpURLConnection connection = null;
                try {
                    File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                    // getExternalFilesDir returns null when external storage is unavailable; the
                    // null access lands in the catch, giving the failure toast.
                    dir.mkdirs();
                    // The name is everything after the last slash, so ".../img/photo.jpg" saves as
                    // "photo.jpg", replacing any earlier file of that name.
                    File file = new File(dir, url.substring(url.lastIndexOf("/") + 1));
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1)
                        out.write(buffer, 0, n);
                    out.close();
                    in.close();
                    return file;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    // Runs after success or failure alike, closing the connection either way.
                    if (connection != null)
                        connection.disconnect();
                }
            }

            @Override
            protected void onPostExecute(File file) {
                // onPostExecute runs on the main thread, which is where the toasts must be shown.
                if (file == null) {
                    Toast.makeText(context, "Image could not be saved", Toast.LENGTH_SHORT).show();
                } else {
                    // Registers the new file with the media store so gallery apps can list it.
                    MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
                    Toast.makeText(context, "Image saved", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    public static void shareText(Context context, String subject, String text) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(sharingIntent, context.getString(R.string.chooser_name)));
    }
}
