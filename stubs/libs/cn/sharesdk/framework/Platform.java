// Plain stand-in for the share SDK's platform: share() logs what would be shared and reports onComplete
// from a background thread, as the SDK does.
package cn.sharesdk.framework;

import android.util.Log;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_SHARE = 9;

    private final String mName;
    private PlatformActionListener mListener;

    Platform(String name) {
        mName = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    public void share(ShareParams params) {
        PlatformActionListener listener = mListener;
        Thread worker = new Thread(() -> {
            Log.i("ShareSDK", mName + " share: " + params.mTitle + " / " + params.mText + " / " + params.mUrl);
            if (listener != null) {
                // Every share succeeds in this stub, while ShareSDK can instead report onError or
                // onCancel.
                listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
            }
        }, "ShareSDK");
        worker.setDaemon(true);
        worker.start();
    }

    public static class ShareParams {
        private String mTitle;
        private String mText;
        private String mUrl;

        public void setTitle(String title) {
            mTitle = title;
        }

        public void setText(String text) {
            mText = text;
        }

        public void setUrl(String url) {
            mUrl = url;
        }
    }
}
