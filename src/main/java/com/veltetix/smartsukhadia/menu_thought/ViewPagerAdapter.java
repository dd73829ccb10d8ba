/*
 * Builds one pager page per ThoughtTable row, showing the thought text in the current asset font
 * and its image loaded by Glide. Each page's click listeners capture that page's position. Close
 * finishes the activity, and the arrows hand position minus or plus one to the activity's
 * updatePage, which checks the bounds. Tapping the image opens it in FullScreenImageActivity.
 * Pages are inflated fresh on each instantiateItem and removed in destroyItem, with the inflated
 * view itself serving as the page key.
 */
package com.veltetix.smartsukhadia.menu_thought;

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
import com.veltetix.smartsukhadia.database.ThoughtTable;
import com.veltetix.smartsukhadia.main.FullScreenImageActivity;
import com.veltetix.smartsukhadia.utils.Constants;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    Context context;
    List<ThoughtTable> thoughtTableList;
    LayoutInflater inflater;
    /**
     * These view fields are overwritten on every instantiateItem, so they only ever hold the most
     * recently built page; the listeners rely on the captured position instead.
     */
    TextView tvTitle;
    ImageView imgPhoto, imgClose, imgLeft, imgRight;
    /**
     * Target of the close and arrow buttons, so pages can finish the screen or change page.
     */
    ThoughtFullScreenActivity activity;

    public ViewPagerAdapter(Context context, List<ThoughtTable> thoughtTableList, ThoughtFullScreenActivity activity) {
        this.context = context;
        this.thoughtTableList = thoughtTableList;
        this.activity = activity;
    }
    @Override
    public int getCount() {
        return thoughtTableList.size();
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page's root view, so this is an identity
        // check.
        return view == (LinearLayout) object;
    }
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.viewpager_item, container, false);
        tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
        imgPhoto = (ImageView) itemView.findViewById(R.id.imgPhoto);
        imgClose = (ImageView) itemView.findViewById(R.id.imgClose);
        imgLeft = (ImageView) itemView.findViewById(R.id.imgLeft);
        imgRight = (ImageView) itemView.findViewById(R.id.imgRight);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // May pass -1 on the first page; updatePage turns that into a toast rather than a
                // move.
                activity.updatePage(position - 1);
            }
        });
        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.updatePage(position + 1);
            }
        });
        imgPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, FullScreenImageActivity.class);
                // Passes the full image URL, built from the resource base and the row's tImage,
                // under the "image" extra.
                i.putExtra("image", Constants.WEB_URL_RESOURCE + thoughtTableList.get(position).tImage);
                context.startActivity(i);
            }
        });
        // The font is read by its asset path each time a page is built, so a change to
        // CURRENT_FONT shows on pages built afterwards.
        Typeface face1 = Typeface.createFromAsset(context.getAssets(), Constants.CURRENT_FONT);
        tvTitle.setTypeface(face1, Typeface.BOLD);
        tvTitle.setText(thoughtTableList.get(position).thought);
        Glide.with(context)
                .load(Constants.WEB_URL_RESOURCE + thoughtTableList.get(position).tImage)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.mipmap.ic_place_holder)
                .dontAnimate()
                .into(imgPhoto);
        ((ViewPager) container).addView(itemView);
        // The view has already been added to the container, as PagerAdapter requires, and is
        // returned as the key that isViewFromObject and destroyItem use.
        return itemView;
    }
    /**
     * Removes the same view that instantiateItem added and returned as the key.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((LinearLayout) object);
    }
}
