/*
 * Reads the ad mode on every call from the private "AdSwitch" preferences, falling back to
 * R.string.ad_mode. It goes through App.getInstance, so it needs App.onCreate to have run first.
 */
package ji.dan.ci.ad;

import android.content.Context;

import ji.dan.ci.App;

import word.datyyq.study.R;

/**
 * The ad switch's stand-in: the ad platform that would send the mode is not to be had, so the
 * mode is a setting, "mode" in the "AdSwitch" preferences, by default R.string.ad_mode.
 */
public class AdSwitch {
    public static boolean allowed;

    public static String getMode() {
        App app = App.getInstance();
        return app.getSharedPreferences("AdSwitch", Context.MODE_PRIVATE).getString("mode", app.getString(R.string.ad_mode));
    }
}
