/*
 * Shows one icon, passed in as the "iconTable" extra, in the layout About US also uses: a header
 * image, a tappable icon image, a bold title and the HTML description in a WebView. init reads the
 * extra and wires the back, font, share and icon buttons, then setValues fills the views and
 * renders the page at the globally saved font size. The font dialog re-renders the page on every
 * move and stores the choice in Constants and in the stored properties, as About US does.
 */
package com.veltetix.smartsukhadia.menu_icon;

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

import com.bumptech.glide.Glide;
import com.veltetix.smartsukhadia.R;
import com.veltetix.smartsukhadia.database.IconTable;
import com.veltetix.smartsukhadia.main.FullScreenImageActivity;
import com.veltetix.smartsukhadia.utils.Constants;
import com.veltetix.smartsukhadia.utils.ShareTask;
import com.veltetix.smartsukhadia.utils.Utils;

public class IconDetailActivity extends AppCompatActivity {

    ImageView imgBack, imgHeader, imgFont, imgShare, imgIcon;
    TextView tvTitle;
    WebView webView;
    String myHtmlString;
    /**
     * Set from the extra in init, before any view reads it.
     */
    IconTable iconTable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.icon_detail_activity);

        init();
        setValues();
    }

    private void init() {
        // IconFragment puts the tapped row, or the row named by FRAG_ID, under "iconTable".
        iconTable = (IconTable) getIntent().getSerializableExtra("iconTable");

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
                showFontSizeChooserDialog(IconDetailActivity.this);
            }
        });
        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareTask shareTask = new ShareTask(IconDetailActivity.this);
                // Same three arguments as About US: the full image URL, the title and an empty
                // string.
                shareTask.execute(Constants.WEB_URL_RESOURCE + iconTable.iImage, iconTable.iTitle, "");
            }
        });

        // The header image is the one of the menu currently selected.
        Glide.with(getApplicationContext()).load(Constants.WEB_URL_RESOURCE + Constants.SELECTED_MENU_HEADER).into(imgHeader);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        imgIcon = (ImageView) findViewById(R.id.imgIcon);

        imgIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(IconDetailActivity.this, FullScreenImageActivity.class);
                i.putExtra("image", Constants.WEB_URL_RESOURCE + iconTable.iImage);
                startActivity(i);
            }
        });
    }

    void setValues() {

        Glide.with(getApplicationContext()).load(Constants.WEB_URL_RESOURCE + iconTable.iImage).into(imgIcon);

        Typeface face1 = Typeface.createFromAsset(getAssets(), Constants.CURRENT_FONT);
        tvTitle.setTypeface(face1, Typeface.BOLD);
        tvTitle.setText(iconTable.iTitle);

        // Opens at the size last chosen in the font dialog.
        loadWebView(Constants.savedFontSize);
    }

    void loadWebView(int fontSize) {

        // The same page wrapper as About US: CURRENT_FONT_URL declared as MyFont and the size put
        // straight into the CSS.
        String pish = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\""
                + Constants.CURRENT_FONT_URL
                + "\")}body {font-family: MyFont;font-size:" + fontSize + ";text-align: justify;}</style></head><body>";
        String pas = "</body></html>";
        // iDesc already has its CRLF line breaks replaced by break tags by IconFragment.
        myHtmlString = pish + iconTable.iDesc + pas;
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
        seekBar.setProgress(Constants.savedProgress);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Progress indexes FONT_SIZE; the page is re-rendered and the choice kept for
                // later screens and starts.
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
