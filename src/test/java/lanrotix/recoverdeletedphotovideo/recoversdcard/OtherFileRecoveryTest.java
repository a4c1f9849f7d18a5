/*
 * Tests OtherFileRecoveryActivity, which lists files found under dot-named folders of external
 * storage and copies checked ones to its recoverFolder. AsyncTasks run inline unless a test queues
 * them. The tests cover which files are listed with and without the "otherfile" preference, that
 * the walk happens in the task before the list fills, how a reused row shows size, the no-data
 * view, and check, cancel and recover. Each file's content is its own relative path, so copies can
 * be compared byte for byte.
 */
package lanrotix.recoverdeletedphotovideo.recoversdcard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import lanrotix.recoverdeletedphotovideo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class OtherFileRecoveryTest {
    private final File root = Environment.getExternalStorageDirectory();

    @Before
    public void directAsyncTasks() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private void files(String... paths) throws IOException {
        for (String path : paths) {
            File file = new File(root, path);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), path.getBytes());
        }
    }

    /**
     * A TreeSet, because the walk gives no fixed order.
     */
    private static Set<String> listed(OtherFileRecoveryActivity activity) {
        Set<String> names = new TreeSet<>();
        for (int i = 0; i < activity.allFileListAdapter.getCount(); i++) {
            names.add(activity.allFileListAdapter.getItem(i).filename);
        }
        return names;
    }

    /**
     * Resource id Robolectric recorded when the background drawable was created.
     */
    private static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void listsHiddenFoldersFilesByPreferenceOrFixedList() throws IOException {
        // Expects a.pdf, b.zip and c.txt. photo.jpg, the file under .thumbnails and the file in a
        // visible folder are left out, while a dot-named folder nested in a visible one still
        // counts.
        files(".hidden/a.pdf", ".hidden/b.zip", ".hidden/photo.jpg", "Music/.nested/c.txt", ".thumbnails/t.pdf", "Visible/v.pdf");
        assertEquals(new TreeSet<>(Set.of("a.pdf", "b.zip", "c.txt")),
                listed(Robolectric.setupActivity(OtherFileRecoveryActivity.class)));

        // commit writes synchronously, so the next activity already sees the value and lists only
        // a.pdf.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("otherfile", "false,true").commit();
        assertEquals(Set.of("a.pdf"), listed(Robolectric.setupActivity(OtherFileRecoveryActivity.class)));
    }

    @Test
    public void storageIsWalkedOffTheMainThreadBeforeTheListFills() throws IOException {
        files(".hidden/a.pdf");
        List<Runnable> pending = new ArrayList<>();
        // Queues tasks instead of running them, so the list can be shown empty until the
        // background walk is run by hand.
        ShadowPausedAsyncTask.overrideExecutor(pending::add);
        OtherFileRecoveryActivity activity = Robolectric.setupActivity(OtherFileRecoveryActivity.class);
        assertEquals(0, activity.allFileListAdapter.getCount());
        // Runs doInBackground here; the idle then delivers onPostExecute, which fills the adapter.
        pending.remove(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Set.of("a.pdf"), listed(activity));
    }

    @Test
    public void recycledRowShowsNoSizeForAFileUnderOneMegabyte() throws IOException {
        files(".hidden/big.pdf", ".hidden/small.pdf");
        try (RandomAccessFile big = new RandomAccessFile(new File(root, ".hidden/big.pdf"), "rw")) {
            // 2 × 1024 × 1024 = 2,097,152 bytes, shown as "2 MB"; small.pdf holds only its path,
            // far under 1 MB.
            big.setLength(2 * 1024 * 1024);
        }
        OtherFileRecoveryActivity activity = Robolectric.setupActivity(OtherFileRecoveryActivity.class);
        OtherFileRecoveryActivity.AllFileListAdapter adapter = activity.allFileListAdapter;
        // The walk order is not fixed, so the big file's index is looked up.
        int big = adapter.getItem(0).filename.equals("big.pdf") ? 0 : 1;
        View row = adapter.getView(big, null, activity.list_allfile);
        assertEquals("2 MB", ((TextView) row.findViewById(R.id.text_size)).getText().toString());
        // Passing the big file's row back as convertView checks that the reused row's size text is
        // cleared, not left at "2 MB".
        row = adapter.getView(1 - big, row, activity.list_allfile);
        assertEquals("", ((TextView) row.findViewById(R.id.text_size)).getText().toString());
    }

    @Test
    public void noFileShowsTheNoDataView() throws IOException {
        files("Visible/v.pdf");
        OtherFileRecoveryActivity activity = Robolectric.setupActivity(OtherFileRecoveryActivity.class);
        // With no file in any hidden folder, the list is hidden and the no-data view is shown.
        assertEquals(View.GONE, activity.list_allfile.getVisibility());
        assertEquals(View.VISIBLE, activity.lay_nodatafound.getVisibility());
        assertEquals(R.drawable.iv_allfiles_nodata, background(activity.iv_nodata));
    }

    @Test
    public void checkedRowsAreRecoveredByteForByteAndCancelClearsChecks() throws IOException {
        files(".hidden/a.pdf", ".hidden/b.zip", ".other/c.txt");
        OtherFileRecoveryActivity activity = Robolectric.setupActivity(OtherFileRecoveryActivity.class);
        ListView list = activity.findViewById(R.id.list_allfile);
        View first = list.getChildAt(0);
        // A first tap shows switch_off on the row and reveals the bottom bar; cancel hides the
        // bar, empties the checked items and redraws the row as switch_on.
        first.performClick();
        assertEquals(R.drawable.switch_off, background(first.findViewById(R.id.iv_switch)));
        assertEquals(View.VISIBLE, activity.lay_bottom.getVisibility());
        activity.text_cancel.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.lay_bottom.getVisibility());
        assertEquals(0, activity.allFileListAdapter.getCheckedItems().size());
        assertEquals(R.drawable.switch_on, background(list.getChildAt(0).findViewById(R.id.iv_switch)));

        list.getChildAt(0).performClick();
        list.getChildAt(2).performClick();
        // Rows 0 and 2 are checked, so two source paths are returned for the recovery to copy.
        ArrayList<String> checked = activity.allFileListAdapter.getCheckedItems();
        activity.text_recover.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, checked.size());
        for (String path : checked) {
            File source = new File(path);
            assertArrayEquals(Files.readAllBytes(source.toPath()),
                    Files.readAllBytes(new File(OtherFileRecoveryActivity.recoverFolder + source.getName()).toPath()));
        }
        // Recovery ends with this fixed toast after copying each checked file under its own name.
        assertEquals("Files Recover Done!Please Check DataRecovery Folder On Your InternalStorage.", ShadowToast.getTextOfLatestToast());
    }
}
