/*
 * Feeds the city grids of the directory tabs and of DirectoryStateActivity, one cell per DirCityTable
 * row with the city's image and its Gujarati and English names. The callers' item clicks index the
 * same list. Rows are recycled through a ViewHolder kept in the view's tag.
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
import com.veltetix.smartsukhadia.database.DirCityTable;
import com.veltetix.smartsukhadia.utils.Constants;

import java.util.List;

public class DirectoryCityAdapter extends BaseAdapter {

    List<DirCityTable> list;
    private Context context;

    public DirectoryCityAdapter(Context context, List<DirCityTable> list) {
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
            convertView = inflater.inflate(R.layout.row_directory_city, null);

            viewHolder.imgPhoto = (ImageView) convertView.findViewById(R.id.imgPhoto);
            viewHolder.tvCityNameGuj = (TextView) convertView.findViewById(R.id.tvCityNameGuj);
            viewHolder.tvCityNameEng = (TextView) convertView.findViewById(R.id.tvCityNameEng);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The typeface is loaded from assets on every bind, so it follows CURRENT_FONT.
        Typeface face1 = Typeface.createFromAsset(context.getAssets(), Constants.CURRENT_FONT);
        viewHolder.tvCityNameGuj.setTypeface(face1, Typeface.BOLD);
        viewHolder.tvCityNameEng.setTypeface(face1);
        viewHolder.tvCityNameGuj.setText(list.get(position).cName);
        viewHolder.tvCityNameEng.setText(list.get(position).cNameE);

        // The placeholder covers the previous image left in a recycled row until the new one loads.
        Glide.with(context).load(Constants.WEB_URL_RESOURCE + list.get(position).cImage)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.mipmap.ic_place_holder)
                .dontAnimate()
                .into(viewHolder.imgPhoto);
        return convertView;
    }

    private static class ViewHolder {
        ImageView imgPhoto;
        TextView tvCityNameGuj, tvCityNameEng;
    }
}
