/*
 * Scans each storage root recursively on a background thread. It collects files with the listed
 * extensions into FilesCollecter.foundFiles. Back on the UI thread, onPostExecute sorts foundFiles
 * with FilesComparator and groups it by parent folder name into organizedByFolder. hashMapKeys
 * records the folder names in first-seen order, and foundFilesVideo is grouped the same way into
 * organizedByFolderVideo and hashMapKeysVideos. Two seconds later it opens
 * RecoveredFoldersActivity and finishes the calling activity.
 */
package lanrotix.recoverdeletedphotovideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public class SearchMotor extends AsyncTask<Void, Integer, Void> {
	Context mainContext;
	Activity  uiActivity;
	/**
	 * Root directory paths, scanned one after another in list order.
	 */
	ArrayList<String> phoneStorageVolums;

	
	SearchMotor(ArrayList<String> phoneStorageVolums, Activity uiactivity, Context mainContext){
	this.phoneStorageVolums = phoneStorageVolums;
	this.uiActivity = uiactivity;
	this.mainContext = mainContext;
	
}

protected void onPreExecute() {
	super.onPreExecute();
}

protected void onProgressUpdate(Integer... progress) {
	super.onProgressUpdate(progress);
}

@Override
protected Void doInBackground(Void... params) {
	
	// Results build up in the shared static list, which this task does not clear beforehand.
	for (int i = 0; i < phoneStorageVolums.size(); i++) {
		searchFiles(phoneStorageVolums.get(i),false);
	}

	return null;
}

protected void onPostExecute(Void result) {
	
	File[] foundFiles = new File[FilesCollecter.foundFiles.size()];
	FilesCollecter.foundFiles.toArray(foundFiles);
	foundFiles = filesSorterByDate(foundFiles);

	for (int i = 0; i < foundFiles.length; i++) {
		String path = foundFiles[i].getAbsolutePath();
		// Takes the parent folder's name: "/storage/emulated/0/DCIM/Camera/a.jpg" splits into
		// parts whose second-to-last is "Camera". Folders with the same name in different places
		// therefore merge into one group.
		path = path.split("/")[path.split("/").length - 2];
		// A new key is appended to hashMapKeys only the first time it appears, so a key's index
		// matches the order of first appearance in the sorted array.
		if (FilesCollecter.organizedByFolder.containsKey(path)) {
			FilesCollecter.organizedByFolder.get(path).add(foundFiles[i]);
		}
		else {
			ArrayList<File> fileArray = new ArrayList<File>();
			fileArray.add(foundFiles[i]);
			FilesCollecter.hashMapKeys.add(path);
			FilesCollecter.organizedByFolder.put(path, fileArray);
		}
	}
	
	
	// group the found video files by their parent folder
	File[] foundFilesVideo = new File[FilesCollecter.foundFilesVideo.size()];
	FilesCollecter.foundFilesVideo.toArray(foundFilesVideo);
	foundFilesVideo = filesSorterByDate(foundFilesVideo);
	
	for (int i = 0; i < foundFilesVideo.length; i++) {
		String videoPath = foundFilesVideo[i].getAbsolutePath();
		videoPath = videoPath.split("/")[videoPath.split("/").length - 2];
		if (FilesCollecter.organizedByFolderVideo.containsKey(videoPath)) {
			FilesCollecter.organizedByFolderVideo.get(videoPath).add(foundFilesVideo[i]);
		}
		else {
			ArrayList<File> fileArrayVideo = new ArrayList<File>();
			fileArrayVideo.add(foundFilesVideo[i]);
			FilesCollecter.hashMapKeysVideos.add(videoPath);
			FilesCollecter.organizedByFolderVideo.put(videoPath, fileArrayVideo);
		}
		Log.e("getName()_"+i, foundFilesVideo[i].getName());
	}
	Log.e("video_file_size",String.valueOf(foundFilesVideo.length));
	
	// Created on the main thread in onPostExecute, so the Runnable runs on the main thread after
	// 2000 ms.
	Handler newHandler = new Handler();
	newHandler.postDelayed(new Runnable() {

		@Override
		public void run() {
			uiActivity.startActivity(new Intent(uiActivity, RecoveredFoldersActivity.class));
			uiActivity.finish();
		}
	}, 2000);
}

/**
 * Copies the array into a list, sorts it with FilesComparator, and writes the result back into the
 * same array, so the caller's array is reordered in place. If sorting throws, the trace is printed
 * and the list's current order is written back.
 */
File[] filesSorterByDate(File[] files){
	List fileDateSortList = new ArrayList();
	
	for (int i = 0; i < files.length; i++) {
		fileDateSortList.add(files[i]);
	}
	try{
		Collections.sort(fileDateSortList,new FilesComparator());
	}catch(Exception e){
		e.printStackTrace();
	}
	fileDateSortList.toArray(files);
	return files;
}

/**
 * Returns without doing anything when the path cannot be listed (listFiles gives null).
 * noMediaFlag is passed down to each subfolder.
 */
public void searchFiles(String path, boolean noMediaFlag){
	String tempFile;
	File dir = new File(path);
	File[] listFiles = dir.listFiles();

	if (listFiles != null) {
		// A .nomedia file in this folder sets the flag for this folder's files and for every
		// folder below it.
		if(new File(path + "/.nomedia").exists()){
			noMediaFlag = true;
		}
		listFiles = filesSorterByDate(listFiles);

		for (File file : listFiles) {
			if (file.isFile()) {
				tempFile = file.getName();
				Log.e("tempFile",file.getName());
				// A file is kept only if its name ends in one of these lowercase extensions and
				// also passes the second test: either the case-insensitive pattern matches or
				// noMediaFlag is set.
				if((tempFile.endsWith(".mp3") || tempFile.endsWith(".pdf")
						|| tempFile.endsWith(".docx") || tempFile.endsWith(".doc")
						|| tempFile.endsWith(".xlsx") || tempFile.endsWith(".txt")
						|| tempFile.endsWith(".mp4") || tempFile.endsWith(".mkv")
						|| tempFile.endsWith(".avi") || tempFile.endsWith(".3gp")
						|| tempFile.endsWith(".flv") || tempFile.endsWith(".jpg")
						|| tempFile.endsWith(".jpeg") || tempFile.endsWith(".png")
						|| tempFile.endsWith(".gif") || tempFile.endsWith(".webp")
						|| tempFile.endsWith(".bmp"))
						&& (Pattern.compile("(.*)((\\.(mp3||pdf||docx||doc||xlsx||txt||mp4||mkv||avi|3gp||flv||jpg||jpeg||png||gif||webp||bmp))$)", Pattern.CASE_INSENSITIVE).matcher(tempFile).matches() || noMediaFlag)){
					// A File already collected is skipped, so scanning the same path twice adds
					// nothing twice.
					if(!FilesCollecter.foundFiles.contains(file)){
						FilesCollecter.foundFiles.add(file);
					}
				}
			}

			if (file.isDirectory()) {
				// hidden folders and everything below a .nomedia folder are searched with the flag set
				if ((!Pattern.compile("(^\\.)(.*)", Pattern.CASE_INSENSITIVE).matcher(file.getName()).matches())&&(!noMediaFlag)) {
					searchFiles(file.getAbsolutePath(), noMediaFlag);
				} else {
					searchFiles(file.getAbsolutePath(), true);
				}
			}
		}
	}
}
}
