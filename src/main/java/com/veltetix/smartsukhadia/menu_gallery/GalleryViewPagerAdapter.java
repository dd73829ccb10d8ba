/*
 * Supplies the pages of a ViewPager that shows gallery images one per page, each built from the
 * GalleryImageTable row at the same index. Each page loads its picture with Glide from
 * Constants.WEB_URL_RESOURCE joined with the row's image path, and shows the row's idesc as a bold
 * title. Taps are routed outward: the arrows pass a neighbouring index to the owning
 * GalleryFullScreenActivity's updatePage, close finishes that activity, and the photo opens
 * FullScreenImageActivity with the same URL.
 */
package com.veltetix.smartsukhadia.menu_gallery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.veltetix.smartsukhadia.R;
import com.veltetix.smartsukhadia.database.GalleryImageTable;
import com.veltetix.smartsukhadia.main.FullScreenImageActivity;
import com.veltetix.smartsukhadia.utils.Constants;

import java.util.List;

public class GalleryViewPagerAdapter extends PagerAdapter {

    /**
     * Context used for inflating, loading the font, Glide and starting activities; the activity
     * reference is kept separately because the close and arrow taps call methods on it.
     */
    Context context;
    LayoutInflater inflater;
    /**
     * These view fields are overwritten on every instantiateItem call, so once the pager has built
     * neighbouring pages they point at the last page built, not the visible one; each click
     * listener captures position rather than reading these fields.
     */
    TextView tvTitle;
    ImageView imgPhoto, imgClose, imgLeft, imgRight;
    List<GalleryImageTable> galleryImageTableList;
    GalleryFullScreenActivity activity;

    public GalleryViewPagerAdapter(Context context, List<GalleryImageTable> galleryImageTableList, GalleryFullScreenActivity activity) {
        this.context = context;
        this.galleryImageTableList = galleryImageTableList;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return galleryImageTableList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page's root view itself as the key object, so a plain
        // identity check matches a page to its view.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.viewpager_gallery_item, container, false);
        tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
        imgPhoto = (ImageView) itemView.findViewById(R.id.imgPhoto);
        imgClose = (ImageView) itemView.findViewById(R.id.imgClose);
        imgLeft = (ImageView) itemView.findViewById(R.id.imgLeft);
        imgRight = (ImageView) itemView.findViewById(R.id.imgRight);

        imgPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, FullScreenImageActivity.class);
                i.putExtra("image", Constants.WEB_URL_RESOURCE + galleryImageTableList.get(position).image);
                context.startActivity(i);
            }
        });

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index captured when this page was built, so on the first page
                // this passes -1 (and the right arrow passes getCount() on the last); any bounds
                // handling is left to updatePage.
                activity.updatePage(position - 1);
            }
        });

        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.updatePage(position + 1);
            }
        });

        Typeface face1 = Typeface.createFromAsset(context.getAssets(), Constants.CURRENT_FONT);
        tvTitle.setTypeface(face1, Typeface.BOLD);

        tvTitle.setText(galleryImageTableList.get(position).idesc);

        // DiskCacheStrategy.SOURCE keeps the downloaded original on disk, and dontAnimate stops
        // the placeholder from cross-fading into the loaded image.
        Glide.with(context)
                .load(Constants.WEB_URL_RESOURCE + galleryImageTableList.get(position).image)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.mipmap.ic_place_holder)
                .dontAnimate()
                .into(imgPhoto);

        ((ViewPager) container).addView(itemView);
        return itemView;
    }

    /**
     * Removes the same root view that instantiateItem added to the pager.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((LinearLayout) object);
    }
}
