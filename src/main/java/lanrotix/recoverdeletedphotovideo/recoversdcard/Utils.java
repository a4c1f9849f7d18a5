/*
 * Reads a string setting from the app's default SharedPreferences; OtherFileRecoveryTest stores
 * "otherfile" there to change which files are listed.
 */
package lanrotix.recoverdeletedphotovideo.recoversdcard;

import android.content.Context;
import android.preference.PreferenceManager;

public class Utils {

    /**
     * Returns the String stored under key in the default preferences, or "" when none is stored.
     */
    public static String getFromUserDefaults(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }
}
