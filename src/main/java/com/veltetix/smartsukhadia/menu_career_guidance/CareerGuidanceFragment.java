/*
 * Downloads career tabs and then careers, caches both in ActiveAndroid tables, and builds one
 * pager page per cached tab. The calls chain through onTaskCompleted: the tab request (code 1)
 * always leads to the career request (code 2), which always leads to updateDataFromDatabase. As a
 * result the pager is always built from the database, whether the requests succeed or not. Each
 * request sends the updatedAt value saved after its last insert, or "0" when none is stored.
 * Offline, either call skips straight to the cached data. careerTabTableList is shared with
 * MyPagerAdapter, which reads it for titles, page count and page fragments.
 */
package com.veltetix.smartsukhadia.menu_career_guidance;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.alibaba.fastjson.JSON;
import com.astuetz.PagerSlidingTabStrip;
import com.veltetix.smartsukhadia.R;
import com.veltetix.smartsukhadia.beans.CareerBean;
import com.veltetix.smartsukhadia.beans.CareerTabBean;
import com.veltetix.smartsukhadia.database.CareerTabTable;
import com.veltetix.smartsukhadia.database.CareerTable;
import com.veltetix.smartsukhadia.utils.AsyncTaskCompleteListener;
import com.veltetix.smartsukhadia.utils.Constants;
import com.veltetix.smartsukhadia.utils.RequestController;
import com.veltetix.smartsukhadia.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class CareerGuidanceFragment extends Fragment implements AsyncTaskCompleteListener {

    private View rootView;
    private PagerSlidingTabStrip tabs;
    private ViewPager pager;
    List<CareerTabTable> careerTabTableList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.career_guidance_fragment, container, false);
        init();
        apiCallCareerTab();
        return rootView;
    }

    private void init() {
        tabs = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
        tabs.setIndicatorColor(getResources().getColor(R.color.new_tab_font_color));
        tabs.setIndicatorHeight(8);
        Typeface face1 = Typeface.createFromAsset(getActivity().getAssets(), Constants.CURRENT_FONT);
        tabs.setTypeface(face1, Typeface.BOLD);

        tabs.setTextSize(33);
        tabs.setTextColor(getActivity().getResources().getColor(R.color.new_tab_font_color));

        pager = (ViewPager) rootView.findViewById(R.id.pager);
    }

    void apiCallCareerTab() {
        if (Utils.isNetworkAvailable(getActivity())) {
            String tStamp = Utils.getStringProperty(getActivity(), Constants.TT_CAREER_TAB);
            // No stored timestamp yet (first run) means "0" is sent. insertToCareerTabDatabase
            // writes the value used on later runs.
            if (tStamp == null)
                tStamp = "0";
            Map<String, String> map = new HashMap<>();
            map.put("url", Constants.WEB_URL);
            map.put("action", Constants.API_CAREER_TAB);
            map.put("updatedAt", tStamp);
            // this is passed as the listener and 1 as the service code, which routes the reply to
            // the tab branch of onTaskCompleted.
            new RequestController(this, getActivity(), map, 1);
        } else {
            updateDataFromDatabase();
        }
    }

    void apiCallCareer() {
        if (Utils.isNetworkAvailable(getActivity())) {
            String tStamp = Utils.getStringProperty(getActivity(), Constants.TT_CAREER);
            if (tStamp == null)
                tStamp = "0";
            Map<String, String> map = new HashMap<>();
            map.put("url", Constants.WEB_URL);
            map.put("action", Constants.API_CAREER);
            map.put("updatedAt", tStamp);
            // Service code 2 routes the reply to the career branch of onTaskCompleted.
            new RequestController(this, getActivity(), map, 2);
        } else {
            updateDataFromDatabase();
        }
    }

    @Override
    public void onTaskCompleted(String response, int service_code) throws JSONException {
        // An unsuccessful tab reply still moves on to the career request, so a failed tab refresh
        // does not block career updates.
        if (service_code == 1) {    //API_CAREER_TAB
            if (Utils.isSuccess(response)) {
                String careerTab = JSON.parseObject(response).getJSONArray("data").toString();
                List<CareerTabBean> careerTabBeanArrayList = new ArrayList<>();
                careerTabBeanArrayList = JSON.parseArray(careerTab, CareerTabBean.class);
                // An empty data array leaves both the tables and the stored tab timestamp
                // untouched.
                if (careerTabBeanArrayList.size() > 0)
                    insertToCareerTabDatabase(careerTabBeanArrayList);
                apiCallCareer();
            } else
                apiCallCareer();
        } else if (service_code == 2) { //API_CAREER
            if (Utils.isSuccess(response)) {
                String career = JSON.parseObject(response).getJSONArray("data").toString();
                List<CareerBean> careerBeanArrayList = new ArrayList<>();
                careerBeanArrayList = JSON.parseArray(career, CareerBean.class);
                if (careerBeanArrayList.size() > 0)
                    insertToCareerDatabase(careerBeanArrayList);
                // When a non-empty insert happened, insertToCareerDatabase has already called this
                // too, so the pager is set up again here.
                updateDataFromDatabase();
            } else
                updateDataFromDatabase();
        }
    }

    void insertToCareerTabDatabase(List<CareerTabBean> careerTabBeanArrayList) {
        // If any delete or save throws, endTransaction in finally runs without
        // setTransactionSuccessful, so the batch is not committed as a whole.
        ActiveAndroid.beginTransaction();
        try {
            for (int i = 0; i < careerTabBeanArrayList.size(); i++) {
                // For each incoming tab, the old tab row with the same cId is removed first; the
                // careers filed under it stay.
                new Delete().from(CareerTabTable.class).where("cId = ?", careerTabBeanArrayList.get(i).getcId()).execute();
                CareerTabTable careerTabTable = new CareerTabTable(careerTabBeanArrayList.get(i).getcId(), careerTabBeanArrayList.get(i).getCareerTabName(),
                        careerTabBeanArrayList.get(i).getCreatedAt(), careerTabBeanArrayList.get(i).getUpdatedAt());
                careerTabTable.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
        // The newest updatedAt across all stored tabs becomes the TT_CAREER_TAB value sent on the
        // next tab request.
        CareerTabTable table = new Select()
                .from(CareerTabTable.class)
                .orderBy("updatedAt DESC")
                .limit(1)
                .executeSingle();
        Utils.setStringProperty(getActivity(), Constants.TT_CAREER_TAB, table.updatedAt);
    }

    void insertToCareerDatabase(List<CareerBean> careerBeanArrayList) {
        ActiveAndroid.beginTransaction();
        try {
            for (int i = 0; i < careerBeanArrayList.size(); i++) {
                //first delete any existing record and insert again, to prevent duplicate
                new Delete().from(CareerTable.class).where("cId = ?", careerBeanArrayList.get(i).getcId()).execute();
                // CRLF pairs in the description become </br> tags, so line breaks survive when
                // CareerDetailActivity renders it as HTML.
                CareerTable careerTable = new CareerTable(careerBeanArrayList.get(i).getcId(), careerBeanArrayList.get(i).getcTabId(),
                        careerBeanArrayList.get(i).getcTitle(), careerBeanArrayList.get(i).getcDesc().replace("\r\n", "</br>"),
                        careerBeanArrayList.get(i).getcPostedBy(), careerBeanArrayList.get(i).getCreatedAt(),
                        careerBeanArrayList.get(i).getUpdatedAt(), careerBeanArrayList.get(i).getCareerTabName());
                careerTable.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
        // The newest updatedAt across all stored careers becomes the TT_CAREER value sent on the
        // next career request.
        CareerTable table = new Select()
                .from(CareerTable.class)
                .orderBy("updatedAt DESC")
                .limit(1)
                .executeSingle();
        Utils.setStringProperty(getActivity(), Constants.TT_CAREER, table.updatedAt);
        updateDataFromDatabase();
    }

    void updateDataFromDatabase() {
        // Tabs are read in ascending cId order, and the pages and tab titles follow this order.
        careerTabTableList = new Select().all().from(CareerTabTable.class).orderBy("CAST(cId AS INTEGER) ASC").execute();

        if (careerTabTableList.size() > 0) {
            MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager());

            pager.setAdapter(adapter);
            // 4 dp is converted to pixels for the screen density, for example 8 px at density 2.0.
            final int pageMargin = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                            .getDisplayMetrics());
            pager.setPageMargin(pageMargin);
            tabs.setViewPager(pager);
        } else {
            // No cached tabs, such as on a first run without network, shows a toast and leaves the
            // pager without an adapter.
            Toast.makeText(getActivity(), Constants.MSG_CONNECT_INTERNET, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reads the fragment's careerTabTableList directly, so it reflects whichever list
     * updateDataFromDatabase loaded last.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return careerTabTableList.get(position).careerTabName;
        }

        @Override
        public int getCount() {
            return careerTabTableList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets its tab's cId, which CareerGuidanceList uses to select the careers of
            // that tab.
            return CareerGuidanceList.newInstance(careerTabTableList.get(position).cId);
        }
    }
}
