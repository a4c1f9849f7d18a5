/*
 * Shows the folders found by the scan in a grid through GridViewImageAdapter. Tapping a folder
 * opens FilesActivity, passing the folder's index as the "position" extra. On creation it stores
 * the screen size in static fields and shows a one-time hint. It then empties the raw found-file
 * lists, whose contents SearchMotor has already grouped into folder maps. Back returns to
 * SelectContactOrFilesToRecoverActivity.
 */
package lanrotix.recoverdeletedphotovideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import lanrotix.recoverdeletedphotovideo.TokanData.Glob;

public class RecoveredFoldersActivity extends Activity implements View.OnClickListener {

/**
 * Static, so the values from the most recently created instance are shared by all code in the
 * package; measured in pixels.
 */
static int ScreenWidth,ScreenHieght;
private ImageView llBackForFirstActivity;
private GridView gridShow;
Boolean activateRate;

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_recovered_folders);
	

	ScreenWidth = ((WindowManager)this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
	ScreenHieght = ((WindowManager)this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
	
	// The hint toast shows only while Glob.folderHintShown is still false; nothing here sets it back.
	if(!Glob.folderHintShown){
		Glob.folderHintShown = true;
		Toast.makeText(this,
				"You can find your files from any of the folders....", Toast.LENGTH_LONG).show();
	}
	
	
	// Must run before gridShow is used below, because it assigns gridShow.
	bindView();
	
			Display display = getWindowManager().getDefaultDisplay();
			// Half the screen width minus 50 px, for example 1080 gives 490.
			gridShow.setColumnWidth(display.getWidth() / 2 - 50);
			gridShow.setAdapter(new GridViewImageAdapter(this));

			// The grouped maps that SearchMotor.onPostExecute built from these lists are left
			// untouched.
			FilesCollecter.foundFiles.clear();
			FilesCollecter.foundFilesVideo.clear();

			
			gridShow.setOnItemClickListener( new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

					Intent i = new Intent(RecoveredFoldersActivity.this, FilesActivity.class);
					// index of the selected folder
					i.putExtra("position", position);
					startActivity(i);
				}
			});
	
			System.gc();
	}
		
	private void bindView() {
		llBackForFirstActivity = findViewById(R.id.llBackForFirstActivity);
		llBackForFirstActivity.setOnClickListener(this);
		
		gridShow = findViewById(R.id.gridView1);
			}
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.llBackForFirstActivity){
			onBackPressed();
		}
		
	}	
	
	@Override
	public void onBackPressed() {
		// super.onBackPressed already finishes this activity; the selection screen is then started
		// explicitly.
		super.onBackPressed();
		Intent i = new Intent(this, SelectContactOrFilesToRecoverActivity.class);
		startActivity(i);
		finish();
	}
}
