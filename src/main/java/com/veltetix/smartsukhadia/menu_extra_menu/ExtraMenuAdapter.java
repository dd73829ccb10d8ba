/*
 * Feeds ExtraMenuTable rows to a list, drawing the first row as a large banner and every other row
 * in a compact form. Both forms live in one inflated row layout, and getView chooses between them
 * by switching frameHome and llMain visibility by position. Rows are recycled through a ViewHolder
 * kept in the view's tag. Images load through Glide from Constants.WEB_URL_RESOURCE joined with
 * each row's homeImage. Titles use the asset font named by Constants.CURRENT_FONT.
 */
package com.veltetix.smartsukhadia.menu_extra_menu;

import android.content.Context;
import android.graphics.Typeface;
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
import com.veltetix.smartsukhadia.database.ExtraMenuTable;
import com.veltetix.smartsukhadia.utils.Constants;

import java.util.List;

public class ExtraMenuAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list is kept by reference and its size is read live in getCount. Changing the
     * list without notifying the adapter leaves the count out of step with the rows shown.
     */
    List<ExtraMenuTable> list;

    public ExtraMenuAdapter(Context context, List<ExtraMenuTable> list) {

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
        // The position doubles as the id, so ids stay stable only while the list order is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and its child views are looked up once. A recycled row gets the
        // same views back from its tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_activity, null);

            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            viewHolder.tvHomeTitle = (TextView) convertView.findViewById(R.id.tvHomeTitle);
            viewHolder.imgPhoto = (ImageView) convertView.findViewById(R.id.imgPhoto);
            viewHolder.imgHome = (ImageView) convertView.findViewById(R.id.imgHome);
            viewHolder.llMain = (LinearLayout) convertView.findViewById(R.id.llMain);
            viewHolder.frameHome = (FrameLayout) convertView.findViewById(R.id.frameHome);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The typeface is created from assets on every bind, not only when a row is first
        // inflated.
        Typeface face1 = Typeface.createFromAsset(context.getAssets(), Constants.CURRENT_FONT);
        viewHolder.tvTitle.setTypeface(face1, Typeface.BOLD);
        viewHolder.tvHomeTitle.setTypeface(face1, Typeface.BOLD);
        viewHolder.tvTitle.setText(list.get(position).aTitle);
        // Recycled rows keep their last visibility, so both branches must set frameHome and llMain
        // explicitly. Without the else branch, a banner row reused at position 5 would still show
        // as a banner.
        if (position == 0) {
            viewHolder.frameHome.setVisibility(View.VISIBLE);
            viewHolder.llMain.setVisibility(View.GONE);
            viewHolder.tvHomeTitle.setText(list.get(position).aTitle);
            Glide.with(context).load(Constants.WEB_URL_RESOURCE + list.get(position).homeImage)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.mipmap.ic_place_holder)
                    .dontAnimate()
                    .into(viewHolder.imgHome);
        } else {
            viewHolder.frameHome.setVisibility(View.GONE);
            viewHolder.llMain.setVisibility(View.VISIBLE);
        }

        // Runs for every position, including 0, so the banner row also loads its hidden imgPhoto.
        // Here centerCrop fills the compact thumbnail, while the banner image uses default
        // scaling.
        Glide.with(context).load(Constants.WEB_URL_RESOURCE + list.get(position).homeImage)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.mipmap.ic_place_holder)
                .dontAnimate()
                .centerCrop()
                .into(viewHolder.imgPhoto);
        return convertView;
    }

    private static class ViewHolder {

        TextView tvTitle, tvHomeTitle;
        LinearLayout llMain;
        FrameLayout frameHome;
        ImageView imgPhoto, imgHome;
    }
}
