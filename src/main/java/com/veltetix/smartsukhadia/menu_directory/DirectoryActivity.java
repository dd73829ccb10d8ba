/*
 * Shows a searchable list of directory members read from the local database, either for the one
 * city passed in the launch intent or for all cities. onCreate binds the views and the search
 * listener in init, then updateDataFromDatabase loads rows sorted by English name, hands them to
 * DirectoryAdapter and fills the header titles. Each change to the search text is forwarded to the
 * adapter's filter, which narrows the list in place. After loading, checkPermission asks for a
 * runtime permission on Android M and later.
 */
package com.veltetix.smartsukhadia.menu_directory;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.activeandroid.query.Select;
import com.veltetix.smartsukhadia.R;
import com.veltetix.smartsukhadia.database.DirectoryTable;
import com.veltetix.smartsukhadia.utils.Constants;

import java.util.List;

public class DirectoryActivity extends AppCompatActivity {
    ImageView imgBack, imgHeader;
    TextView tvCityNameGuj, tvCityNameEng;
    ListView listView;
    /**
     * Rows loaded from the database; the adapter receives this same list and keeps it as its
     * unfiltered source.
     */
    List<DirectoryTable> directoryTableList;
    DirectoryAdapter directoryAdapter;
    SearchView searchView;
    /**
     * Null when the launching intent carries no "cityId" extra, and that switches loading to all
     * cities.
     */
    String cityId;

    /**
     * Request code sent with the permission request; Android hands it back to
     * onRequestPermissionsResult.
     */
    int REQUEST_PERMISSION_CALL = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.directory_detail_activity);

        // init must run first, because updateDataFromDatabase reads cityId and writes into the
        // views that init looks up.
        init();
        updateDataFromDatabase();
    }

    private void init() {
        cityId = getIntent().getStringExtra("cityId");

        imgBack = (ImageView) findViewById(R.id.imgBack);
        imgHeader = (ImageView) findViewById(R.id.imgHeader);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listView = (ListView) findViewById(R.id.listView);
        tvCityNameGuj = (TextView) findViewById(R.id.tvCityNameGuj);
        tvCityNameEng = (TextView) findViewById(R.id.tvCityNameEng);

        searchView = (SearchView) findViewById(R.id.searchView);

        // The font is loaded once from assets and applied bold to both header titles.
        Typeface face1 = Typeface.createFromAsset(getAssets(), Constants.CURRENT_FONT);
        tvCityNameGuj.setTypeface(face1, Typeface.BOLD);
        tvCityNameEng.setTypeface(face1, Typeface.BOLD);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView; filtering has already
                // happened on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The adapter only exists when the database returned rows
                if (directoryAdapter != null) {
                    directoryAdapter.getFilter().filter(newText);
                }
                return false;
            }
        });
    }

    void updateDataFromDatabase() {
        // Both queries sort by nameE, so the list, and every filtered view of it, stays in
        // English-name order.
        if (cityId != null) {
            // If city id is not null then show user only that city members
            directoryTableList = new Select().all().from(DirectoryTable.class)
                    .where("cityId = ?", cityId)
                    .orderBy("nameE ASC")
                    .execute();
        } else {
            // If city is null then show user all city members
            directoryTableList = new Select().all().from(DirectoryTable.class)
                    .orderBy("nameE ASC")
                    .execute();
        }

        // With no rows, no adapter is created, so later searches do nothing and the header keeps
        // its layout text; a message is shown instead.
        if (directoryTableList.size() > 0) {
            directoryAdapter = new DirectoryAdapter(this, this, directoryTableList);
            listView.setAdapter(directoryAdapter);
            if (cityId != null) {
                // Every row matched cityId, so the first row's city names stand for the whole
                // list.
                tvCityNameGuj.setText(directoryTableList.get(0).cName);
                tvCityNameEng.setText(directoryTableList.get(0).cNameE);
            } else {
                tvCityNameGuj.setText("બધા શહેરો");
                tvCityNameEng.setText("All Cities");
            }
        } else {
            Toast.makeText(this, Constants.MSG_CONNECT_INTERNET, Toast.LENGTH_LONG).show();
        }

        // Runs on every load, whether or not any rows were found.
        checkPermission();
    }

    /**
     * Returns true only when the platform is below M or the permission is already held. When it
     * has to ask the user, it returns false at once, because the answer arrives later through
     * onRequestPermissionsResult.
     */
    public boolean checkPermission() {
        boolean res = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // If the user has denied before, a dialog explains first and the request is made
                // only when they tap yes; cancelling the dialog makes no request.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.CALL_PHONE)) {

                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
                    alertBuilder.setCancelable(true);
                    alertBuilder.setTitle("Permission is necessary");
                    alertBuilder.setMessage("This pemission is required to make a call");
                    alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(DirectoryActivity.this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_PERMISSION_CALL);
                        }
                    });
                    AlertDialog alert = alertBuilder.create();
                    alert.show();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_PERMISSION_CALL);
                }
            } else {
                res = true;
            }
        } else {
            res = true;
        }
        return res;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        }
    }
}
