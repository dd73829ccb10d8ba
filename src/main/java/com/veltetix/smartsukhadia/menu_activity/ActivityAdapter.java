/*
 * Binds activity rows into a list. Position 0 is drawn as a large header with its title and home
 * image; every other position uses the compact row layout. One ad, picked when the adapter is
 * built, is shown only in the row at position 3, and only when ads exist. Tapping it opens the
 * ad's video link in an external viewer or its full image on screen. Rows are recycled through
 * ViewHolder, so each bind sets every visibility again for its position.
 */
package com.veltetix.smartsukhadia.menu_activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.veltetix.smartsukhadia.R;
import com.veltetix.smartsukhadia.database.ActivityTable;
import com.veltetix.smartsukhadia.database.AddTable;
import com.veltetix.smartsukhadia.main.FullScreenImageActivity;
import com.veltetix.smartsukhadia.utils.Constants;

import java.util.List;

public class ActivityAdapter extends BaseAdapter {

    List<ActivityTable> activityTableList;
    /**
     * Fixed for the adapter's lifetime, so the thumbnail and the click target always refer to the
     * same ad.
     */
    int addPosi = 0;
    List<AddTable> addTableList;
    private Context context;

    /**
     * addTableList must be non-null, since its size is read here. With 4 ads and a random value of
     * 0.7, addPosi is (int) 2.8 = 2, so it always falls in 0 to size-1. With no ads it is 0, but
     * it is only used after a size check.
     */
    public ActivityAdapter(Context context, List<ActivityTable> activityTableList, List<AddTable> addTableList) {

        this.context = context;
        this.activityTableList = activityTableList;
        this.addTableList = addTableList;

        // pick a random ad to show in the list
        addPosi = (int) (Math.random() * addTableList.size());
    }

    @Override
    public int getCount() {
        // Ads add no rows of their own; one is shown inside an existing row instead.
        return activityTableList.size();
    }

    @Override
    public Object getItem(int position) {
        return activityTableList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {

            holder = new ViewHolder();

            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.row_activity, null);

            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.tvHomeTitle = (TextView) convertView.findViewById(R.id.tvHomeTitle);
            holder.imgPhoto = (ImageView) convertView.findViewById(R.id.imgPhoto);
            holder.imgHome = (ImageView) convertView.findViewById(R.id.imgHome);
            holder.imgAdd = (ImageView) convertView.findViewById(R.id.imgAdd);
            // Attached once per inflated view and reads addTableList and addPosi at click time, so
            // a recycled view still opens the adapter's one chosen ad.
            holder.imgAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (addTableList.size() > 0) {
                        // A type of "video", in any letter case, opens aVideo with ACTION_VIEW.
                        // Any other type shows aImage full screen, while the list thumbnail uses
                        // asImage.
                        if (addTableList.get(addPosi).aType.equalsIgnoreCase("video")) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(addTableList.get(addPosi).aVideo)));
                        } else {
                            Intent i = new Intent(context, FullScreenImageActivity.class);
                            i.putExtra("image", Constants.WEB_URL_RESOURCE + addTableList.get(addPosi).aImage);
                            context.startActivity(i);
                        }
                    }
                }
            });

            holder.llMain = (LinearLayout) convertView.findViewById(R.id.llMain);
            holder.frameHome = (FrameLayout) convertView.findViewById(R.id.frameHome);

            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }
        // The typeface is loaded from assets on every bind, so it follows whatever CURRENT_FONT is
        // at that moment.
        Typeface face1 = Typeface.createFromAsset(context.getAssets(), Constants.CURRENT_FONT);
        holder.tvTitle.setTypeface(face1, Typeface.BOLD);
        holder.tvHomeTitle.setTypeface(face1, Typeface.BOLD);

        holder.tvTitle.setText(activityTableList.get(position).aTitle);
        // Both branches set both layouts, so a recycled view from position 0 does not keep the
        // header shown in a normal row, and the reverse.
        if (position == 0) {

            holder.frameHome.setVisibility(View.VISIBLE);
            holder.llMain.setVisibility(View.GONE);

            holder.tvHomeTitle.setText(activityTableList.get(position).aTitle);
            Glide.with(context).load(Constants.WEB_URL_RESOURCE + activityTableList.get(position).homeImage)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.mipmap.ic_place_holder)
                    .dontAnimate()
                    .into(holder.imgHome);
        } else {

            holder.frameHome.setVisibility(View.GONE);
            holder.llMain.setVisibility(View.VISIBLE);
        }
        // Position 3 is the fourth row, so a list with fewer than four activities never shows the
        // ad.
        if (position == 3 && addTableList.size() > 0) {
            holder.imgAdd.setVisibility(View.VISIBLE);
            Glide.with(context).load(Constants.WEB_URL_RESOURCE + addTableList.get(addPosi).asImage)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(holder.imgAdd);
        } else {
            holder.imgAdd.setVisibility(View.GONE);
        }

        // Loaded for every row, including position 0 where its layout is hidden. It uses the same
        // homeImage as the header.
        Glide.with(context).load(Constants.WEB_URL_RESOURCE + activityTableList.get(position).homeImage)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.mipmap.ic_place_holder)
                .dontAnimate()
                .centerCrop()
                .into(holder.imgPhoto);

        return convertView;
    }

    private static class ViewHolder {
        ImageView imgPhoto, imgHome, imgAdd;
        TextView tvTitle, tvHomeTitle;
        LinearLayout llMain;
        FrameLayout frameHome;
    }
}
