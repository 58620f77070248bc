/*
 * Lists the videos of one folder, chosen by int_position in the folders list, as tiles with file
 * name and thumbnail, and lets the user toggle each one in the shared selection Help.myList. Each
 * toggle also calls ListActivity to add or remove the matching view, so this adapter must be built
 * with a ListActivity context. A tick mark on each tile shows whether its path is in Help.myList.
 */
package mango.bup.mango_videoplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.ArrayList;

import mango.bup.mango_videoplayer.Help;
import mango.bup.mango_videoplayer.ListActivity;
import mango.bup.mango_videoplayer.R;
import mango.bup.mango_videoplayer.model.FileData;

public class List_Adapter extends RecyclerView.Adapter<List_Adapter.MyViewHolder> {

	Context mContext;
	ArrayList<FileData> folders;
	int int_position;

	public List_Adapter(Context mContext, ArrayList<FileData> folders, int int_position) {
		this.mContext = mContext;
		this.folders = folders;
		this.int_position = int_position;
	}

	@NonNull
	@Override
	public List_Adapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_adapter, parent, false);
		return new MyViewHolder(v);
	}

	@Override
	public void onBindViewHolder(@NonNull List_Adapter.MyViewHolder holder, int position) {
		// position indexes the paths inside the chosen folder, while int_position stays fixed for
		// the adapter's life.
		final File f = new File(folders.get(int_position).getAl_imagepath().get(position));
		holder.foldername.setText(f.getName());
		Glide.with(mContext).load(folders.get(int_position).getAl_imagepath().get(position)).into(holder.folder_img);

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean flag = false;

				// A matching path is removed, and removeView gets the same index i the path had in
				// Help.myList.
				for (int i = 0; i < Help.myList.size(); i++) {
					if (Help.myList.get(i).equals(f.getAbsolutePath())) {
						Help.myList.remove(i);
						((ListActivity) mContext).removeView(i);
						flag = true;
					}
				}

				// A path not found is a new pick: it goes to the front of Help.myList, and addLay
				// gets the same path.
				if (!flag) {
					Help.myList.add(0, f.getAbsolutePath());
					((ListActivity) mContext).addLay(f.getAbsolutePath(), false);
				}
				// Redraws every tile so each tick mark matches Help.myList after the change.
				notifyDataSetChanged();
			}
		});

		boolean select = false;
		// Selection is decided by exact string equality of the full path.
		for (String str : Help.myList) {
			if (str.equals(folders.get(int_position).getAl_imagepath().get(position))) {
				select = true;
			}
		}


		if (select) Help.visible(holder.selected);
		else Help.gone(holder.selected);

		// Only the last tile gets a bottom margin of 10.
		if (folders.get(int_position).getAl_imagepath().size() - 1 == position) {
			Help.setMargin(holder.mainlay, 0, 10, 0, 10, false);
		} else {
			Help.setMargin(holder.mainlay, 0, 10, 0, 0, false);
		}
	}

	@Override
	public int getItemCount() {
		// The count is the number of paths in the chosen folder, not the number of folders.
		return folders.get(int_position).getAl_imagepath().size();
	}

	public static class MyViewHolder extends RecyclerView.ViewHolder {
		public TextView foldername;
		public RoundedImageView folder_img;
		public LinearLayout mainlay;
		public RelativeLayout centerLay;
		public ImageView selected;

		public MyViewHolder(View view) {
			super(view);

			mainlay = view.findViewById(R.id.mainlay);
			folder_img = view.findViewById(R.id.folder_img);
			foldername = view.findViewById(R.id.foldername);
			centerLay = view.findViewById(R.id.centerLay);
			selected = view.findViewById(R.id.selected);

			Help.setSize(centerLay, 333, 331, false);
			Help.setSize(selected, 60, 56, false);

			folder_img.setCornerRadius(Help.w(10));
			foldername.setTypeface(Help.getTypeface(view.getContext(), "poppins_regular.ttf"));
		}
	}
}
