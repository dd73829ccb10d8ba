/*
 * Lists the stored cities whose type is NRI in a two-column grid, ordered by cNameE, and opens
 * DirectoryActivity for the tapped city. Grid setup matches the state tab. The query runs once in
 * init, and the click listener indexes the same final list that feeds the adapter. The
 * AsyncTaskCompleteListener callback is empty, so no network result ever changes this grid.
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

//TAb 3
public class Tab3Fragment extends Fragment implements AsyncTaskCompleteListener {

    private View rootView;
    private GridView gridView;

    public Tab3Fragment() {

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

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

        // Only rows whose type is exactly "NRI" are shown. An empty result leaves the grid blank,
        // with no message.
        final List<DirCityTable> list = new Select().all().from(DirCityTable.class).where("type = ?", "NRI").orderBy("cNameE ASC").execute();
        final DirectoryCityAdapter adapter = new DirectoryCityAdapter(getActivity(), list);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Only the city's cId is passed, under the key "cityId". The position is valid as
                // a list index because the adapter was built from this same list.
                Intent i = new Intent(getActivity(), DirectoryActivity.class);
                i.putExtra("cityId", list.get(position).cId);
                startActivity(i);
            }
        });
    }

    /**
     * Does nothing; nothing in this fragment starts a request that would report here.
     */
    @Override
    public void onTaskCompleted(String response, int service_code) {
    }
}
