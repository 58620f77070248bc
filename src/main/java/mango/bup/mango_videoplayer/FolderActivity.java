/*
 * Builds the folder grid for picking videos to hide. It queries the media index for each video's
 * path and bucket name, groups the paths by parent folder into FileData entries, and hands the
 * list to Folder_Adapter in a two-column grid. The static folders list is rebuilt on every
 * onCreate. ListActivity therefore sees the list from the most recent folder screen.
 */
package mango.bup.mango_videoplayer;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import mango.bup.mango_videoplayer.adapter.Folder_Adapter;
import mango.bup.mango_videoplayer.model.FileData;

/**
 * The folders of the device's media index that hold videos. ListActivity reads folders back by
 * the position Folder_Adapter sends.
 */
public class FolderActivity extends AppCompatActivity {

    /**
     * Static so ListActivity can index it by the position it gets, without passing the data
     * through the intent.
     */
    public static ArrayList<FileData> folders = new ArrayList<>();
    ImageView back;
    RecyclerView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder);
        Help.FS(this);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // One FileData per parent folder, in the order the index first names each folder.
        folders = new ArrayList<>();
        // Keyed by the full parent path, not by the bucket name. For example, /a/Movies/x.mp4 and
        // /b/Movies/y.mp4 become two entries, both shown as "Movies".
        HashMap<String, FileData> byParent = new HashMap<>();
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME},
                null, null, null);
        // A null cursor leaves folders empty, so the grid shows nothing.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                String parent = new File(path).getParent();
                FileData folder = byParent.get(parent);
                if (folder == null) {
                    // The folder's name comes from the first row that names this folder. Its path
                    // list starts empty and is filled one path per row below.
                    folder = new FileData(cursor.getString(1), new ArrayList<String>());
                    byParent.put(parent, folder);
                    folders.add(folder);
                }
                folder.getAl_imagepath().add(path);
            }
            cursor.close();
        }
        list = findViewById(R.id.list);
        list.setLayoutManager(new GridLayoutManager(this, 2));
        list.setAdapter(new Folder_Adapter(this, folders, false));
    }
}
