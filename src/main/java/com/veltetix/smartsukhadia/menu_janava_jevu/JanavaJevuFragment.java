/*
 * Shows the list of stored entries and keeps the local database in step with the server. Creating
 * the view starts a chain of calls. The entries request (service code 1) runs first, its
 * completion starts the ads request (code 2), and that completion loads both tables into the
 * list's adapter. Each request sends the newest updatedAt saved after its last insert. Each insert
 * replaces rows by id and then saves a new stamp. Without a network, either request step skips
 * ahead to showing whatever the database already holds.
 */
package com.veltetix.smartsukhadia.menu_janava_jevu;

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
import com.veltetix.smartsukhadia.beans.AddBean;
import com.veltetix.smartsukhadia.beans.JanavaJevuBean;
import com.veltetix.smartsukhadia.database.AddTable;
import com.veltetix.smartsukhadia.database.JanavaJevuImageTable;
import com.veltetix.smartsukhadia.database.JanavaJevuTable;
import com.veltetix.smartsukhadia.utils.AsyncTaskCompleteListener;
import com.veltetix.smartsukhadia.utils.Constants;
import com.veltetix.smartsukhadia.utils.RequestController;
import com.veltetix.smartsukhadia.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * The fragment is its own request listener, so both requests report back through onTaskCompleted
 * with the service code they were started with.
 */
public class JanavaJevuFragment extends Fragment implements AsyncTaskCompleteListener {

    private View rootView;

    ListView listView;
    /**
     * Rows shown in the list, newest first, and null until updateDataFromDatabase runs. The click
     * listener indexes it by list position, so it has to be the same list that was given to the
     * adapter.
     */
    List<JanavaJevuTable> janavaJevuTableList;
    List<AddTable> addTableList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.list, container, false);
        // listView must be found before the requests start, because the chain ends in
        // updateDataFromDatabase, which sets the adapter on it.
        init();
        return rootView;
    }

    private void init() {

        listView = (ListView)rootView.findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                Intent intent = new Intent(getActivity(), JanavaJevuDetail.class);
                // The detail screen receives the entry's kId and title. The row is picked from
                // janavaJevuTableList by the clicked position.
                intent.putExtra("SEL_JJ_KID", janavaJevuTableList.get(position).kId);
                intent.putExtra("TITLE_JJ", janavaJevuTableList.get(position).kTitle);
                startActivity(intent);
            }
        });

        apiCallJanavaJevu();
    }

    void apiCallJanavaJevu(){
        if(Utils.isNetworkAvailable(getActivity())){
            // Stamp saved after the last successful entries insert. When none has been saved yet,
            // "0" is sent instead.
            String tStamp = Utils.getStringProperty(getActivity(), Constants.TT_KNOWLEDGE_CORNER);
            if(tStamp==null){
                tStamp = "0";
            }
            Map<String,String> map = new HashMap<String, String>();
            map.put("url", Constants.WEB_URL);
            map.put("action", Constants.API_JANAVA_JEVU);
            map.put("updatedAt", tStamp);
            // Service code 1 routes the reply to the entries branch of onTaskCompleted.
            new RequestController(this, getActivity(), map,1);
        }else{
            // Offline, the list is built straight from the database and the ads request is never
            // made.
            updateDataFromDatabase();
        }
    }

    void apiCallAdd(){
        if(Utils.isNetworkAvailable(getActivity())){
            // Ads keep their own stamp, separate from the one for entries.
            String tStamp = Utils.getStringProperty(getActivity(), Constants.TT_ADD);
            if(tStamp==null){
                tStamp = "0";
            }
            Map<String,String> map = new HashMap<String, String>();
            map.put("url", Constants.WEB_URL);
            map.put("action", Constants.API_ADD);
            map.put("updatedAt", tStamp);
            // Code 2 routes the reply to the ads branch of onTaskCompleted.
            new RequestController(this, getActivity(), map,2,false);
        }else{
            updateDataFromDatabase();
        }
    }

    /**
     * Both branches move the chain on whether or not the reply succeeded or carried rows. A failed
     * or empty reply just leaves the stored rows and stamp unchanged.
     */
    @Override
    public void onTaskCompleted(String result, int service_code) throws JSONException {
        if(service_code==1){
            if(Utils.isSuccess(result)) {
                // The data array is serialised back to text and parsed again into beans. An empty
                // array skips the insert, so the saved stamp stays as it was.
                String strJsonArrayJanavaJevu = JSON.parseObject(result).getJSONArray("data").toString();
                List<JanavaJevuBean> janavaJevuBeanArrayList = new ArrayList<JanavaJevuBean>();
                janavaJevuBeanArrayList = JSON.parseArray(strJsonArrayJanavaJevu, JanavaJevuBean.class);
                if (janavaJevuBeanArrayList.size() > 0) {
                    insertToJanavaJevuDatabase(janavaJevuBeanArrayList);
                }
            }
            apiCallAdd();
        }else if(service_code==2){
            if(Utils.isSuccess(result)) {
                String strJsonArrayAdd = JSON.parseObject(result).getJSONArray("data").toString();
                List<AddBean> addBeanArrayList = new ArrayList<AddBean>();
                addBeanArrayList = JSON.parseArray(strJsonArrayAdd, AddBean.class);
                if (addBeanArrayList.size() > 0) {
                    insertToAddDatabase(addBeanArrayList);
                }
            }
            updateDataFromDatabase();
        }
    }

    /**
     * For each entry, deletes the rows with the same kId in both tables, then saves the entry with
     * its first image's kImage as the last column. The images go in afterwards, in a second
     * transaction. Because every delete runs before any image is saved, no delete in this batch
     * can remove an image row the batch itself saves.
     */
    void insertToJanavaJevuDatabase(List<JanavaJevuBean> janavaJevuBeanArrayList){
        ActiveAndroid.beginTransaction();
        try{
            for(int i=0; i<janavaJevuBeanArrayList.size(); i++){
                new Delete().from(JanavaJevuTable.class).where("kId = ?", janavaJevuBeanArrayList.get(i).getkId()).execute();
                new Delete().from(JanavaJevuImageTable.class).where("kId = ?", janavaJevuBeanArrayList.get(i).getkId()).execute();
                JanavaJevuTable janavaJevuTable = new JanavaJevuTable(
                        janavaJevuBeanArrayList.get(i).getkId(),
                        janavaJevuBeanArrayList.get(i).getkTitle(),
                        janavaJevuBeanArrayList.get(i).getGalleryId(),
                        janavaJevuBeanArrayList.get(i).getCreatedAt(),
                        janavaJevuBeanArrayList.get(i).getUpdatedAt(),
                        janavaJevuBeanArrayList.get(i).getImages().get(0).getkImage());
                janavaJevuTable.save();
            }
            // The transaction is marked successful only after the loop finishes. If any delete or
            // save throws, endTransaction rolls back the whole batch of entries.
            ActiveAndroid.setTransactionSuccessful();
        }finally{
            ActiveAndroid.endTransaction();
        }

        ActiveAndroid.beginTransaction();
        try{
            for(int i=0; i<janavaJevuBeanArrayList.size(); i++){
                for(int j=0; j<janavaJevuBeanArrayList.get(i).getImages().size(); j++){
                    // Line breaks in the long description are turned into HTML breaks, because the
                    // detail page renders this text in a WebView.
                    JanavaJevuImageTable janavaJevuImageTable = new JanavaJevuImageTable(
                            janavaJevuBeanArrayList.get(i).getImages().get(j).getkId(),
                            janavaJevuBeanArrayList.get(i).getImages().get(j).getkImage(),
                            janavaJevuBeanArrayList.get(i).getImages().get(j).getkVideo(),
                            janavaJevuBeanArrayList.get(i).getImages().get(j).getkType(),
                            janavaJevuBeanArrayList.get(i).getImages().get(j).getDescShort(),
                            janavaJevuBeanArrayList.get(i).getImages().get(j).getDescLong().replace("\r\n","</br>"),
                            janavaJevuBeanArrayList.get(i).getImages().get(j).getCreatedAt(),
                            janavaJevuBeanArrayList.get(i).getImages().get(j).getUpdatedAt());
                    janavaJevuImageTable.save();
                }
            }
            ActiveAndroid.setTransactionSuccessful();
        }finally{
            ActiveAndroid.endTransaction();
        }

        // The next stamp is the newest updatedAt across all stored image rows, not only this
        // batch. For example, with stored rows at 10 and 25 and a batch row at 20, the saved stamp
        // is still 25.
        JanavaJevuImageTable janavaJevuImageTableLast = new Select()
                .from(JanavaJevuImageTable.class)
                .orderBy("updatedAt DESC")
                .limit(1)
                .executeSingle();
        Utils.setStringProperty(getActivity(), Constants.TT_KNOWLEDGE_CORNER, janavaJevuImageTableLast.updatedAt);
    }

    /**
     * Same replace-by-id pattern as for entries, keyed on aId. A single transaction is enough
     * because ads have no child rows.
     */
    void insertToAddDatabase(List<AddBean> addBeanArrayList){
        ActiveAndroid.beginTransaction();
        try{
            for(int i=0; i<addBeanArrayList.size(); i++){
                new Delete().from(AddTable.class).where("aId = ?", addBeanArrayList.get(i).getaId()).execute();
                AddTable addTable = new AddTable(
                        addBeanArrayList.get(i).getaId(),
                        addBeanArrayList.get(i).getaImage(),
                        addBeanArrayList.get(i).getAsImage(),
                        addBeanArrayList.get(i).getaVideo(),
                        addBeanArrayList.get(i).getaType(),
                        addBeanArrayList.get(i).getCreatedAt(),
                        addBeanArrayList.get(i).getUpdatedAt());
                addTable.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        }finally {
            ActiveAndroid.endTransaction();
        }
        // The stamp for the next ads request is the newest updatedAt in the whole ads table.
        AddTable addTableLast = new Select()
                .from(AddTable.class)
                .orderBy("updatedAt DESC")
                .limit(1)
                .executeSingle();
        Utils.setStringProperty(getActivity(), Constants.TT_ADD, addTableLast.updatedAt);
    }

    /**
     * Every path of the request chain ends here, online or offline.
     */
    void updateDataFromDatabase(){
        //load the stored entries and ads from the database
        janavaJevuTableList = new Select().all().from(JanavaJevuTable.class).orderBy("updatedAt DESC").execute();
        addTableList = new Select().all().from(AddTable.class).orderBy("updatedAt  DESC").execute();
        // With no stored entries, the adapter is left unset and a message asks the user to
        // connect. Ads alone are never shown.
        if(janavaJevuTableList.size()>0) {
            JanavaJevuAdapter janavaJevuAdapter = new JanavaJevuAdapter(getActivity(), janavaJevuTableList, addTableList);
            listView.setAdapter(janavaJevuAdapter);
            // Runs only after the adapter is set, so a pending id opens its detail over an already
            // filled list.
            loadId();
        }else{
            Toast.makeText(getActivity(), Constants.MSG_CONNECT_INTERNET, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the detail of an entry whose kId is stored under FRAG_ID, if that entry exists in the
     * database.
     */
    void loadId(){
        String id = Utils.getStringProperty(getActivity(), "FRAG_ID");
        if(id!=null){
            // The stored id is overwritten before the detail opens, so later list loads do not
            // open the same entry again.
            Utils.setStringProperty(getActivity(), "FRAG_ID", "");
            JanavaJevuTable janavaJevuTable = new Select()
                    .from(JanavaJevuTable.class)
                    .where("kId = ?", id)
                    .limit(1)
                    .executeSingle();
            // An id with no matching stored row opens nothing.
            if(janavaJevuTable!=null) {
                Intent i = new Intent(getActivity(), JanavaJevuDetail.class);
                i.putExtra("SEL_JJ_KID", janavaJevuTable.kId);
                i.putExtra("TITLE_JJ", janavaJevuTable.kTitle);
                startActivity(i);
            }
        }
    }
}
