/*
 * Shows the images of one extra-menu entry as a swipeable pager with arrow buttons, a page
 * counter, a share action and a font-size dialog. init reads the entry id and title from the
 * launching intent, loads its ExtraMenuImageTable rows and hands them to
 * ExtraMenuViewPagerAdapter. The page-change listener keeps currentItem and the static
 * Constants.CURRENT_ACTIVITY_VIEW_PAGER_IMAGE in step with the visible page, and the share button
 * reads that static value. Changing the font size updates static Constants fields and preferences,
 * then rebuilds the adapter.
 */
package com.veltetix.smartsukhadia.menu_extra_menu;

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
import com.veltetix.smartsukhadia.database.ExtraMenuImageTable;
import com.veltetix.smartsukhadia.utils.Constants;
import com.veltetix.smartsukhadia.utils.ShareTask;
import com.veltetix.smartsukhadia.utils.Utils;

import java.util.List;

public class ExtraMenuDetailActivity extends AppCompatActivity {

    ImageView imgBack, imgFont, imgShare, imgLeft, imgRight, imgHeader;
    ViewPager viewPager;
    TextView tvPages;
    /**
     * Index of the visible page. The arrow handlers change it before moving the pager, and
     * onPageSelected resets it to the actual position after every swipe or arrow move.
     */
    int currentItem = 0;
    List<ExtraMenuImageTable> list;
    String title;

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

                ExtraMenuDetailActivity.this.finish();
            }
        });

        imgFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showFontSizeChooserDialog(ExtraMenuDetailActivity.this);
            }
        });

        imgShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Shares the URL the page listener last stored, so it follows the page on screen
                // rather than always the first image.
                new ShareTask(ExtraMenuDetailActivity.this).execute(Constants.CURRENT_ACTIVITY_VIEW_PAGER_IMAGE, "", "");
            }
        });

        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pre-decrement: from index 1 this sets currentItem to 0 and shows the first page.
                // At index 0 nothing happens.
                if (currentItem > 0) {
                    viewPager.setCurrentItem(--currentItem);
                }
            }
        });

        imgRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The right arrow is hidden on the last page by onPageSelected, so taps normally
                // come from earlier pages.
                if (currentItem < list.size()) {
                    viewPager.setCurrentItem(++currentItem);
                }
            }
        });

        Glide.with(getApplicationContext())
                .load(Constants.WEB_URL_RESOURCE + Constants.SELECTED_MENU_HEADER)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imgHeader);

        Intent i = getIntent();
        final String aId = i.getStringExtra("SEL_ACTI_AID");
        // These keys must match the extras that ExtraMenuFragment puts: "SEL_ACTI_AID" and
        // "TITLE".
        title = i.getStringExtra("TITLE");

        list = new Select().all()
                .from(ExtraMenuImageTable.class)
                .where("aId = ?", aId)
                .execute();

        // With one image the counter is hidden; with four it starts as "1 of 4". An empty list
        // leaves the share URL unseeded below.
        if (list.size() == 1) {

            tvPages.setVisibility(View.GONE);
        } else {
            tvPages.setText("1 of " + list.size());
        }

        // The left arrow always starts hidden because page 0 shows first. The right arrow stays
        // visible only when there are two or more images.
        imgLeft.setVisibility(View.GONE);
        if (list.size() < 2) {
            imgLeft.setVisibility(View.GONE);
            imgRight.setVisibility(View.GONE);
        }

        if (list.size() == 2) {
            imgLeft.setVisibility(View.GONE);
        }

        viewPager = (ViewPager) findViewById(R.id.pager);
        PagerAdapter adapter = new ExtraMenuViewPagerAdapter(ExtraMenuDetailActivity.this, list, title);
        viewPager.setAdapter(adapter);

        // Stops parent views from intercepting the gesture so horizontal swipes reach the pager.
        // Returning false still lets the pager handle the event itself.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                viewPager.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        // Seeds the share URL with the first image, since onPageSelected has not run for the
        // initial page.
        if (list.size() > 0)
            Constants.CURRENT_ACTIVITY_VIEW_PAGER_IMAGE = Constants.WEB_URL_RESOURCE + list.get(0).aImage;

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Constants.CURRENT_ACTIVITY_VIEW_PAGER_IMAGE = Constants.WEB_URL_RESOURCE + list.get(position).aImage;

                currentItem = position;
                // With four images, selecting index 2 shows " 3 of 4" with both arrows visible.
                // Index 3 hides the right arrow, and index 0 hides the left.
                tvPages.setText(" " + (position + 1) + " of " + list.size());

                if (position > 0) {
                    imgLeft.setVisibility(View.VISIBLE);
                } else {
                    imgLeft.setVisibility(View.GONE);
                }

                if (position < list.size() - 1) {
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

    /**
     * A new dialog is built on every call, and its seek bar starts at Constants.savedProgress.
     * Each change indexes Constants.FONT_SIZE by progress, so the seek bar's maximum must not
     * exceed the array's last index. Both values are also saved as strings under "FONT_SIZE" and
     * "PROGRESS".
     */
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

                Constants.savedProgress = progress;
                Constants.savedFontSize = Constants.FONT_SIZE[progress];

                // A fresh adapter rebuilds every page, including those already on screen, after
                // the static size fields above have been updated.
                PagerAdapter adapter = new ExtraMenuViewPagerAdapter(ExtraMenuDetailActivity.this, list, title);
                viewPager.setAdapter(adapter);
                viewPager.setCurrentItem(currentItem, false);
                Utils.setStringProperty(context, "FONT_SIZE", "" + Constants.FONT_SIZE[progress]);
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
