/*
 * Holds scan results in process-wide static fields that a scan fills and later screens read. A
 * grid position becomes a folder name through hashMapKeys, and then a file list through
 * organizedByFolder, so the two must stay in step. The launcher clears both maps and both key
 * lists before each new scan.
 */
package lanrotix.recoverdeletedphotovideo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * What SearchMotor found: the flat lists of files, and the same files grouped by parent folder
 * name, with the folder names in first-seen order so that adapters reach a folder by position.
 */
public class FilesCollecter {
	static ArrayList<File> foundFiles = new ArrayList<File>();
	static ArrayList<File> foundFilesVideo = new ArrayList<File>();
	static HashMap<String, ArrayList<File>> organizedByFolder = new HashMap<String, ArrayList<File>>();
	static HashMap<String, ArrayList<File>> organizedByFolderVideo = new HashMap<String, ArrayList<File>>();
	/**
	 * Position i names the folder whose files are organizedByFolder.get(hashMapKeys.get(i));
	 * RestoreToGallery looks folders up this way.
	 */
	static ArrayList<String> hashMapKeys = new ArrayList<String>();
	static ArrayList<String> hashMapKeysVideos = new ArrayList<String>();
}
