// Stand-in for the maker's UI library: a ListView with a pull-down-to-refresh header (row 0) and a
// "load more" footer.
package cc.fish.coreui.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private final TextView mHeaderText;
    private final TextView mFooterText;
    private final int mRefreshHeight;
    private IXListViewListener mListener;
    private float mLastY;
    private boolean mPulled;
    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mPullLoadEnable;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        // A header or footer row whose own height is 0 would be measured to its content, so each
        // TextView sits in a container and its height (or visibility) is changed instead.
        LinearLayout header = new LinearLayout(context);
        mHeaderText = new TextView(context);
        mHeaderText.setGravity(Gravity.CENTER);
        header.addView(mHeaderText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addHeaderView(header, null, false);

        LinearLayout footer = new LinearLayout(context);
        mFooterText = new TextView(context);
        mFooterText.setGravity(Gravity.CENTER);
        mFooterText.setMinHeight(mRefreshHeight * 2 / 3);
        mFooterText.setText("查看更多");
        mFooterText.setVisibility(GONE);
        mFooterText.setOnClickListener(v -> {
            if (mPullLoadEnable && !mLoading && mListener != null) {
                mLoading = true;
                mFooterText.setText("正在加载...");
                mListener.onLoadMore();
            }
        });
        footer.addView(mFooterText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
        mFooterText.setVisibility(enable ? VISIBLE : GONE);
    }

    public void stopRefresh() {
        mRefreshing = false;
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        mLoading = false;
        mFooterText.setText("查看更多");
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                mPulled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                int height = mHeaderText.getLayoutParams().height;
                if (!mRefreshing && getFirstVisiblePosition() == 0 && (height > 0 || dy > 0)) {
                    setHeaderHeight(Math.max(0, height + (int) (dy / 2)));
                    mHeaderText.setText(height > mRefreshHeight ? "松开刷新" : "下拉刷新");
                    setSelection(0);
                    mPulled = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mRefreshing && mHeaderText.getLayoutParams().height > 0) {
                    if (mHeaderText.getLayoutParams().height > mRefreshHeight && mListener != null) {
                        mRefreshing = true;
                        mHeaderText.setText("正在刷新...");
                        setHeaderHeight(mRefreshHeight);
                        mListener.onRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                if (mPulled) {
                    // A pull is no tap: the list is told the gesture was cancelled, so no row gets clicked.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void setHeaderHeight(int height) {
        mHeaderText.getLayoutParams().height = height;
        mHeaderText.requestLayout();
    }
}
