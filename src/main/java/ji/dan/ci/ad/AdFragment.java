/*
 * Android calls onAttach before onCreateView and onViewCreated, so mContext is already set when
 * initViews runs. The inflated view also exists by then, so subclasses can look up their views
 * inside initViews.
 */
package ji.dan.ci.ad;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Inflates getLayoutRes() and calls initViews() once the view exists.
 */
public abstract class AdFragment extends Fragment {
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false returns the inflated root itself, which the fragment manager then adds to
        // the container.
        return inflater.inflate(getLayoutRes(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    protected abstract int getLayoutRes();

    protected abstract void initViews();
}
