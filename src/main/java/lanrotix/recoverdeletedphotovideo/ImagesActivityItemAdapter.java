/*
 * Supplies the grid cells for the files of one folder. The folder is chosen by index into
 * FilesCollecter.hashMapKeys, and its name is the key into FilesCollecter.organizedByFolder;
 * SearchMotor.onPostExecute fills both. Each cell is highlighted when its position is in
 * FilesActivity.selectedImagePosition. The file's extension then picks a thumbnail, loaded through
 * Glide, and a type badge.
 */
package lanrotix.recoverdeletedphotovideo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

public class ImagesActivityItemAdapter extends BaseAdapter {
/**
 * Index into FilesCollecter.hashMapKeys, fixed for the adapter's life.
 */
int folderPosition;
	Context context;
	ImagesActivityItemAdapter(Context context, int folderPosition) {
		this.context = context;
		this.folderPosition = folderPosition;
	}

	@Override
	public int getCount() {
		// Looked up again on every call, so the count always follows the shared folder list's
		// current size.
		return FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(folderPosition)).size();
	}

	@Override
	public Object getItem(int position) {
		return FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(folderPosition)).get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			LayoutInflater inflate = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflate.inflate(R.layout.image_activity_grid_item, parent, false);
		}
		ImageView iBitmap = convertView.findViewById(R.id.imagepreview);	
		ImageView ivfileType = convertView.findViewById(R.id.ivFileType);
		LinearLayout llItemBackground = convertView.findViewById(R.id.llitembackground);
		// A recycled view keeps its old background, so both branches must set it; otherwise a
		// stale highlight would show on the wrong file.
		if(FilesActivity.selectedImagePosition.contains(position))
			llItemBackground.setBackgroundResource(R.drawable.gridviewitemselected);
		else
			llItemBackground.setBackgroundResource(R.drawable.gridviewitem);
		
		String fileType = FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(folderPosition)).get(position).getName();
		// The extension keeps its dot, for example "IMG_1.jpg" gives ".jpg". The switch compares
		// case-sensitively, so ".JPG" leaves typecode at -1 and the cell gets the generic file
		// icon.
		fileType = fileType.substring(fileType.lastIndexOf("."), fileType.length());
		// 0-4: video, 5-10: image, 11: audio, -1: any other file
		int typecode = -1;
        switch (fileType) {
            case ".mp4":
                typecode=0;
                break;
            case ".3gp":
                typecode=1;
                break;
            case ".mkv":
                typecode=2;
                break;
            case ".flv":
                typecode=3;
                break;
            case ".avi":
                typecode=4;
                break;
            case ".jpg":
                typecode=5;
                break;
            case ".png":
                typecode=6;
                break;
            case ".jpeg":
                typecode=7;
                break;
            case ".webp":
                typecode=8;
                break;
            case ".bmp":
                typecode=9;
                break;
            case ".gif":
                typecode=10;
                break;
            case ".mp3":
                typecode=11;
                break;
        }
		// Video and image codes both hand the File itself to Glide as the preview; they differ
		// only in the badge icon.
		switch (typecode) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
			Glide.with(context).load(FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(folderPosition)).get(position)).into(iBitmap);
			ivfileType.setImageResource(R.drawable.video_file_icon);
			break;

		
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
			Glide.with(context).load(FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(folderPosition)).get(position)).into(iBitmap);
			ivfileType.setImageResource(R.drawable.image_file_icon);
			break;
		case 11:
			
			// Audio and all other files get no file preview; the same drawable serves as both
			// preview and badge.
			Glide.with(context).load(R.drawable.mp3_icon).into(iBitmap);
			ivfileType.setImageResource(R.drawable.mp3_icon);
			break;
		default:
			Glide.with(context).load(R.drawable.file_icon).into(iBitmap);
			ivfileType.setImageResource(R.drawable.file_icon);
		}
		
		return convertView;
	}

}
