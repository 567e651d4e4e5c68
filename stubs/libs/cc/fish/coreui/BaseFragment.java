// Stand-in for the maker's UI library: a Fragment that builds its view in initView, then runs initData,
// and passes clicks to click.
package cc.fish.coreui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = initView(inflater);
        initData();
        return v;
    }

    @Override
    public void onClick(View v) {
        click(v);
    }

    protected abstract View initView(LayoutInflater inflater);

    protected abstract void initData();

    protected abstract void click(View v);
}
