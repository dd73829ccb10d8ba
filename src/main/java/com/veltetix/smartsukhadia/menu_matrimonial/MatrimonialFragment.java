/*
 * Syncs matrimonial records from the web API into the local ActiveAndroid tables and then shows
 * them in two tabs backed by TabMatrimonialFragment. The request sends the newest stored
 * updatedAt, saved in a string property, so the server can return only rows changed since then.
 * onTaskCompleted writes those rows through insertToMatrimonialDatabase, which replaces every
 * record and its image rows by mId and then advances the stored timestamp. updateDataFromDatabase
 * runs after each response, and also when there is no network, so cached rows are shown in every
 * case.
 */
package com.veltetix.smartsukhadia.menu_matrimonial;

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
import com.alibaba.fastjson.JSONObject;
import com.astuetz.PagerSlidingTabStrip;
import com.veltetix.smartsukhadia.R;
import com.veltetix.smartsukhadia.beans.MatrimonialBean;
import com.veltetix.smartsukhadia.database.MatrimonialImageTable;
import com.veltetix.smartsukhadia.database.MatrimonialTable;
import com.veltetix.smartsukhadia.utils.AsyncTaskCompleteListener;
import com.veltetix.smartsukhadia.utils.Constants;
import com.veltetix.smartsukhadia.utils.RequestController;
import com.veltetix.smartsukhadia.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatrimonialFragment extends Fragment implements AsyncTaskCompleteListener {

    private View rootView;
    private PagerSlidingTabStrip tabs;
    private ViewPager pager;
    /**
     * Filled only to check whether any cached rows exist; each tab runs its own query filtered by
     * type.
     */
    List<MatrimonialTable> matrimonialTableList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.matrimonial_fragment, container, false);
        init();
        return rootView;
    }

    private void init() {
        tabs = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabsMatrimonial);
        tabs.setIndicatorColor(getResources().getColor(R.color.colorThemeDarkMatri));
        tabs.setShouldExpand(true);
        tabs.setTabPaddingLeftRight(0);
        tabs.setIndicatorHeight(8);
        Typeface face1 = Typeface.createFromAsset(getActivity().getAssets(), Constants.CURRENT_FONT);
        tabs.setTypeface(face1, Typeface.BOLD);
        tabs.setTextSize(30);
        tabs.setTextColor(getActivity().getResources().getColor(R.color.colorThemeDarkMatri));
        pager = (ViewPager) rootView.findViewById(R.id.pagerMatrimonial);
        apiCallMatrimonial();
    }

    /**
     * On the first sync no timestamp has been saved yet, so "0" is sent and the server is asked
     * for every record.
     */
    void apiCallMatrimonial() {
        if (Utils.isNetworkAvailable(getActivity())) {
            String tStamp = Utils.getStringProperty(getActivity(), Constants.TT_MATRIMONIAL);
            if (tStamp == null) {
                tStamp = "0";
            }
            Map<String, String> map = new HashMap<String, String>();
            map.put("url", Constants.WEB_URL);
            map.put("action", Constants.API_MATRIMONIAL);
            map.put("updatedAt", tStamp);

            // This fragment is the listener, and service code 1 is the case that onTaskCompleted
            // handles.
            new RequestController(this, getActivity(), map, 1);
        } else {
            // Offline, no request is made and whatever rows are already stored are shown.
            updateDataFromDatabase();
        }
    }

    @Override
    public void onTaskCompleted(String response, int service_code) {
        switch (service_code) {
            case 1:
                // A failed or empty response skips the insert but still falls through to
                // updateDataFromDatabase, so the cached rows appear anyway.
                if (Utils.isSuccess(response)) {
                    JSONObject jsonObject = JSON.parseObject(response);
                    String data = jsonObject.getJSONArray("data").toString();
                    List<MatrimonialBean> matrimonialBeanList = new ArrayList<>();
                    matrimonialBeanList = JSON.parseArray(data, MatrimonialBean.class);

                    if (matrimonialBeanList.size() > 0) {
                        insertToMatrimonialDatabase(matrimonialBeanList);
                    }
                }
                updateDataFromDatabase();
                break;
        }
    }

    /**
     * Upserts records in two transactions: the first replaces the record rows and the second
     * writes their image rows. The caller passes a non-empty list, so the final lookup always
     * finds at least one row.
     */
    void insertToMatrimonialDatabase(List<MatrimonialBean> matrimonialBeanList) {

        ActiveAndroid.beginTransaction();
        try {
            for (int j = 0; j < matrimonialBeanList.size(); j++) {
                // Deleting by mId in both tables before saving means a record the server sends
                // again replaces its old row and old images instead of adding a second copy.
                new Delete().from(MatrimonialTable.class).where("mId = ?", matrimonialBeanList.get(j).getmId()).execute();
                new Delete().from(MatrimonialImageTable.class).where("mId = ?", matrimonialBeanList.get(j).getmId()).execute();

                MatrimonialTable matrimonialTable = new MatrimonialTable(
                        matrimonialBeanList.get(j).getmId(),
                        matrimonialBeanList.get(j).getType(),
                        matrimonialBeanList.get(j).getImage(),
                        matrimonialBeanList.get(j).getName(),
                        matrimonialBeanList.get(j).getFatherName(),
                        matrimonialBeanList.get(j).getMotherName(),
                        matrimonialBeanList.get(j).getAge(),
                        matrimonialBeanList.get(j).getContact(),
                        matrimonialBeanList.get(j).getDob(),
                        matrimonialBeanList.get(j).getTime(),
                        matrimonialBeanList.get(j).getPlace(),
                        matrimonialBeanList.get(j).getStudy(),
                        matrimonialBeanList.get(j).getHeight(),
                        matrimonialBeanList.get(j).getWeight(),
                        matrimonialBeanList.get(j).getSiblings(),
                        matrimonialBeanList.get(j).getBusiness(),
                        matrimonialBeanList.get(j).getMosad(),
                        matrimonialBeanList.get(j).getAddress(),
                        matrimonialBeanList.get(j).getCurrentcity(),
                        matrimonialBeanList.get(j).getCreatedAt(),
                        matrimonialBeanList.get(j).getUpdatedAt()
                );
                matrimonialTable.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }

        // Image rows are written after the record loop, so the old images of every mId were
        // already deleted in the first transaction.
        ActiveAndroid.beginTransaction();
        try {
            for (int j = 0; j < matrimonialBeanList.size(); j++) {

                MatrimonialImageTable matrimonialImageTable = new MatrimonialImageTable(
                        matrimonialBeanList.get(j).getmId(),
                        matrimonialBeanList.get(j).getImage(),
                        matrimonialBeanList.get(j).getCreatedAt(),
                        matrimonialBeanList.get(j).getUpdatedAt()
                );
                // The record's main image is saved as an image row before its gallery images, so
                // the full-screen pager gets it along with the extra photos.
                matrimonialImageTable.save();
                for (int k = 0; k < matrimonialBeanList.get(j).getImages().size(); k++) {
                    MatrimonialImageTable matrimonialImageTable1 = new MatrimonialImageTable(
                            matrimonialBeanList.get(j).getImages().get(k).getmId(),
                            matrimonialBeanList.get(j).getImages().get(k).getImage(),
                            matrimonialBeanList.get(j).getImages().get(k).getCreatedAt(),
                            matrimonialBeanList.get(j).getImages().get(k).getUpdatedAt()
                    );
                    matrimonialImageTable1.save();
                }
            }

            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }

        // The newest updatedAt among all stored rows becomes the timestamp sent with the next
        // request, so the next sync asks only for newer changes.
        MatrimonialTable matrimonialTable = new Select().from(MatrimonialTable.class).orderBy("updatedAt DESC").limit(1).executeSingle();
        Utils.setStringProperty(getActivity(), Constants.TT_MATRIMONIAL, matrimonialTable.updatedAt);
    }

    /**
     * Loads all cached rows only to decide between building the tab pager and showing the
     * connect-to-internet message.
     */
    void updateDataFromDatabase() {
        matrimonialTableList = new Select().all().from(MatrimonialTable.class).orderBy("updatedAt DESC").execute();
        if (matrimonialTableList.size() > 0) {
            // A new adapter is set on each call, and each tab runs its own type-filtered query
            // when it is created.
            MyPagerAdapterMatrimonial adapter = new MyPagerAdapterMatrimonial(getChildFragmentManager());
            pager.setAdapter(adapter);

            // Converts 4 dp to pixels for the gap between pages; at a density of 2.0 that is 8 px.
            final int pageMargin = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                            .getDisplayMetrics());
            pager.setPageMargin(pageMargin);

            // The tab strip reads its titles and count from the adapter, so it is bound only after
            // the adapter is set.
            tabs.setViewPager(pager);
        } else {
            Toast.makeText(getActivity(), Constants.MSG_CONNECT_INTERNET, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Two fixed tabs, each a TabMatrimonialFragment filtered by a type value.
     */
    public class MyPagerAdapterMatrimonial extends FragmentStatePagerAdapter {

        private final String[] TITLES = {"યુવક", "યુવતી"};

        public MyPagerAdapterMatrimonial(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        /**
         * Position 0 lists rows whose type is "1" and position 1 lists rows whose type is "0";
         * getCount is 2, so the else branch only repeats tab 0 as a fallback.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            if (position == 0) {
                fragment = TabMatrimonialFragment.newInstance("1");
            } else if (position == 1) {
                fragment = TabMatrimonialFragment.newInstance("0");
            } else {
                fragment = TabMatrimonialFragment.newInstance("1");
            }
            return fragment;
        }
    }
}
