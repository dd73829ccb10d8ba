/*
 * Shows one card per matrimonial record in a ListView and recycles row views through a ViewHolder
 * stored in each row's tag. Each row has a header that is always visible and a detail section that
 * a tap on the header opens or closes. Every bind resets the detail section to hidden. Tapping the
 * photo opens MatrimonialPhotoFullScreenActivity for that record's mId. The list passed to the
 * constructor is indexed directly by position, so it must not change while the ListView shows it.
 */
package com.veltetix.smartsukhadia.menu_matrimonial;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.veltetix.smartsukhadia.R;
import com.veltetix.smartsukhadia.database.MatrimonialTable;
import com.veltetix.smartsukhadia.utils.Constants;

import java.util.List;

public class MatrimonialAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holds the caller's list reference rather than a copy, so getCount, getItem and getView all
     * read the same rows.
     */
    List<MatrimonialTable> matrimonialTableList;

    public MatrimonialAdapter(Context context, List<MatrimonialTable> matrimonialTableList) {
        this.context = context;
        this.matrimonialTableList = matrimonialTableList;
    }

    @Override
    public int getCount() {
        return matrimonialTableList.size();
    }

    @Override
    public Object getItem(int position) {
        return matrimonialTableList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row's position doubles as its id, so ids are stable only while the list order stays
        // fixed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated and looked up only for a new row; a recycled convertView reuses the
        // holder stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_matrimonial, null);
            holder.name = (TextView) convertView.findViewById(R.id.tvName);
            holder.fatherName = (TextView) convertView.findViewById(R.id.tvFatherName);
            holder.motherName = (TextView) convertView.findViewById(R.id.tvMotherName);
            holder.age = (TextView) convertView.findViewById(R.id.tvAge);
            holder.contact = (TextView) convertView.findViewById(R.id.tvContact);
            holder.dob = (TextView) convertView.findViewById(R.id.tvDob);
            holder.time = (TextView) convertView.findViewById(R.id.tvTime);
            holder.place = (TextView) convertView.findViewById(R.id.tvPlace);
            holder.study = (TextView) convertView.findViewById(R.id.tvStudy);
            holder.height = (TextView) convertView.findViewById(R.id.tvHeight);
            holder.weight = (TextView) convertView.findViewById(R.id.tvWeight);
            holder.siblings = (TextView) convertView.findViewById(R.id.tvSibling);
            holder.business = (TextView) convertView.findViewById(R.id.tvBusiness);
            holder.mosad = (TextView) convertView.findViewById(R.id.tvMosad);
            holder.address = (TextView) convertView.findViewById(R.id.tvAddress);
            holder.currentcity = (TextView) convertView.findViewById(R.id.tvCurrentCity);
            holder.imgPhoto = (ImageView) convertView.findViewById(R.id.imgPhoto);

            // The font is loaded from assets once per newly inflated row, not on every bind, and
            // only the name and current-city fields get it in bold.
            Typeface face1 = Typeface.createFromAsset(context.getAssets(), Constants.CURRENT_FONT);

            holder.name.setTypeface(face1, Typeface.BOLD);
            holder.currentcity.setTypeface(face1, Typeface.BOLD);

            holder.llMain = (LinearLayout) convertView.findViewById(R.id.llMain);
            holder.llDetail = (LinearLayout) convertView.findViewById(R.id.llDetail);

            // Tapping the row toggles the detail section
            holder.llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.llDetail.getVisibility() == View.VISIBLE) {
                        holder.llDetail.setVisibility(View.GONE);
                    } else {
                        holder.llDetail.setVisibility(View.VISIBLE);
                    }
                }
            });

            // Storing the holder in the tag is what lets the else branch skip all the findViewById
            // calls on recycled rows.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Rebound on every call, unlike the header listener, because a recycled row shows a
        // different position each time; the mId goes out as the "MID" extra that the photo
        // activity reads.
        holder.imgPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, MatrimonialPhotoFullScreenActivity.class);
                i.putExtra("MID", matrimonialTableList.get(position).mId);
                context.startActivity(i);
            }
        });


        // The stored image value is appended to Constants.WEB_URL_RESOURCE to form the URL that
        // Glide loads into the recycled ImageView.
        Glide.with(context).load(Constants.WEB_URL_RESOURCE + matrimonialTableList.get(position).image).into(holder.imgPhoto);

        holder.name.setText(matrimonialTableList.get(position).name);
        holder.fatherName.setText(matrimonialTableList.get(position).fatherName);
        holder.motherName.setText(matrimonialTableList.get(position).motherName);
        holder.age.setText(matrimonialTableList.get(position).age);
        holder.contact.setText(matrimonialTableList.get(position).contact);
        holder.dob.setText(matrimonialTableList.get(position).dob);
        holder.time.setText(matrimonialTableList.get(position).time);
        holder.place.setText(matrimonialTableList.get(position).place);
        holder.study.setText(matrimonialTableList.get(position).study);
        holder.height.setText(matrimonialTableList.get(position).height);
        holder.weight.setText(matrimonialTableList.get(position).weight);
        holder.siblings.setText(matrimonialTableList.get(position).siblings);
        holder.business.setText(matrimonialTableList.get(position).business);
        holder.mosad.setText(matrimonialTableList.get(position).mosad);
        holder.address.setText(matrimonialTableList.get(position).address);
        holder.currentcity.setText(matrimonialTableList.get(position).currentcity);

        // Collapsing on every bind stops a recycled row that was opened for one record from
        // showing another record already open, so a row scrolled away and back also returns
        // closed.
        holder.llDetail.setVisibility(View.GONE);

        return convertView;
    }

    /**
     * Caches one row's child views so they are looked up once per inflation.
     */
    private static class ViewHolder {
        TextView name, fatherName, motherName, age, contact, dob, time, place,
                study, height, weight, siblings, business, mosad, address, currentcity;
        ImageView imgPhoto;
        LinearLayout llMain, llDetail;
    }
}
