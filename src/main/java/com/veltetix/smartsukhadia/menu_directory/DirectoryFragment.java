/*
 * Builds the directory screen: a tab strip over a pager whose three pages are attached only after
 * the local tables have been refreshed from the server. Each request sends the last updatedAt
 * stored under a preference key. The response's data array is parsed with fastjson and upserted
 * into an ActiveAndroid table, and the newest updatedAt is saved back as the stamp for the next
 * request. onTaskCompleted dispatches on the service code and starts the following request. Any
 * step that finds no network jumps straight to updateDataFromDatabase, which hides the progress
 * shown by apiCallDirectory and attaches the adapter if directory rows exist.
 */
package com.veltetix.smartsukhadia.menu_directory;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.alibaba.fastjson.JSON;
import com.astuetz.PagerSlidingTabStrip;
import com.veltetix.smartsukhadia.R;
import com.veltetix.smartsukhadia.beans.DirectoryBean;
import com.veltetix.smartsukhadia.beans.DirectoryCityBean;
import com.veltetix.smartsukhadia.beans.DirectoryStateBean;
import com.veltetix.smartsukhadia.database.DirCityTable;
import com.veltetix.smartsukhadia.database.DirectoryStateTable;
import com.veltetix.smartsukhadia.database.DirectoryStateTimeStampTable;
import com.veltetix.smartsukhadia.database.DirectoryTable;
import com.veltetix.smartsukhadia.logger.Logger;
import com.veltetix.smartsukhadia.utils.AsyncTaskCompleteListener;
import com.veltetix.smartsukhadia.utils.Constants;
import com.veltetix.smartsukhadia.utils.RequestController;
import com.veltetix.smartsukhadia.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DirectoryFragment extends Fragment implements AsyncTaskCompleteListener {

    private View rootView;

    private PagerSlidingTabStrip tabs;
    private ViewPager pager;

    /**
     * Service codes for the Gujarat and NRI city requests. onTaskCompleted uses them to tell those
     * replies apart from the directory (1) and state (2) requests, so they must stay distinct from
     * 1 and 2 and from each other.
     */
    int CS_TAB1 = 5;
    int CS_TAB3 = 7;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.directory_fragment, container, false);
        // Without this call the fragment's onCreateOptionsMenu is never invoked, so the search
        // item would not appear.
        setHasOptionsMenu(true);
        // init must run before the request chain starts, because updateDataFromDatabase can be
        // reached synchronously when offline and uses pager and tabs.
        init();

        apiCallDirectory();

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isClicked;

        // The search item opens DirectoryActivity with no extras and reports the click as
        // consumed; every other item goes to the default handling.
        if (item.getItemId() == R.id.search_directory) {
            Intent i = new Intent(getActivity(), DirectoryActivity.class);
            startActivity(i);
            isClicked = true;
        } else {
            isClicked = super.onOptionsItemSelected(item);
        }

        return isClicked;
    }

    private void init() {

        tabs = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabsDirectory);
        tabs.setIndicatorColor(getResources().getColor(R.color.colorThemeDark));
        tabs.setShouldExpand(true);
        tabs.setTabPaddingLeftRight(0);
        tabs.setIndicatorHeight(8);
        // The typeface is loaded from the asset path in Constants.CURRENT_FONT each time the view
        // is created.
        Typeface face1 = Typeface.createFromAsset(getActivity().getAssets(), Constants.CURRENT_FONT);
        tabs.setTypeface(face1, Typeface.BOLD);
        tabs.setTextSize(30);
        tabs.setTextColor(getActivity().getResources().getColor(R.color.colorAccent));

        pager = (ViewPager) rootView.findViewById(R.id.pagerDirectory);

    }

    void apiCallDirectory() {

        if (Constants.IS_DEBUG)
            Logger.d("dev apicall apiCallDirectory");

        if (Utils.isNetworkAvailable(getActivity())) {
            // Only this first request shows the progress dialog. It stays up across the chained
            // requests and is hidden only in updateDataFromDatabase.
            Utils.showProgress2(getActivity());

            String tStamp = Utils.getStringProperty(getActivity(), Constants.TT_SUKH_DIRECTORY);
            // When no stamp is stored yet, as on first launch, "0" is sent as updatedAt.
            if (tStamp == null) {
                tStamp = "0";
            }

            Map<String, String> map = new HashMap<>();
            map.put("url", Constants.WEB_URL);
            map.put("action", Constants.API_SUKH_DIRECTORY);
            map.put("updatedAt", tStamp);

            // Service code 1 routes the reply to the first branch of onTaskCompleted.
            new RequestController(this, getActivity(), map, 1, false);
        } else {
            updateDataFromDatabase();
        }
    }

    void apiCallTab1() {

        if (Constants.IS_DEBUG)
            Logger.d("dev apicall apiCallTab1");

        if (Utils.isNetworkAvailable(getActivity())) {

            String tStamp = Utils.getStringProperty(getActivity(), Constants.TT_DIR_TAB1);
            if (tStamp == null) {
                tStamp = "0";
            }

            Map<String, String> map = new HashMap<>();
            map.put("url", Constants.WEB_URL);
            map.put("action", Constants.API_DIR_CITY);
            map.put("updatedAt", tStamp);
            // The Gujarat and NRI requests use the same action and differ only in type, stamp key
            // and service code.
            map.put("type", "Gujarat");

            new RequestController(this, getActivity(), map, CS_TAB1, false);
        } else {
            // Losing the network partway through the chain ends it here, with whatever is already
            // stored.
            updateDataFromDatabase();
        }

    }

    void apiCallTab3() {

        if (Constants.IS_DEBUG)
            Logger.d("dev apicall apiCallTab3");

        if (Utils.isNetworkAvailable(getActivity())) {

            String tStamp = Utils.getStringProperty(getActivity(), Constants.TT_DIR_TAB3);
            if (tStamp == null) {
                tStamp = "0";
            }

            Map<String, String> map = new HashMap<>();
            map.put("url", Constants.WEB_URL);
            map.put("action", Constants.API_DIR_CITY);
            map.put("updatedAt", tStamp);
            map.put("type", "NRI");

            new RequestController(this, getActivity(), map, CS_TAB3, false);
        } else {
            updateDataFromDatabase();
        }

    }

    void apiCallState() {

        if (Constants.IS_DEBUG)
            Logger.d("dev apicall apiCallState");

        if (Utils.isNetworkAvailable(getActivity())) {

            String tStamp = Utils.getStringProperty(getActivity(), Constants.TT_DIR_STATE);
            if (tStamp == null) {
                tStamp = "0";
            }

            Map<String, String> map = new HashMap<>();
            map.put("url", Constants.WEB_URL);
            map.put("action", Constants.API_DIR_STATE);
            map.put("updatedAt", tStamp);
            // Service code 2. The states fetched here also seed the per-state stamps that
            // DirectoryStateActivity reads.
            map.put("type", "Other");

            new RequestController(this, getActivity(), map, 2, false);
        } else {
            updateDataFromDatabase();
        }

    }

    // Requests are chained: directory -> states -> Gujarat cities -> NRI cities -> show tabs
    @Override
    public void onTaskCompleted(String response, int service_code) {
        // Each branch starts the next request whether or not the response reports success, so a
        // failed step does not stop the chain from reaching updateDataFromDatabase.
        if (service_code == 1) {

            if (Utils.isSuccess(response)) {
                // Only the data array is kept. It is re-serialised to a string so that parseArray
                // can map each element onto the bean class.
                String data = JSON.parseObject(response).getJSONArray("data").toString();

                List<DirectoryBean> directoryBeanArrayList = JSON.parseArray(data, DirectoryBean.class);

                // An empty list skips the insert, which also leaves the stored stamp unchanged.
                // The insert methods depend on this guard, because they read a row back
                // afterwards.
                if (directoryBeanArrayList.size() > 0)
                    insertToDirectoryDatabase(directoryBeanArrayList);

            }

            apiCallState();

        } else if (service_code == 2) {

            if (Utils.isSuccess(response)) {
                String data = JSON.parseObject(response).getJSONArray("data").toString();

                List<DirectoryStateBean> directoryStateBeanArrayList = JSON.parseArray(data, DirectoryStateBean.class);

                if (directoryStateBeanArrayList.size() > 0)
                    insertToStateDatabase(directoryStateBeanArrayList);

            }

            apiCallTab1();
        } else if (service_code == CS_TAB1 || service_code == CS_TAB3) {

            if (Utils.isSuccess(response)) {

                // Both defaults are always overwritten below, since this block runs only for
                // CS_TAB1 or CS_TAB3.
                String prop = "", type = "Gujarat";

                if (service_code == CS_TAB1) {
                    prop = Constants.TT_DIR_TAB1;
                    type = "Gujarat";
                } else if (service_code == CS_TAB3) {
                    prop = Constants.TT_DIR_TAB3;
                    type = "NRI";
                }

                String data = JSON.parseObject(response).getJSONArray("data").toString();

                List<DirectoryCityBean> directoryCityBeanArrayList = JSON.parseArray(data, DirectoryCityBean.class);

                if (directoryCityBeanArrayList.size() > 0)
                    insertToCityDatabase(directoryCityBeanArrayList, prop, type);

            }

            // After the Gujarat cities the NRI request follows; after the NRI cities the chain
            // ends by building the tabs.
            if (service_code == CS_TAB1) {
                apiCallTab3();
            } else if (service_code == CS_TAB3) {
                updateDataFromDatabase();
            }
        }
    }

    void insertToDirectoryDatabase(List<DirectoryBean> directoryBeanArrayList) {

        // All deletes and inserts share one transaction. If an exception escapes the loop,
        // setTransactionSuccessful is skipped and endTransaction in the finally block rolls the
        // batch back.
        ActiveAndroid.beginTransaction();
        try {
            for (int i = 0; i < directoryBeanArrayList.size(); i++) {

                //first delete any existing record and insert again, to prevent duplicate
                new Delete().from(DirectoryTable.class).where("dId = ?", directoryBeanArrayList.get(i).getdId()).execute();

                DirectoryTable directoryTable = new DirectoryTable(directoryBeanArrayList.get(i).getdId()
                        , directoryBeanArrayList.get(i).getpImage()
                        , directoryBeanArrayList.get(i).getTabName()
                        , directoryBeanArrayList.get(i).getCityId()
                        , directoryBeanArrayList.get(i).getName()
                        , directoryBeanArrayList.get(i).getNameE()
                        , directoryBeanArrayList.get(i).getHomeAddress()
                        , directoryBeanArrayList.get(i).getHomeContact()
                        , directoryBeanArrayList.get(i).getShopAddress()
                        , directoryBeanArrayList.get(i).getShopContact()
                        , directoryBeanArrayList.get(i).getHomeLandline()
                        , directoryBeanArrayList.get(i).getShopLandline()
                        , directoryBeanArrayList.get(i).getCreatedAt()
                        , directoryBeanArrayList.get(i).getUpdatedAt()
                        , directoryBeanArrayList.get(i).getcName()
                        , directoryBeanArrayList.get(i).getcNameE());

                directoryTable.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }

        // Reads back the row with the greatest updatedAt in the whole table, not only in this
        // batch. For example, stored rows at 100 and 250 plus a batch at 180 save "250", which the
        // next apiCallDirectory sends. The caller's non-empty check guarantees that a row exists
        // here.
        DirectoryTable directoryTable = new Select()
                .from(DirectoryTable.class)
                .orderBy("updatedAt DESC")
                .limit(1)
                .executeSingle();

        Utils.setStringProperty(getActivity(), Constants.TT_SUKH_DIRECTORY, directoryTable.updatedAt);

    }

    /**
     * prop is the preference key that receives the new stamp, and type is written into every row.
     * Gujarat and NRI cities therefore share DirCityTable and are told apart only by that column.
     */
    void insertToCityDatabase(List<DirectoryCityBean> directoryCityBeanArrayList, String prop, String type) {

        ActiveAndroid.beginTransaction();
        try {
            for (int i = 0; i < directoryCityBeanArrayList.size(); i++) {

                //first delete any existing record and insert again, to prevent duplicate
                new Delete().from(DirCityTable.class).where("cId = ?", directoryCityBeanArrayList.get(i).getcId()).execute();

                // Rows are deleted by cId alone, so a city already stored under another type is
                // replaced and takes the new type.
                DirCityTable directoryCityTable = new DirCityTable(directoryCityBeanArrayList.get(i).getcId()
                        , directoryCityBeanArrayList.get(i).getcName()
                        , directoryCityBeanArrayList.get(i).getcNameE()
                        , directoryCityBeanArrayList.get(i).getcImage()
                        , directoryCityBeanArrayList.get(i).getCreatedAt()
                        , directoryCityBeanArrayList.get(i).getUpdatedAt()
                        , type);

                directoryCityTable.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }

        // The stamp saved under prop is the newest updatedAt among the stored cities of this type.
        DirCityTable directoryCityTable = new Select()
                .from(DirCityTable.class)
                .where("type = ?", type)
                .orderBy("updatedAt DESC")
                .limit(1)
                .executeSingle();

        Utils.setStringProperty(getActivity(), prop, directoryCityTable.updatedAt);

    }

    void insertToStateDatabase(List<DirectoryStateBean> directoryStateBeanArrayList) {

        ActiveAndroid.beginTransaction();
        try {
            for (int i = 0; i < directoryStateBeanArrayList.size(); i++) {

                // Logs the batch size once per element, not the element itself.
                if (Constants.IS_DEBUG)
                    Logger.d("dev here u got =>" + directoryStateBeanArrayList.size());

                //first delete any existing record and insert again, to prevent duplicate
                new Delete().from(DirectoryStateTable.class).where("sId = ?", directoryStateBeanArrayList.get(i).getsId()).execute();

                DirectoryStateTable directoryStateTable = new DirectoryStateTable(directoryStateBeanArrayList.get(i).getsId()
                        , directoryStateBeanArrayList.get(i).getStateName()
                        , directoryStateBeanArrayList.get(i).getsImage()
                        , directoryStateBeanArrayList.get(i).getCreatedAt()
                        , directoryStateBeanArrayList.get(i).getUpdatedAt());

                directoryStateTable.save();

                //first delete any existing record and insert again, to prevent duplicate
                new Delete().from(DirectoryStateTimeStampTable.class).where("sId = ?", directoryStateBeanArrayList.get(i).getsId()).execute();
                // Every state in the batch has its stamp reset to "0", so DirectoryStateActivity
                // next asks for all of that state's cities rather than only recent changes.
                DirectoryStateTimeStampTable stateTimeStampTable = new DirectoryStateTimeStampTable(directoryStateBeanArrayList.get(i).getsId(), "0");


                //save this to fetch data next time for that state to fetch data
                stateTimeStampTable.save();

            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }

        // As with the other tables, the newest updatedAt over all stored states becomes the
        // TT_DIR_STATE stamp that apiCallState sends next time.
        DirectoryStateTable directoryStateTable = new Select()
                .from(DirectoryStateTable.class)
                .orderBy("updatedAt DESC")
                .limit(1)
                .executeSingle();

        Utils.setStringProperty(getActivity(), Constants.TT_DIR_STATE, directoryStateTable.updatedAt);

    }

    void updateDataFromDatabase() {

        // Hides the progress from apiCallDirectory whichever path led here: the offline shortcut
        // or the end of the chain.
        Utils.hideProgressBar2();

        // The rows are only counted. The tabs appear when at least one directory entry is stored;
        // otherwise the user is told to connect.
        List<DirectoryTable> directoryTableList = new Select()
                .all()
                .from(DirectoryTable.class)
                .orderBy("updatedAt DESC")
                .execute();

        if (directoryTableList.size() > 0) {

            // The tab fragments are nested in this fragment, so its child manager holds them.
            MyPagerAdapterDirectory adapter = new MyPagerAdapterDirectory(getChildFragmentManager());

            pager.setAdapter(adapter);

            // Converts 4 dp to pixels for the current screen. At a density of 2.0 that gives 8 px,
            // truncated to an int.
            final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
            pager.setPageMargin(pageMargin);

            tabs.setViewPager(pager);

        } else {
            Toast.makeText(getActivity(), Constants.MSG_CONNECT_INTERNET, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Fixes the directory at three pages. The order of TITLES must match the cases in getItem:
     * position 0 maps to Tab1Fragment, 1 to Tab2Fragment and 2 to Tab3Fragment.
     */
    public class MyPagerAdapterDirectory extends FragmentStatePagerAdapter {

        private final String[] TITLES = {"ગુજરાત રાજ્ય", "અન્ય રાજ્ય", "NRI"};

        public MyPagerAdapterDirectory(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes TITLES directly, so a position outside 0 to 2 throws
            // ArrayIndexOutOfBoundsException.
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        /**
         * FragmentStatePagerAdapter calls this whenever a page is needed, so each call returns a
         * fresh instance. The default case falls back to Tab1Fragment.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment;

            switch (position) {
                case 0:

                    fragment = new Tab1Fragment();
                    break;

                case 1:

                    fragment = new Tab2Fragment();
                    break;

                case 2:

                    fragment = new Tab3Fragment();
                    break;

                default:
                    fragment = new Tab1Fragment();
                    break;

            }
            return fragment;
        }

    }

}
