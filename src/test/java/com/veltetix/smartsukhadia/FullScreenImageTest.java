/*
 * Reaches the full-screen viewer through the gallery pager by tapping the photo of the first
 * image. Share must hand the chooser a cache file holding the same bytes as the stub upload, and
 * save must write them to the app's external Pictures directory. When the server lacks the image,
 * neither a share nor a saved file results, and the save reports failure.
 */
package com.veltetix.smartsukhadia;

import android.os.Environment;
import android.support.v4.view.ViewPager;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.veltetix.smartsukhadia.main.FullScreenImageActivity;
import com.veltetix.smartsukhadia.menu_gallery.GalleryFullScreenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import uk.co.senab.photoview.PhotoView;

import static com.veltetix.smartsukhadia.GalleryTest.nextStarted;
import static com.veltetix.smartsukhadia.GalleryTest.openPager;
import static com.veltetix.smartsukhadia.GalleryTest.page;
import static com.veltetix.smartsukhadia.GalleryTest.sharedBytes;
import static com.veltetix.smartsukhadia.GalleryTest.upload;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The full-screen viewer (here opened from a gallery image), with share and save. */
public class FullScreenImageTest extends AppTestBase {

    /**
     * Only builds the expected path under the app-specific external Pictures directory; it does
     * not create the file.
     */
    static File pictures(String name) {
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
    }

    /** Opens the viewer from the photo of the Camp gallery's first image in the gallery pager. */
    FullScreenImageActivity openViewer() {
        GalleryFullScreenActivity pager = openPager(startApp(), 0, 0);
        page((ViewPager) pager.findViewById(R.id.pager), "Photo 1").findViewById(R.id.imgPhoto).performClick();
        return Robolectric.buildActivity(FullScreenImageActivity.class, nextStarted(pager)).setup().get();
    }

    @Test
    public void viewerShowsSharesAndSavesTheImage() throws Exception {
        FullScreenImageActivity viewer = openViewer();
        PhotoView photo = viewer.findViewById(R.id.imgPhoto);
        // Waits for the loaded bitmap to reach the view before share and save are tapped.
        waitUntil(() -> photo.getDrawable() instanceof GlideBitmapDrawable);

        viewer.findViewById(R.id.imgShare).performClick();
        assertArrayEquals(upload("orange.png"), sharedBytes(context, nextStarted(viewer)));

        viewer.findViewById(R.id.imgSave).performClick();
        waitUntil(() -> "Image saved".equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(upload("orange.png"), Files.readAllBytes(pictures("orange.png").toPath()));
    }

    @Test
    public void anImageTheServerLacksIsNeitherSharedNorSaved() {
        // Points the first image of stub row 1, the gallery that openViewer reaches, at a name
        // that has no upload behind it.
        api.rows("gallery").get(1).getJSONArray("images").getJSONObject(0).put("image", "missing.png");
        FullScreenImageActivity viewer = openViewer();

        viewer.findViewById(R.id.imgShare).performClick();
        viewer.findViewById(R.id.imgSave).performClick();
        waitUntil(() -> "Image could not be saved".equals(ShadowToast.getTextOfLatestToast()));
        // AsyncTasks run one after another, so the share had failed before the save replied
        assertNull(shadowOf(viewer).getNextStartedActivity());
        // No file was written under that name either.
        assertFalse(pictures("missing.png").exists());
    }
}
