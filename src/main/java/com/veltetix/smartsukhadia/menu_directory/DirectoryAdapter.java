/*
 * Feeds directory rows into a ListView. Each row shows a member's name, photo, and home and shop
 * contact details, with a detail section that expands when the row is tapped. Tapping a phone area
 * opens a dialog listing the mobile and landline numbers, and tapping either call icon places a
 * call if call permission is already held. Search goes through a ValueFilter, which matches the
 * query against English names in the full list kept in mStringFilterList and swaps the matches
 * into mData, the list that getCount and getView read. Keeping the full list apart lets every new
 * query start from all rows.
 */
package com.veltetix.smartsukhadia.menu_directory;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.veltetix.smartsukhadia.R;
import com.veltetix.smartsukhadia.database.DirectoryTable;
import com.veltetix.smartsukhadia.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class DirectoryAdapter extends BaseAdapter implements Filterable {

    private Context context;
    /**
     * mData is what the list shows now. mStringFilterList keeps every row given to the constructor
     * and is never reassigned here, so clearing the search restores it. Both start as the same
     * list object.
     */
    List<DirectoryTable> mData, mStringFilterList;
    /**
     * Created lazily in getFilter and reused for every search.
     */
    ValueFilter valueFilter;

    Activity activity;

    public DirectoryAdapter(Context context, Activity activity, List<DirectoryTable> mData) {
        super();
        this.context = context;
        this.mData = mData;
        this.mStringFilterList = mData;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Counts the current filtered list, so the ListView shrinks or grows as filtering replaces
        // mData.
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions within the current filtered list, so the same member can have a
        // different id after each search.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A row view is inflated only when the ListView has none to recycle. The click listeners
        // are attached once here and read whatever text the holder's views hold at click time, so
        // they stay correct after the row is rebound to another member.
        if (convertView == null) {
            holder = new ViewHolder();

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_directory, null);

            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.tvHomeAddress = (TextView) convertView.findViewById(R.id.tvHomeAddress);
            holder.tvHomeContact = (TextView) convertView.findViewById(R.id.tvHomeContact);
            holder.tvHomeLandline = (TextView) convertView.findViewById(R.id.tvHomeLandline);
            holder.tvShopAddress = (TextView) convertView.findViewById(R.id.tvShopAddress);
            holder.tvShopContact = (TextView) convertView.findViewById(R.id.tvShopContact);
            holder.tvShopLandline = (TextView) convertView.findViewById(R.id.tvShopLandline);
            holder.tvBusiness = (TextView) convertView.findViewById(R.id.tvBusiness);
            holder.tvA = (TextView) convertView.findViewById(R.id.tvA);
            holder.tvB = (TextView) convertView.findViewById(R.id.tvB);
            holder.tvC = (TextView) convertView.findViewById(R.id.tvC);
            holder.tvD = (TextView) convertView.findViewById(R.id.tvD);

            holder.imgPhoto = (ImageView) convertView.findViewById(R.id.imgPhoto);

            holder.llMain = (LinearLayout) convertView.findViewById(R.id.llMain);
            holder.llDetail = (LinearLayout) convertView.findViewById(R.id.llDetail);
            holder.llPhoneHome = (LinearLayout) convertView.findViewById(R.id.llPhoneHome);
            holder.llPhoneBusiness = (LinearLayout) convertView.findViewById(R.id.llPhoneBusiness);

            holder.llDetail.setVisibility(View.GONE);

            holder.llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Expanding the details also lets the home address grow from 2 to 10 lines;
                    // collapsing sets it back to 2.
                    if (holder.llDetail.getVisibility() == View.VISIBLE) {
                        holder.llDetail.setVisibility(View.GONE);
                        holder.tvHomeAddress.setMaxLines(2);
                    } else {
                        holder.llDetail.setVisibility(View.VISIBLE);
                        holder.tvHomeAddress.setMaxLines(10);
                    }
                }
            });

            holder.llPhoneHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog opens if either number is non-empty, and an empty one still
                    // appears in the dialog as a blank line.
                    if (!holder.tvHomeContact.getText().toString().equalsIgnoreCase("") ||
                            !holder.tvHomeLandline.getText().toString().equalsIgnoreCase("")) {
                        showCallDialogue(holder.tvHomeContact.getText().toString(), holder.tvHomeLandline.getText().toString());
                    }
                }
            });

            holder.llPhoneBusiness.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!holder.tvShopContact.getText().toString().equalsIgnoreCase("") ||
                            !holder.tvShopLandline.getText().toString().equalsIgnoreCase("")) {
                        showCallDialogue(holder.tvShopContact.getText().toString(), holder.tvShopLandline.getText().toString());
                    }
                }
            });

            // The tag lets a recycled view return its holder, so the findViewById lookups are
            // skipped on rebinding.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The font asset is loaded again on every bind, whether the view is new or recycled.
        Typeface face1 = Typeface.createFromAsset(context.getAssets(), Constants.CURRENT_FONT);
        holder.tvName.setTypeface(face1, Typeface.BOLD);
        holder.tvHomeAddress.setTypeface(face1);
        holder.tvHomeContact.setTypeface(face1);
        holder.tvHomeLandline.setTypeface(face1);
        holder.tvShopAddress.setTypeface(face1);
        holder.tvShopContact.setTypeface(face1);
        holder.tvShopLandline.setTypeface(face1);
        holder.tvBusiness.setTypeface(face1, Typeface.BOLD);
        holder.tvA.setTypeface(face1);
        holder.tvB.setTypeface(face1);
        holder.tvC.setTypeface(face1);
        holder.tvD.setTypeface(face1);

        holder.tvName.setText(mData.get(position).name);

        // Recycled views may still be expanded from their previous member. Resetting the address
        // to 2 lines here, and hiding the details below, makes every newly bound row start
        // collapsed.
        holder.tvHomeAddress.setMaxLines(2);

        holder.tvHomeAddress.setText(mData.get(position).homeAddress);
        holder.tvHomeContact.setText(mData.get(position).homeContact);
        holder.tvHomeLandline.setText(mData.get(position).homeLandline);

        holder.tvShopAddress.setText(mData.get(position).shopAddress);
        holder.tvShopContact.setText(mData.get(position).shopContact);
        holder.tvShopLandline.setText(mData.get(position).shopLandline);

        holder.llDetail.setVisibility(View.GONE);

        // The photo URL is the resource base URL followed by the row's pImage. The original
        // download is cached on disk, the placeholder shows while it loads, and dontAnimate skips
        // the fade-in.
        Glide.with(context).load(Constants.WEB_URL_RESOURCE + mData.get(position).pImage)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.mipmap.ic_place_holder)
                .dontAnimate()
                .into(holder.imgPhoto);

        return convertView;
    }

    /**
     * Caches one row's child views so they are looked up only when the row is inflated.
     */
    private static class ViewHolder {
        TextView tvName, tvHomeAddress, tvHomeContact, tvHomeLandline, tvShopAddress, tvShopContact, tvShopLandline, tvBusiness, tvA, tvB, tvC, tvD;
        ImageView imgPhoto;

        LinearLayout llMain, llDetail, llPhoneHome, llPhoneBusiness;
    }

    /**
     * Builds a dialog with no title bar and a transparent window background that spans the screen
     * width. Each call icon dials its own number and then closes the dialog.
     */
    void showCallDialogue(final String mobileNo, final String landlineNo) {
        final Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Window features must be requested before setContentView; Android throws if they are
        // requested after content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_phone_call);
        // The width is set after the content so that the dialog fills the screen horizontally
        // instead of wrapping its content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        final TextView tvMobile = (TextView) dialog.findViewById(R.id.tvMobile);
        final TextView tvLandline = (TextView) dialog.findViewById(R.id.tvLandline);

        ImageView imgCallMobile = (ImageView) dialog.findViewById(R.id.imgCallMobile);
        ImageView imgCallLandline = (ImageView) dialog.findViewById(R.id.imgCallLandline);

        tvMobile.setText(mobileNo);
        tvLandline.setText(landlineNo);

        imgCallMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeCall(mobileNo);
                dialog.dismiss();
            }
        });

        imgCallLandline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeCall(landlineNo);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * ACTION_CALL dials without a confirmation screen, so it is started only when CALL_PHONE is
     * already granted. Otherwise the tap does nothing, and no permission is requested here.
     */
    void makeCall(String number) {
        Intent i = new Intent(Intent.ACTION_CALL);
        // For example, number "12345" gives the URI "tel:12345".
        i.setData(Uri.parse("tel:" + number));

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            context.startActivity(i);
        }
    }

    @Override
    public Filter getFilter() {
        if (valueFilter == null) {
            valueFilter = new ValueFilter();
        }
        return valueFilter;
    }

    /**
     * Narrows the full list by English name and publishes the result into mData.
     */
    private class ValueFilter extends Filter {

        //Invoked in a worker thread to filter the data according to the constraint.
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty query returns the full list, so deleting the last search character
            // brings every row back.
            if (constraint != null && constraint.length() > 0) {
                List<DirectoryTable> filterList = new ArrayList<>();

                for (int i = 0; i < mStringFilterList.size(); i++) {
                    // If contain then add into new array list
                    if ((mStringFilterList.get(i).nameE.toUpperCase()).contains(constraint.toString().toUpperCase())) {
                        filterList.add(mStringFilterList.get(i));
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                results.count = mStringFilterList.size();
                results.values = mStringFilterList;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread. Replacing mData and notifying makes getCount and getView read
            // the filtered list, while mStringFilterList keeps every row.
            mData = (List<DirectoryTable>) results.values;

            notifyDataSetChanged();
        }
    }
}
