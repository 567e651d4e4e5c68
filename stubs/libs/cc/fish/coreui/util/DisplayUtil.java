// Stand-in for the maker's UI library: image options for Universal Image Loader.
package cc.fish.coreui.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class DisplayUtil {
    /** Shows loadingRes while loading and failRes for an empty or failed URI; cached in memory and on disk. */
    public static DisplayImageOptions getDefaultDispImgOpt(int loadingRes, int failRes) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingRes)
                .showImageForEmptyUri(failRes)
                .showImageOnFail(failRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}
