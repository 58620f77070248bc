/*
 * Shows the hidden videos as a grid of thumbnails and lets the user play or un-hide one through a
 * popup. A tap stores the whole list, the tapped path and its index in static fields of
 * MANGO_MainActivity, Help and VideoPlayerActivity, then opens the popup. Un-hide runs Un_Hide off
 * the UI thread: it copies the file back, deletes the hidden copy only after a good copy, and asks
 * VideosActivity to reload, which clears and refills the list this adapter shows.
 */
package mango.bup.mango_videoplayer.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.ArrayList;

import mango.bup.mango_videoplayer.Help;
import mango.bup.mango_videoplayer.MANGO_MainActivity;
import mango.bup.mango_videoplayer.R;
import mango.bup.mango_videoplayer.VideoPlayerActivity;
import mango.bup.mango_videoplayer.VideosActivity;
import mango.bup.mango_videoplayer.model.VideoData;

public class Gallery_Adapter extends RecyclerView.Adapter<Gallery_Adapter.MyViewHolder> {

    /**
     * Un_Hide casts it to VideosActivity, so this adapter must be built with that activity.
     */
    Context mContext;
    ArrayList<VideoData> list;

    public Gallery_Adapter(Context mContext, ArrayList<VideoData> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @NonNull
    @Override
    public Gallery_Adapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_adapter, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Gallery_Adapter.MyViewHolder holder, int position) {

        final VideoData path = list.get(position);

        Glide.with(mContext).load(path.getPlayUrl()).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player gets this same list object, not a copy, so a reload that clears and
                // refills the hidden list also changes the list held there.
                MANGO_MainActivity.vedio_list = list;
                Help.fromHidden = true;
                VideoPlayerActivity.mVideoPath = path.getPlayUrl();
                VideoPlayerActivity.mCurrent = position;
                Dialog(VideoPlayerActivity.mVideoPath);
            }
        });

        // Set on every bind because view holders are reused across positions.
        Help.visible(holder.video_icon);
        // Only the last tile gets a bottom margin of 10.
        if (list.size() - 1 == position) {
            Help.setMargin(holder.main_lay, 0, 10, 0, 10, false);
        } else {
            Help.setMargin(holder.main_lay, 0, 10, 0, 0, false);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView image;
        public RelativeLayout main_lay;
        public ImageView video_icon;

        public MyViewHolder(View view) {
            super(view);
            main_lay = view.findViewById(R.id.main_lay);
            image = view.findViewById(R.id.image);
            video_icon = view.findViewById(R.id.video_icon);

            Help.setSize(main_lay, 333, 331, false);
            image.setCornerRadius(Help.w(10));
        }
    }

    /**
     * Builds the play/un-hide popup for one path. The play button does not use this path; it
     * starts VideoPlayerActivity after the tap handler has already set the static fields.
     */
    void Dialog(final String path) {
        final Dialog dialog = new Dialog(mContext);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.hide_popup);
        LinearLayout mainLay = dialog.findViewById(R.id.mainLay);
        Help.setSize(mainLay, 800, 500, false);

        ImageView play_video = dialog.findViewById(R.id.play_video);
        ImageView unhide_video = dialog.findViewById(R.id.unhide_video);

        Help.setSize(play_video, 200, 250, false);
        Help.setSize(unhide_video, 200, 250, false);

        Help.setMargin(unhide_video, 100, 0, 0, 0, false);

        play_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing this flag keeps VideosActivity.onPause from finishing the hidden grid
                // when the player opens on top of it.
                VideosActivity.recent = false;
                Help.nextwithnew(mContext, VideoPlayerActivity.class);
                dialog.dismiss();
            }
        });
        unhide_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes at once, before the background copy has finished.
                new Un_Hide(path).execute();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    class Un_Hide extends AsyncTask<String, String, String> {
        String new_url;
        File dstFile;

        Un_Hide(String new_url) {
            this.new_url = new_url;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                File srcFile = new File(new_url);
                // The hidden file's name stores the original path with "_____" in place of each
                // "/", so a name "_____sdcard_____a.mp4" becomes the path "/sdcard/a.mp4".
                dstFile = new File(srcFile.getName().replace("_____", "/"));
                Help.copyFile(srcFile, dstFile);
                // Any exception from the copy falls through to return null, which onPostExecute
                // treats as failure.
                return dstFile.getAbsolutePath();
            } catch (Exception e) {
                Help.showLog(e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // A failed copy keeps the hidden file, the only copy of the video.
            if (s == null) {
                Help.Toast(mContext, "Un-Hide Failed");
                return;
            }
            File oldFile = new File(new_url);
            if (oldFile.exists()) {
                // Reached only after a successful copy, so the hidden file is removed once the
                // video is back at its restored path.
                oldFile.delete();
            }
            Help.Toast(mContext, "Un-Hide Successfully");
            // The scan registers the restored file with the media store as a video; resume() then
            // reloads the hidden grid, which no longer contains this file.
            MediaScannerConnection.scanFile(mContext,
                    new String[]{dstFile.getAbsolutePath()},
                    new String[]{"video/*"}, null);

            ((VideosActivity) mContext).resume();
            super.onPostExecute(s);
        }
    }
}
