/*
 * Holds app-wide static values: server base addresses, action names sent as the "action" request
 * parameter, and preference keys that hold each feed's last updatedAt. It also keeps font settings
 * and a few fields that screens read and write to share state. Every field is public static and
 * not final, so any code can reassign any of them at runtime.
 */
package com.veltetix.smartsukhadia.utils;

import com.veltetix.smartsukhadia.database.MainMenuTable;
import com.veltetix.smartsukhadia.database.SettingTable;

import java.util.List;

public class Constants {

    /**
     * Gates Logger output in RequestController and ShareTask.
     */
    public static Boolean IS_DEBUG = false;
    /**
     * Callers put this under the "url" map key, and RequestController sends the request to it.
     */
    public static String WEB_URL = "http://api.example/ss/api/index.php";
    public static String WEB_URL_RESOURCE = "http://api.example/ss/uploads/";


    public static String SELECTED_MENU_HEADER = "";
    public static String CURRENT_FONT = "guj.ttf";
    public static String CURRENT_FONT_URL = "file:///android_asset/guj.ttf";

    public static String CURRENT_FONT_SIZE = "35";

    /**
     * With the defaults, FONT_SIZE[savedProgress] is FONT_SIZE[2] = 20, the same as savedFontSize.
     */
    public static int [] FONT_SIZE = {10,15,20,25,30};
    public static int savedFontSize = 20,savedProgress=2;


    //Web-Api
    public static String API_ADD_TOKEN = "addToken";
    /**
     * Each value is sent as the "action" form field; for example, TvFragment sends API_SUKH_TV,
     * "tv".
     */
    public static String API_SETTING = "setting";
    public static String API_MAIN_MENU = "mainMenu";
    public static String API_KNOWLEDGE_CORNER = "knowledgeCorner";
    public static String API_JANAVA_JEVU = "knowledgenew";
    public static String API_SUKH_ICON = "icon";
    public static String API_SUKH_TV = "tv";
    public static String API_THOUGHT = "thought";
    public static String API_ADD = "advertise";
    public static String API_GALLERY = "gallery";
    public static String API_ABOUT_US = "aboutus";
    public static String API_ACTIVITY = "activity";
    public static String API_EXTRA_MENU = "extramenu";
    public static String API_CAREER = "career";
    public static String API_CAREER_TAB = "careertab";
    public static String API_MATRIMONIAL = "matrimonial";
    public static String API_SUKH_DIRECTORY = "sdirectory";
    public static String API_DIR_CITY = "city";
    public static String API_DIR_STATE = "state";

    //last-update timestamp keys
    public static String TT_SETTING = "tt_setting";
    public static String TT_MAIN_MENU = "tt_mainMenu";
    public static String TT_KNOWLEDGE_CORNER = "tt_knowledgeCorner";
    public static String TT_SUKH_ICON = "tt_icon";
    /**
     * Preference key where TvFragment stores the newest TV updatedAt, sent back as the "updatedAt"
     * field on the next request.
     */
    public static String TT_SUKH_TV = "tt_tv";
    public static String TT_CAREER = "tt_career";
    public static String TT_CAREER_TAB = "tt_careertab";
    public static String TT_THOUGHT = "tt_thought";
    public static String TT_ADD = "tt_advertise";
    public static String TT_GALLERY = "tt_gallery";
    public static String TT_MATRIMONIAL = "tt_matrimonial";
    public static String TT_SUKH_DIRECTORY = "tt_sdirectory";
    public static String TT_ABOUT_US = "tt_aboutus";
    public static String TT_ACTIVITY = "tt_activity";
    public static String TT_DIR_TAB1 = "tt_dir_tab1";
    public static String TT_DIR_TAB2 = "tt_dir_tab2";
    public static String TT_DIR_TAB3 = "tt_dir_tab3";
    public static String TT_DIR_STATE = "tt_dir_state";
    public static String TT_EXTRA_MENU = "tt_extra_menu";

    //shared preference
    public static String PREF_FCM_TOKEN = "FCMKEY";


    /**
     * Static lists loaded at runtime and shared between screens. They are null until some code
     * assigns them.
     */
    public static List<MainMenuTable> mainMenuTableList;
    /**
     * ShareTask reads element 0's shareText, so this list must be loaded and non-empty before a
     * share starts.
     */
    public static List<SettingTable>settingBeanTableList;

    public static boolean doesUpdateShown=false;

    /**
     * TvFragment shows this text when its table has no rows.
     */
    public static String MSG_CONNECT_INTERNET = "No data available";
    /**
     * Mutable values that screens set so others can read the current pager image or title.
     */
    public static String CURRENT_GAL_VIEW_PAGER_IMAGE = "";
    public static String CURRENT_ACTIVITY_VIEW_PAGER_IMAGE = "";
    public static String CURRENT_THOUGHT_VIEW_PAGER_IMAGE="";
    public static String CURRENT_THOUGHT_VIEW_PAGER_IMAGE_TITLE="";

}
