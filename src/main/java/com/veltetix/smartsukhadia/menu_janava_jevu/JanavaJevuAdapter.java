/*
 * Binds JanavaJevuTable rows to a list whose first row is a large headline card, while the other
 * rows use a compact layout with a title and a thumbnail. One advertisement, picked at random from
 * addTableList when the adapter is built, appears as a banner on the fourth row. Tapping it opens
 * the ad's video link in an outside viewer, or its full image in FullScreenImageActivity. Rows are
 * recycled through a ViewHolder kept in the view's tag, so every visibility is set again on each
 * bind.
 */
package com.veltetix.smartsukhadia.menu_janava_jevu;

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
import com.veltetix.smartsukhadia.database.AddTable;
import com.veltetix.smartsukhadia.database.JanavaJevuTable;
import com.veltetix.smartsukhadia.main.FullScreenImageActivity;
import com.veltetix.smartsukhadia.utils.Constants;

import java.util.List;

public class JanavaJevuAdapter extends BaseAdapter {
    List<JanavaJevuTable> janavaJevuTableList;
    List<AddTable> addTableList;
    /**
     * Index of the chosen ad. It is fixed for the adapter's lifetime, so every bind and every tap
     * use the same ad.
     */
    int addPosi = 0;
    private Context context;

    public JanavaJevuAdapter(Context context, List<JanavaJevuTable> janavaJevuTableList, List<AddTable> addTableList) {
        this.context = context;
        this.janavaJevuTableList = janavaJevuTableList;
        this.addTableList = addTableList;
        // Math.random() lies in [0, 1), so the result is a valid index whenever the list is
        // non-empty: with three ads, 0.7 gives 2.1, truncated to 2. With no ads it is 0, and the
        // size checks below keep it unused.
        addPosi = (int) (Math.random() * addTableList.size());
    }

    @Override
    public int getCount() {
        // The row count ignores ads, because the banner sits inside an ordinary row rather than
        // taking a position of its own.
        return janavaJevuTableList.size();
    }

    @Override
    public Object getItem(int position) {
        return janavaJevuTableList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_activity, null);

            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            viewHolder.tvHomeTitle = (TextView) convertView.findViewById(R.id.tvHomeTitle);
            viewHolder.imgPhoto = (ImageView) convertView.findViewById(R.id.imgPhoto);
            viewHolder.imgHome = (ImageView) convertView.findViewById(R.id.imgHome);
            viewHolder.imgAdd = (ImageView) convertView.findViewById(R.id.imgAdd);
            // The listener is attached once per inflated view and reads addPosi at tap time, so
            // recycled rows need no new listener.
            viewHolder.imgAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addTableList.size() > 0) {
                        // An aType of "video", in any letter case, sends aVideo as a URI to
                        // ACTION_VIEW; any other type shows aImage full screen.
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
            viewHolder.llMain = (LinearLayout) convertView.findViewById(R.id.llMain);
            viewHolder.frameHome = (FrameLayout) convertView.findViewById(R.id.frameHome);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Typeface face1 = Typeface.createFromAsset(context.getAssets(), Constants.CURRENT_FONT);
        viewHolder.tvTitle.setTypeface(face1, Typeface.BOLD);
        viewHolder.tvHomeTitle.setTypeface(face1, Typeface.BOLD);

        viewHolder.tvTitle.setText(janavaJevuTableList.get(position).kTitle);

        // Row 0 swaps the compact layout for the home frame, drawing its title and homeImage
        // large; every other row shows llMain instead.
        if (position == 0) {
            viewHolder.frameHome.setVisibility(View.VISIBLE);
            viewHolder.llMain.setVisibility(View.GONE);

            viewHolder.tvHomeTitle.setText(janavaJevuTableList.get(position).kTitle);

            Glide.with(context)
                    .load(Constants.WEB_URL_RESOURCE + janavaJevuTableList.get(position).homeImage)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.mipmap.ic_place_holder)
                    .dontAnimate()
                    .into(viewHolder.imgHome);
        } else {
            // Both visibilities are reset because a recycled view may have been bound as row 0
            // before.
            viewHolder.frameHome.setVisibility(View.GONE);
            viewHolder.llMain.setVisibility(View.VISIBLE);
        }

        // The banner shows only at position 3, so lists of fewer than four rows never show it. The
        // banner uses asImage, while the tap uses aImage or aVideo.
        if (position == 3 && addTableList.size() > 0) {
            viewHolder.imgAdd.setVisibility(View.VISIBLE);

            Glide.with(context)
                    .load(Constants.WEB_URL_RESOURCE + addTableList.get(addPosi).asImage)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(viewHolder.imgAdd);

        } else {
            // Hidden explicitly so that a recycled view that was position 3 does not keep showing
            // the banner.
            viewHolder.imgAdd.setVisibility(View.GONE);
        }

        // centerCrop fills the thumbnail's bounds, cropping the edges rather than leaving bars.
        Glide.with(context)
                .load(Constants.WEB_URL_RESOURCE + janavaJevuTableList.get(position).homeImage)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.mipmap.ic_place_holder)
                .dontAnimate()
                .centerCrop()
                .into(viewHolder.imgPhoto);

        return convertView;
    }

    /**
     * Holds the cached child views of one row, stored in the row's tag so findViewById runs only
     * when a row is first inflated.
     */
    private static class ViewHolder {
        public LinearLayout llMain;
        public FrameLayout frameHome;
        TextView tvTitle, tvHomeTitle;
        public ImageView imgPhoto, imgAdd, imgHome;
    }
}
