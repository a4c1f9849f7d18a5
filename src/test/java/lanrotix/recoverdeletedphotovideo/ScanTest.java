/*
 * Covers the launcher and a scan end to end. Each test writes files with chosen timestamps into
 * external storage, taps the photo button and advances the main looper two seconds. It then opens
 * the RecoveredFoldersActivity the launcher started. AsyncTasks run inline. The tests check the
 * requested permissions and the other two buttons, how the scan groups and orders files, the
 * folder grid and its navigation, and that a second scan neither duplicates entries nor repeats
 * the one-time hint.
 */
package lanrotix.recoverdeletedphotovideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;

import lanrotix.recoverdeletedphotovideo.TokanData.Glob;
import lanrotix.recoverdeletedphotovideo.recoversdcard.OtherFileRecoveryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    private static final String HINT = "You can find your files from any of the folders....";
    private final File root = Environment.getExternalStorageDirectory();

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The hint flag is static, so it is reset here or a toast shown in an earlier test would
        // hide this one's.
        Glob.folderHintShown = false;
    }

    /**
     * Shared with RestoreTest: writes the path as the content so each file differs, and sets the
     * modification time that orders files.
     */
    static File file(File root, String path, long modified) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), path.getBytes());
        file.setLastModified(modified);
        return file;
    }

    /** Taps the photos button and lets the 2 s pass; returns the started folder grid. */
    private RecoveredFoldersActivity scanAndOpenFolders() {
        SelectContactOrFilesToRecoverActivity launcher = Robolectric.setupActivity(SelectContactOrFilesToRecoverActivity.class);
        launcher.findViewById(R.id.btnRecoverPhotosVideos).performClick();
        // Runs everything the paused main looper has queued within the next two seconds, delayed
        // posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(launcher.isFinishing());
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(RecoveredFoldersActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(RecoveredFoldersActivity.class, started).setup().get();
    }

    @Test
    public void launcherAsksForPermissionsAndStartsTheOtherRecoveries() {
        SelectContactOrFilesToRecoverActivity launcher = Robolectric.setupActivity(SelectContactOrFilesToRecoverActivity.class);
        assertEquals(Arrays.asList("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.GET_ACCOUNTS"), Arrays.asList(shadowOf(launcher).getLastRequestedPermission().requestedPermissions));
        launcher.findViewById(R.id.btnRecoverOtherFiles).performClick();
        assertEquals(OtherFileRecoveryActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        launcher.findViewById(R.id.btnSynchronizeContacts).performClick();
        assertEquals(SynchronizeAccountActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scanGroupsFilesByFolderNewestFirstAndOpensTheirGrid() throws IOException {
        File oldJpg = file(root, "DCIM/old.jpg", 1_000_000L);
        File newMp4 = file(root, "DCIM/new.mp4", 3_000_000L);
        // notes.xyz and UPPER.JPG are newer than both kept DCIM files yet must not appear, so an
        // unknown extension and an upper-case one are both left out.
        file(root, "DCIM/notes.xyz", 4_000_000L);
        file(root, "DCIM/UPPER.JPG", 4_000_000L);
        File pdf = file(root, "Docs/report.pdf", 2_000_000L);
        // .nomedia must not be listed under Docs either.
        file(root, "Docs/.nomedia", 2_000_000L);
        // A file in a dot-named subfolder is grouped under that subfolder's own name, not under
        // Docs.
        File hiddenPng = file(root, "Docs/.hidden/secret.png", 500_000L);

        RecoveredFoldersActivity folders = scanAndOpenFolders();

        // Keys follow the first-seen order of the walk, and that order fixes grid positions.
        assertEquals(Arrays.asList("DCIM", "Docs", ".hidden"), FilesCollecter.hashMapKeys);
        // new.mp4 at 3,000,000 ms comes before old.jpg at 1,000,000 ms, which is newest first.
        assertEquals(Arrays.asList(newMp4, oldJpg), FilesCollecter.organizedByFolder.get("DCIM"));
        assertEquals(Arrays.asList(pdf), FilesCollecter.organizedByFolder.get("Docs"));
        assertEquals(Arrays.asList(hiddenPng), FilesCollecter.organizedByFolder.get(".hidden"));
        assertEquals(HINT, ShadowToast.getTextOfLatestToast());

        GridView grid = folders.findViewById(R.id.gridView1);
        assertEquals(3, grid.getAdapter().getCount());
        // Three folders give three adapter items and three laid-out cells.
        assertEquals(3, grid.getChildCount());
        shadowOf(grid).performItemClick(1);
        Intent files = shadowOf(folders).getNextStartedActivity();
        assertEquals(FilesActivity.class.getName(), files.getComponent().getClassName());
        // The clicked cell's index becomes the position extra FilesActivity reads.
        assertEquals(1, files.getIntExtra("position", -1));

        // Back reopens the launcher and finishes the folder screen.
        folders.findViewById(R.id.llBackForFirstActivity).performClick();
        assertEquals(SelectContactOrFilesToRecoverActivity.class.getName(), shadowOf(folders).getNextStartedActivity().getComponent().getClassName());
        assertTrue(folders.isFinishing());
    }

    @Test
    public void secondScanDoesNotDoubleFilesAndHintShowsOnce() throws IOException {
        file(root, "DCIM/a.jpg", 1_000_000L);
        file(root, "DCIM/b.jpg", 2_000_000L);

        // A repeat scan over the same two files must still give one DCIM key holding two files,
        // because the launcher clears the grouping first; the hint toast shows once because the
        // static flag stays set.
        scanAndOpenFolders();
        scanAndOpenFolders();

        assertEquals(Arrays.asList("DCIM"), FilesCollecter.hashMapKeys);
        assertEquals(2, FilesCollecter.organizedByFolder.get("DCIM").size());
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
