/*
 * Shows a single image screen for menus flagged as coming soon; MainActivity.displayView chooses
 * this fragment when a menu's coming-soon flag is "1".
 */
package com.veltetix.smartsukhadia.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.veltetix.smartsukhadia.R;
import com.veltetix.smartsukhadia.utils.AsyncTaskCompleteListener;
import com.veltetix.smartsukhadia.utils.Constants;

public class ComingSoonFragment extends Fragment implements AsyncTaskCompleteListener {

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.coming_soon_fragment, container, false);

        init();

        return rootView;
    }

    private void init() {
        // The URL is the resource base plus comingSoonImg from the first settings row, so
        // Constants.settingBeanTableList must hold a row before this view is built; the gray
        // mipmap shows until the download finishes, and Glide keeps the original source in its
        // disk cache.
        ImageView img = (ImageView) rootView.findViewById(R.id.imgComingSoon);
        //load Image
        Glide.with(getActivity()).load(Constants.WEB_URL_RESOURCE + Constants.settingBeanTableList.get(0).commingSoonImg).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.mipmap.ic_ss_gray).into(img);
    }

    @Override
    public void onTaskCompleted(String response, int service_code) {

    }
}
