/*
 * Home screen fragment that lays out the dynamic main menu as a grid and forwards taps to
 * MainActivity.selectMenu. It also replays a notification target stored in preferences, and offers
 * an app update when the settings row reports a newer version code. onCreateView binds the grid
 * first, which also consumes the pending target, and then runs the version check unless
 * Constants.doesUpdateShown is set. It shares state with MainActivity only through the Constants
 * lists and the FRAG_LAUNCH preference.
 */
package com.veltetix.smartsukhadia.main;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.activeandroid.query.Select;
import com.veltetix.smartsukhadia.R;
import com.veltetix.smartsukhadia.database.MainMenuTable;
import com.veltetix.smartsukhadia.utils.AsyncTaskCompleteListener;
import com.veltetix.smartsukhadia.utils.Constants;
import com.veltetix.smartsukhadia.utils.Utils;

public class HomeMenuFragment extends Fragment implements AsyncTaskCompleteListener {

    private View rootView;
    private GridView gridView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_dynamic, container, false);
        // make bind control instance
        bindControls();
        // doesUpdateShown is set only when the optional update dialog is cancelled, so until then
        // the check runs again every time this view is recreated, such as on each return to Home.
        if (!Constants.doesUpdateShown) {
            checkAppVersion();
        }
        return rootView;
    }

    /**
     * Method to bind controls
     */
    private void bindControls() {
        gridView = (GridView) rootView.findViewById(R.id.myGridView);
        CustomGridAdapter gridAdapter = new CustomGridAdapter(getActivity());
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes Constants.mainMenuTableList directly, so the adapter must list
                // rows in that same order; the row's mId is parsed into the same id that
                // MainActivity.setMenu used for the drawer item.
                String menuId = Constants.mainMenuTableList.get(position).mId;
                ((MainActivity) getActivity()).selectMenu(Integer.parseInt(menuId));
            }
        });

        // MainActivity writes FRAG_LAUNCH from the notification's LAUNCH extra before Home is
        // first displayed, so reading it here picks up the notification target.
        String launch = Utils.getStringProperty(getActivity(), "FRAG_LAUNCH");
        if (launch != null) {
            loadFragment(launch);
        }
    }

    void loadFragment(String launch) {
        //clear property
        Utils.setStringProperty(getActivity(), "FRAG_LAUNCH", "");
        // Maps the short launch key to the menu title stored in MainMenuTable, for example "tv"
        // becomes "Video Gallery"; that row's mId is then parsed and passed to selectMenu, just as
        // a drawer tap would be.
        String mName = "";
        if (launch.equalsIgnoreCase("activity")) {
            mName = "Sukhadia Activity";
        } else if (launch.equalsIgnoreCase("knowledge")) {
            mName = "Knowledge Corner";
        } else if (launch.equalsIgnoreCase("icon")) {
            mName = "Sukhadia ICON";
        } else if (launch.equalsIgnoreCase("gallery")) {
            mName = "Sukhadia Gallery";
        } else if (launch.equalsIgnoreCase("tv")) {
            mName = "Video Gallery";
        } else if (launch.equalsIgnoreCase("thought")) {
            mName = "Thought of the Day";
        } else if (launch.equalsIgnoreCase("aboutus")) {
            mName = "About US";
        } else if (launch.equalsIgnoreCase("matrimonial")) {
            mName = "Yuva Parichay Setu";
        } else if (launch.equalsIgnoreCase("directory")) {
            mName = "Sukhadia Directory";
        } else if (launch.equalsIgnoreCase("career")) {
            mName = "Career Guidance";
        } else if (launch.equalsIgnoreCase("extramenu")) {
            mName = "Vishesh";
        }
        MainMenuTable table = new Select().from(MainMenuTable.class).where("mName = ?", mName).limit(1).executeSingle();
        // When no row carries the title, nothing is selected and Home stays on screen.
        if (table != null) {
            ((MainActivity) getActivity()).selectMenu(Integer.parseInt(table.mId));
        }
    }

    @Override
    public void onTaskCompleted(String response, int service_code) {

    }

    void checkAppVersion() {
        PackageInfo pInfo = null;
        try {
            pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String versionName = pInfo.versionName;
        int verCode = pInfo.versionCode;

        // Both branches require the server's curVer, parsed as an integer, to exceed this build's
        // versionCode, and isForceUpdate then picks the dialog. For example, curVer "12" with
        // versionCode 10 and isForceUpdate "1" gives the forced dialog, while curVer "10" shows
        // nothing.
        if (Integer.parseInt(Constants.settingBeanTableList.get(0).curVer) > verCode && Constants.settingBeanTableList.get(0).isForceUpdate.equalsIgnoreCase("0")) {
            showDialogueNormalUpdate();
        } else if (Integer.parseInt(Constants.settingBeanTableList.get(0).curVer) > verCode && Constants.settingBeanTableList.get(0).isForceUpdate.equalsIgnoreCase("1")) {
            showDialogueForceUpdate();
        }
    }

    /**
     * Dismissible prompt: Cancel closes it and sets Constants.doesUpdateShown so onCreateView
     * stops checking, while Update opens the app's store page through ACTION_VIEW and leaves the
     * dialog open.
     */
    void showDialogueNormalUpdate() {
        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Update Smart Sukhadia")
                .setCancelText("Cancel")
                .setConfirmText("Update")
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.cancel();
                        Constants.doesUpdateShown = true;
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName()));
                        startActivity(intent);
                    }
                })
                .show();
    }

    /**
     * Forced variant with no cancel button; its only button opens the store page and leaves the
     * dialog showing.
     */
    void showDialogueForceUpdate() {
        SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Update Smart Sukhadia")
                .setConfirmText("Update")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName()));
                        startActivity(intent);
                    }
                });
        // The back key cannot close it either.
        dialog.setCancelable(false);
        dialog.show();
    }
}
