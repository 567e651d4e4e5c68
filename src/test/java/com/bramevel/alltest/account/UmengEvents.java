package com.bramevel.alltest.account;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/** Records the Umeng events the app sends; the served agent keeps them only inside itself. */
@Implements(MobclickAgent.class)
public class UmengEvents {
    /**
     * Filled in the order the app sends events; this class never clears it.
     */
    public static final List<String> EVENTS = new ArrayList<>();

    @Implementation
    public static void onEvent(Context context, String eventId) {
        EVENTS.add(eventId);
    }
}
