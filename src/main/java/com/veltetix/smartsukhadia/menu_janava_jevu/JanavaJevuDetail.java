/*
 * Pages through the images stored in JanavaJevuImageTable for the kId passed in the intent, using
 * a ViewPager with arrow buttons, an "n of N" counter, a share button and a font-size dialog.
 * currentItem mirrors the pager's page. onPageSelected sets it and updates the counter, the arrow
 * visibility and the global Constants.CURRENT_ACTIVITY_VIEW_PAGER_IMAGE, which ShareTask receives
 * when the user shares. The chosen font size lives in Constants and is persisted, and the pager
 * adapter is rebuilt so the pages pick it up.
 */
package com.veltetix.smartsukhadia.menu_janava_jevu;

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
import com.veltetix.smartsukhadia.database.JanavaJevuImageTable;
import com.veltetix.smartsukhadia.utils.Constants;
import com.veltetix.smartsukhadia.utils.ShareTask;
import com.veltetix.smartsukhadia.utils.Utils;

import java.util.List;

public class JanavaJevuDetail extends AppCompatActivity {
    ViewPager viewPager;
    ImageView imgBack, imgFont, imgShare, imgLeft, imgRight, imgHeader;
    TextView tvPages;
    List<JanavaJevuImageTable> janavaJevuImageTableList;
    String title;
    /**
     * Index of the page shown. Arrow taps change it before moving the pager, and onPageSelected
     * keeps it in step with swipes.
     */
    int currentItem = 0;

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
            public void onClick(View view) {
                showFontSizeChooserDialog(JanavaJevuDetail.this);
            }
        });

        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the URL of the most recently selected page, as held in
                // CURRENT_ACTIVITY_VIEW_PAGER_IMAGE.
                new ShareTask(JanavaJevuDetail.this).execute(Constants.CURRENT_ACTIVITY_VIEW_PAGER_IMAGE, "", "");
            }
        });

        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard keeps the index from going below 0; the pre-decrement updates
                // currentItem before the pager moves.
                if (currentItem > 0) {
                    viewPager.setCurrentItem(--currentItem);
                }
            }
        });

        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentItem < janavaJevuImageTableList.size()) {
                    viewPager.setCurrentItem(++currentItem);
                }
            }
        });

        // The header image comes from the globally selected menu header, not from this item's
        // rows.
        Glide.with(getApplicationContext())
                .load(Constants.WEB_URL_RESOURCE + Constants.SELECTED_MENU_HEADER)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imgHeader);

        Intent i = getIntent();
        // SEL_JJ_KID selects the image rows, and TITLE_JJ is handed to every page through the
        // adapter.
        String kId = i.getStringExtra("SEL_JJ_KID");
        title = i.getStringExtra("TITLE_JJ");

        janavaJevuImageTableList = new Select().from(JanavaJevuImageTable.class).where("kId = ?", kId).execute();

        // A single page needs no counter; otherwise it starts at "1 of N" because the pager opens
        // on page 0.
        if (janavaJevuImageTableList.size() == 1) {
            tvPages.setVisibility(View.GONE);
        } else {
            tvPages.setText("1 of " + janavaJevuImageTableList.size());
        }

        // The left arrow starts hidden because page 0 has nothing before it; with fewer than two
        // pages neither arrow is shown.
        imgLeft.setVisibility(View.GONE);
        if (janavaJevuImageTableList.size() < 2) {
            imgLeft.setVisibility(View.GONE);
            imgRight.setVisibility(View.GONE);
        }

        if (janavaJevuImageTableList.size() == 2) {
            imgLeft.setVisibility(View.GONE);
        }

        viewPager = (ViewPager) findViewById(R.id.pager);
        PagerAdapter adapter = new JanavaJevuViewPagerAdapter(JanavaJevuDetail.this, janavaJevuImageTableList, title);
        viewPager.setAdapter(adapter);
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops parent views from intercepting the touch stream so that horizontal swipes
                // reach the pager; returning false lets the pager still handle the event itself.
                viewPager.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        // Seeds the share URL with page 0, because onPageSelected is not called for the page shown
        // first. With no pages there is nothing to seed.
        if (janavaJevuImageTableList.size() > 0)
            Constants.CURRENT_ACTIVITY_VIEW_PAGER_IMAGE = Constants.WEB_URL_RESOURCE + janavaJevuImageTableList.get(0).kImage;

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Constants.CURRENT_ACTIVITY_VIEW_PAGER_IMAGE = Constants.WEB_URL_RESOURCE + janavaJevuImageTableList.get(position).kImage;
                currentItem = position;
                // For position 2 of five rows, the counter reads " 3 of 5" and both arrows show.
                tvPages.setText(" " + (position + 1) + " of " + janavaJevuImageTableList.size());

                if (position > 0) {
                    imgLeft.setVisibility(View.VISIBLE);
                } else {
                    imgLeft.setVisibility(View.GONE);
                }

                // The right arrow is hidden only on the last index, size - 1.
                if (position < janavaJevuImageTableList.size() - 1) {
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
        // The seek bar starts at the last saved progress, which is also the index into
        // Constants.FONT_SIZE.
        seekBar.setProgress(Constants.savedProgress);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Each change updates the globals, then sets a fresh adapter so the pages are
                // rebuilt and read the new size, and persists both values as strings under
                // FONT_SIZE and PROGRESS.
                Constants.savedProgress = i;
                Constants.savedFontSize = Constants.FONT_SIZE[i];

                PagerAdapter adapter = new JanavaJevuViewPagerAdapter(JanavaJevuDetail.this, janavaJevuImageTableList, title);
                viewPager.setAdapter(adapter);
                viewPager.setCurrentItem(currentItem, false);

                Utils.setStringProperty(context, "FONT_SIZE", Constants.FONT_SIZE[i] + "");
                Utils.setStringProperty(context, "PROGRESS", Constants.savedProgress + "");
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
