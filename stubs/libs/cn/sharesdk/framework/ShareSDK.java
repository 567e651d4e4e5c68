// Plain stand-in for the share SDK's entry point: hands out one Platform per name.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
    private static final Map<String, Platform> PLATFORMS = new HashMap<>();

    public static void initSDK(Context context) {
        // Nothing to register: the stand-in talks to no share service.
    }

    public static synchronized Platform getPlatform(String name) {
        return PLATFORMS.computeIfAbsent(name, Platform::new);
    }
}
