/*
 * Shows a list of thoughts read from a local ActiveAndroid table, syncing it with the server first
 * when a network is available. onCreate wires the views and then calls apiCallThought. Online,
 * that posts the last stored updatedAt stamp through RequestController. onTaskCompleted upserts
 * any returned rows and always rebuilds the list from the database. Offline, the list is rebuilt
 * from the database straight away. After the list loads, loadId may open one stored thought
 * directly. A row tap passes its index to ThoughtFullScreenActivity, which reads the same table in
 * the same order.
 */
package com.veltetix.smartsukhadia.menu_thought;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.veltetix.smartsukhadia.R;
import com.veltetix.smartsukhadia.beans.ThoughtBean;
import com.veltetix.smartsukhadia.database.ThoughtTable;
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
 * Implements AsyncTaskCompleteListener so RequestController can hand the response back to
 * onTaskCompleted.
 */
public class ThoughtActivity extends AppCompatActivity implements AsyncTaskCompleteListener {
    ListView listView;
    ImageView imgBack, imgHeader, imgFont, imgShare;
    /**
     * Rows currently bound to the list, ordered by tId descending; loadId searches this list to
     * turn a thought id into a position.
     */
    List<ThoughtTable> thoughtTableList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thought_activity);
        init();
        apiCallThought();
    }
    private void init() {
        imgBack = (ImageView) findViewById(R.id.imgBack);
        imgHeader = (ImageView) findViewById(R.id.imgHeader);
        imgFont = (ImageView) findViewById(R.id.imgFont);
        imgFont.setVisibility(View.GONE);
        imgShare = (ImageView) findViewById(R.id.imgShare);
        imgShare.setVisibility(View.GONE);
        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(ThoughtActivity.this, ThoughtFullScreenActivity.class);
                // The list index is valid on the next screen only because both screens run the
                // same "CAST(tId AS INTEGER) DESC" query.
                i.putExtra("POS", position);
                startActivity(i);
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThoughtActivity.this.finish();
            }
        });
        Glide.with(getApplicationContext()).load(Constants.WEB_URL_RESOURCE + Constants.SELECTED_MENU_HEADER).into(imgHeader);
    }
    void apiCallThought() {
        if (Utils.isNetworkAvailable(ThoughtActivity.this)) {
            // Newest updatedAt saved after the last sync; null on a first run becomes "0" so the
            // request always carries a value.
            String tStamp = Utils.getStringProperty(ThoughtActivity.this, Constants.TT_THOUGHT);
            if (tStamp == null)
                tStamp = "0";
            Map<String, String> formData = new HashMap<>();
            formData.put("url", Constants.WEB_URL);
            formData.put("action", Constants.API_THOUGHT);
            formData.put("updatedAt", tStamp);
            // Service code 1 is what onTaskCompleted checks to recognise this request's reply.
            new RequestController(this, formData, 1);
        } else {
            // Offline, only rows cached from earlier syncs are shown.
            updateDataFromDatabase();
        }
    }
    @Override
    public void onTaskCompleted(String response, int service_code) throws JSONException {
        if (service_code == 1) {
            if (Utils.isSuccess(response)) {
                // fastjson pulls the "data" array out of the response and maps each element to a
                // ThoughtBean.
                String thoughtArray = JSON.parseObject(response).getJSONArray("data").toString();
                List<ThoughtBean> thoughtBeanArrayList = new ArrayList<>();
                thoughtBeanArrayList = JSON.parseArray(thoughtArray, ThoughtBean.class);
                if (thoughtBeanArrayList.size() > 0) {
                    // An empty batch skips the insert, so the stored stamp is left unchanged.
                    insertToThoughtDatabase(thoughtBeanArrayList);
                }
            }
            // Runs even when the response is not a success, so a failed sync still shows the
            // cached rows.
            updateDataFromDatabase();
        }
    }
    /**
     * Upserts each bean by deleting any row with the same tId and saving a fresh one, all in one
     * transaction. It then stores the highest updatedAt in the whole table as the next sync stamp.
     */
    void insertToThoughtDatabase(List<ThoughtBean> thoughtBeanArrayList) {
        ActiveAndroid.beginTransaction();
        try {
            for (int i = 0; i < thoughtBeanArrayList.size(); i++) {
                // Deleting first keeps tId unique when the server resends a thought that is
                // already cached.
                new Delete().from(ThoughtTable.class).where("tId = ?", thoughtBeanArrayList.get(i).gettId()).execute();
                ThoughtTable thoughtTable = new ThoughtTable(thoughtBeanArrayList.get(i).gettId(),
                        thoughtBeanArrayList.get(i).getThought(),
                        thoughtBeanArrayList.get(i).gettImage(),
                        thoughtBeanArrayList.get(i).getCreatedAt(),
                        thoughtBeanArrayList.get(i).getUpdatedAt()
                );
                thoughtTable.save();
            }
            // Without this mark, endTransaction in the finally block rolls back every delete and
            // save.
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
        // Reads the newest row across the entire table, not just this batch, so the stamp never
        // moves backwards.
        ThoughtTable table = new Select().from(ThoughtTable.class).orderBy("updatedAt DESC").limit(1).executeSingle();
        Utils.setStringProperty(ThoughtActivity.this, Constants.TT_THOUGHT, table.updatedAt);
    }
    void updateDataFromDatabase() {
        // The same ordering as ThoughtFullScreenActivity, so list positions and pager pages match.
        thoughtTableList = new Select().all().from(ThoughtTable.class).orderBy("CAST(tId AS INTEGER) DESC").execute();
        if (thoughtTableList.size() > 0) {
            ThoughtAdapter thoughtAdapter = new ThoughtAdapter(ThoughtActivity.this, thoughtTableList);
            listView.setAdapter(thoughtAdapter);
            loadId();
        } else {
            // An empty table, whether offline or after a sync that returned nothing, ends with
            // this message instead of a list.
            Toast.makeText(ThoughtActivity.this, Constants.MSG_CONNECT_INTERNET, Toast.LENGTH_LONG).show();
        }
    }

    // Opens the full view of the thought whose id is stored under FRAG_ID
    void loadId() {
        String id = Utils.getStringProperty(ThoughtActivity.this, "FRAG_ID");
        if (id != null) {
            // Cleared before opening so later list refreshes do not open the same thought again.
            Utils.setStringProperty(ThoughtActivity.this, "FRAG_ID", "");
            ThoughtTable table = new Select().from(ThoughtTable.class).where("tId = ?", id).limit(1).executeSingle();
            if (table != null) {
                // Maps the id to its list index. For example, if the list holds tIds 9, 7 and 4
                // and the stored id is 7, a match at i = 1 opens the pager at POS 1.
                for (int i = 0; i < thoughtTableList.size(); i++) {
                    if (table.tId.equalsIgnoreCase(thoughtTableList.get(i).tId)) {
                        Intent intent = new Intent(ThoughtActivity.this, ThoughtFullScreenActivity.class);
                        intent.putExtra("POS", i);
                        startActivity(intent);
                    }
                }
            }
        }
    }
}
