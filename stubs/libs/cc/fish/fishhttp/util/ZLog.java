// Stand-in for the maker's HTTP library: its logger.
package cc.fish.fishhttp.util;

import android.util.Log;

public class ZLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
