// Plain stand-in for the ad SDK's start-up call: no ads are fetched, it only notes that ads are on.
package ac.fish.utils.adcore;

import android.content.Context;
import android.util.Log;

public class ADUtils {
    public static void init(Context context) {
        Log.i("ADUtils", "ad stand-in ready for " + context.getPackageName());
    }
}
