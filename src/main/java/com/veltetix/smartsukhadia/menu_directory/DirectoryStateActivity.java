/*
 * Lists the cities of one state from the "Other" group and opens the directory for the city
 * tapped. init reads the SID and state extras, looks up that state's stored stamp and passes it to
 * apiCallTab2. The reply arrives in onTaskCompleted, which stores new cities as type Other and
 * saves a new stamp for the state, then fills a two-column grid from the database. Without network
 * the grid is filled straight from what is already stored.
 */
package com.veltetix.smartsukhadia.menu_directory;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.alibaba.fastjson.JSON;
import com.veltetix.smartsukhadia.R;
import com.veltetix.smartsukhadia.beans.DirectoryCityBean;
import com.veltetix.smartsukhadia.database.DirCityTable;
import com.veltetix.smartsukhadia.database.DirectoryStateTimeStampTable;
import com.veltetix.smartsukhadia.logger.Logger;
import com.veltetix.smartsukhadia.utils.AsyncTaskCompleteListener;
import com.veltetix.smartsukhadia.utils.Constants;
import com.veltetix.smartsukhadia.utils.RequestController;
import com.veltetix.smartsukhadia.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class DirectoryStateActivity extends AppCompatActivity implements AsyncTaskCompleteListener {

    ImageView imgBack;

    private GridView gridView;
    /**
     * Filled by updateDataFromDatabase and read by the grid's click listener, which indexes it by
     * the tapped position. The adapter is built from this same list, so positions match.
     */
    List<DirCityTable> list;

    String sId;
    TextView tvStateName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.directory_state_activity);

        init();
    }

    private void init() {

        tvStateName = (TextView) findViewById(R.id.tvStateName);

        imgBack = (ImageView) findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        gridView = (GridView) findViewById(R.id.myGridView);
        gridView.setNumColumns(2);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent i = new Intent(DirectoryStateActivity.this, DirectoryActivity.class);
                i.putExtra("cityId", list.get(position).cId);
                startActivity(i);
                // Closing this screen after launching DirectoryActivity means back returns to the
                // screen before it, not to this grid.
                finish();

            }
        });

        sId = getIntent().getStringExtra("SID");
        tvStateName.setText(getIntent().getStringExtra("state"));

        // A stamp row for this sId must already exist. insertToStateDatabase in DirectoryFragment
        // creates one with "0" for every fetched state, and insertToCityDatabase here replaces it
        // after each sync.
        DirectoryStateTimeStampTable stateTimeStampTable = new Select()
                .from(DirectoryStateTimeStampTable.class)
                .where("sId = ?", sId)
                .orderBy("timeStamp DESC")
                .limit(1)
                .executeSingle();

        apiCallTab2(sId, stateTimeStampTable.timeStamp);

    }


    /**
     * Unlike the fragment's requests, this one uses the three-argument RequestController
     * constructor with service code 1 and shows no progress.
     */
    void apiCallTab2(String stateId, String timeStamp) {

        if (Constants.IS_DEBUG)
            Logger.d("dev apicall apiCallTab2");

        if (Utils.isNetworkAvailable(this)) {

            Map<String, String> map = new HashMap<>();
            map.put("url", Constants.WEB_URL);
            map.put("action", Constants.API_DIR_CITY);
            map.put("updatedAt", timeStamp);
            // stateId narrows the request to one state; Other is also the type that stored rows
            // are tagged with.
            map.put("type", "Other");
            map.put("stateId", stateId);

            new RequestController(this, map, 1);
        } else {
            updateDataFromDatabase();
        }

    }

    @Override
    public void onTaskCompleted(String response, int service_code) throws JSONException {

        // As in DirectoryFragment, the grid is refreshed whether or not the response reports
        // success.
        if (service_code == 1) {

            if (Utils.isSuccess(response)) {
                String data = JSON.parseObject(response).getJSONArray("data").toString();

                List<DirectoryCityBean> directoryCityBeanArrayList = JSON.parseArray(data, DirectoryCityBean.class);

                if (directoryCityBeanArrayList.size() > 0)
                    insertToCityDatabase(directoryCityBeanArrayList, "Other");

            }

            updateDataFromDatabase();
        }
    }

    void updateDataFromDatabase() {

        // Only the Other cities saved for this state, sorted by cNameE.
        list = new Select().all().from(DirCityTable.class).where("type = ? AND stateId = ?", "Other", sId).orderBy("cNameE ASC").execute();

        DirectoryCityAdapter adapter = new DirectoryCityAdapter(this, list);

        gridView.setAdapter(adapter);

    }

    /**
     * Unlike the fragment's version, this one saves the new stamp in this state's
     * DirectoryStateTimeStampTable row rather than in a preference.
     */
    void insertToCityDatabase(List<DirectoryCityBean> directoryCityBeanArrayList, String type) {

        ActiveAndroid.beginTransaction();
        try {
            for (int i = 0; i < directoryCityBeanArrayList.size(); i++) {

                //first delete any existing record and insert again, to prevent duplicate
                new Delete().from(DirCityTable.class).where("cId = ?", directoryCityBeanArrayList.get(i).getcId()).execute();

                DirCityTable directoryCityTable = new DirCityTable(directoryCityBeanArrayList.get(i).getcId()
                        , directoryCityBeanArrayList.get(i).getcName()
                        , directoryCityBeanArrayList.get(i).getcNameE()
                        , directoryCityBeanArrayList.get(i).getcImage()
                        , directoryCityBeanArrayList.get(i).getCreatedAt()
                        , directoryCityBeanArrayList.get(i).getUpdatedAt()
                        , type);
                directoryCityTable.stateId = sId;

                directoryCityTable.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }

        // This method is called only with a non-empty batch, so a row is always found. The saved
        // stamp is the newest updatedAt among this state's cities of this type.
        DirCityTable directoryCityTable = new Select()
                .from(DirCityTable.class)
                .where("type = ? AND stateId = ?", type, sId)
                .orderBy("updatedAt DESC")
                .limit(1)
                .executeSingle();

        //first delete any existing record and insert again, to prevent duplicate
        new Delete().from(DirectoryStateTimeStampTable.class).where("sId = ?", sId).execute();
        // init reads this row back, so the next visit asks only for cities changed after this
        // stamp.
        DirectoryStateTimeStampTable stateTimeStampTable = new DirectoryStateTimeStampTable(sId, directoryCityTable.updatedAt);


        //save this to fetch data next time for that state to fetch data
        stateTimeStampTable.save();

    }


}
