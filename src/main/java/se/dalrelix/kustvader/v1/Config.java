/*
 * Builds a version string once from the app's version resource and the default locale, and keeps
 * it in VERSION for later requests.
 */
package se.dalrelix.kustvader.v1;

import android.content.res.AssetManager;
import android.content.res.Resources;

import java.util.Locale;

public class Config {

    public static synchronized void initAppConfig(AssetManager assetManager, Resources res) {
    	if (INITIALIZED) {
    		return;
    	}
        // With a Swedish default locale, for example, the string ends in "_sv_SE".
        VERSION = res.getString(R.string.appVersion) + "_" + Locale.getDefault().toString();
        INITIALIZED = true;
    }
    
    public static String VERSION;

    private static boolean INITIALIZED = false;
}
