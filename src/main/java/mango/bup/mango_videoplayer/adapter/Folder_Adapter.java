/*
 * Binds folder entries to grid rows: each row shows the folder name, its video count in brackets
 * and the first video's thumbnail through Glide, and a tap opens ListActivity with the row's
 * position as the "value" extra. The adapter reads the list it was given on every bind, so the
 * caller owns that list and must call the notify methods after changing it. The view holder sizes
 * and styles its views once, at creation, while the bind step sets only per-row values.
 */
package mango.bup.mango_videoplayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import mango.bup.mango_videoplayer.Help;
import mango.bup.mango_videoplayer.ListActivity;
import mango.bup.mango_videoplayer.R;
import mango.bup.mango_videoplayer.model.FileData;

public class Folder_Adapter extends RecyclerView.Adapter<Folder_Adapter.MyViewHolder> {

	Context mContext;
	ArrayList<FileData> folders;
	boolean full;

	public Folder_Adapter(Context mContext, ArrayList<FileData> folders, boolean full) {
		this.mContext = mContext;
		this.folders = folders;
		this.full = full;
	}

	@NonNull
	@Override
	public Folder_Adapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.folder_adapter, parent, false);
		return new MyViewHolder(v);
	}

	@Override
	public void onBindViewHolder(@NonNull Folder_Adapter.MyViewHolder holder, int position) {

		String str_folder = folders.get(position).getStr_folder();
		holder.foldername.setText(str_folder);

		LinearLayout.LayoutParams layoutParams;
		// Names longer than 15 characters get a fixed width of Help.w(350), capping the label.
		// Shorter names size to their text, so a 12-character name stays on its natural width.
		if (str_folder.length() > 15)
			layoutParams = new LinearLayout.LayoutParams(Help.w(350), ViewGroup.LayoutParams.WRAP_CONTENT);
		else
			layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		holder.foldername.setLayoutParams(layoutParams);
		holder.vid_count.setText("(" + folders.get(position).getAl_imagepath().size() + ")");
		// Loads the first path, so every folder passed in needs at least one video or get(0)
		// throws.
		Glide.with(mContext).load(folders.get(position).getAl_imagepath().get(0)).into(holder.folder_img);

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ListActivity.class);
				intent.putExtra("value", position);
				// Starting an activity from a Context that is not an activity requires this flag.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		});

		// Only the last row gets a bottom margin of 30, leaving space below the end of the grid.
		if (folders.size() - 1 == position) {
			Help.setMargin(holder.mainlay, 0, 30, 0, 30, false);
		} else {
			Help.setMargin(holder.mainlay, 0, 30, 0, 0, false);
		}
	}

	@Override
	public int getItemCount() {
		return folders.size();
	}

	public static class MyViewHolder extends RecyclerView.ViewHolder {
		public TextView foldername, vid_count;
		public ImageView frame;
		public RoundedImageView folder_img;
		public LinearLayout mainlay;

		public MyViewHolder(View view) {
			super(view);

			mainlay = view.findViewById(R.id.mainlay);
			folder_img = view.findViewById(R.id.folder_img);
			frame = view.findViewById(R.id.frame);
			foldername = view.findViewById(R.id.foldername);
			vid_count = view.findViewById(R.id.vid_count);

			// Sizes go through Help, so these numbers are passed as given and not used as raw
			// pixels here.
			Help.setSize(frame, 490, 490, false);
			Help.setSize(folder_img, 470, 465, false);
			folder_img.setCornerRadius(Help.w(25));

			foldername.setTypeface(Help.getTypeface(view.getContext(), "poppins_regular.ttf"));
			vid_count.setTypeface(Help.getTypeface(view.getContext(), "poppins_regular.ttf"));

		}
	}
}
