/*
 * Feeds one career tab's list, one row per CareerTable row with the career's title. The tab's item
 * clicks index the same list to open CareerDetailActivity. Rows are recycled through a ViewHolder
 * kept in the view's tag.
 */
package com.veltetix.smartsukhadia.menu_career_guidance;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltetix.smartsukhadia.R;
import com.veltetix.smartsukhadia.database.CareerTable;
import com.veltetix.smartsukhadia.utils.Constants;

import java.util.List;

public class CareerAdapter extends BaseAdapter {

    List<CareerTable> careerTableList;
    private Context context;

    public CareerAdapter(Context context, List<CareerTable> careerTableList) {
        this.context = context;
        this.careerTableList = careerTableList;
    }

    @Override
    public int getCount() {
        return careerTableList.size();
    }

    @Override
    public Object getItem(int position) {
        return careerTableList.get(position);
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
            convertView = inflater.inflate(R.layout.row_career, null);

            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The typeface is loaded from assets on every bind, so it follows CURRENT_FONT.
        Typeface face1 = Typeface.createFromAsset(context.getAssets(), Constants.CURRENT_FONT);
        viewHolder.tvTitle.setTypeface(face1, Typeface.BOLD);
        viewHolder.tvTitle.setText(careerTableList.get(position).cTitle);
        return convertView;
    }

    private static class ViewHolder {
        TextView tvTitle;
    }
}
