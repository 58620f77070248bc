/*
 * Plays one video in a VideoView with the standard media controller. The path and list position
 * come from the static mVideoPath and mCurrent, so a caller must set both before starting this
 * screen. The controller's next and previous buttons move through MANGO_MainActivity.vedio_list,
 * which the vault may point at its hidden videos first.
 */
package mango.bup.mango_videoplayer;

import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays mVideoPath. mCurrent indexes MANGO_MainActivity.vedio_list, whose neighbours the
 * controller's previous and next buttons play.
 */
public class VideoPlayerActivity extends AppCompatActivity {

    public static String mVideoPath;
    public static int mCurrent;
    VideoView video_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        Help.FS(this);
        video_view = findViewById(R.id.video_view);
        MediaController controller = new MediaController(this);
        controller.setPrevNextListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setPrevNextListeners takes the next listener first, so this button moves
                // forward.
                play(1);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play(-1);
            }
        });
        controller.setAnchorView(video_view);
        video_view.setMediaController(controller);
        video_view.setVideoPath(mVideoPath);
        video_view.start();
    }

    /**
     * Moves mCurrent by step, wrapping round at either end of the list, and plays that video.
     */
    void play(int step) {
        int count = MANGO_MainActivity.vedio_list.size();
        // Adding count keeps the sum non-negative before the modulo. With five videos, going back
        // from 0 gives (0 - 1 + 5) % 5 = 4, the last video. Going forward from 4 gives 9 % 5 = 0.
        mCurrent = (mCurrent + step + count) % count;
        mVideoPath = MANGO_MainActivity.vedio_list.get(mCurrent).getPlayUrl();
        video_view.setVideoPath(mVideoPath);
        video_view.start();
    }
}
