package com.veltetix.smartsukhadia;

import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.veltetix.smartsukhadia.main.MainActivity;

import org.junit.Test;

/**
 * Not a test: the start command of the README. It starts the API stand-in, starts the app from
 * its launcher intent in Robolectric, lets it reach MainActivity and prints what the screen shows.
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() {
        System.out.println("API stand-in at " + api.webUrl());
        MainActivity main = startApp();
        System.out.println("Screen: " + main.getClass().getSimpleName());
        System.out.println("Drawer: " + StartOfflineTest.drawerTitles(main));
        ListAdapter tiles = ((GridView) main.findViewById(R.id.myGridView)).getAdapter();
        for (int i = 0; i < tiles.getCount(); i++) {
            View tile = tiles.getView(i, null, null);
            System.out.println("Home tile " + (i + 1) + ": " + ((TextView) tile.findViewById(R.id.tvName)).getText());
        }
    }
}
