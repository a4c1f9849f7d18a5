/*
 * Acts as the launcher screen. On creation it asks for storage and account permissions, then
 * routes three buttons. The photo button resets the shared FilesCollecter grouping and starts a
 * SearchMotor over the primary external storage. The other two open the hidden-file recovery
 * screen and the contacts sync screen.
 */
package lanrotix.recoverdeletedphotovideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.core.app.ActivityCompat;

import lanrotix.recoverdeletedphotovideo.recoversdcard.OtherFileRecoveryActivity;

import java.util.ArrayList;

/**
 * The launcher: offers the photo and video scan, other files from hidden folders and the
 * contacts sync.
 */
public class SelectContactOrFilesToRecoverActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_contact_or_files_to_recover);

		// The request is asynchronous and the buttons are wired without waiting for the user's
		// answer.
		ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE",
				"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.GET_ACCOUNTS"}, 1);

		findViewById(R.id.btnRecoverPhotosVideos).setOnClickListener(this);
		findViewById(R.id.btnRecoverOtherFiles).setOnClickListener(this);
		findViewById(R.id.btnSynchronizeContacts).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btnRecoverPhotosVideos:
				// A new scan groups from scratch, so an earlier scan's folders are not listed twice.
				FilesCollecter.organizedByFolder.clear();
				FilesCollecter.organizedByFolderVideo.clear();
				FilesCollecter.hashMapKeys.clear();
				FilesCollecter.hashMapKeysVideos.clear();
				// Only the primary external storage path is handed to the scan.
				ArrayList<String> volumes = new ArrayList<String>();
				volumes.add(Environment.getExternalStorageDirectory().getPath());
				// The scan gets both this activity and the application context; ScanTest shows the
				// run ends with RecoveredFoldersActivity started and this launcher finishing.
				new SearchMotor(volumes, this, getApplicationContext()).execute();
				break;
			case R.id.btnRecoverOtherFiles:
				startActivity(new Intent(this, OtherFileRecoveryActivity.class));
				break;
			case R.id.btnSynchronizeContacts:
				startActivity(new Intent(this, SynchronizeAccountActivity.class));
				break;
		}
	}
}
