/*
 * Fields are package-private and the class has no methods, so code in the recoversdcard package
 * sets and reads them directly.
 */
package lanrotix.recoverdeletedphotovideo.recoversdcard;

/**
 * One hidden folder (foldername) or one file found in it (filename, path, size in whole MB).
 */
public class AllFileData {
    String foldername;
    String filename;
    String path;
    long size;
}
