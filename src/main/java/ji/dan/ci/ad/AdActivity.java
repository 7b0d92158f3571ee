/*
 * A BaseActivity base whose loadAd takes two banner containers and leaves them untouched, so
 * callers need no checks around it.
 */
package ji.dan.ci.ad;

import android.view.ViewGroup;

import ji.dan.ci.base.BaseActivity;

/**
 * Screens with banner ads. The ad SDK is not to be had: loadAd is its plain stand-in, the two
 * containers stay empty and the screen works without them.
 */
public abstract class AdActivity extends BaseActivity {

    protected void loadAd(ViewGroup banner, ViewGroup banner2) {
    }
}
