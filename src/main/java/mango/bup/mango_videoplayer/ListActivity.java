package mango.bup.mango_videoplayer;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import mango.bup.mango_videoplayer.adapter.List_Adapter;

/**
 * The videos of the folder at "value" in FolderActivity.folders. Picks are shown in a strip, in
 * the order of Help.myList, and hidden into the app's data folder "Videos".
 */
public class ListActivity extends AppCompatActivity {

    RecyclerView list;
    LinearLayout sel_lay;
    ImageView hide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        Help.FS(this);
        list = findViewById(R.id.list);
        sel_lay = findViewById(R.id.sel_lay);
        hide = findViewById(R.id.hide);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        list.setAdapter(new List_Adapter(this, FolderActivity.folders, getIntent().getIntExtra("value", 0)));
        hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Help.myList.isEmpty())
                    Help.Toast(ListActivity.this, "Select Videos First");
                else
                    new Hide().execute();
            }
        });
    }

    /**
     * Puts the picked video at the front of the strip, as List_Adapter puts it in Help.myList.
     */
    public void addLay(String path, boolean b) {
        ImageView image = new ImageView(this);
        image.setLayoutParams(new LinearLayout.LayoutParams(Help.w(150), Help.w(150)));
        Glide.with(this).load(path).into(image);
        sel_lay.addView(image, 0);
    }

    public void removeView(int i) {
        sel_lay.removeViewAt(i);
    }

    /**
     * Moves each pick to "Videos" under a name holding its path with every "/" turned into
     * "_____", which Gallery_Adapter's Un_Hide turns back. Then returns to the vault.
     */
    class Hide extends AsyncTask<String, String, String> {
        String[] paths = Help.myList.toArray(new String[0]);

        @Override
        protected String doInBackground(String... params) {
            for (String path : paths) {
                try {
                    File src = new File(path);
                    Help.copyFile(src, new File(getApplicationInfo().dataDir + "/Videos/" + path.replace("/", "_____")));
                    src.delete();
                } catch (Exception e) {
                    Help.showLog(e.toString());
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            MediaScannerConnection.scanFile(ListActivity.this, paths, null, null);
            Intent intent = new Intent(ListActivity.this, VideosActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            super.onPostExecute(s);
        }
    }
}
