/*
 * Shows a two-column grid of icons kept in a local IconTable, refreshing it from the server when
 * the network is up. Control runs from init to apiCallIcon, which either sends an incremental
 * request carrying the last stored updatedAt stamp or falls straight back to the database. The
 * reply arrives in onTaskCompleted, which upserts the new rows, advances the stamp and then always
 * reloads the grid from the database. iconTableList backs both the adapter and the item clicks,
 * and after each reload a pending id saved under FRAG_ID opens its detail screen.
 */
package com.veltetix.smartsukhadia.menu_icon;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.veltetix.smartsukhadia.R;
import com.veltetix.smartsukhadia.beans.IconBean;
import com.veltetix.smartsukhadia.database.IconTable;
import com.veltetix.smartsukhadia.utils.AsyncTaskCompleteListener;
import com.veltetix.smartsukhadia.utils.Constants;
import com.veltetix.smartsukhadia.utils.RequestController;
import com.veltetix.smartsukhadia.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IconFragment extends Fragment implements AsyncTaskCompleteListener {
    private View rootView;
    private GridView gridView;
    /**
     * Assigned only in updateDataFromDatabase; item clicks index into it, so it must be the same
     * list the adapter shows.
     */
    List<IconTable> iconTableList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.icon_fragment, container, false);
        init();
        return rootView;
    }

    private void init() {
        gridView = (GridView) rootView.findViewById(R.id.myGridView);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(getActivity(), IconDetailActivity.class);
                i.putExtra("iconTable", iconTableList.get(position));
                startActivity(i);
            }
        });

        gridView.setNumColumns(2);
        apiCallIcon();
    }

    void apiCallIcon() {
        if (Utils.isNetworkAvailable(getActivity())) {
            String tStamp = Utils.getStringProperty(getActivity(), Constants.TT_SUKH_ICON);
            // With no stored stamp the first request sends "0"; later requests send the newest
            // updatedAt saved by insertToIconDatabase.
            if (tStamp == null) {
                tStamp = "0";
            }
            Map<String, String> map = new HashMap<>();
            map.put("url", Constants.WEB_URL);
            map.put("action", Constants.API_SUKH_ICON);
            map.put("updatedAt", tStamp);
            // Service code 1 is how onTaskCompleted recognises this reply.
            new RequestController(this, getActivity(), map, 1);
        } else {
            updateDataFromDatabase();
        }
    }

    @Override
    public void onTaskCompleted(String response, int service_code) {
        if (service_code == 1) {
            if (Utils.isSuccess(response)) {
                JSONObject mainObj = JSON.parseObject(response);
                String data = mainObj.getJSONArray("data").toString();
                List<IconBean> iconBeanArrayList = new ArrayList<>();
                iconBeanArrayList = JSON.parseArray(data, IconBean.class);
                // An empty data array writes nothing and leaves the stored stamp unchanged.
                if (iconBeanArrayList.size() > 0) {
                    insertToIconDatabase(iconBeanArrayList);
                }
            }
            // Runs even when the response failed or carried no rows, so the grid still shows
            // whatever was cached earlier.
            updateDataFromDatabase();
        }
    }

    void insertToIconDatabase(List<IconBean> iconBeanArrayList) {
        ActiveAndroid.beginTransaction();
        try {
            for (int i = 0; i < iconBeanArrayList.size(); i++) {
                // Deleting by iId before saving makes each incoming row replace the stored one
                // instead of adding a duplicate; the single transaction commits the whole batch
                // or, if anything throws, none of it.
                new Delete().from(IconTable.class).where("iId = ?", iconBeanArrayList.get(i).getiId()).execute();
                // CRLF line breaks in the description are stored as </br> tags.
                IconTable iconTable = new IconTable(iconBeanArrayList.get(i).getiId(), iconBeanArrayList.get(i).getiImage(), iconBeanArrayList.get(i).getiTitle(), iconBeanArrayList.get(i).getiDesc().replace("\r\n", "</br>"), iconBeanArrayList.get(i).getCreatedAt(), iconBeanArrayList.get(i).getUpdatedAt());
                iconTable.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }

        // The newest updatedAt among all stored rows becomes the next request's stamp; the batch
        // just saved has at least one row, so this select finds a row.
        IconTable table = new Select()
                .from(IconTable.class)
                .orderBy("updatedAt DESC")
                .limit(1)
                .executeSingle();
        Utils.setStringProperty(getActivity(), Constants.TT_SUKH_ICON, table.updatedAt);
    }

    void updateDataFromDatabase() {
        // Ordered by iId ascending, so grid positions follow icon ids rather than arrival order.
        iconTableList = new Select().all().from(IconTable.class).orderBy("CAST(iId AS INTEGER) ASC").execute();
        if (iconTableList.size() > 0) {
            IconAdapter iconAdapter = new IconAdapter(getActivity(), iconTableList);
            gridView.setAdapter(iconAdapter);
            loadId();
        } else {
            // An empty table after the refresh attempt means nothing has ever been cached, so the
            // user is asked to connect.
            Toast.makeText(getActivity(), Constants.MSG_CONNECT_INTERNET, Toast.LENGTH_LONG).show();
        }
    }

    void loadId() {
        // A stored FRAG_ID names an icon to open directly; it is blanked before the lookup so the
        // same id does not reopen the detail screen on the next reload.
        String id = Utils.getStringProperty(getActivity(), "FRAG_ID");
        if (id != null) {
            Utils.setStringProperty(getActivity(), "FRAG_ID", "");
            IconTable table = new Select().from(IconTable.class).where("iId = ?", id).limit(1).executeSingle();
            if (table != null) {
                Intent i = new Intent(getActivity(), IconDetailActivity.class);
                i.putExtra("iconTable", table);
                startActivity(i);
            }
        }
    }
}
