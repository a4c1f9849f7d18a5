/*
 * Copies files as an AsyncTask. onPreExecute shows a progress dialog on the main thread.
 * doInBackground copies each selected file of one folder from FilesCollecter into the restore
 * directory and collects the paths it wrote. onPostExecute has the media scanner index those
 * paths, closes the dialog and toasts the count. The folder is found by position through
 * FilesCollecter.hashMapKeys, and the selected positions index that folder's file list, so both
 * must come from the same scan as the grid that produced them.
 */
package lanrotix.recoverdeletedphotovideo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Copies the selected files of one recovered folder into MyDataRecovery/RestoredFiles/ and has
 * the media scanner list the copies, so the gallery shows them.
 */
public class RestoreToGallery extends AsyncTask<Void, Void, ArrayList<String>> {
	/**
	 * Ends in a slash because file names are appended to it directly; the toast shows this same
	 * string.
	 */
	final String restoreDir = Environment.getExternalStorageDirectory() + "/MyDataRecovery/RestoredFiles/";
	Context context;
	int folderPosition;
	ArrayList<Integer> selectedPositions;
	Activity activity;
	ProgressDialog progressDialog;

	RestoreToGallery(Context context, int folderPosition, ArrayList<Integer> selectedPositions, Activity activity) {
		this.context = context;
		this.folderPosition = folderPosition;
		this.selectedPositions = selectedPositions;
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("Restoring Files...");
		progressDialog.show();
	}

	@Override
	protected ArrayList<String> doInBackground(Void... params) {
		new File(restoreDir).mkdirs();
		// folderPosition must be a valid index into hashMapKeys, and that key must be present in
		// organizedByFolder.
		ArrayList<File> folderFiles = FilesCollecter.organizedByFolder.get(FilesCollecter.hashMapKeys.get(folderPosition));
		ArrayList<String> restored = new ArrayList<String>();
		for (int position : selectedPositions) {
			File source = folderFiles.get(position);
			// Copies keep only the source's file name, so a later file with the same name
			// overwrites an earlier copy, since FileOutputStream truncates an existing target.
			File target = new File(restoreDir + source.getName());
			// A file that fails to copy is left out of the restored list.
			try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
				byte[] buf = new byte[8192];
				int len;
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
				restored.add(target.getAbsolutePath());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return restored;
	}

	@Override
	protected void onPostExecute(ArrayList<String> restored) {
		super.onPostExecute(restored);
		// Only paths that copied completely are scanned; no MIME types and no callback are passed.
		MediaScannerConnection.scanFile(context, restored.toArray(new String[0]), null, null);
		progressDialog.dismiss();
		// If two of three selected files copy, the toast reads "2 files restored to " followed by
		// restoreDir.
		Toast.makeText(context, restored.size() + " files restored to " + restoreDir, Toast.LENGTH_LONG).show();
	}
}
