/*
 * Shows a news page in a StandardWebView whose URL is requested over the network when the view is
 * built. On success it loads the returned news URL; on failure it loads a fixed fallback address.
 * canGoBack and back let a caller step back through the web view's history.
 */
package com.bramevel.alltest.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cc.fish.coreui.BaseFragment;
import cc.fish.coreui.view.StandardWebView;

import com.bramevel.alltest.App;
import com.bramevel.alltest.R;
import com.bramevel.alltest.entity.NewsAndShareFriendsUrlEntity;
import com.bramevel.alltest.net.IAsyncFresher;

public class HotNewsFragment extends BaseFragment implements IAsyncFresher<NewsAndShareFriendsUrlEntity> {
    private StandardWebView webView;
    private LinearLayout hotnewsLayout;
    private StringBuffer buffer = new StringBuffer();
    /**
     * Used only by asyncFailed, when the URL request fails.
     */
    private String defaultUrl = "http://cpu.baidu.com/1001/f9431210/detail/2134064/news?qq-pf-to=pcqq.discussion";

    @Override
    protected View initView(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.fragment_hot_news, null);
        hotnewsLayout = v.findViewById(R.id.hotnews_layout);
        webView = v.findViewById(R.id.webView);
        // The request is sent on each view creation, and its result arrives in asyncData or
        // asyncFailed below.
        App.getNetDataManager().loadNewSAndShareFriendsUrl(this);
        return v;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void click(View v) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void asyncData(NewsAndShareFriendsUrlEntity newsUrlEntity) {
        // Loads the returned news URL as is.
        webView.loadUrl(newsUrlEntity.getNews_url());
    }

    @Override
    public void asyncFailed(String errorMsg) {
        webView.loadUrl(defaultUrl);
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void back() {
        webView.goBack();
    }
}
