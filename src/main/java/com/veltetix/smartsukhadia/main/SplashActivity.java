/*
 * Startup screen that syncs settings and the main menu with the server, then opens MainActivity.
 * onCreate sends any saved FCM token (request 1) and restores the font size and progress into
 * Constants. It then starts a chain: the settings request (2) is answered in onTaskCompleted,
 * which stores the row and asks for the main menu (3). That reply is stored and
 * updateDataFromDatabase runs. updateDataFromDatabase loads both tables into Constants and opens
 * MainActivity only when both have rows. Each request sends the stored updatedAt timestamp for its
 * table, and when offline the chain falls straight back to the cached tables.
 */
package com.veltetix.smartsukhadia.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.alibaba.fastjson.JSON;
import com.veltetix.smartsukhadia.R;
import com.veltetix.smartsukhadia.beans.MainMenuBean;
import com.veltetix.smartsukhadia.beans.SettingBean;
import com.veltetix.smartsukhadia.database.MainMenuTable;
import com.veltetix.smartsukhadia.database.SettingTable;
import com.veltetix.smartsukhadia.logger.Logger;
import com.veltetix.smartsukhadia.utils.AsyncTaskCompleteListener;
import com.veltetix.smartsukhadia.utils.Constants;
import com.veltetix.smartsukhadia.utils.RequestController;
import com.veltetix.smartsukhadia.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashActivity extends Activity implements AsyncTaskCompleteListener {

    /**
     * Delay in milliseconds before MainActivity starts, counted from when loading finishes, not
     * from onCreate.
     */
    private static final int SPLASH_DISPLAY_TIME = 1500;

    /**
     * Last setting parsed from a service-code-2 response.
     */
    SettingBean settingBean;
    List<MainMenuBean> mainMenuBeanArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_activity);

        if (Constants.IS_DEBUG)
            Logger.init();


        // A token is stored only after onNewToken received one and it has not been sent yet; the
        // code-1 response clears it.
        String checkToken = Utils.getStringProperty(SplashActivity.this, Constants.PREF_FCM_TOKEN);
        if (checkToken != null)
            apiCallSetToken();

        /*SAVED FONT SIZE*/
        String savFontSize = Utils.getStringProperty(SplashActivity.this, "FONT_SIZE");
        // Both values are stored as strings, so parseInt throws if a saved value is not an
        // integer.
        if (savFontSize != null)
            Constants.savedFontSize = Integer.parseInt(savFontSize);

        /*SAVED PROGRESS*/
        String savProgress = Utils.getStringProperty(SplashActivity.this, "PROGRESS");
        if (savProgress != null)
            Constants.savedProgress = Integer.parseInt(savProgress);

        //UPDATE SETTING TABLE FIRST
        apiCallSetting();
    }


    /**
     * Sends the pending FCM token together with the device's ANDROID_ID under the key "gmailId".
     * When offline nothing is sent and the token stays stored, so the next start tries again.
     */
    void apiCallSetToken() {

        String unique_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        if (Constants.IS_DEBUG)
            Logger.d("UNIQUE ANDROID ID IS => " + unique_id);

        if (Utils.isNetworkAvailable(SplashActivity.this)) {

            Map<String, String> map = new HashMap<>();
            map.put("url", Constants.WEB_URL);
            map.put("action", Constants.API_ADD_TOKEN);
            map.put("token", Utils.getStringProperty(SplashActivity.this, Constants.PREF_FCM_TOKEN));
            map.put("gmailId", unique_id);

            // Service code 1 routes the response to the token branch of onTaskCompleted.
            new RequestController(SplashActivity.this, map, 1);

        }

    }


    void apiCallSetting() {
        if (Utils.isNetworkAvailable(SplashActivity.this)) {

            // "0" is sent when no settings timestamp has been stored yet.
            String tStamp = Utils.getStringProperty(SplashActivity.this, Constants.TT_SETTING);
            if (tStamp == null)
                tStamp = "0";

            Map<String, String> map = new HashMap<>();
            map.put("url", Constants.WEB_URL);
            map.put("action", Constants.API_SETTING);
            map.put("updatedAt", tStamp);

            new RequestController(SplashActivity.this, map, 2);

        } else {
            // Offline, both requests are skipped, and the splash goes on only if the cached tables
            // already have rows.
            Toast.makeText(SplashActivity.this, "You are Offline", Toast.LENGTH_LONG).show();
            updateDataFromDatabase();
        }
    }

    void apiCallMainMenu() {
        if (Utils.isNetworkAvailable(SplashActivity.this)) {

            String tStamp = Utils.getStringProperty(SplashActivity.this, Constants.TT_MAIN_MENU);
            if (tStamp == null)
                tStamp = "0";

            Map<String, String> map = new HashMap<>();
            map.put("url", Constants.WEB_URL);
            map.put("action", Constants.API_MAIN_MENU);
            map.put("updatedAt", tStamp);

            new RequestController(SplashActivity.this, map, 3);

        } else {
            // Offline at this step, the settings stored by the previous step are still used.
            updateDataFromDatabase();
        }
    }

    @Override
    public void onTaskCompleted(String response, int service_code) {


        // The token is cleared for any code-1 response, without checking whether the server
        // reported success.
        if (service_code == 1) {

            Utils.setStringProperty(SplashActivity.this, Constants.PREF_FCM_TOKEN, null);

        } else if (service_code == 2) {

            // An up-to-date setting comes back with no rows, which leaves nothing to store.
            if (Utils.isSuccess(response) && JSON.parseObject(response).getJSONArray("data").size() > 0) {

                String settingJson = JSON.parseObject(response).getJSONArray("data").getJSONObject(0).toString();

                settingBean = JSON.parseObject(settingJson, SettingBean.class);
                if (settingBean != null)
                    insertToSettingDatabase(settingBean);
            }
            // The main menu is requested whether or not the settings call succeeded, so the chain
            // always reaches updateDataFromDatabase.
            apiCallMainMenu();

        } else if (service_code == 3) {

            if (Utils.isSuccess(response)) {

                String mainMenuArray = JSON.parseObject(response).getJSONArray("data").toString();

                mainMenuBeanArrayList = new ArrayList<>();
                mainMenuBeanArrayList = JSON.parseArray(mainMenuArray, MainMenuBean.class);

                // An empty list leaves both the table and the TT_MAIN_MENU timestamp unchanged.
                if (mainMenuBeanArrayList.size() > 0)
                    insertToMainMenuDatabase(mainMenuBeanArrayList);
            }
            // Runs after any main-menu response, successful or not.
            updateDataFromDatabase();
        }
    }

    void insertToSettingDatabase(SettingBean settingBean) {

        // Deleting by sId before saving replaces the cached row, so repeated syncs do not
        // duplicate it. If building the new row throws NumberFormatException, the old row stays
        // deleted and nothing replaces it.
        new Delete().from(SettingTable.class).where("sId = ?", settingBean.getId()).execute();
        try {
            SettingTable settingTable = new SettingTable(settingBean.getId(),
                    settingBean.getCurVer(),
                    settingBean.getIsForceUpdate(),
                    settingBean.getShareText(),
                    settingBean.getDrawImg(),
                    settingBean.getNavBarImg(),
                    settingBean.getCommingSoonImg(),
                    settingBean.getCreatedAt(),
                    settingBean.getUpdatedAt());

            settingTable.save();
        } catch (NumberFormatException e) {
        }

        // The stored timestamp is the largest updatedAt in the table. If the table is empty, s is
        // null and no timestamp is stored.
        SettingTable s = new Select().from(SettingTable.class).orderBy("updatedAt DESC").limit(1).executeSingle();
        if (s != null) {
            String timeStamp = s.updatedAt;
            Utils.setStringProperty(SplashActivity.this, Constants.TT_SETTING, timeStamp);
        }
    }

    void insertToMainMenuDatabase(List<MainMenuBean> beanArrayList) {


        // All deletes and saves share one transaction; if any step throws, endTransaction runs
        // without setTransactionSuccessful and the whole batch is rolled back.
        ActiveAndroid.beginTransaction();

        try {

            for (int i = 0; i < beanArrayList.size(); i++) {

                // Delete-then-save per mId: if the server returns mId 5 with a newer updatedAt,
                // the cached row 5 is removed and the new one saved in its place.
                new Delete().from(MainMenuTable.class).where("mId = ?", beanArrayList.get(i).getmId()).execute();
                MainMenuTable mainMenuTable = new MainMenuTable(
                        beanArrayList.get(i).getmId(),
                        beanArrayList.get(i).getmPosition(),
                        beanArrayList.get(i).getmName(),
                        beanArrayList.get(i).getmImage(),
                        beanArrayList.get(i).getmNavBarImg(),
                        beanArrayList.get(i).getIsShow(),
                        beanArrayList.get(i).getIsTemp(),
                        beanArrayList.get(i).getIsCommingSoon(),
                        beanArrayList.get(i).getCreatedAt(),
                        beanArrayList.get(i).getUpdatedAt());

                mainMenuTable.save();
            }

            ActiveAndroid.setTransactionSuccessful();

        } finally {
            ActiveAndroid.endTransaction();
        }

        // The newest updatedAt in the table is stored as TT_MAIN_MENU and sent by apiCallMainMenu
        // next time.
        MainMenuTable m = new Select().from(MainMenuTable.class).orderBy("updatedAt DESC").limit(1).executeSingle();
        String timeStamp = m.updatedAt;
        Utils.setStringProperty(SplashActivity.this, Constants.TT_MAIN_MENU, timeStamp);

    }

    /**
     * Reads from the tables rather than from the responses, so the online and offline paths end
     * the same way.
     */
    void updateDataFromDatabase() {

        Constants.settingBeanTableList = new Select().all().from(SettingTable.class).execute();
        // Only visible menu items (isShow "1"), in ascending position order; mPosition is text, so
        // it is compared as a number.
        Constants.mainMenuTableList = new Select().all().from(MainMenuTable.class).where("isShow = ?", "1").orderBy("CAST(mPosition AS INTEGER) ASC").execute();

        // Both lists must have rows; otherwise the splash stays open with a message asking for an
        // internet connection.
        if (Constants.mainMenuTableList.size() > 0 && Constants.settingBeanTableList.size() > 0)
            launchMainActivity();
        else
            Toast.makeText(SplashActivity.this, Constants.MSG_CONNECT_INTERNET, Toast.LENGTH_LONG).show();
    }


    public void launchMainActivity() {
        // Waits SPLASH_DISPLAY_TIME (1500 ms), then closes the splash and starts MainActivity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                // "launch" is present only when the splash was opened from a notification built by
                // MyFirebaseMessagingService; it and "id" are forwarded under the upper-case keys.
                if (getIntent().getStringExtra("launch") != null) {
                    if (Constants.IS_DEBUG)
                        Logger.d("notification data launch=> " + getIntent().getStringExtra("launch"));
                    mainIntent.putExtra("LAUNCH", getIntent().getStringExtra("launch"));
                    mainIntent.putExtra("ID", getIntent().getStringExtra("id"));
                }

                startActivity(mainIntent);
                // Fades MainActivity in and the splash out instead of the default transition.
                overridePendingTransition(R.anim.mainfadein, R.anim.splashfadeout);
            }
        }, SPLASH_DISPLAY_TIME);
    }

}
