/*
 * Feeds IconFragment's grid, one cell per IconTable row with the icon's image and title. The
 * fragment's item clicks index the same list, so cell positions match list positions. Rows are
 * recycled through a ViewHolder kept in the view's tag.
 */
package com.veltetix.smartsukhadia.menu_icon;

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
import com.veltetix.smartsukhadia.database.IconTable;
import com.veltetix.smartsukhadia.utils.Constants;

import java.util.List;

public class IconAdapter extends BaseAdapter {

    List<IconTable> iconTableList;
    private Context context;

    public IconAdapter(Context context, List<IconTable> iconTableList) {
        this.context = context;
        this.iconTableList = iconTableList;
    }

    @Override
    public int getCount() {
        return iconTableList.size();
    }

    @Override
    public Object getItem(int position) {
        return iconTableList.get(position);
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
            convertView = inflater.inflate(R.layout.row_icon, null);

            viewHolder.imgPhoto = (ImageView) convertView.findViewById(R.id.imgPhoto);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The typeface is loaded from assets on every bind, so it follows CURRENT_FONT.
        Typeface face1 = Typeface.createFromAsset(context.getAssets(), Constants.CURRENT_FONT);
        viewHolder.tvTitle.setTypeface(face1, Typeface.BOLD);
        viewHolder.tvTitle.setText(iconTableList.get(position).iTitle);

        // The placeholder covers the previous image left in a recycled row until the new one loads.
        Glide.with(context).load(Constants.WEB_URL_RESOURCE + iconTableList.get(position).iImage)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.mipmap.ic_place_holder)
                .dontAnimate()
                .into(viewHolder.imgPhoto);
        return convertView;
    }

    private static class ViewHolder {
        ImageView imgPhoto;
        TextView tvTitle;
    }
}
