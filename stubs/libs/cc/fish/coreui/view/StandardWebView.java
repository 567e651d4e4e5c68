// Stand-in for the maker's UI library: a WebView with JavaScript on that opens links inside itself.
package cc.fish.coreui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class StandardWebView extends WebView {
    public StandardWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient());
    }
}
