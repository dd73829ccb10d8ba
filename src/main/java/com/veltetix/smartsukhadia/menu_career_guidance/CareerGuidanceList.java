/*
 * Shows one career tab's page. It lists cached careers whose cTabId matches the tab id given to
 * newInstance, and opens CareerDetailActivity for the tapped row. It reads only the local
 * ActiveAndroid table, so it shows whatever CareerGuidanceFragment last stored.
 */
package com.veltetix.smartsukhadia.menu_career_guidance;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.activeandroid.query.Select;
import com.veltetix.smartsukhadia.R;
import com.veltetix.smartsukhadia.database.CareerTable;

import java.util.List;

public class CareerGuidanceList extends Fragment {

    private View rootView;
    private static final String ARG_CID = "CID";
    private String cId;
    ListView listView;
    List<CareerTable> careerTableList;

    /**
     * The tab id goes into the arguments bundle, which the framework keeps when it recreates the
     * fragment, and init reads it back from there.
     */
    public static CareerGuidanceList newInstance(String cId) {
        CareerGuidanceList fragment = new CareerGuidanceList();
        Bundle args = new Bundle();
        args.putString(ARG_CID, cId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.list, container, false);
        init();
        return rootView;
    }

    private void init() {
        cId = getArguments().getString(ARG_CID);
        listView = (ListView) rootView.findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                Intent i = new Intent(getActivity(), CareerDetailActivity.class);
                // position indexes careerTableList, the same list the adapter displays. The whole
                // row travels as a Serializable extra under the key that CareerDetailActivity
                // reads.
                i.putExtra("careerTable", careerTableList.get(position));
                startActivity(i);
            }
        });
        // Ascending updatedAt puts the oldest careers of this tab first.
        careerTableList = new Select().all().from(CareerTable.class).where("cTabId = ?", cId).orderBy("updatedAt ASC").execute();
        if (careerTableList.size() > 0) {
            CareerAdapter careerAdapter = new CareerAdapter(getActivity(), careerTableList);
            listView.setSmoothScrollbarEnabled(true);
            listView.setAdapter(careerAdapter);
        } else {
            // A tab with no stored careers gets a toast and a list with no adapter.
            Toast.makeText(getActivity(), "No data available", Toast.LENGTH_LONG).show();
        }
    }
}
