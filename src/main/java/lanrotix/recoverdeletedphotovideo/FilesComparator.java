/*
 * Orders files newest first: swapping the arguments to Long.compare puts a file stamped 3000
 * before one stamped 1000.
 */
package lanrotix.recoverdeletedphotovideo;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by their last modification time, newest first.
 */
public class FilesComparator implements Comparator<File> {
	@Override
	public int compare(File first, File second) {
		return Long.compare(second.lastModified(), first.lastModified());
	}
}
