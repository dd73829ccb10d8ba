/*
 * Full-screen viewer for one image URL passed in the "image" extra, with buttons to share or save
 * that same image. onCreate removes the title and status bar, inflates the layout, and then wires
 * up the zoomable view and both buttons in init.
 */
package com.veltetix.smartsukhadia.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.veltetix.smartsukhadia.R;
import com.veltetix.smartsukhadia.utils.ShareTask;
import com.veltetix.smartsukhadia.utils.Utils;

import uk.co.senab.photoview.PhotoView;

public class FullScreenImageActivity extends AppCompatActivity {

    ImageView imgSave;
    ImageView imgShare;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because the platform rejects window
        // features once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.full_screen_image_activity);
        init();
    }

    private void init() {
        PhotoView imgPhoto = (PhotoView) findViewById(R.id.imgPhoto);
        // imgUrl is final so both click listeners can capture it, which means share and save act
        // on exactly the URL shown in the viewer.
        final String imgUrl = getIntent().getStringExtra("image");
        //load image
        Glide.with(this).load(imgUrl).placeholder(R.mipmap.ic_place_holder).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(imgPhoto);
        imgSave = (ImageView) findViewById(R.id.imgSave);
        imgShare = (ImageView) findViewById(R.id.imgShare);
        //set listener
        //share image
        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ShareTask(FullScreenImageActivity.this).execute(imgUrl, "", "");
            }
        });
        //save image
        imgSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving is handed entirely to Utils.saveImage, with this activity as the context.
                Utils.saveImage(FullScreenImageActivity.this, imgUrl);
            }
        });
    }
}
