/*
 * Lists activities from a local table that is kept in step with the server. init triggers the
 * activity request (code 1). Its reply, successful or not, triggers the ad request (code 2), and
 * that reply triggers updateDataFromDatabase, which builds the adapter and then checks for a
 * pending FRAG_ID. When there is no network at either step, the flow goes straight to the local
 * tables. Server rows replace stored rows with the same aId inside transactions. The newest stored
 * updatedAt is kept as the activity sync timestamp; the ad request always sends "0".
 */
package com.veltetix.smartsukhadia.menu_activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.veltetix.smartsukhadia.R;
import com.veltetix.smartsukhadia.beans.ActivityBean;
import com.veltetix.smartsukhadia.beans.AddBean;
import com.veltetix.smartsukhadia.database.ActivityImageTable;
import com.veltetix.smartsukhadia.database.ActivityTable;
import com.veltetix.smartsukhadia.database.AddTable;
import com.veltetix.smartsukhadia.utils.AsyncTaskCompleteListener;
import com.veltetix.smartsukhadia.utils.Constants;
import com.veltetix.smartsukhadia.utils.RequestController;
import com.veltetix.smartsukhadia.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class ActivityFragment extends Fragment implements AsyncTaskCompleteListener {

    /**
     * Held in the same newest-first order given to the adapter, so a clicked position maps to the
     * same row here.
     */
    List<ActivityTable> activityTableList;

    ListView listView;

    private View rootView;
    List<AddTable> addTableList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.list, container, false);

        init();

        return rootView;
    }

    private void init() {

        listView = (ListView) rootView.findViewById(R.id.listView);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent i = new Intent(getActivity(), DetailActivity.class);
                // Passes the activity's aId, its title and its galleryId as "album" to the detail
                // screen.
                i.putExtra("SEL_ACTI_AID", activityTableList.get(position).aId);
                i.putExtra("TITLE", activityTableList.get(position).aTitle);
                i.putExtra("album", activityTableList.get(position).galleryId);
                startActivity(i);
            }
        });


        apiCallActivity();
    }

    void apiCallActivity() {
        if (Utils.isNetworkAvailable(getActivity())) {
            String tStamp = Utils.getStringProperty(getActivity(), Constants.TT_ACTIVITY);
            if (tStamp == null)
                tStamp = "0";

            Map<String, String> map = new HashMap<>();
            map.put("url", Constants.WEB_URL);
            map.put("action", Constants.API_ACTIVITY);
            map.put("updatedAt", tStamp);
            // Code 1 routes the reply to the activity branch of onTaskCompleted.
            new RequestController(this, getActivity(), map, 1);
        } else {
            updateDataFromDatabase();
        }
    }

    void apiCallAdd() {
        if (Utils.isNetworkAvailable(getActivity())) {
            Map<String, String> map = new HashMap<>();
            map.put("url", Constants.WEB_URL);
            map.put("action", Constants.API_ADD);
            map.put("updatedAt", "0");
            // Code 2 routes the reply to the ad branch. The request always sends updatedAt "0".
            new RequestController(this, getActivity(), map, 2, false);
        } else {
            updateDataFromDatabase();
        }
    }

    @Override
    public void onTaskCompleted(String response, int service_code) throws JSONException {

        if (service_code == 1) {
            if (Utils.isSuccess(response)) {
                JSONObject jsonObject = JSON.parseObject(response);
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                String strJsonArrayActivity = jsonArray.toString();
                List<ActivityBean> activityBeanArrayList = new ArrayList<>();
                activityBeanArrayList = JSON.parseArray(strJsonArrayActivity, ActivityBean.class);

                if (activityBeanArrayList.size() > 0) {
                    insertToActivityDatabase(activityBeanArrayList);
                }
            }
            // Chained here whatever the outcome, so ads are stored before the list is built and
            // the list is built once.
            apiCallAdd();
        } else if (service_code == 2) {
            if (Utils.isSuccess(response)) {
                JSONObject jsonObject = JSON.parseObject(response);
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                String add = jsonArray.toString();
                List<AddBean> addBeanArrayList = new ArrayList<>();
                addBeanArrayList = JSON.parseArray(add, AddBean.class);

                if (addBeanArrayList.size() > 0) {
                    insertToAddDatabase(addBeanArrayList);
                }
            }
            updateDataFromDatabase();
        }
    }

    void insertToActivityDatabase(List<ActivityBean> activityBeanArrayList) {
        // The deletes and saves commit together. endTransaction in finally always ends the
        // transaction; if an exception skips setTransactionSuccessful, nothing from this batch is
        // committed.
        ActiveAndroid.beginTransaction();
        try {
            for (int i = 0; i < activityBeanArrayList.size(); i++) {

                // Works as an upsert by aId. For example, if aId 5 is already stored, its old row
                // and its images are removed and the new row is saved, so each aId appears once.
                new Delete().from(ActivityTable.class).where("aId = ?", activityBeanArrayList.get(i).getaId()).execute();
                new Delete().from(ActivityImageTable.class).where("aId = ?", activityBeanArrayList.get(i).getaId()).execute();


                // The list's home image is the first image's aImage, so each activity is expected
                // to carry at least one image.
                ActivityTable activityTable = new ActivityTable(activityBeanArrayList.get(i).getaId(),
                        activityBeanArrayList.get(i).getaTitle(),
                        activityBeanArrayList.get(i).getGalleryId(),
                        activityBeanArrayList.get(i).getCreatedAt(),
                        activityBeanArrayList.get(i).getUpdatedAt(),
                        activityBeanArrayList.get(i).getImages().get(0).getaImage());
                activityTable.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }

        // Images are inserted only after the first pass has removed the old images of every
        // activity in this reply.
        ActiveAndroid.beginTransaction();
        try {
            for (int i = 0; i < activityBeanArrayList.size(); i++) {

                for (int j = 0; j < activityBeanArrayList.get(i).getImages().size(); j++) {
                    ActivityImageTable activityImageTable = new ActivityImageTable(activityBeanArrayList.get(i).getImages().get(j).getaId(),
                            activityBeanArrayList.get(i).getImages().get(j).getaImage(),
                            activityBeanArrayList.get(i).getImages().get(j).getaVideo(),
                            activityBeanArrayList.get(i).getImages().get(j).getaType(),
                            activityBeanArrayList.get(i).getImages().get(j).getDescShort(),
                            activityBeanArrayList.get(i).getImages().get(j).getDescLong().replace("\r\n", "</br>"),
                            activityBeanArrayList.get(i).getImages().get(j).getCreatedAt(),
                            activityBeanArrayList.get(i).getImages().get(j).getUpdatedAt());
                    activityImageTable.save();
                }
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }

        // The newest updatedAt among image rows, not activity rows, becomes the timestamp sent
        // with the next activity request.
        ActivityImageTable table = new Select().from(ActivityImageTable.class).orderBy("updatedAt DESC").limit(1).executeSingle();
        Utils.setStringProperty(getActivity(), Constants.TT_ACTIVITY, table.updatedAt);
    }

    void insertToAddDatabase(List<AddBean> addBeanArrayList) {
        ActiveAndroid.beginTransaction();
        try {
            for (int i = 0; i < addBeanArrayList.size(); i++) {

                // Ads are replaced by aId the same way as activities.
                new Delete().from(AddTable.class).where("aId = ?", addBeanArrayList.get(i).getaId()).execute();

                AddTable addTable = new AddTable(addBeanArrayList.get(i).getaId(),
                        addBeanArrayList.get(i).getaImage(),
                        addBeanArrayList.get(i).getAsImage(),
                        addBeanArrayList.get(i).getaVideo(),
                        addBeanArrayList.get(i).getaType(),
                        addBeanArrayList.get(i).getCreatedAt(),
                        addBeanArrayList.get(i).getUpdatedAt());
                addTable.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }

        // The newest ad updatedAt is stored under TT_ADD.
        AddTable table = new Select().from(AddTable.class).orderBy("updatedAt DESC").limit(1).executeSingle();
        Utils.setStringProperty(getActivity(), Constants.TT_ADD, table.updatedAt);
    }

    void updateDataFromDatabase() {

        // Both lists are sorted newest first, so the adapter's header row is the most recently
        // updated activity.
        activityTableList = new Select().all().from(ActivityTable.class).orderBy("updatedAt DESC").execute();
        addTableList = new Select().all().from(AddTable.class).orderBy("updatedAt  DESC").execute();

        // With no stored activities the toast appears and any stored ads are not shown.
        if (activityTableList.size() > 0) {
            ActivityAdapter activityAdapter = new ActivityAdapter(getActivity(), activityTableList, addTableList);
            listView.setAdapter(activityAdapter);

            // Runs after the adapter is set, so the list is already shown when a pending item
            // opens on top of it.
            loadId();
        } else {
            Toast.makeText(getActivity(), Constants.MSG_CONNECT_INTERNET, Toast.LENGTH_LONG).show();
        }
    }

    void loadId() {
        // FRAG_ID is cleared before the lookup so a pending id opens its detail screen once, not
        // on every reload.
        String id = Utils.getStringProperty(getActivity(), "FRAG_ID");
        if (id != null) {
            Utils.setStringProperty(getActivity(), "FRAG_ID", "");
            ActivityTable table = new Select().from(ActivityTable.class).where("aId = ?", id).limit(1).executeSingle();

            if (table != null) {
                // Unlike a tap on a row, this path sends no "album" extra.
                Intent i = new Intent(getActivity(), DetailActivity.class);
                i.putExtra("SEL_ACTI_AID", table.aId);
                i.putExtra("TITLE", table.aTitle);
                startActivity(i);
            }
        }
    }


}
