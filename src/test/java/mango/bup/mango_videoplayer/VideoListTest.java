/*
 * Drives the app from the home screen into the all-videos list and on into the player.
 * MediaIndexProvider answers the list's media query from whatever files the test writes under
 * external storage. The static helpers chain together: video writes files, openList taps the home
 * entry and returns the list once its rows are laid out, and text reads one row's label. The main
 * test checks the rows, taps one, then presses the player's next button to step through both
 * videos.
 */
package mango.bup.mango_videoplayer;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import mediaindex.MediaIndexProvider;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home's all-videos entry: the list from the media index and the player stepping through it.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

    /**
     * Runs before each test so that the list's media query finds a provider registered under
     * MediaStore.AUTHORITY.
     */
    @Before
    public void mediaIndex() {
        Robolectric.buildContentProvider(MediaIndexProvider.class).create(MediaStore.AUTHORITY);
    }

    /**
     * Writes a zero-filled file of the given size and creates its parent folders first; the bytes
     * are not a real video, so only the file's name and length reach the list.
     */
    static File video(String path, int bytes) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[bytes]);
        return file;
    }

    static RecyclerView openList() {
        SecondActivity home = PinFlowTest.home();
        home.findViewById(R.id.video_plyer).performClick();
        MANGO_MainActivity list = PinFlowTest.open(MANGO_MainActivity.class, shadowOf(home).getNextStartedActivity());
        // Idling the main looper lets queued work finish, so the RecyclerView has bound its rows
        // before the caller reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewById(R.id.recycler_view);
    }

    static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void listsEveryVideoAndPlaysTheTappedOneThenTheNext() throws IOException {
        String a = video("Movies/a.mp4", 2048).getAbsolutePath();
        String b = video("DCIM/b.mkv", 10).getAbsolutePath();
        // This non-video file is skipped by the provider's extension filter, so the row count
        // stays at 2.
        new File(Environment.getExternalStorageDirectory(), "notes.txt").createNewFile();
        RecyclerView list = openList();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), new HashSet<>(Arrays.asList(text(list, 0, R.id.tv_name), text(list, 1, R.id.tv_name))));
        // Row order follows the file listing rather than a fixed sort, so the test looks up the
        // row holding "a" instead of assuming it.
        int row = text(list, 0, R.id.tv_name).equals("a") ? 0 : 1;
        // The 2048-byte file is expected to show as 2.05 kB, that is, 2.048 thousand bytes rounded
        // to two places.
        assertEquals("2.05 kB", text(list, row, R.id.tv_size));
        // The zero-filled file gives no readable duration, so the provider reports 0 and the row
        // shows 00:00.
        assertEquals("00:00", text(list, row, R.id.tv_date));

        list.getChildAt(row).performClick();
        VideoPlayerActivity player = PinFlowTest.open(VideoPlayerActivity.class,
                shadowOf((Activity) list.getContext()).getNextStartedActivity());
        VideoView view = player.findViewById(R.id.video_view);
        assertEquals(a, shadowOf(view).getVideoPath());
        assertEquals(ShadowVideoView.START, shadowOf(view).getCurrentVideoState());

        // The controller and its next button are private fields of the framework views, so the
        // test reaches them by reflection.
        MediaController controller = ReflectionHelpers.getField(view, "mMediaController");
        View next = ReflectionHelpers.getField(controller, "mNextButton");
        next.performClick();
        assertEquals(b, shadowOf(view).getVideoPath());
        // With only two videos in the list, a second press lands back on a.
        next.performClick();
        assertEquals(a, shadowOf(view).getVideoPath());
    }

    @Test
    public void anEmptyIndexListsNothing() {
        // This test writes no files, so the query finds no videos and the adapter has no items.
        assertEquals(0, openList().getAdapter().getItemCount());
    }
}
