/*
 * A BaseActivity that only names its layout and leaves initViews empty, since all its content
 * comes from that layout.
 */
package ji.dan.ci.activty;

import ji.dan.ci.base.BaseActivity;

import word.datyyq.study.R;

/**
 * The home screen: its layout holds TranslateFragment.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
    }
}
