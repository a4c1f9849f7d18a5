/*
 * Writes and reads boolean flags in the app's default shared preferences. A flag that was never
 * set reads as false.
 */
package lanrotix.recoverdeletedphotovideo;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class MSharedPreferencesManager {
 
  public static void setDefaults(String key, Boolean value, Context context) {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean(key, value);
    // commit writes synchronously, so the value is saved before setDefaults returns.
    editor.commit();
  }
 
  public static Boolean getDefaults(String key, Context context) {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    return preferences.getBoolean(key, false);
  }
}
