/*
 * Checks the home screen and the store-facing actions. The home grid must show one tile per menu
 * row, with that row's name and an image of the expected colour. Raising the settings' curVer
 * brings an update dialog whose confirm button opens the store page; when the update is not
 * forced, cancel hides the dialog for the rest of the run, and when it is forced, cancel is gone
 * and back does nothing. Three drawer entries either share a text through a chooser or open the
 * store page.
 */
package com.veltetix.smartsukhadia;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltetix.smartsukhadia.main.HomeMenuFragment;
import com.veltetix.smartsukhadia.main.MainActivity;
import com.veltetix.smartsukhadia.utils.Constants;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home grid, the update dialog, Share, Rate App and Update App. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h900dp")
public class HomeTest extends AppTestBase {

    MainActivity main;

    static void assertStorePage(Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.veltetix.smartsukhadia", intent.getDataString());
    }

    /** Starts the app with the settings' curVer above the app's versionCode 1 and returns the update dialog. */
    Dialog updateDialog(String isForceUpdate) {
        api.rows("setting").get(0).put("curVer", "2");
        api.rows("setting").get(0).put("isForceUpdate", isForceUpdate);
        main = startApp();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.confirm_button).performClick();
        assertStorePage(shadowOf(main).getNextStartedActivity());
        return dialog;
    }

    @Test
    public void homeGridShowsEveryShownMenuWithItsImageAndName() {
        // Expected RGB for each stub image name, looked up through each menu row's mImage.
        Map<String, Integer> colours = new HashMap<>();
        colours.put("red.png", 0xC82828);
        colours.put("green.png", 0x28A03C);
        colours.put("blue.png", 0x2850C8);
        colours.put("orange.png", 0xF08C14);
        colours.put("purple.png", 0x7832A0);
        main = startApp();
        // curVer equals the app's versionCode: no update dialog
        assertFalse(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);

        GridView grid = (GridView) ShellTest.shown(main).getView().findViewById(R.id.myGridView);
        int n = Constants.mainMenuTableList.size();
        // Polls until the grid has one laid-out child per menu row; tiles are then compared in the
        // order of mainMenuTableList.
        waitUntil(() -> grid.getChildCount() == n);
        for (int i = 0; i < n; i++) {
            View tile = grid.getChildAt(i);
            assertEquals(Constants.mainMenuTableList.get(i).mName, ((TextView) tile.findViewById(R.id.tvName)).getText().toString());
            ImageView img = (ImageView) tile.findViewById(R.id.imgPhoto);
            int rgb = colours.get(Constants.mainMenuTableList.get(i).mImage);
            // Each image is polled because it may not be loaded when its tile first appears.
            waitUntil(() -> ShellTest.shows(img.getDrawable(), rgb));
        }
    }

    @Test
    public void normalUpdateDialogOpensTheStoreAndCancelKeepsItAwayForTheRun() {
        Dialog dialog = updateDialog("0");
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.cancel_button).getVisibility());
        dialog.findViewById(R.id.cancel_button).performClick();
        waitUntil(() -> !dialog.isShowing());
        // Cancelling a non-forced update sets doesUpdateShown, which keeps the dialog away for the
        // rest of the run.
        assertTrue(Constants.doesUpdateShown);

        // Home again (a menu, then back): no second dialog
        ShellTest.tapDrawer(main, 1);
        main.onBackPressed();
        waitUntil(() -> ShellTest.shown(main) instanceof HomeMenuFragment && ShellTest.shown(main).getView() != null);
        // The latest dialog is still the same object, so returning Home built no new update
        // dialog.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void forcedUpdateDialogHasOnlyUpdate() {
        Dialog dialog = updateDialog("1");
        assertEquals(View.GONE, dialog.findViewById(R.id.cancel_button).getVisibility());
        // nor does the back key close it
        dialog.onBackPressed();
        // Idles two seconds so any delayed dismissal would have run; doesUpdateShown stays false
        // because nothing was cancelled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(dialog.isShowing());
        assertFalse(Constants.doesUpdateShown);
    }

    @Test
    public void shareSendsTheShareTextAndRateAndUpdateOpenTheStore() {
        main = startApp();
        // The first entry wraps ACTION_SEND with the share text in a chooser, and the next two
        // each open the store page.
        ShellTest.tapDrawer(main, 11112);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Get the Smart Sukhadia app from the Play Store", share.getStringExtra(Intent.EXTRA_TEXT));

        ShellTest.tapDrawer(main, 11113);
        assertStorePage(shadowOf(main).getNextStartedActivity());
        ShellTest.tapDrawer(main, 11114);
        assertStorePage(shadowOf(main).getNextStartedActivity());
    }
}
