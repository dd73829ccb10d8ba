/*
 * Shows the list of extra-menu entries and keeps a local copy in step with the server. init wires
 * item clicks to ExtraMenuDetailActivity and calls apiCallExtraMenu. When online, that requests
 * entries changed since the stored timestamp; offline, it goes straight to the database.
 * onTaskCompleted replaces each returned entry and its images, stores the newest image updatedAt
 * as the next timestamp, then always redisplays from the database. After display, loadId opens the
 * entry whose id was stored under FRAG_ID.
 */
package com.veltetix.smartsukhadia.menu_extra_menu;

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
import com.veltetix.smartsukhadia.R;
import com.veltetix.smartsukhadia.beans.ExtraMenuBean;
import com.veltetix.smartsukhadia.beans.ExtraMenuImageBean;
import com.veltetix.smartsukhadia.database.ExtraMenuImageTable;
import com.veltetix.smartsukhadia.database.ExtraMenuTable;
import com.veltetix.smartsukhadia.utils.AsyncTaskCompleteListener;
import com.veltetix.smartsukhadia.utils.Constants;
import com.veltetix.smartsukhadia.utils.RequestController;
import com.veltetix.smartsukhadia.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class ExtraMenuFragment extends Fragment implements AsyncTaskCompleteListener {

    private View rootView;
    ListView listView;
    /**
     * Assigned only in updateDataFromDatabase. The click listener indexes it by position, which
     * matches the adapter built from the same list.
     */
    List<ExtraMenuTable> extraMenuTableList;

    public ExtraMenuFragment() {

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.list, container, false);
        init();

        return rootView;
    }

    private void init() {

        listView = (ListView) rootView.findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                Intent i = new Intent(getActivity(), ExtraMenuDetailActivity.class);
                i.putExtra("SEL_ACTI_AID", extraMenuTableList.get(position).aId);
                i.putExtra("TITLE", extraMenuTableList.get(position).aTitle);
                startActivity(i);
            }
        });

        apiCallExtraMenu();
    }

    void apiCallExtraMenu() {

        if (Utils.isNetworkAvailable(getActivity())) {

            // The request carries the newest updatedAt stored by the last sync, or "0" when none
            // has been stored yet.
            String tStamp = Utils.getStringProperty(getActivity(), Constants.TT_EXTRA_MENU);
            if (tStamp == null) {
                tStamp = "0";
            }

            Map<String, String> map = new HashMap<>();
            map.put("url", Constants.WEB_URL);
            map.put("action", Constants.API_EXTRA_MENU);
            map.put("updatedAt", tStamp);
            map.put("menuId", "12");
            // Service code 1 must match the check in onTaskCompleted, or the reply is ignored.
            new RequestController(this, getActivity(), map, 1);
        } else {
            updateDataFromDatabase();
        }
    }

    @Override
    public void onTaskCompleted(final String response, final int service_code) throws JSONException {

        if (service_code == 1) {

            // On a failed reply nothing is written, but cached rows are still shown below.
            if (Utils.isSuccess(response)) {

                String res = JSON.parseObject(response).getJSONArray("data").toString();
                List<ExtraMenuBean> list = new ArrayList<>();
                list = JSON.parseArray(res, ExtraMenuBean.class);
                if (list.size() > 0) {

                    insertToExtraMenuDatabase(list);
                }
            }
            // Runs whether or not the request succeeded, so stored entries appear even when the
            // server returns an error.
            updateDataFromDatabase();
        }
    }


    /**
     * Each returned entry is first deleted and then saved again, so a repeated delivery replaces
     * rows instead of duplicating them. Each bean must hold at least one image, because the first
     * image's name becomes the row's homeImage. All images are saved in a second transaction,
     * after their old rows were removed in the first.
     */
    void insertToExtraMenuDatabase(final List<ExtraMenuBean> list) {

        ExtraMenuTable extraMenuTable;
        ExtraMenuImageTable extraMenuImageTable;

        ActiveAndroid.beginTransaction();
        try {

            for (int i = 0; i < list.size(); i++) {


                // Deleting by aId in both tables means the images of an updated entry are fully
                // replaced, not merged with the old set.
                new Delete().from(ExtraMenuTable.class).where("aId = ?", list.get(i).getaId()).execute();
                new Delete().from(ExtraMenuImageTable.class).where("aId = ?", list.get(i).getaId()).execute();

                extraMenuTable = new ExtraMenuTable(list.get(i).getaId(),
                        list.get(i).getaTitle(),
                        list.get(i).getCreatedAt(),
                        list.get(i).getUpdatedAt(),
                        list.get(i).getImages().get(0).getaImage());

                extraMenuTable.save();
            }
            ActiveAndroid.setTransactionSuccessful();

        } finally {
            ActiveAndroid.endTransaction();
        }

        ActiveAndroid.beginTransaction();
        try {

            for (int i = 0; i < list.size(); i++) {

                for(int j = 0; j < list.get(i).getImages().size(); j++) {

                    ExtraMenuImageBean imageBean = list.get(i).getImages().get(j);
                    extraMenuImageTable = new ExtraMenuImageTable(imageBean.getaId(),
                            imageBean.getaImage(),
                            imageBean.getaVideo(),
                            imageBean.getaType(),
                            imageBean.getDescShort(),
                            imageBean.getDescLong().replace("\r\n","</br>"),
                            imageBean.getCreatedAt(),
                            imageBean.getUpdatedAt());

                    extraMenuImageTable.save();
                }
            }
            ActiveAndroid.setTransactionSuccessful();

        } finally {
            ActiveAndroid.endTransaction();
        }

        // The next timestamp is the newest updatedAt across all stored images, not just this
        // batch. This query needs at least one image row to exist.
        ExtraMenuImageTable table = new Select().from(ExtraMenuImageTable.class).orderBy("updatedAt DESC").limit(1).executeSingle();
        Utils.setStringProperty(getActivity(), Constants.TT_EXTRA_MENU, table.updatedAt);
    }

    void updateDataFromDatabase() {

        // Entries are shown newest first. An empty table shows the connect-to-internet toast and
        // leaves the list unchanged.
        extraMenuTableList = new Select().all().from(ExtraMenuTable.class).orderBy("updatedAt DESC").execute();

        if (extraMenuTableList.size() > 0) {
            ExtraMenuAdapter extraMenuAdapter = new ExtraMenuAdapter(getActivity(), extraMenuTableList);
            listView.setAdapter(extraMenuAdapter);

            loadId();

        } else {
            Toast.makeText(getActivity(), Constants.MSG_CONNECT_INTERNET, Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Reads a pending id and overwrites the stored value before opening the entry, so it opens
     * only once. If no entry has that aId, nothing is opened.
     */
    void loadId() {

        String id = Utils.getStringProperty(getActivity(), "FRAG_ID");
        if (id != null) {
            Utils.setStringProperty(getActivity(), "FRAG_ID", "");
            ExtraMenuTable extraMenuTable = new Select().from(ExtraMenuTable.class).where("aId = ?", id).limit(1).executeSingle();
            if (extraMenuTable != null) {
                Intent i = new Intent(getActivity(), ExtraMenuDetailActivity.class);
                i.putExtra("SEL_ACTI_AID", extraMenuTable.aId);
                i.putExtra("TITLE", extraMenuTable.aTitle);
                startActivity(i);
            }
        }
    }
}
