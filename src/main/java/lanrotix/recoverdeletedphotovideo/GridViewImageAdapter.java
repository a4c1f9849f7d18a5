/*
 * Builds one grid cell per folder held in FilesCollecter.organizedByFolder, each showing previews
 * of that folder's first four files. A grid position is turned into a folder through
 * FilesCollecter.hashMapKeys, whose entry at that position is the key into organizedByFolder. For
 * each of four image slots, getView picks a source from the file name's extension: the file itself
 * for the listed image and video types, an mp3 icon for .mp3, a generic file icon for any other
 * extension, and a no_image placeholder when the folder has fewer files than the slot's number.
 * Glide performs every load.
 */
package lanrotix.recoverdeletedphotovideo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Reads the shared static collections directly on every call, so the count and each cell reflect
 * whatever FilesCollecter holds at that moment rather than a copy taken at construction.
 */
public class GridViewImageAdapter extends BaseAdapter {

    /**
     * Used to obtain the layout inflater and as the Glide context for every load in getView.
     */
    private Context context;
    /**
     * These four fields are reassigned at each getView call to the views of the cell being bound,
     * so between calls they point at whichever cell was bound last.
     */
    private ImageView imageView1;
    private ImageView imageView2;
    private ImageView imageView3;
    private ImageView imageView4;

    // Constructor
    public GridViewImageAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getCount() {
        // One cell per folder in the map; hashMapKeys needs at least this many entries, because
        // getView indexes it with the same positions.
        return FilesCollecter.organizedByFolder.size();

    }

    @Override
    public Object getItem(int position) {
        return FilesCollecter.organizedByFolder.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so ids do not tell cells apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;


        // The grid hands back a previously used cell when one is free; only when none is given is
        // gridviewlayout inflated, with attachToRoot false because the grid adds the returned view
        // itself.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = inflater.inflate(R.layout.gridviewlayout, parent, false);
        } else {
            view = convertView;
        }

        // Looked up on every call because a recycled cell may have shown any other folder; since
        // each of the four slots is loaded again below, no image from the earlier folder remains.
        imageView1 = view.findViewById(R.id.grid_item_image1);
        imageView2 = view.findViewById(R.id.grid_item_image2);
        imageView3 = view.findViewById(R.id.grid_item_image3);
        imageView4 = view.findViewById(R.id.grid_item_image4);

        //Folder's item list size
        int folderFileCount=FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(position)).size();


        // The file count decides each slot: slot n shows the folder's file at index n-1 when the
        // count is at least n, and the placeholder otherwise; a folder of 2 files fills slots 1
        // and 2 and gives slots 3 and 4 no_image.
        if (folderFileCount >= 1) {
            String path_1 = FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(position)).get(0).getName();
            // The extension is taken from the last dot to the end, dot included, so
            // "IMG_01.final.jpg" gives ".jpg"; the switch compares exact strings, so "a.JPG" or
            // "b.MP4" reaches the default branch and shows the file icon.
            String substr_1 = path_1.substring(path_1.lastIndexOf("."), path_1.length());

            // Video and image types pass the file object itself to Glide, which decodes the
            // picture or a frame of the video as the preview.
            switch (substr_1) {
                case ".mp4":  Glide.with(context)
                        .load(FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(position)).get(0))
                        .into(imageView1);
                    break;
                case ".3gp":  Glide.with(context)
                        .load(FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(position)).get(0))
                        .into(imageView1);
                    break;
                case ".avi":  Glide.with(context)
                        .load(FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(position)).get(0))
                        .into(imageView1);
                    break;
                // Audio files show a fixed bundled icon instead of any content taken from the
                // file.
                case ".mp3":Glide.with(context).load(R.drawable.mp3_icon)
                        .into(imageView1);
                    break;
                case ".flv":  Glide.with(context)
                        .load(FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(position)).get(0))
                        .into(imageView1);
                    break;
                case ".mkv":  Glide.with(context)
                        .load(FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(position)).get(0))
                        .into(imageView1);
                    break;
                case ".jpg":  Glide.with(context)
                        .load(FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(position)).get(0))
                        .into(imageView1);
                    break;
                case ".png":  Glide.with(context)
                        .load(FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(position)).get(0))
                        .into(imageView1);
                    break;
                case ".webp":  Glide.with(context)
                        .load(FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(position)).get(0))
                        .into(imageView1);
                    break;
                case ".gif":  Glide.with(context)
                        .load(FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(position)).get(0))
                        .into(imageView1);
                    break;
                case ".jpeg":  Glide.with(context)
                        .load(FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(position)).get(0))
                        .into(imageView1);
                    break;
                case ".bmp":  Glide.with(context)
                        .load(FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(position)).get(0))
                        .into(imageView1);
                    break;
                // Any extension not listed above, such as ".pdf" or ".txt", shows the generic file
                // icon.
                default:
                    Glide.with(context).load(R.drawable.file_icon)
                            .into(imageView1);
            }
        }else{

            // A folder with no files gets the placeholder here, and every later slot also fails
            // its count check and gets the same image.
            Glide.with(context)
                    .load(R.drawable.no_image)
                    .into(imageView1);
        }
        // Same extension mapping as the first slot, applied to the file at index 1 and the second
        // image view; it is reached only for folders with at least two files.
        if (folderFileCount >= 2) {
            String path_2 = FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(position)).get(1).getName();
            String substr_2 = path_2.substring(path_2.lastIndexOf("."), path_2.length());

            switch (substr_2) {
                case ".mp4":  Glide.with(context)
                        .load(FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(position)).get(1))
                        .into(imageView2);
                    break;
                case ".3gp":  Glide.with(context)
                        .load(FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(position)).get(1))
                        .into(imageView2);
                    break;
                case ".avi":  Glide.with(context)
                        .load(FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(position)).get(1))
                        .into(imageView2);
                    break;
                case ".mp3":Glide.with(context).load(R.drawable.mp3_icon)
                        .into(imageView2);
                    break;
                case ".flv":  Glide.with(context)
                        .load(FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(position)).get(1))
                        .into(imageView2);
                    break;
                case ".mkv":  Glide.with(context)
                        .load(FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(position)).get(1))
                        .into(imageView2);
                    break;
                case ".jpg":  Glide.with(context)
                        .load(FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(position)).get(1))
                        .into(imageView2);
                    break;
                case ".png":  Glide.with(context)
                        .load(FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(position)).get(1))
                        .into(imageView2);
                    break;
                case ".webp":  Glide.with(context)
                        .load(FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(position)).get(1))
                        .into(imageView2);
                    break;
                case ".gif":  Glide.with(context)
                        .load(FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(position)).get(1))
                        .into(imageView2);
                    break;
                case ".jpeg":  Glide.with(context)
                        .load(FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(position)).get(1))
                        .into(imageView2);
                    break;
                case ".bmp":  Glide.with(context)
                        .load(FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(position)).get(1))
                        .into(imageView2);
                    break;
                default:
                    Glide.with(context).load(R.drawable.file_icon)
                            .into(imageView2);
            }

        }else{

            Glide.with(context)
                    .load(R.drawable.no_image)
                    .into(imageView2);
        }
        // Same mapping for the file at index 2 and the third view, used when the folder has three
        // or more files.
        if (folderFileCount >= 3) {
            String path_3 = FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(position)).get(2).getName();
            String substr_3 = path_3.substring(path_3.lastIndexOf("."), path_3.length());

            switch (substr_3) {
                case ".mp4":  Glide.with(context)
                        .load(FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(position)).get(2))
                        .into(imageView3);
                    break;
                case ".3gp":  Glide.with(context)
                        .load(FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(position)).get(2))
                        .into(imageView3);
                    break;
                case ".avi":  Glide.with(context)
                        .load(FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(position)).get(2))
                        .into(imageView3);
                    break;
                case ".mp3":Glide.with(context).load(R.drawable.mp3_icon)
                        .into(imageView3);
                    break;
                case ".flv":  Glide.with(context)
                        .load(FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(position)).get(2))
                        .into(imageView3);
                    break;
                case ".mkv":  Glide.with(context)
                        .load(FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(position)).get(2))
                        .into(imageView3);
                    break;
                case ".jpg":  Glide.with(context)
                        .load(FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(position)).get(2))
                        .into(imageView3);
                    break;
                case ".png":  Glide.with(context)
                        .load(FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(position)).get(2))
                        .into(imageView3);
                    break;
                case ".webp":  Glide.with(context)
                        .load(FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(position)).get(2))
                        .into(imageView3);
                    break;
                case ".gif":  Glide.with(context)
                        .load(FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(position)).get(2))
                        .into(imageView3);
                    break;
                case ".jpeg":  Glide.with(context)
                        .load(FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(position)).get(2))
                        .into(imageView3);
                    break;
                case ".bmp":  Glide.with(context)
                        .load(FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(position)).get(2))
                        .into(imageView3);
                    break;
                default:
                    Glide.with(context).load(R.drawable.file_icon)
                            .into(imageView3);
            }

        }else{

            Glide.with(context)
                    .load(R.drawable.no_image)
                    .into(imageView3);
        }
        // Same mapping for the file at index 3 and the fourth view; files after the fourth are
        // never shown in the cell.
        if (folderFileCount >= 4) {
            String path_4 = FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(position)).get(3).getName();
            String substr_4 = path_4.substring(path_4.lastIndexOf("."), path_4.length());

            switch (substr_4) {
                case ".mp4":
                    Glide.with(context)
                            .load(FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(position)).get(3))
                            .into(imageView4);
                    break;
                case ".3gp":  Glide.with(context)
                        .load(FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(position)).get(3))
                        .into(imageView4);
                    break;
                case ".avi":  Glide.with(context)
                        .load(FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(position)).get(3))
                        .into(imageView4);
                    break;
                case ".mp3":Glide.with(context).load(R.drawable.mp3_icon)
                        .into(imageView4);
                    break;
                case ".flv":  Glide.with(context)
                        .load(FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(position)).get(3))
                        .into(imageView4);
                    break;
                case ".mkv":  Glide.with(context)
                        .load(FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(position)).get(3))
                        .into(imageView4);
                    break;
                case ".jpg":  Glide.with(context)
                        .load(FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(position)).get(3))
                        .into(imageView4);
                    break;
                case ".png":  Glide.with(context)
                        .load(FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(position)).get(3))
                        .into(imageView4);
                    break;
                case ".webp":  Glide.with(context)
                        .load(FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(position)).get(3))
                        .into(imageView4);
                    break;
                case ".gif":  Glide.with(context)
                        .load(FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(position)).get(3))
                        .into(imageView4);
                    break;
                case ".jpeg":  Glide.with(context)
                        .load(FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(position)).get(3))
                        .into(imageView4);
                    break;
                case ".bmp":  Glide.with(context)
                        .load(FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(position)).get(3))
                        .into(imageView4);
                    break;
                default:
                    Glide.with(context).load(R.drawable.file_icon)
                            .into(imageView4);
            }

        }else{
            Glide.with(context)
                    .load(R.drawable.no_image)
                    .into(imageView4);
        }

        // The view is returned after all four slots have been assigned, whether it was freshly
        // inflated or recycled.
        return view;
    }

}
