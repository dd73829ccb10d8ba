/*
 * Shows the stored Gujarat cities in a two-column grid sorted by cNameE, and opens
 * DirectoryActivity with the tapped city's cId. The list is read once, when the view is created,
 * so cities saved later by DirectoryFragment appear only after the page's view is rebuilt.
 */
package com.veltetix.smartsukhadia.menu_directory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.activeandroid.query.Select;
import com.veltetix.smartsukhadia.R;
import com.veltetix.smartsukhadia.database.DirCityTable;
import com.veltetix.smartsukhadia.utils.AsyncTaskCompleteListener;

import java.util.List;

public class Tab1Fragment extends Fragment implements AsyncTaskCompleteListener {

    private View rootView;
    private GridView gridView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_dynamic, container, false);

        init();

        return rootView;
    }

    private void init() {

        gridView = (GridView) rootView.findViewById(R.id.myGridView);
        gridView.setNumColumns(2);
        gridView.setHorizontalSpacing(8);
        gridView.setVerticalSpacing(8);
        gridView.setPadding(0, 0, 0, 0);

        // Declared final so the click listener can index it. The adapter shows this same list, so
        // grid positions match list positions.
        final List<DirCityTable> list = new Select().all().from(DirCityTable.class).where("type = ?", "Gujarat").orderBy("cNameE ASC").execute();

        DirectoryCityAdapter adapter = new DirectoryCityAdapter(getActivity(), list);

        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent i = new Intent(getActivity(), DirectoryActivity.class);
                i.putExtra("cityId", list.get(position).cId);
                startActivity(i);

            }
        });

    }

    /**
     * Nothing is requested from this fragment, so the callback is left empty.
     */
    @Override
    public void onTaskCompleted(String response, int service_code) {

    }
}
