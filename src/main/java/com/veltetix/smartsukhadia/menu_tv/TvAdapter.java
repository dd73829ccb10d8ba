/*
 * Feeds TvFragment's list, one row per TvTable row with the video's image and description. The
 * fragment's item clicks index the same list to open the video link. Rows are recycled through a
 * ViewHolder kept in the view's tag.
 */
package com.veltetix.smartsukhadia.menu_tv;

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
import com.veltetix.smartsukhadia.database.TvTable;
import com.veltetix.smartsukhadia.utils.Constants;

import java.util.List;

public class TvAdapter extends BaseAdapter {

    List<TvTable> tvTableList;
    private Context context;

    public TvAdapter(Context context, List<TvTable> tvTableList) {
        this.context = context;
        this.tvTableList = tvTableList;
    }

    @Override
    public int getCount() {
        return tvTableList.size();
    }

    @Override
    public Object getItem(int position) {
        return tvTableList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A new row is inflated and its views looked up once; a recycled row gets them back from
        // its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_tv, null);

            viewHolder.imgPhoto = (ImageView) convertView.findViewById(R.id.imgPhoto);
            viewHolder.tvDescription = (TextView) convertView.findViewById(R.id.tvDescription);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The typeface is loaded from assets on every bind, so it follows CURRENT_FONT.
        Typeface face1 = Typeface.createFromAsset(context.getAssets(), Constants.CURRENT_FONT);
        viewHolder.tvDescription.setTypeface(face1);
        viewHolder.tvDescription.setText(tvTableList.get(position).tDesc);

        // The placeholder covers the previous image left in a recycled row until the new one loads.
        Glide.with(context).load(Constants.WEB_URL_RESOURCE + tvTableList.get(position).tImage)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.mipmap.ic_place_holder)
                .dontAnimate()
                .into(viewHolder.imgPhoto);
        return convertView;
    }

    private static class ViewHolder {
        ImageView imgPhoto;
        TextView tvDescription;
    }
}
