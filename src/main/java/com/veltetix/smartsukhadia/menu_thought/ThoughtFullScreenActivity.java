/*
 * Shows every stored thought as a full-screen page, opening at the index passed as POS. Rows come
 * from the same query the list uses, so that index lands on the tapped thought. The image URL and
 * title of the visible page are kept in static Constants fields. The share and save buttons read
 * those fields when clicked. Each page's arrow buttons, built by ViewPagerAdapter, call updatePage
 * to move or report the bounds.
 */
package com.veltetix.smartsukhadia.menu_thought;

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
import com.veltetix.smartsukhadia.database.ThoughtTable;
import com.veltetix.smartsukhadia.utils.Constants;
import com.veltetix.smartsukhadia.utils.ShareTask;
import com.veltetix.smartsukhadia.utils.Utils;

import java.util.List;

public class ThoughtFullScreenActivity extends AppCompatActivity {
    ViewPager viewPager;
    ImageView imgBack, imgHeader, imgFont, imgShare;
    List<ThoughtTable> thoughtTableList;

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
        // The font slot is reused as a save button on this screen, with the save icon set here.
        imgFont.setImageResource(R.mipmap.ic_save_thouth);
        imgShare = (ImageView) findViewById(R.id.imgShare);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThoughtFullScreenActivity.this.finish();
            }
        });
        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareTask shareTask = new ShareTask(ThoughtFullScreenActivity.this);
                // Shares whatever image URL and title were last recorded for the visible page; the
                // third argument is empty.
                shareTask.execute(Constants.CURRENT_THOUGHT_VIEW_PAGER_IMAGE, Constants.CURRENT_THOUGHT_VIEW_PAGER_IMAGE_TITLE, "");
            }
        });
        imgFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the image of the page recorded as current at click time.
                Utils.saveImage(ThoughtFullScreenActivity.this, Constants.CURRENT_THOUGHT_VIEW_PAGER_IMAGE);
            }
        });
        Glide.with(getApplicationContext()).load(Constants.WEB_URL_RESOURCE + Constants.SELECTED_MENU_HEADER).into(imgHeader);
    }
    void updateDataFromDatabase() {
        thoughtTableList = new Select().all().from(ThoughtTable.class).orderBy("CAST(tId AS INTEGER) DESC").execute();
        viewPager = (ViewPager) findViewById(R.id.pager);
        // Seeds the current image from row 0. Selecting a page that is already current raises no
        // selection event, so when the pager opens on page 0 these values come only from here.
        Constants.CURRENT_THOUGHT_VIEW_PAGER_IMAGE = Constants.WEB_URL_RESOURCE + thoughtTableList.get(0).tImage;
        Constants.CURRENT_THOUGHT_VIEW_PAGER_IMAGE_TITLE = thoughtTableList.get(0).thought;
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                // Keeps the shared static fields in step with the visible page, so share and save
                // act on what the user sees.
                Constants.CURRENT_THOUGHT_VIEW_PAGER_IMAGE = Constants.WEB_URL_RESOURCE + thoughtTableList.get(position).tImage;
                Constants.CURRENT_THOUGHT_VIEW_PAGER_IMAGE_TITLE = thoughtTableList.get(position).thought;
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        PagerAdapter adapter = new ViewPagerAdapter(ThoughtFullScreenActivity.this, thoughtTableList, ThoughtFullScreenActivity.this);
        viewPager.setAdapter(adapter);
        // Defaults to page 0 when the intent carries no POS.
        int posi = getIntent().getIntExtra("POS", 0);
        viewPager.setCurrentItem(posi);
    }

    /**
     * Receives position minus or plus one from the adapter's arrows. For example, with 5 thoughts,
     * pressing right on page 4 passes 5, which equals the size, so the "last" toast shows and the
     * page does not move; -1 gives the "first" toast.
     */
    public void updatePage(int pos) {
        if (pos < 0) {
            Toast.makeText(ThoughtFullScreenActivity.this, "It,s First Thought !", Toast.LENGTH_SHORT).show();
        } else {
            if (pos == thoughtTableList.size()) {
                Toast.makeText(ThoughtFullScreenActivity.this, "It,s Last Thought !", Toast.LENGTH_SHORT).show();
            } else {
                viewPager.setCurrentItem(pos);
            }
        }
    }
}
