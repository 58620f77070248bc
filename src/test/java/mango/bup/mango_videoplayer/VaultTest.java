/*
 * Robolectric tests for the vault screen and for hiding videos through the folder and pick
 * screens. Each test starts with the test media index registered. By default, background tasks run
 * at once on the calling thread. So a task's background part finishes immediately, and its result
 * reaches the views only when the main looper idles. Hidden files are read from and written to the
 * app data folder "Videos", the same place ListActivity's Hide writes. Some tests create the files
 * directly and then resume the vault to make it reload.
 */
package mango.bup.mango_videoplayer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mediaindex.MediaIndexProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The vault: its grid, an item's Play and Un-Hide, and hiding videos through the folder screens.
 */
@RunWith(RobolectricTestRunner.class)
public class VaultTest {

    @Before
    public void setUp() {
        Robolectric.buildContentProvider(MediaIndexProvider.class).create(MediaStore.AUTHORITY);
        // The executor runs each task's background work immediately, but onPostExecute is still
        // posted to the main looper, which is why tests call idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opened with no intent extras, then idled so its first load has reached the grid.
     */
    static VideosActivity vault() {
        VideosActivity vault = PinFlowTest.open(VideosActivity.class, null);
        idle();
        return vault;
    }

    static File hidden(VideosActivity vault, String name) {
        return new File(vault.getApplicationInfo().dataDir + "/Videos/" + name);
    }

    /**
     * Returns the i-th laid-out row, which matches the item index for these short lists.
     */
    static View row(RecyclerView list, int i) {
        return list.getChildAt(i);
    }

    @Test
    public void vaultListsItsFolderNewestFirstOrShowsTheLogoAndClosesWhenLeft() throws IOException {
        ActivityController<VideosActivity> screen = Robolectric.buildActivity(VideosActivity.class).setup();
        VideosActivity vault = screen.get();
        idle();
        assertEquals(View.VISIBLE, vault.findViewById(R.id.logo).getVisibility());
        assertEquals(View.GONE, vault.findViewById(R.id.msg).getVisibility());

        for (String name : Arrays.asList("old", "new", "mid")) {
            File file = hidden(vault, name);
            file.getParentFile().mkdirs();
            file.createNewFile();
            // Modification times 1000000, 2000000 and 3000000 ms for old, mid and new.
            // Newest-first order is therefore new, mid, old, so index 0 is new and index 2 is old.
            file.setLastModified(name.equals("old") ? 1000000 : name.equals("mid") ? 2000000 : 3000000);
        }
        // The files were added after the first load, so the vault only shows them after resuming.
        vault.resume();
        idle();
        assertEquals(3, ((RecyclerView) vault.findViewById(R.id.list)).getAdapter().getItemCount());
        assertEquals(hidden(vault, "new").getAbsolutePath(), vault.hiddenVideos.get(0).getPlayUrl());
        assertEquals(hidden(vault, "old").getAbsolutePath(), vault.hiddenVideos.get(2).getPlayUrl());
        assertEquals(View.VISIBLE, vault.findViewById(R.id.msg).getVisibility());
        assertEquals(View.GONE, vault.findViewById(R.id.logo).getVisibility());
        screen.pause();
        // Leaving the vault is expected to finish it, so returning requires the PIN again.
        assertTrue(vault.isFinishing());
    }

    @Test
    public void theGridChangesOnlyOnTheUiThreadAndItsDialogGoesWithTheScreen() throws IOException {
        List<Runnable> loads = new ArrayList<>();
        // Queues tasks instead of running them, so the test chooses when each background part
        // runs.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        ActivityController<VideosActivity> screen = Robolectric.buildActivity(VideosActivity.class).setup();
        VideosActivity vault = screen.get();
        hidden(vault, "a").getParentFile().mkdirs();
        hidden(vault, "a").createNewFile();
        loads.remove(0).run();
        // The background part has run, but the grid must still be empty until its result is
        // delivered on the main looper.
        assertEquals(0, vault.adapter.getItemCount());
        idle();
        assertEquals(1, vault.adapter.getItemCount());

        vault.resume();
        // A second load is queued by the resume, then the screen is torn down while it is still
        // pending. Its progress dialog must already be closed.
        screen.pause().stop().destroy();
        assertFalse(vault.progress.isShowing());
        loads.remove(0).run();
        // Running the leftover load after destroy must not throw.
        idle();
    }

    @Test
    public void anItemPlaysOrGoesBackToItsOriginalPath() throws IOException {
        File original = VideoListTest.video("Movies/c.mp4", 5);
        // Builds the hidden name the way Hide does. For example, /x/Movies/c.mp4 becomes
        // _____x_____Movies_____c.mp4.
        String name = original.getAbsolutePath().replace("/", "_____");
        VideosActivity vault = vault();
        hidden(vault, name).getParentFile().mkdirs();
        Files.move(original.toPath(), hidden(vault, name).toPath());
        vault.resume();
        idle();
        RecyclerView list = vault.findViewById(R.id.list);

        row(list, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.play_video).performClick();
        Intent play = shadowOf(vault).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(hidden(vault, name).getAbsolutePath(), VideoPlayerActivity.mVideoPath);
        // Playing from the vault points the shared player list at the hidden videos, so next and
        // previous stay inside the vault.
        assertEquals(vault.hiddenVideos, MANGO_MainActivity.vedio_list);

        // A copy back that fails, here because the original folder is now a file, keeps the video.
        File folder = original.getParentFile();
        assertTrue(folder.delete() && folder.createNewFile());
        row(list, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.unhide_video).performClick();
        idle();
        assertTrue(hidden(vault, name).exists());
        assertEquals("Un-Hide Failed", ShadowToast.getTextOfLatestToast());
        // Removes the blocking file so the next un-hide can recreate the folder.
        assertTrue(folder.delete());

        row(list, 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.unhide_video).performClick();
        idle();
        assertTrue(original.exists());
        assertFalse(hidden(vault, name).exists());
        assertEquals("Un-Hide Successfully", ShadowToast.getTextOfLatestToast());
        // After a successful un-hide the grid is empty and the logo comes back.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, vault.findViewById(R.id.logo).getVisibility());
    }

    @Test
    public void picksFromAFolderAreHiddenIntoTheVault() throws IOException {
        File a = VideoListTest.video("Movies/a.mp4", 3);
        File b = VideoListTest.video("Movies/b.mp4", 4);
        File c = VideoListTest.video("DCIM/c.mp4", 5);
        VideosActivity vault = vault();
        vault.findViewById(R.id.add).performClick();
        FolderActivity folders = PinFlowTest.open(FolderActivity.class, shadowOf(vault).getNextStartedActivity());
        idle();
        RecyclerView folderList = folders.findViewById(R.id.list);
        // Three videos in two parent folders give two folder rows. Movies counts two and DCIM
        // counts one.
        assertEquals(2, folderList.getAdapter().getItemCount());
        // Row order follows the index, so the test finds which row is Movies.
        int movies = text(row(folderList, 0), R.id.foldername).equals("Movies") ? 0 : 1;
        assertEquals("(2)", text(row(folderList, movies), R.id.vid_count));
        assertEquals("(1)", text(row(folderList, 1 - movies), R.id.vid_count));

        row(folderList, movies).performClick();
        ListActivity pick = PinFlowTest.open(ListActivity.class, shadowOf(folders).getNextStartedActivity());
        idle();
        pick.findViewById(R.id.hide).performClick();
        assertEquals("Select Videos First", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pick).getNextStartedActivity());

        RecyclerView list = pick.findViewById(R.id.list);
        ViewGroup strip = pick.findViewById(R.id.sel_lay);
        // Clicks a, then b, then a again and a once more. This picks a, picks b, unpicks a and
        // repicks a, leaving two picks, two strip images, and row 0 selected.
        for (int i : new int[]{0, 1, 0, 0}) {
            row(list, i).performClick();
            idle();
        }
        assertEquals(2, strip.getChildCount());
        assertEquals(2, Help.myList.size());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.selected).getVisibility());

        pick.findViewById(R.id.hide).performClick();
        idle();
        for (File moved : new File[]{a, b}) {
            assertFalse(moved.exists());
            assertTrue(hidden(vault, moved.getAbsolutePath().replace("/", "_____")).exists());
        }
        // Only picks are moved; the DCIM video stays where it was.
        assertTrue(c.exists());
        Intent back = shadowOf(pick).getNextStartedActivity();
        assertEquals(VideosActivity.class.getName(), back.getComponent().getClassName());
        // CLEAR_TOP returns to the existing vault instead of stacking a new one.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        vault.resume();
        idle();
        assertEquals(2, vault.hiddenVideos.size());
    }

    @Test
    public void theFolderScreensAreFreedOnceDestroyed() throws IOException, InterruptedException {
        VideoListTest.video("Movies/a.mp4", 3);
        ActivityController<FolderActivity> folders = Robolectric.buildActivity(FolderActivity.class).setup();
        ActivityController<ListActivity> pick = Robolectric.buildActivity(ListActivity.class).setup();
        idle();
        WeakReference<Activity> folderScreen = new WeakReference<>(folders.get());
        WeakReference<Activity> pickScreen = new WeakReference<>(pick.get());
        folders.pause().stop().destroy();
        pick.pause().stop().destroy();
        folders = null;
        pick = null;
        // Runs garbage collection up to ten times, 50 ms apart, until both screens are gone. Any
        // lasting reference to either screen makes the asserts below fail.
        for (int i = 0; i < 10 && (folderScreen.get() != null || pickScreen.get() != null); i++) {
            System.gc();
            Thread.sleep(50);
            idle();
        }
        assertNull(folderScreen.get());
        assertNull(pickScreen.get());
    }

    /**
     * Reads the text of one TextView inside a row.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
