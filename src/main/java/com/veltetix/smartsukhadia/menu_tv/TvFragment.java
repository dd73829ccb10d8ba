/*
 * Shows a list of TV video entries kept in a local ActiveAndroid table, and opens a tapped entry's
 * video URL with an ACTION_VIEW intent. On creation it asks the server for entries changed since
 * the timestamp stored under TT_SUKH_TV. It replaces the returned rows by tId inside one
 * transaction and stores the newest updatedAt as the next timestamp. It then rebuilds the list
 * from the table; when offline it only rebuilds from the table. Each non-empty rebuild also opens
 * a video whose id was left in the "FRAG_ID" preference.
 */
package com.veltetix.smartsukhadia.menu_tv;

import android.content.Intent;
import android.net.Uri;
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
import com.veltetix.smartsukhadia.beans.TVBean;
import com.veltetix.smartsukhadia.database.TvTable;
import com.veltetix.smartsukhadia.utils.AsyncTaskCompleteListener;
import com.veltetix.smartsukhadia.utils.Constants;
import com.veltetix.smartsukhadia.utils.RequestController;
import com.veltetix.smartsukhadia.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class TvFragment extends Fragment implements AsyncTaskCompleteListener {

    private View rootView;
    ListView listView;
    /**
     * Rows bound to the list, newest updatedAt first. The click handler indexes into this list by
     * position, so updateDataFromDatabase must have filled it before any tap.
     */
    List<TvTable> tvTableList;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init looks views up in rootView, so inflation has to come first.
        rootView = inflater.inflate(R.layout.list, container, false);
        init();
        apiCallTV();
        return rootView;
    }

    private void init() {
        listView = (ListView)rootView.findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position lines up with tvTableList because the adapter was built from this
                // same list.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(tvTableList.get(position).tVideoUrl)));
            }
        });

    }

    void apiCallTV(){
        if (Utils.isNetworkAvailable(getActivity())){
            String tStamp = Utils.getStringProperty(getActivity(),Constants.TT_SUKH_TV);
            // On first run nothing is stored, so "0" is sent as updatedAt.
            if (tStamp ==null) tStamp ="0";
            Map<String, String> map = new HashMap<>();
            map.put("url", Constants.WEB_URL);
            map.put("action", Constants.API_SUKH_TV);
            map.put("updatedAt",tStamp);
            // Service code 1 routes the reply to the matching branch of onTaskCompleted. The
            // fragment is the listener, and the activity hosts the progress indicator.
            new RequestController(this,getActivity(), map,1);
        }else {
            updateDataFromDatabase();
        }
    }

    @Override
    public void onTaskCompleted(String response, int service_code) throws JSONException {
        // RequestController calls this only with a non-null body.
        if (service_code == 1) {
            if (Utils.isSuccess(response)) {
                String tv = JSON.parseObject(response).getJSONArray("data").toString();
                List<TVBean> tvBeanArrayList = new ArrayList<>();
                tvBeanArrayList = JSON.parseArray(tv, TVBean.class);
                if (tvBeanArrayList.size()>0) insertToTvDatabase(tvBeanArrayList);
            }
            // Runs even when the reply is not a success, so cached rows still appear after a
            // failed refresh.
            updateDataFromDatabase();
        }
    }

    void insertToTvDatabase(List<TVBean> tvBeanArrayList){

        ActiveAndroid.beginTransaction();
        try {
            for (int i = 0; i < tvBeanArrayList.size(); i++) {
                // Deleting by tId before saving replaces an existing row. If one response repeats
                // a tId, the last copy wins.
                new Delete().from(TvTable.class).where("tId = ?",tvBeanArrayList.get(i).gettId()).execute();
                TvTable tvTable = new TvTable(tvBeanArrayList.get(i).gettId(),tvBeanArrayList.get(i).gettVideoUrl(),tvBeanArrayList.get(i).gettImage(),tvBeanArrayList.get(i).gettDesc(),tvBeanArrayList.get(i).getCreatedAt(),tvBeanArrayList.get(i).getUpdatedAt());
                tvTable.save();
            }

            // endTransaction commits only when this line was reached; an exception in the loop
            // rolls back every row of the batch.
            ActiveAndroid.setTransactionSuccessful();
        }
        finally
        {
            ActiveAndroid.endTransaction();
        }

        // Takes the newest updatedAt across the whole table, not only this batch, so the next
        // request asks for changes after it.
        TvTable tvt = new Select().from(TvTable.class).orderBy("updatedAt DESC").limit(1).executeSingle();
        Utils.setStringProperty(getActivity(),Constants.TT_SUKH_TV,tvt.updatedAt);
    }

    void updateDataFromDatabase(){
        // Newest first, matching the order the insert step uses to pick the timestamp.
        tvTableList = new Select().all().from(TvTable.class).orderBy("updatedAt DESC").execute();
        if (tvTableList.size()>0){
            TvAdapter tvAdapter = new TvAdapter(getActivity(),tvTableList);
            listView.setAdapter(tvAdapter);

            loadId();

        }else{
            // Shown whenever the table is empty, whether or not a network request was made.
            Toast.makeText(getActivity(), Constants.MSG_CONNECT_INTERNET, Toast.LENGTH_LONG).show();
        }
    }

    // Opens the video whose id was stored under "FRAG_ID", then clears it
    void loadId(){

        String id = Utils.getStringProperty(getActivity(),"FRAG_ID");
        if (id!=null){
            // The preference is cleared before the lookup, so a stored id is acted on once even if
            // no row matches it.
            Utils.setStringProperty(getActivity(),"FRAG_ID","");
            TvTable tvTable = new Select().from(TvTable.class).where("tId = ?",id).limit(1).executeSingle();
            if (tvTable!=null) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(tvTable.tVideoUrl)));
            }
        }
    }
}
