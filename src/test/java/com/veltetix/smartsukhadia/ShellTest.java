/*
 * Exercises MainActivity's shell with native graphics, so bitmaps loaded by Glide have real pixels
 * to sample. Drawer items and home-grid tiles replace the fragment in frame_container, back
 * returns home, and back on home asks to quit. Some drawer ids start separate activities and
 * others show ComingSoonFragment. The drawer header image opens FullScreenImageActivity, and each
 * image check samples the centre pixel of the drawable on screen.
 */
package com.veltetix.smartsukhadia;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.veltetix.smartsukhadia.main.ComingSoonFragment;
import com.veltetix.smartsukhadia.main.FullScreenImageActivity;
import com.veltetix.smartsukhadia.main.HomeMenuFragment;
import com.veltetix.smartsukhadia.main.MainActivity;
import com.veltetix.smartsukhadia.menu_about_us.AboutUsActivity;
import com.veltetix.smartsukhadia.menu_activity.ActivityFragment;
import com.veltetix.smartsukhadia.menu_gallery.GalleryFragment;
import com.veltetix.smartsukhadia.menu_thought.ThoughtActivity;
import com.veltetix.smartsukhadia.utils.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer, menu screens with their header images, back, quit, coming soon, the header viewer. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShellTest extends AppTestBase {

    /**
     * The fragment now in the main container, or null when none is there.
     */
    static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** Once its screen is left, none of the pages of that screen's pager stay with the activity. */
    static void assertNoPagesLeft(MainActivity main, Class<? extends Fragment> page) {
        // Runs pending main-looper tasks so fragment removals have committed before the list is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            assertFalse(f.toString(), page.isInstance(f));
    }

    /**
     * Colours as 0xRRGGBB with no alpha byte, compared channel by channel in shows().
     */
    static final int GREEN = 0x28A03C, BLUE = 0x2850C8, GREY = 0x808080;

    /** Whether Glide put in place the image of that colour (the stand-in's files are plain colours, stored as RGB_565). */
    static boolean shows(Drawable d, int rgb) {
        // When a fade is in place, the loaded image is the second layer of the TransitionDrawable.
        if (d instanceof TransitionDrawable)
            d = ((TransitionDrawable) d).getDrawable(1);
        // Any other drawable type, such as a colour placeholder, gives no bitmap and so false.
        Bitmap b = d instanceof GlideBitmapDrawable ? ((GlideBitmapDrawable) d).getBitmap()
                : d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
        if (b == null)
            return false;
        // getPixel returns ARGB; the centre avoids any edge the view may scale or crop.
        int c = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        // Shifts 0, 8 and 16 compare blue, green and red and skip alpha. The tolerance of 8
        // absorbs RGB_565 rounding: GREEN's red 0x28 (40) keeps 5 bits as 5 and expands back to
        // 41, a difference of 1.
        for (int shift = 0; shift < 24; shift += 8)
            if (Math.abs((c >> shift & 0xFF) - (rgb >> shift & 0xFF)) > 8)
                return false;
        return true;
    }

    /**
     * Fires the menu item by id without opening the drawer, as a tap on it would.
     */
    static void tapDrawer(MainActivity main, int id) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
    }

    @Test
    public void drawerAndGridOpenMenusAndBackGoesHomeThenQuits() {
        MainActivity main = startApp();
        // The drawer lists the api's shown menus between Home and the fixed Share, Rate App and
        // Update App entries.
        assertEquals("[Home, Sukhadia Activity, Sukhadia Gallery, Knowledge Corner, Sukhadia ICON, Video Gallery,"
                        + " Sukhadia Directory, Career Guidance, Yuva Parichay Setu, Vishesh, Thought of the Day, About US,"
                        + " Share, Rate App, Update App]", StartOfflineTest.drawerTitles(main).toString());
        assertTrue(shown(main) instanceof HomeMenuFragment);

        // Sukhadia Activity from the drawer: its fragment and its header image green.png
        tapDrawer(main, 1);
        // The header image loads asynchronously, so the test waits for both the fragment and the
        // green toolbar background.
        waitUntil(() -> shown(main) instanceof ActivityFragment && shows(main.findViewById(R.id.toolbar).getBackground(), GREEN));

        main.onBackPressed();
        // Waits for the fragment's view too, because the grid is read from it next.
        waitUntil(() -> shown(main) instanceof HomeMenuFragment && shown(main).getView() != null);

        // Sukhadia Gallery from its home-grid tile
        GridView grid = (GridView) shown(main).getView().findViewById(R.id.myGridView);
        // Position 1 of the home grid is the Gallery tile.
        grid.performItemClick(null, 1, 1);
        waitUntil(() -> shown(main) instanceof GalleryFragment);

        main.onBackPressed();
        waitUntil(() -> shown(main) instanceof HomeMenuFragment);
        // Back on the home screen shows a quit dialog instead of finishing at once.
        main.onBackPressed();
        Dialog quit = ShadowDialog.getLatestDialog();
        assertTrue(quit.isShowing());
        // Only confirming the dialog finishes the activity.
        quit.findViewById(R.id.confirm_button).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void thoughtAndAboutStartActivitiesAndComingSoonShowsItsImage() {
        MainActivity main = startApp();
        // Drawer ids 9 and 10 start activities rather than replacing the fragment.
        tapDrawer(main, 9);
        assertEquals(ThoughtActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tapDrawer(main, 10);
        assertEquals(AboutUsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Sukhadia Directory, Career Guidance, Yuva Parichay Setu and Vishesh are flagged coming soon
        for (int id : new int[]{6, 7, 8, 12}) {
            // Consecutive ids each show a ComingSoonFragment, so the previous one is kept to make
            // the wait end only on the new instance.
            Fragment before = shown(main);
            tapDrawer(main, id);
            waitUntil(() -> shown(main) != before && shown(main) instanceof ComingSoonFragment && shown(main).getView() != null);
            ImageView img = (ImageView) shown(main).getView().findViewById(R.id.imgComingSoon);
            // Every coming-soon screen shows the grey image.
            waitUntil(() -> shows(img.getDrawable(), GREY));
        }
    }

    @Test
    public void drawerHeaderImageOpensTheFullScreenViewer() {
        MainActivity main = startApp();
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        NavigationView nav = (NavigationView) main.findViewById(R.id.nav_view);
        nav.getHeaderView(0).findViewById(R.id.imageView).performClick();
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(FullScreenImageActivity.class.getName(), viewer.getComponent().getClassName());
        // The image extra is WEB_URL_RESOURCE followed by the header file name.
        assertEquals(Constants.WEB_URL_RESOURCE + "blue.png", viewer.getStringExtra("image"));

        FullScreenImageActivity full = Robolectric.buildActivity(FullScreenImageActivity.class, viewer).setup().get();
        ImageView photo = (ImageView) full.findViewById(R.id.imgPhoto);
        // The viewer must load and show that same blue image.
        waitUntil(() -> shows(photo.getDrawable(), BLUE));
    }
}
