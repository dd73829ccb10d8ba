/*
 * Shows every stored directory state in a two-column grid and opens DirectoryStateActivity for the
 * tapped one. onCreateView inflates the layout and calls init. init reads all DirectoryStateTable
 * rows ordered by sId and builds the adapter from them. The click listener reads from that same
 * final list by position.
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
import com.veltetix.smartsukhadia.database.DirectoryStateTable;

import java.util.List;

// TAb 2
public class Tab2Fragment extends Fragment {

    private View rootView;
    private GridView gridView;

    public Tab2Fragment() {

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

        // The query runs only when the view is created, so rows added to the table later appear
        // only once the fragment's view is rebuilt. Grid position equals list index because the
        // adapter is built from this list.
        final List<DirectoryStateTable> list = new Select().all().from(DirectoryStateTable.class).orderBy("CAST(sId AS INTEGER) ASC").execute();
        final DirectoryStateAdapter adapter = new DirectoryStateAdapter(getActivity(), list);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The name goes under "state" and sId under "SID"; the receiving activity must
                // read these exact keys.
                Intent i = new Intent(getActivity(), DirectoryStateActivity.class);
                i.putExtra("state", list.get(position).stateName);
                i.putExtra("SID", list.get(position).sId);
                startActivity(i);
            }
        });
    }
}
