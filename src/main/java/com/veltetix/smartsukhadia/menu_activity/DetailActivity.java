/*
 * Loads every ActivityImageTable row whose aId matches the SEL_ACTI_AID extra and shows them in a
 * ViewPager through ActivityViewPagerAdapter. Around the pager are a header image, an "x of N"
 * counter, left and right arrows, a share button and a font-size dialog. currentItem and
 * Constants.CURRENT_ACTIVITY_VIEW_PAGER_IMAGE follow the selected page, and the share button reads
 * that image URL. The font dialog changes the global font size and installs a new adapter, so
 * every WebView page re-renders at the new size.
 */
package com.veltetix.smartsukhadia.menu_activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.veltetix.smartsukhadia.R;
import com.veltetix.smartsukhadia.database.ActivityImageTable;
import com.veltetix.smartsukhadia.utils.Constants;
import com.veltetix.smartsukhadia.utils.ShareTask;
import com.veltetix.smartsukhadia.utils.Utils;

import java.util.List;

public class DetailActivity extends AppCompatActivity {

    ImageView imgShare, imgFont, imgBack, imgHeader, imgLeft, imgRight;
    ViewPager viewPager;
    TextView tvPages;
    List<ActivityImageTable> activityImageTableList;
    /**
     * Index of the page shown, kept in step by onPageSelected and the arrow clicks.
     */
    int currentItem = 0;
    String title, album;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pager_detail_activity);
        init();
    }

    private void init() {
        imgBack = (ImageView) findViewById(R.id.imgBack);
        imgHeader = (ImageView) findViewById(R.id.imgHeader);
        imgFont = (ImageView) findViewById(R.id.imgFont);
        imgShare = (ImageView) findViewById(R.id.imgShare);
        imgLeft = (ImageView) findViewById(R.id.imgLeft);
        imgRight = (ImageView) findViewById(R.id.imgRight);
        tvPages = (TextView) findViewById(R.id.tvPages);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imgFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFontSizeChooserDialog(DetailActivity.this);
            }
        });

        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the image URL of the selected page, which is set at startup and on each
                // page change.
                new ShareTask(DetailActivity.this).execute(Constants.CURRENT_ACTIVITY_VIEW_PAGER_IMAGE, "", "");
            }
        });

        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard keeps the index from going below 0. It is decremented before the pager
                // is asked to move.
                if (currentItem > 0) {
                    viewPager.setCurrentItem(--currentItem);
                }
            }
        });

        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the last page onPageSelected has already hidden this arrow, so in normal use
                // it is not tapped there.
                if (currentItem < activityImageTableList.size()) {
                    viewPager.setCurrentItem(++currentItem);
                }
            }
        });

        // The header image comes from the menu header chosen elsewhere, stored in
        // Constants.SELECTED_MENU_HEADER.
        Glide.with(getApplicationContext())
                .load(Constants.WEB_URL_RESOURCE + Constants.SELECTED_MENU_HEADER)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imgHeader);

        Intent i = getIntent();
        String aId = i.getStringExtra("SEL_ACTI_AID");
        title = i.getStringExtra("TITLE");
        album = i.getStringExtra("album");

        // Every row sharing this aId becomes one page, in the order the query returns them.
        activityImageTableList = new Select()
                .from(ActivityImageTable.class)
                .where("aId = ?", aId)
                .execute();

        // A single row hides the counter. Otherwise it starts at the first page, for example "1 of
        // 5" for five rows.
        if (activityImageTableList.size() == 1) {
            tvPages.setVisibility(View.GONE);
        } else {
            tvPages.setText("1 of " + activityImageTableList.size());
        }
        // The first page is shown at start, so there is nothing to the left.
        imgLeft.setVisibility(View.GONE);
        // With zero or one row both arrows stay hidden; with more, the right arrow keeps its
        // layout visibility.
        if (activityImageTableList.size() < 2) {
            imgLeft.setVisibility(View.GONE);
            imgRight.setVisibility(View.GONE);
        }
        if (activityImageTableList.size() == 2) {
            imgLeft.setVisibility(View.GONE);
        }

        viewPager = (ViewPager) findViewById(R.id.pager);
        PagerAdapter adapter = new ActivityViewPagerAdapter(this, activityImageTableList, title, album);
        viewPager.setAdapter(adapter);

        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Asks the parent views not to steal touches, so horizontal swipes reach the
                // pager. Returning false still lets the pager handle the event itself.
                viewPager.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        // default set, when there is a first page
        if (activityImageTableList.size() > 0)
            Constants.CURRENT_ACTIVITY_VIEW_PAGER_IMAGE = Constants.WEB_URL_RESOURCE + activityImageTableList.get(0).aImage;

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Example with three rows: selecting position 2 sets the counter to " 3 of 3",
                // shows the left arrow and hides the right one.
                Constants.CURRENT_ACTIVITY_VIEW_PAGER_IMAGE = Constants.WEB_URL_RESOURCE + activityImageTableList.get(position).aImage;
                currentItem = position;
                tvPages.setText(" " + (position + 1) + " of " + activityImageTableList.size());

                if (position > 0) {
                    imgLeft.setVisibility(View.VISIBLE);
                } else {
                    imgLeft.setVisibility(View.GONE);
                }

                if (position < activityImageTableList.size() - 1) {
                    imgRight.setVisibility(View.VISIBLE);
                } else {
                    imgRight.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    // font size chooser
    void showFontSizeChooserDialog(final Context context) {
        // The dialog's seek bar picks an index into Constants.FONT_SIZE.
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
        // The seek bar starts from the last saved index.
        seekBar.setProgress(Constants.savedProgress);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                Constants.savedProgress = i;
                // Progress is used directly as an array index, so the seek bar's range must not
                // exceed the length of FONT_SIZE.
                Constants.savedFontSize = Constants.FONT_SIZE[i];
                // The adapter is rebuilt on every progress change so each page's HTML is
                // regenerated with the new savedFontSize.
                PagerAdapter adapter = new ActivityViewPagerAdapter(DetailActivity.this, activityImageTableList, title, album);
                viewPager.setAdapter(adapter);
                viewPager.setCurrentItem(currentItem, false);
                // Both values are stored as strings under FONT_SIZE and PROGRESS so the choice
                // persists.
                Utils.setStringProperty(context, "FONT_SIZE", "" + Constants.FONT_SIZE[i]);
                Utils.setStringProperty(context, "PROGRESS", "" + Constants.savedProgress);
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
