/*
 * Binds each VideoData in the given list to a RecyclerView row showing its title, size, duration
 * and a Glide-loaded thumbnail. Each row is resized in proportion to the screen width. Tapping a
 * row puts the item's play URL and position into static fields on VideoPlayerActivity, clears
 * Help.fromHidden, and then starts that activity, so these values travel through statics rather
 * than intent extras.
 */
package mango.bup.mango_videoplayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import mango.bup.mango_videoplayer.Help;
import mango.bup.mango_videoplayer.R;
import mango.bup.mango_videoplayer.VideoPlayerActivity;
import mango.bup.mango_videoplayer.model.VideoData;

public class MANGO_VideoRecycleAdapter extends RecyclerView.Adapter<MANGO_VideoRecycleAdapter.ViewHolder> {

    /**
     * Stores the caller's list by reference, so binding and getItemCount read whatever that list
     * holds at the time.
     */
    ArrayList<VideoData> vedio_list;
    public Context context;

    public MANGO_VideoRecycleAdapter(Context context, ArrayList<VideoData> filelist) {
        this.vedio_list=filelist;
        this.context=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.mango_vedio_list_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The position is final so the click listener keeps the index this row had when it was
        // bound.
        final VideoData path=vedio_list.get(position);

        holder.tv_name.setText(path.getTitle());
        holder.tv_size.setText(path.getVsize());
        // The duration string is shown in the view named tv_date.
        holder.tv_date.setText(path.getDuration());
        // Glide loads the thumbnail straight from the play URL.
        Glide.with(context).load(path.getPlayUrl()).into(holder.iv_video);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The statics are set before the activity starts, so they already hold this row's
                // values when it launches.
                Help.fromHidden = false;
                VideoPlayerActivity.mVideoPath = path.getPlayUrl();
                VideoPlayerActivity.mCurrent = position;
                Intent i = new Intent(context, VideoPlayerActivity.class);
                // A non-Activity context can only start an activity with FLAG_ACTIVITY_NEW_TASK.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        });

        // Scale item views relative to a 1080px-wide reference screen

        int Screen_Width = context.getResources().getDisplayMetrics().widthPixels;

        // Multiplying before dividing keeps integer precision, so a 720px-wide screen gives
        // 208*720/1080 = 138.
        int Width = (208*Screen_Width)/1080;
        LinearLayout.LayoutParams Params_Tab_Content_Border = new LinearLayout.LayoutParams(Width,Width);
        Params_Tab_Content_Border.setMargins(0,0,0,0);
        holder.iv_border.setLayoutParams(Params_Tab_Content_Border);

        // At 200/1080 this is slightly smaller than the 208/1080 border and centred, so a 1080px
        // screen leaves a 4px rim on every side.
        int bwidth = (200*Screen_Width)/1080;
        RelativeLayout.LayoutParams gridParam1 = new RelativeLayout.LayoutParams(bwidth,bwidth);
        gridParam1.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
        holder.iv_video.setLayoutParams(gridParam1);

        int Width_tab_lay = (1054*Screen_Width)/1080;
        int Height_tab_lay = (220*Screen_Width)/1080;
        LinearLayout.LayoutParams Params_tab_lay = new LinearLayout.LayoutParams(Width_tab_lay,Height_tab_lay);
        // The 20px top margin is not scaled to the screen width.
        Params_tab_lay.setMargins(0,20,0,0);
        holder.tab_lay.setLayoutParams(Params_tab_lay);

    }

    @Override
    public int getItemCount() {
        return vedio_list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name,tv_size,tv_date;
        ImageView iv_video;
        RelativeLayout iv_border;
        LinearLayout tab_lay;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_name = itemView.findViewById(R.id.tv_name);
            tv_size = itemView.findViewById(R.id.tv_size);
            tv_date = itemView.findViewById(R.id.tv_date);
            iv_video = itemView.findViewById(R.id.iv_video);
            iv_border = itemView.findViewById(R.id.iv_border);
            tab_lay = itemView.findViewById(R.id.tab_lay);
        }
    }
}
