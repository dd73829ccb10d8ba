/*
 * Lists every image of one gallery under a header image. onCreate calls init to bind views and
 * listeners, then setValues. setValues reads the GalleryTable passed as the "galleryTable" extra,
 * queries its GalleryImageTable rows by gId and attaches a GalleryDetailAdapter. Tapping a row
 * opens GalleryFullScreenActivity with that row's position and the same gId, and that screen
 * repeats the same query. init must run first, because setValues sets the adapter on listView.
 */
package com.veltetix.smartsukhadia.menu_gallery;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.activeandroid.query.Select;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.veltetix.smartsukhadia.R;
import com.veltetix.smartsukhadia.database.GalleryImageTable;
import com.veltetix.smartsukhadia.database.GalleryTable;
import com.veltetix.smartsukhadia.utils.Constants;
import com.veltetix.smartsukhadia.utils.ShareTask;

import java.util.List;

public class GalleryDetail extends AppCompatActivity {
    ImageView imgHeader, imgBack, imgFont, imgShare;
    ListView listView;
    GalleryTable galleryTable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_detail_activity);
        init();
        setValues();
    }

    private void init() {
        imgBack = (ImageView) findViewById(R.id.imgBack);
        imgHeader = (ImageView) findViewById(R.id.imgHeader);
        imgFont = (ImageView) findViewById(R.id.imgFont);
        // Font and share buttons are hidden here; the share listener below is still attached but
        // cannot be reached while the button is hidden.
        imgFont.setVisibility(View.GONE);
        imgShare = (ImageView) findViewById(R.id.imgShare);
        imgShare.setVisibility(View.GONE);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(GalleryDetail.this, GalleryFullScreenActivity.class);
                // POS is a position in this list; GalleryFullScreenActivity uses it as an index
                // into its own identical "gId = ?" query.
                i.putExtra("POS", position);
                i.putExtra("gid", galleryTable.gId);
                startActivity(i);
            }
        });
        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareTask(GalleryDetail.this).execute(Constants.CURRENT_GAL_VIEW_PAGER_IMAGE, "", "");
            }
        });
        // The header comes from SELECTED_MENU_HEADER, set elsewhere; using the application context
        // ties the Glide load to the application's lifecycle rather than this activity's.
        Glide.with(getApplicationContext())
                .load(Constants.WEB_URL_RESOURCE + Constants.SELECTED_MENU_HEADER)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imgHeader);
    }

    void setValues() {
        // The extra must be present, because a null result makes galleryTable.gId throw below.
        galleryTable = (GalleryTable) getIntent().getSerializableExtra("galleryTable");
        List<GalleryImageTable> galleryImageTableList = new Select().all().from(GalleryImageTable.class).where("gId = ?", galleryTable.gId).execute();
        // With no rows, no adapter is set and only a toast is shown, leaving the list empty.
        if (galleryImageTableList.size() > 0) {
            GalleryDetailAdapter galleryDetailAdapter = new GalleryDetailAdapter(this, galleryImageTableList, galleryTable);
            listView.setAdapter(galleryDetailAdapter);
        } else {
            Toast.makeText(this, "No Image available !", Toast.LENGTH_SHORT).show();
        }
    }
}
