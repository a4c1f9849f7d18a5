package lanrotix.recoverdeletedphotovideo.TokanData;

/**
 * Flags shared across screens for the life of the process.
 */
public class Glob {
	/** false until RecoveredFoldersActivity has shown its hint toast once. */
	public static boolean folderHintShown = false;
}
