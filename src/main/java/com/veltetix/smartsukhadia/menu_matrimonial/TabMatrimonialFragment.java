/*
 * Lists the cached matrimonial rows of one type, newest updatedAt first, using MatrimonialAdapter.
 * The type value comes in through the arguments bundle set by newInstance, and the list is read
 * from the local database only when the view is created, so it shows whatever MatrimonialFragment
 * synced before this tab was built.
 */
package com.veltetix.smartsukhadia.menu_matrimonial;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.activeandroid.query.Select;
import com.veltetix.smartsukhadia.R;
import com.veltetix.smartsukhadia.database.MatrimonialTable;
import com.veltetix.smartsukhadia.utils.AsyncTaskCompleteListener;

import java.util.List;

public class TabMatrimonialFragment extends Fragment implements AsyncTaskCompleteListener {

    /**
     * The key is named "CID" but holds the type filter passed to newInstance.
     */
    private static final String ARG_SEX = "CID";
    private View rootView;
    ListView listView;

    /**
     * The empty public constructor lets the framework rebuild the fragment; its arguments bundle
     * survives that.
     */
    public TabMatrimonialFragment() {
    }

    public static TabMatrimonialFragment newInstance(String sex) {
        TabMatrimonialFragment f = new TabMatrimonialFragment();
        Bundle b = new Bundle();
        b.putString(ARG_SEX, sex);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.list, container, false);
        init();
        return rootView;
    }


    private void init() {
        // getArguments is non-null only when the fragment was made through newInstance.
        String sex = getArguments().getString(ARG_SEX);
        listView = (ListView) rootView.findViewById(R.id.listView);

        // The type column is matched against the string argument, "1" or "0" as set by the pager.
        List<MatrimonialTable> matrimonialTableList = new Select().all().from(MatrimonialTable.class).where("type = ?", sex).orderBy("updatedAt DESC").execute();

        if (matrimonialTableList.size() > 0) {

            MatrimonialAdapter adapter = new MatrimonialAdapter(getActivity(), matrimonialTableList);
            listView.setSmoothScrollbarEnabled(true);
            listView.setAdapter(adapter);
        } else {
            // No adapter is set when the type has no rows, so the list stays empty apart from this
            // message.
            Toast.makeText(getActivity(), "No data available", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onTaskCompleted(String response, int service_code) {

    }
}
