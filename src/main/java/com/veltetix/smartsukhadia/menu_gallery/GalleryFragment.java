/*
 * Shows the galleries in a two-column grid and keeps a local ActiveAndroid copy in step with the
 * server. init wires the grid and calls apiCallGallery. When online, that call sends the last
 * stored updatedAt under TT_GALLERY; when offline, it reads only the database. onTaskCompleted
 * stores any returned galleries through insertToGalleryDatabase, then always rebuilds the grid
 * through updateDataFromDatabase. That method finally calls loadId to open a gallery requested
 * through the FRAG_ID property. galleryTableList is shared state: updateDataFromDatabase fills it,
 * and the grid click listener indexes it in the same order the adapter received.
 */
package com.veltetix.smartsukhadia.menu_gallery;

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
import com.veltetix.smartsukhadia.R;
import com.veltetix.smartsukhadia.beans.GalleryBean;
import com.veltetix.smartsukhadia.database.GalleryImageTable;
import com.veltetix.smartsukhadia.database.GalleryTable;
import com.veltetix.smartsukhadia.utils.AsyncTaskCompleteListener;
import com.veltetix.smartsukhadia.utils.Constants;
import com.veltetix.smartsukhadia.utils.RequestController;
import com.veltetix.smartsukhadia.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class GalleryFragment extends Fragment implements AsyncTaskCompleteListener {
    private View rootView;
    private GridView gridView;
    List<GalleryTable> galleryTableList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.gallery_fragment, container, false);
        init();
        return rootView;
    }

    private void init() {
        gridView = (GridView) rootView.findViewById(R.id.myGridView);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(getActivity(), GalleryDetail.class);
                // The row is passed as a Serializable extra, which GalleryDetail reads back with
                // getSerializableExtra.
                i.putExtra("galleryTable", galleryTableList.get(position));
                startActivity(i);
            }
        });
        gridView.setNumColumns(2);
        apiCallGallery();
    }

    void apiCallGallery() {
        if (Utils.isNetworkAvailable(getActivity())) {
            String tStamp = Utils.getStringProperty(getActivity(), Constants.TT_GALLERY);
            if (tStamp == null) {
                // When no timestamp has been stored yet, "0" is sent.
                tStamp = "0";
            }
            Map<String, String> map = new HashMap<>();
            map.put("url", Constants.WEB_URL);
            map.put("action", Constants.API_GALLERY);
            map.put("updatedAt", tStamp);
            // The final argument 1 is the service code that case 1 in onTaskCompleted matches.
            new RequestController(this, getActivity(), map, 1);
        } else {
            updateDataFromDatabase();
        }
    }

    @Override
    public void onTaskCompleted(String response, int service_code) throws JSONException {
        switch (service_code) {
            case 1:
                if (Utils.isSuccess(response)) {
                    // Takes the "data" array from the response and re-serializes it, so fastjson
                    // can parse it into a list of GalleryBean.
                    String gallery = JSON.parseObject(response).getJSONArray("data").toString();
                    List<GalleryBean> galleryBeanArrayList = JSON.parseArray(gallery, GalleryBean.class);

                    if (galleryBeanArrayList.size() > 0) insertToGalleryDatabase(galleryBeanArrayList);
                }
                updateDataFromDatabase();
                break;
        }
    }

    /**
     * For each received gallery, deletes its existing gallery and image rows by gId and saves a
     * fresh gallery row, all in one transaction. If any step throws, endTransaction runs without
     * setTransactionSuccessful and the whole batch is rolled back. The newest updatedAt is then
     * stored as the next request timestamp, and the images are inserted in a second transaction.
     */
    void insertToGalleryDatabase(List<GalleryBean> galleryBeanArrayList) {
        ActiveAndroid.beginTransaction();
        try {
            for (int i = 0; i < galleryBeanArrayList.size(); i++) {
                new Delete().from(GalleryTable.class).where("gId = ?", galleryBeanArrayList.get(i).getgId()).execute();
                new Delete().from(GalleryImageTable.class).where("gId = ?", galleryBeanArrayList.get(i).getgId()).execute();

                GalleryTable galleryTable = new GalleryTable(galleryBeanArrayList.get(i).getgId(), galleryBeanArrayList.get(i).getgImage(), galleryBeanArrayList.get(i).getgTitle(), galleryBeanArrayList.get(i).getgDesc(),
                        galleryBeanArrayList.get(i).getCreatedAt(), galleryBeanArrayList.get(i).getUpdatedAt());
                galleryTable.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
        // Reads the newest updatedAt from the whole table, not just from this batch, so the stored
        // timestamp never moves backwards because of an older batch.
        GalleryTable galleryTable = new Select().from(GalleryTable.class).orderBy("updatedAt DESC").limit(1).executeSingle();
        Utils.setStringProperty(getActivity(), Constants.TT_GALLERY, galleryTable.updatedAt);

        ActiveAndroid.beginTransaction();
        try {
            for (int i = 0; i < galleryBeanArrayList.size(); i++) {
                for (int j = 0; j < galleryBeanArrayList.get(i).getImages().size(); j++) {
                    // Each image row takes its gId from its own bean, not from the enclosing
                    // gallery bean.
                    GalleryImageTable galleryImageTable = new GalleryImageTable(galleryBeanArrayList.get(i).getImages().get(j).getgId(), galleryBeanArrayList.get(i).getImages().get(j).getImage(),
                            galleryBeanArrayList.get(i).getImages().get(j).getIdesc(), galleryBeanArrayList.get(i).getImages().get(j).getCreatedAt(),
                            galleryBeanArrayList.get(i).getImages().get(j).getUpdatedAt());
                    galleryImageTable.save();
                }
            }

            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    void updateDataFromDatabase() {
        // Newest-updated galleries come first, and this order decides which row each grid position
        // opens.
        galleryTableList = new Select().all().from(GalleryTable.class).orderBy("updatedAt DESC").execute();

        if (galleryTableList.size() > 0) {
            GalleryAdapter galleryAdapter = new GalleryAdapter(getActivity(), galleryTableList);
            gridView.setAdapter(galleryAdapter);

            loadId();
        } else {
            // An empty table shows the connect-to-internet message, whether or not a request has
            // just succeeded.
            Toast.makeText(getActivity(), Constants.MSG_CONNECT_INTERNET, Toast.LENGTH_LONG).show();
        }
    }

    // Opens the gallery stored under FRAG_ID once, then clears the stored id
    void loadId() {
        String id = Utils.getStringProperty(getActivity(), "FRAG_ID");
        // The id is reset to "" rather than removed, so later calls pass this null check and look
        // up gId "". A gallery opens only if a row with that id exists.
        if (id != null) {
            Utils.setStringProperty(getActivity(), "FRAG_ID", "");
            GalleryTable table = new Select().from(GalleryTable.class).where("gId = ?", id).limit(1).executeSingle();

            if (table != null) {
                Intent i = new Intent(getActivity(), GalleryDetail.class);
                i.putExtra("galleryTable", table);
                startActivity(i);
            }
        }
    }
}
