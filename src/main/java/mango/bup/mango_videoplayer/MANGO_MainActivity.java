/*
 * Loads every video in the device's media index into the static vedio_list and shows it in a
 * vertical list. Each cursor row becomes one VideoData, with the size and duration already turned
 * into display text. VideoPlayerActivity reads the same static list when it steps to the previous
 * or next video.
 */
package mango.bup.mango_videoplayer;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.DateUtils;
import android.text.format.Formatter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mango.bup.mango_videoplayer.adapter.MANGO_VideoRecycleAdapter;
import mango.bup.mango_videoplayer.model.VideoData;

/**
 * Lists every video of the device's media index. The list is the one the player steps through.
 */
public class MANGO_MainActivity extends AppCompatActivity {

    /**
     * Shared static state: VideoPlayerActivity indexes it with mCurrent, and the vault can point
     * it at its hidden videos before playing.
     */
    public static ArrayList<VideoData> vedio_list = new ArrayList<>();
    RecyclerView recycler_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Help.FS(this);
        // A new list, since Gallery_Adapter may have pointed vedio_list at the hidden videos.
        vedio_list = new ArrayList<>();
        // The column order here fixes the getter indices below: 0 title, 1 path, 2 size, 3
        // duration, 4 folder, 5 file name, 6 date modified.
        String[] projection = {MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DATE_MODIFIED};
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // The size is read once and used twice: as raw bytes, and as text such as "1.5
                // MB".
                long size = cursor.getLong(2);
                // DURATION is in milliseconds, and formatElapsedTime takes seconds. For example,
                // 125000 ms becomes 125 s, which shows as "02:05".
                vedio_list.add(new VideoData(cursor.getString(0), cursor.getString(1),
                        Formatter.formatFileSize(this, size),
                        DateUtils.formatElapsedTime(cursor.getLong(3) / 1000),
                        cursor.getString(4), cursor.getString(5), size, cursor.getLong(6)));
            }
            cursor.close();
        }
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.setAdapter(new MANGO_VideoRecycleAdapter(this, vedio_list));
    }
}
