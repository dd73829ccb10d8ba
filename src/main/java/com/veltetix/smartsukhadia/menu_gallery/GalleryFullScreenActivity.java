/*
 * Pages through one gallery's images full screen, starting at the image tapped in GalleryDetail.
 * onCreate binds the buttons in init, then updateDataFromDatabase reads the "POS" and "gid"
 * extras, queries that gallery's GalleryImageTable rows and attaches a GalleryViewPagerAdapter.
 * The full URL of the visible image is kept in the static CURRENT_GAL_VIEW_PAGER_IMAGE field. The
 * share and save buttons read that field instead of the pager, so it must be updated for the start
 * page and on every page change. updatePage moves to a given index and shows a message at either
 * end.
 */
package com.veltetix.smartsukhadia.menu_gallery;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.activeandroid.query.Select;
import com.bumptech.glide.Glide;
import com.veltetix.smartsukhadia.R;
import com.veltetix.smartsukhadia.database.GalleryImageTable;
import com.veltetix.smartsukhadia.utils.Constants;
import com.veltetix.smartsukhadia.utils.ShareTask;
import com.veltetix.smartsukhadia.utils.Utils;

import java.util.List;

public class GalleryFullScreenActivity extends AppCompatActivity {
    ImageView imgBack, imgFont, imgShare, imgHeader;
    List<GalleryImageTable> galleryImageTableList;
    ViewPager viewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pager_activity);
        init();
        updateDataFromDatabase();
    }

    private void init() {
        imgBack = (ImageView) findViewById(R.id.imgBack);
        imgHeader = (ImageView) findViewById(R.id.imgHeader);
        imgFont = (ImageView) findViewById(R.id.imgFont);
        // The imgFont slot is reused as a save button on this screen, with its own icon and a
        // listener that saves the current image.
        imgFont.setImageResource(R.mipmap.ic_save_thouth);
        imgShare = (ImageView) findViewById(R.id.imgShare);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareTask(GalleryFullScreenActivity.this).execute(Constants.CURRENT_GAL_VIEW_PAGER_IMAGE, "", "");
            }
        });
        imgFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.saveImage(GalleryFullScreenActivity.this, Constants.CURRENT_GAL_VIEW_PAGER_IMAGE);
            }
        });

        Glide.with(getApplicationContext())
                .load(Constants.WEB_URL_RESOURCE + Constants.SELECTED_MENU_HEADER)
                .into(imgHeader);
    }

    void updateDataFromDatabase() {
        Intent i = getIntent();
        // A missing POS defaults to 0, the first image.
        int pos = i.getIntExtra("POS", 0);
        String gid = i.getStringExtra("gid");

        galleryImageTableList = new Select().all().from(GalleryImageTable.class).where("gId = ?", gid).execute();
        viewPager = (ViewPager) findViewById(R.id.pager);
        PagerAdapter adapter = new GalleryViewPagerAdapter(this, galleryImageTableList, this);
        viewPager.setAdapter(adapter);
        // The page-change listener is attached after this call, so it does not report the starting
        // page.
        viewPager.setCurrentItem(pos);

        // Sets the shared URL for the starting page, which the listener below never reports.
        Constants.CURRENT_GAL_VIEW_PAGER_IMAGE = Constants.WEB_URL_RESOURCE + galleryImageTableList.get(pos).image;
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the shared URL in step with the visible page: swiping to position 3 sets
                // it to WEB_URL_RESOURCE + row 3's image.
                Constants.CURRENT_GAL_VIEW_PAGER_IMAGE = Constants.WEB_URL_RESOURCE + galleryImageTableList.get(position).image;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Treats one step past either end as a boundary. With 5 images, pos -1 shows the first-image
     * message and pos 5 shows the last-image message, and neither moves the pager. Any other value
     * goes to setCurrentItem, which keeps the page within range.
     */
    public void updatePage(int pos) {
        if (pos < 0) {
            Toast.makeText(this, "It's First Image !", Toast.LENGTH_SHORT).show();
        } else if (pos == galleryImageTableList.size()) {
            Toast.makeText(this, "It's Last Image !", Toast.LENGTH_SHORT).show();
        } else {
            viewPager.setCurrentItem(pos);
        }
    }
}
