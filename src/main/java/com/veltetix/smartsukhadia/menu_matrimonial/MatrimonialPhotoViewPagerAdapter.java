/*
 * Builds one gallery page per image row, each with the photo, a close button and left and right
 * arrows. The arrows call back into MatrimonialPhotoFullScreenActivity.updatePage with the page's
 * position ±1, so the activity, not the adapter, handles the list bounds. Tapping a photo opens
 * FullScreenImageActivity with the image's full URL.
 */
package com.veltetix.smartsukhadia.menu_matrimonial;

import android.content.Context;
import android.content.Intent;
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
import com.veltetix.smartsukhadia.database.MatrimonialImageTable;
import com.veltetix.smartsukhadia.main.FullScreenImageActivity;
import com.veltetix.smartsukhadia.utils.Constants;

import java.util.List;

public class MatrimonialPhotoViewPagerAdapter extends PagerAdapter {

    Context context;
    LayoutInflater inflater;
    /**
     * These fields are overwritten on each instantiateItem call, so they hold the views of the
     * page created last; the listeners capture position rather than these fields.
     */
    ImageView imgPhoto, imgClose, imgLeft, imgRight;
    List<MatrimonialImageTable> list;
    TextView tvTitle;
    MatrimonialPhotoFullScreenActivity activity;

    public MatrimonialPhotoViewPagerAdapter(Context context, List<MatrimonialImageTable> list, MatrimonialPhotoFullScreenActivity activity) {
        this.context = context;
        this.list = list;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * instantiateItem returns the page view itself as the key object, so identity comparison is
     * enough here.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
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
                // The full URL, prefix plus stored path, is passed under "image" for
                // FullScreenImageActivity.
                i.putExtra("image", Constants.WEB_URL_RESOURCE + list.get(position).image);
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
                // May pass -1 on the first page; updatePage turns that into a toast instead of a
                // page change.
                activity.updatePage(position - 1);
            }
        });
        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.updatePage(position + 1);
            }
        });

        tvTitle.setVisibility(View.GONE);
        // DiskCacheStrategy.SOURCE keeps the downloaded original on disk, and the placeholder
        // shows until it loads.
        Glide.with(context).load(Constants.WEB_URL_RESOURCE + list.get(position).image)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.mipmap.ic_place_holder)
                .dontAnimate()
                .into(imgPhoto);

        ((ViewPager) container).addView(itemView);

        return itemView;
    }

    /**
     * Casting to LinearLayout requires the root of viewpager_gallery_item to be a LinearLayout, as
     * isViewFromObject also does.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((LinearLayout) object);
    }
}
