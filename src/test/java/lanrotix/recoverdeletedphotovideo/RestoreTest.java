/*
 * Drives FilesActivity on the Camera folder and checks what a restore does with the grid's
 * selection. Setup plants two folders in FilesCollecter the way a scan leaves them and opens
 * position 1. Every AsyncTask runs inline on the calling thread, so one idle of the main looper
 * finishes a restore. The tests cover type icons, toggled selection, byte-exact copies,
 * media-scanner paths and the toast count, a copy that fails, an empty selection, and recreation
 * with back navigation.
 */
package lanrotix.recoverdeletedphotovideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RestoreTest {
    private final File root = Environment.getExternalStorageDirectory();
    /**
     * The folder RestoreToGallery copies into; the empty-selection test asserts it was never
     * created.
     */
    private final File dir = new File(root, "MyDataRecovery/RestoredFiles");
    private ArrayList<File> camera;
    private ActivityController<FilesActivity> controller;
    private GridView grid;

    /** Fills FilesCollecter as SearchMotor groups, and opens folder 1 as RecoveredFoldersActivity does. */
    @Before
    public void openCameraFolder() throws IOException {
        // Runs doInBackground synchronously inside the click, while onPostExecute still waits on
        // the paused main looper until the test idles it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The collections are static and outlive a test, so they are reset first.
        FilesCollecter.hashMapKeys.clear();
        FilesCollecter.organizedByFolder.clear();
        // Order matters: position 1 must name Camera.
        FilesCollecter.hashMapKeys.addAll(Arrays.asList("DCIM", "Camera"));
        FilesCollecter.organizedByFolder.put("DCIM", new ArrayList<>(Arrays.asList(ScanTest.file(root, "DCIM/x.jpg", 1L))));
        // Modification times 3, 2 and 1 keep the list newest first, so grid positions 0 to 2 are
        // a.jpg, b.mp3 and c.pdf.
        camera = new ArrayList<>(Arrays.asList(ScanTest.file(root, "Camera/a.jpg", 3L),
                ScanTest.file(root, "Camera/b.mp3", 2L), ScanTest.file(root, "Camera/c.pdf", 1L)));
        FilesCollecter.organizedByFolder.put("Camera", camera);
        // The position extra 1 selects Camera through hashMapKeys.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilesActivity.class).putExtra("position", 1);
        controller = Robolectric.buildActivity(FilesActivity.class, intent).setup();
        grid = controller.get().findViewById(R.id.gvRestoreImage);
    }

    /**
     * Compares drawables by the resource id Robolectric records at creation, since drawable
     * instances differ.
     */
    private static int resId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void selectedFilesAreRestoredByteForByte() throws IOException {
        // Expected icons follow the jpg, mp3 and pdf extensions in grid order.
        int[] icons = {R.drawable.image_file_icon, R.drawable.mp3_icon, R.drawable.file_icon};
        for (int i = 0; i < icons.length; i++) {
            assertEquals(icons[i], resId(((ImageView) grid.getChildAt(i).findViewById(R.id.ivFileType)).getDrawable()));
        }
        // Clicking 0, 1, 2 and then 1 again deselects b.mp3, leaving a.jpg and c.pdf selected.
        shadowOf(grid).performItemClick(0);
        shadowOf(grid).performItemClick(1);
        shadowOf(grid).performItemClick(2);
        shadowOf(grid).performItemClick(1);
        assertEquals(R.drawable.gridviewitemselected, resId(grid.getChildAt(0).getBackground()));
        assertEquals(R.drawable.gridviewitem, resId(grid.getChildAt(1).getBackground()));

        // The copy runs inside this click, and the idle delivers onPostExecute with the scan and
        // the toast.
        controller.get().findViewById(R.id.ivRestore).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Sorted because File.list gives no fixed order.
        assertEquals(Arrays.asList("a.jpg", "c.pdf"), Arrays.asList(dir.list()).stream().sorted().toList());
        for (File source : Arrays.asList(camera.get(0), camera.get(2))) {
            assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(new File(dir, source.getName()).toPath()));
            assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(new File(dir, source.getName()).getAbsolutePath()));
        }
        // dir has no trailing slash, so one is added to match restoreDir.
        assertEquals("2 files restored to " + dir + "/", ShadowToast.getTextOfLatestToast());
        // A restore leaves the ActivateRate default true; the empty-selection test shows it stays
        // false otherwise.
        assertTrue(MSharedPreferencesManager.getDefaults("ActivateRate", controller.get()));
    }

    @Test
    public void fileThatFailsToCopyIsLeftOutOfTheCount() {
        shadowOf(grid).performItemClick(0);
        shadowOf(grid).performItemClick(2);
        // Deleting c.pdf after it is selected makes its FileInputStream throw, so only a.jpg is
        // copied and counted.
        camera.get(2).delete();
        controller.get().findViewById(R.id.ivRestore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("a.jpg"), Arrays.asList(dir.list()));
        assertEquals("1 files restored to " + dir + "/", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restoreWithNothingSelectedOnlyWarns() {
        // With nothing selected, only a warning toast appears and no task runs, so mkdirs never
        // creates the restore folder.
        controller.get().findViewById(R.id.ivRestore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please select files to restore !", ShadowToast.getTextOfLatestToast());
        assertFalse(dir.exists());
        assertFalse(MSharedPreferencesManager.getDefaults("ActivateRate", controller.get()));
    }

    @Test
    public void recreatedScreenKeepsItsFolderAndBackOpensTheFolders() {
        // The recreated activity must still read position 1 from its intent and show Camera's
        // three files.
        controller.recreate();
        assertEquals(1, controller.get().position);
        assertEquals(camera.size(), ((GridView) controller.get().findViewById(R.id.gvRestoreImage)).getAdapter().getCount());
        controller.get().findViewById(R.id.llBackImages).performClick();
        assertEquals(RecoveredFoldersActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
