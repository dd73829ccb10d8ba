/*
 * Shows one career entry, passed in as a serialized extra, as a header image, a bold title and tab
 * name, and an HTML description in a WebView. init reads the extra and wires the back, font and
 * share buttons, then setValues fills the views and renders the page at the globally saved font
 * size. The font dialog's seek bar re-renders the page on every move. It also writes the chosen
 * size and position to Constants and to stored string properties, so later screens and launches
 * start from that choice. init must run before setValues, because setValues reads careerTable.
 */
package com.veltetix.smartsukhadia.menu_career_guidance;

import android.app.Dialog;
import android.content.Context;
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

import com.bumptech.glide.Glide;
import com.veltetix.smartsukhadia.R;
import com.veltetix.smartsukhadia.database.CareerTable;
import com.veltetix.smartsukhadia.utils.Constants;
import com.veltetix.smartsukhadia.utils.Utils;

public class CareerDetailActivity extends AppCompatActivity {

    ImageView imgBack, imgFont, imgShare, imgHeader;
    TextView tvTitle, tvCareerTabName;
    WebView webView;
    CareerTable careerTable;
    String myHtmlString;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.career_detail_activity);

        init();
        setValues();
    }

    private void init() {
        // The entry arrives under the "careerTable" extra, which CareerGuidanceList puts on the
        // Intent when a list row is tapped.
        careerTable = (CareerTable) getIntent().getSerializableExtra("careerTable");

        imgBack = (ImageView) findViewById(R.id.imgBack);
        imgHeader = (ImageView) findViewById(R.id.imgHeader);
        imgFont = (ImageView) findViewById(R.id.imgFont);
        imgShare = (ImageView) findViewById(R.id.imgShare);
        webView = (WebView) findViewById(R.id.webview);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvCareerTabName = (TextView) findViewById(R.id.tvCareerTabName);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imgFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFontSizeChooserDialog(CareerDetailActivity.this);

            }
        });

        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first text is the title with a fixed link appended. The second is the
                // description followed by shareText from the first element of
                // Constants.settingBeanTableList, so that list must hold at least one entry when
                // share is tapped.
                Utils.shareText(CareerDetailActivity.this, careerTable.cTitle + " - https://goo.gl/2LcevY", careerTable.cDesc + "\n\n" +Constants.settingBeanTableList.get(0).shareText);
            }
        });
    }

    void setValues() {
        Glide.with(getApplicationContext()).load(Constants.WEB_URL_RESOURCE + Constants.SELECTED_MENU_HEADER).into(imgHeader);
        Typeface face1 = Typeface.createFromAsset(getAssets(), Constants.CURRENT_FONT);
        tvTitle.setTypeface(face1, Typeface.BOLD);
        tvCareerTabName.setTypeface(face1, Typeface.BOLD);
        tvTitle.setText(careerTable.cTitle);
        tvCareerTabName.setText(careerTable.careerTabName);
        loadWebView(Constants.savedFontSize);
    }

    void loadWebView(int fontSize) {
        // The prefix declares a custom font loaded from CURRENT_FONT_URL and applies it to the
        // body with the given fontSize, written as a bare number, and justified text.
        String pish = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"" + Constants.CURRENT_FONT_URL + "\")}body {font-family: MyFont;font-size:" + fontSize + ";text-align: justify;}</style></head><body>";
        String pas = "</body></html>";

        // cDesc is inserted as HTML. Its CRLF line breaks were already turned into </br> tags when
        // CareerGuidanceFragment stored it.
        myHtmlString = pish + careerTable.cDesc + pas;

        webView.loadDataWithBaseURL(null, myHtmlString, "text/html", "UTF-8", null);
    }

    void showFontSizeChooserDialog(final Context context) {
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

        // Starts the thumb at the last chosen position, so the dialog reopens where the user left
        // it.
        seekBar.setProgress(Constants.savedProgress);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // progress is used as an index into Constants.FONT_SIZE, so the seek bar's maximum
                // must not exceed that array's last index. For example, progress 2 renders at
                // FONT_SIZE[2], stores that size under "FONT_SIZE" and 2 under "PROGRESS", and
                // makes FONT_SIZE[2] the size used by the next setValues.
                Constants.savedProgress = progress;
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
