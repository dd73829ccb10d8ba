/*
 * Supplies the rows for GalleryDetail's list, one per GalleryImageTable, and reuses row views
 * through a ViewHolder kept as each view's tag. getView applies the current font and shows the
 * image's own description only when it is non-empty. The gallery's title and description appear
 * only on the first row, and the image is loaded with Glide. Because row views are recycled
 * between positions, every optional view has its visibility set on both branches.
 */
package com.veltetix.smartsukhadia.menu_gallery;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.veltetix.smartsukhadia.R;
import com.veltetix.smartsukhadia.database.GalleryImageTable;
import com.veltetix.smartsukhadia.database.GalleryTable;
import com.veltetix.smartsukhadia.utils.Constants;

import java.util.List;

public class GalleryDetailAdapter extends BaseAdapter {

    List<GalleryImageTable> galleryImageTableList;
    private Context context;
    GalleryTable galleryTable;

    public GalleryDetailAdapter(Context context, List<GalleryImageTable> galleryImageTableList, GalleryTable galleryTable) {
        this.context = context;
        this.galleryImageTableList = galleryImageTableList;
        this.galleryTable = galleryTable;
    }

    @Override
    public int getCount() {
        return galleryImageTableList.size();
    }

    @Override
    public Object getItem(int position) {
        return galleryImageTableList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply its position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;
        // A null convertView means there is no recycled row, so the layout is inflated once and
        // its children are cached in a ViewHolder tag; otherwise the cached holder is reused
        // without further lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_gallery_detail, null);
            viewHolder.tvDescription = (TextView) convertView.findViewById(R.id.tvDescription);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            viewHolder.tvAlbumDesc = (TextView) convertView.findViewById(R.id.tvDesc);
            viewHolder.imgPhoto = (ImageView) convertView.findViewById(R.id.imgPhoto);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The typeface is loaded from assets on every getView call, including calls for recycled
        // rows.
        Typeface face1 = Typeface.createFromAsset(context.getAssets(), Constants.CURRENT_FONT);

        viewHolder.tvDescription.setTypeface(face1);
        viewHolder.tvTitle.setTypeface(face1, Typeface.BOLD);

        viewHolder.tvAlbumDesc.setTypeface(face1);
        // An empty idesc hides the description; a null idesc would throw here.
        if (!galleryImageTableList.get(position).idesc.equalsIgnoreCase("")) {
            viewHolder.tvDescription.setVisibility(View.VISIBLE);
            viewHolder.tvDescription.setText(galleryImageTableList.get(position).idesc);
        } else {
            viewHolder.tvDescription.setVisibility(View.GONE);
        }

        // Album title and description are shown only above the first image
        if (position == 0) {
            viewHolder.tvTitle.setVisibility(View.VISIBLE);
            viewHolder.tvAlbumDesc.setVisibility(View.VISIBLE);
            viewHolder.tvTitle.setText(galleryTable.gTitle);
            viewHolder.tvAlbumDesc.setText(galleryTable.gDesc);
        } else {
            // Needed because a recycled view that last showed row 0 would otherwise keep
            // displaying the album title and description.
            viewHolder.tvTitle.setVisibility(View.GONE);
            viewHolder.tvAlbumDesc.setVisibility(View.GONE);
        }

        // The URL is WEB_URL_RESOURCE + image. The placeholder covers the previous image left in a
        // recycled row until the new one loads.
        Glide.with(context)
                .load(Constants.WEB_URL_RESOURCE + galleryImageTableList.get(position).image)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.mipmap.ic_place_holder)
                .dontAnimate()
                .into(viewHolder.imgPhoto);
        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    private static class ViewHolder {

        TextView tvDescription, tvTitle, tvAlbumDesc;
        ImageView imgPhoto;
    }
}
