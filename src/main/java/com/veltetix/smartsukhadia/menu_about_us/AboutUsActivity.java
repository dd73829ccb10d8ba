/*
 * Shows the single about-us record: a header image, a tappable icon, a bold title and an HTML
 * description in a WebView. On create it wires the views, then asks the server for the record if
 * the network is up, or reads the local table if not. A successful reply replaces the one stored
 * row and records its updatedAt for the next request. Every path ends in updateDataFromDatabase,
 * which fills aboutUsTableList and renders through setValues and loadWebView. The font-size dialog
 * writes the chosen size into shared Constants fields and stored properties, then re-renders the
 * page.
 */
package com.veltetix.smartsukhadia.menu_about_us;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.veltetix.smartsukhadia.R;
import com.veltetix.smartsukhadia.beans.AboutUsBean;
import com.veltetix.smartsukhadia.database.AboutUsTable;
import com.veltetix.smartsukhadia.main.FullScreenImageActivity;
import com.veltetix.smartsukhadia.utils.AsyncTaskCompleteListener;
import com.veltetix.smartsukhadia.utils.Constants;
import com.veltetix.smartsukhadia.utils.RequestController;
import com.veltetix.smartsukhadia.utils.ShareTask;
import com.veltetix.smartsukhadia.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class AboutUsActivity extends AppCompatActivity implements AsyncTaskCompleteListener {

    ImageView imgBack, imgHeader, imgFont, imgShare, imgIcon;
    TextView tvTitle;
    WebView webView;
    String myHtmlString;
    /**
     * Set only by updateDataFromDatabase, and only element 0 is ever read. The share and icon
     * handlers do nothing until at least one row has been loaded.
     */
    List<AboutUsTable> aboutUsTableList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.icon_detail_activity);

        // init must run first: when offline, apiCallAboutUs renders at once through setValues,
        // which writes into the views that init looks up.
        init();
        apiCallAboutUs();
    }


    private void init() {

        imgBack = (ImageView) findViewById(R.id.imgBack);
        imgHeader = (ImageView) findViewById(R.id.imgHeader);
        imgFont = (ImageView) findViewById(R.id.imgFont);
        imgShare = (ImageView) findViewById(R.id.imgShare);
        webView = (WebView) findViewById(R.id.webview);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        imgFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFontSizeChooserDialog(AboutUsActivity.this);
            }
        });
        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a record is loaded there is nothing to share.
                if (!recordLoaded())
                    return;
                ShareTask shareTask = new ShareTask(AboutUsActivity.this);
                // The share task gets three arguments: the full image URL, the title and an empty
                // string.
                shareTask.execute(Constants.WEB_URL_RESOURCE + aboutUsTableList.get(0).image, aboutUsTableList.get(0).title, "");
            }
        });

        // The header image comes from whatever menu header is currently held in Constants,
        // prefixed with the resource base URL.
        Glide.with(getApplicationContext()).load(Constants.WEB_URL_RESOURCE + Constants.SELECTED_MENU_HEADER).into(imgHeader);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        imgIcon = (ImageView) findViewById(R.id.imgIcon);

        imgIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!recordLoaded())
                    return;
                Intent i = new Intent(AboutUsActivity.this, FullScreenImageActivity.class);
                i.putExtra("image", Constants.WEB_URL_RESOURCE + aboutUsTableList.get(0).image);
                startActivity(i);
            }
        });
    }

    void setValues() {

        Glide.with(getApplicationContext()).load(Constants.WEB_URL_RESOURCE + aboutUsTableList.get(0).image).into(imgIcon);

        Typeface face1 = Typeface.createFromAsset(getAssets(), Constants.CURRENT_FONT);
        tvTitle.setTypeface(face1, Typeface.BOLD);
        tvTitle.setText(aboutUsTableList.get(0).title);

        // Opens at the size last chosen in the font dialog, not at a fixed default.
        loadWebView(Constants.savedFontSize);
    }

    void loadWebView(int fontSize) {

        // Wraps the description in a page that declares CURRENT_FONT_URL as MyFont and puts the
        // size straight into the CSS. For example, fontSize 18 yields "font-size:18;".
        String pish = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\""
                + Constants.CURRENT_FONT_URL
                + "\")}body {font-family: MyFont;font-size:" + fontSize + ";text-align: justify;}</style></head><body>";
        String pas = "</body></html>";
        // Line breaks show because insertToAboutUsDatabase replaced each CRLF with a break tag
        // before storing.
        myHtmlString = pish + aboutUsTableList.get(0).description + pas;
        // Each call replaces the whole page, which is how a new font size takes effect.
        webView.loadDataWithBaseURL(null, myHtmlString, "text/html", "UTF-8", null);
    }

    void apiCallAboutUs() {
        if (Utils.isNetworkAvailable(this)) {
            // A stored updatedAt from the last save is sent along. When nothing has been stored
            // yet, "0" is sent.
            String tStamp = Utils.getStringProperty(this, Constants.TT_ABOUT_US);
            if (tStamp == null)
                tStamp = "0";

            Map<String, String> map = new HashMap<>();
            map.put("url", Constants.WEB_URL);
            map.put("action", Constants.API_ABOUT_US);
            map.put("updatedAt", tStamp);
            // Code 1 lets onTaskCompleted tell this reply apart from others.
            new RequestController(this, map, 1);
        } else {
            updateDataFromDatabase();
        }
    }

    @Override
    public void onTaskCompleted(String response, int service_code) throws JSONException {

        if (service_code == 1) {
            // On failure or an empty data array the table is left as it was. The local read below
            // still runs, so cached content or the toast appears.
            if (Utils.isSuccess(response)) {
                JSONObject jsonObject = JSON.parseObject(response);
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                String aboutUs = jsonArray.toString();
                List<AboutUsBean> aboutUsBeanArrayList = new ArrayList<>();
                aboutUsBeanArrayList = JSON.parseArray(aboutUs, AboutUsBean.class);

                if (aboutUsBeanArrayList.size() > 0) {
                    insertToAboutUsDatabase(aboutUsBeanArrayList);
                }
            }
            updateDataFromDatabase();
        }
    }

    void insertToAboutUsDatabase(List<AboutUsBean> aboutUsBeanArrayList) {
        // Clearing the table first keeps it at one row at most.
        new Delete().from(AboutUsTable.class).execute();

        // Only the first record of the reply is stored; any others are dropped.
        AboutUsTable aboutUsTable = new AboutUsTable(aboutUsBeanArrayList.get(0).getTitle(), aboutUsBeanArrayList.get(0).getImage(), aboutUsBeanArrayList.get(0).getDescription().replace("\r\n", "</br>"), aboutUsBeanArrayList.get(0).getCreatedAt(), aboutUsBeanArrayList.get(0).getUpdatedAt());
        aboutUsTable.save();

        // Reads back the single row so its updatedAt becomes the timestamp for the next request.
        AboutUsTable table = new Select().from(AboutUsTable.class).limit(1).executeSingle();
        Utils.setStringProperty(this, Constants.TT_ABOUT_US, table.updatedAt);
    }

    void updateDataFromDatabase() {
        aboutUsTableList = new Select().all().from(AboutUsTable.class).execute();

        // An empty table, such as a first start with no connection, gives the toast instead of
        // content.
        if (aboutUsTableList.size() > 0)
            setValues();
        else {
            Toast.makeText(this, Constants.MSG_CONNECT_INTERNET, Toast.LENGTH_LONG).show();
        }
    }

    /** Whether updateDataFromDatabase has loaded a record to show, share or render. */
    boolean recordLoaded() {
        return aboutUsTableList != null && !aboutUsTableList.isEmpty();
    }

    void showFontSizeChooserDialog(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog);
        dialog.setTitle("Chose Font Size");

        Button dialogButton = (Button) dialog.findViewById(R.id.btnOK);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        SeekBar seekBar = (SeekBar) dialog.findViewById(R.id.seekBar);
        seekBar.setProgress(Constants.savedProgress);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Progress is used directly as an index into FONT_SIZE, so the seek bar's range
                // must fit that array. Each move re-renders the page, stores the size and progress
                // under "FONT_SIZE" and "PROGRESS", and updates the shared fields that setValues
                // reads. The page is only rendered once a record is loaded.
                Constants.savedProgress = progress;
                if (recordLoaded())
                    loadWebView(Constants.FONT_SIZE[progress]);
                Utils.setStringProperty(context, "FONT_SIZE", Constants.FONT_SIZE[progress] + "");
                Utils.setStringProperty(context, "PROGRESS", Constants.savedProgress + "");
                Constants.savedFontSize = Constants.FONT_SIZE[progress];
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        dialog.show();
    }
}
