/*
 * Full-screen gallery for one matrimonial record: it reads the mId from the "MID" extra, loads
 * every image row stored under that mId and pages through them with
 * MatrimonialPhotoViewPagerAdapter. The adapter's left and right arrows call updatePage, which
 * either moves the pager or reports that the end has been reached.
 */
package com.veltetix.smartsukhadia.menu_matrimonial;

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
import com.veltetix.smartsukhadia.database.MatrimonialImageTable;
import com.veltetix.smartsukhadia.utils.Constants;

import java.util.List;

public class MatrimonialPhotoFullScreenActivity extends AppCompatActivity {

    ViewPager viewPager;
    /**
     * Image rows for the current mId; updatePage checks positions against this list's size.
     */
    List<MatrimonialImageTable> list;

    ImageView imgBack, imgHeader, imgShare, imgFont;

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
        imgFont.setImageResource(R.mipmap.ic_save_thouth);
        imgShare = (ImageView) findViewById(R.id.imgShare);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Share and the icon swapped in just above are both hidden, leaving only back and the
        // header on this screen.
        imgShare.setVisibility(View.GONE);
        imgFont.setVisibility(View.GONE);

        Glide.with(getApplicationContext()).load(Constants.WEB_URL_RESOURCE + Constants.SELECTED_MENU_HEADER).into(imgHeader);
    }

    void updateDataFromDatabase() {

        // Set by MatrimonialAdapter from the tapped row; its image rows were written by
        // MatrimonialFragment during sync.
        String mid = getIntent().getStringExtra("MID");

        list = new Select().all().from(MatrimonialImageTable.class).where("mId = ?", mid).execute();

        viewPager = (ViewPager) findViewById(R.id.pager);

        PagerAdapter adapter = new MatrimonialPhotoViewPagerAdapter(this, list, this);
        viewPager.setAdapter(adapter);
    }

    /**
     * Called with the current page ±1. With 3 images, right on index 2 passes 3, which equals the
     * size and shows the last-image toast; left on index 0 passes -1 and shows the first-image
     * toast.
     */
    public void updatePage(int pos) {
        if (pos < 0) {
            Toast.makeText(this, "It's First Image !", Toast.LENGTH_SHORT).show();
        } else if (pos == list.size()) {
            Toast.makeText(this, "It's Last Image !", Toast.LENGTH_SHORT).show();
        } else {
            viewPager.setCurrentItem(pos);
        }
    }
}
