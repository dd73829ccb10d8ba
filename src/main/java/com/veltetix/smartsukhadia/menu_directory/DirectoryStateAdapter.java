/*
 * Feeds the state grid of the directory's second tab, one cell per DirectoryStateTable row with the
 * state's image and name. The tab's item clicks index the same list. Rows are recycled through a
 * ViewHolder kept in the view's tag.
 */
package com.veltetix.smartsukhadia.menu_directory;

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
import com.veltetix.smartsukhadia.database.DirectoryStateTable;
import com.veltetix.smartsukhadia.utils.Constants;

import java.util.List;

public class DirectoryStateAdapter extends BaseAdapter {

    List<DirectoryStateTable> list;
    private Context context;

    public DirectoryStateAdapter(Context context, List<DirectoryStateTable> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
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
            convertView = inflater.inflate(R.layout.row_directory_state, null);

            viewHolder.imgPhoto = (ImageView) convertView.findViewById(R.id.imgPhoto);
            viewHolder.tvStateName = (TextView) convertView.findViewById(R.id.tvStateName);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The typeface is loaded from assets on every bind, so it follows CURRENT_FONT.
        Typeface face1 = Typeface.createFromAsset(context.getAssets(), Constants.CURRENT_FONT);
        viewHolder.tvStateName.setTypeface(face1, Typeface.BOLD);
        viewHolder.tvStateName.setText(list.get(position).stateName);

        // The placeholder covers the previous image left in a recycled row until the new one loads.
        Glide.with(context).load(Constants.WEB_URL_RESOURCE + list.get(position).sImage)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.mipmap.ic_place_holder)
                .dontAnimate()
                .into(viewHolder.imgPhoto);
        return convertView;
    }

    private static class ViewHolder {
        ImageView imgPhoto;
        TextView tvStateName;
    }
}
