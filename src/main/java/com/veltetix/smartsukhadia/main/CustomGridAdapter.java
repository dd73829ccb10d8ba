/*
 * Feeds the home grid from Constants.mainMenuTableList, one cell per shown menu with its image and
 * name. HomeMenuFragment indexes the same list on a tap, so the cells follow the list's order.
 * Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.veltetix.smartsukhadia.main;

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
import com.veltetix.smartsukhadia.utils.Constants;

public class CustomGridAdapter extends BaseAdapter {

    private Context context;

    public CustomGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return Constants.mainMenuTableList.size();
    }

    @Override
    public Object getItem(int position) {
        return Constants.mainMenuTableList.get(position);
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
            convertView = inflater.inflate(R.layout.row_grid_menu, null);

            viewHolder.imgPhoto = (ImageView) convertView.findViewById(R.id.imgPhoto);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The typeface is loaded from assets on every bind, so it follows CURRENT_FONT.
        Typeface face1 = Typeface.createFromAsset(context.getAssets(), Constants.CURRENT_FONT);
        viewHolder.tvName.setTypeface(face1, Typeface.BOLD);
        viewHolder.tvName.setText(Constants.mainMenuTableList.get(position).mName);

        // The placeholder covers the previous image left in a recycled row until the new one loads.
        Glide.with(context).load(Constants.WEB_URL_RESOURCE + Constants.mainMenuTableList.get(position).mImage)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.mipmap.ic_place_holder)
                .dontAnimate()
                .into(viewHolder.imgPhoto);
        return convertView;
    }

    private static class ViewHolder {
        ImageView imgPhoto;
        TextView tvName;
    }
}
