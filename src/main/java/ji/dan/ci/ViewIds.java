package ji.dan.ci;

import word.datyyq.study.R;

/**
 * The ids of the cached view look-ups, each equal to R.id of its name.
 */
public final class ViewIds {
    public static final int bannerView = R.id.bannerView;
    public static final int bannerView2 = R.id.bannerView2;
    public static final int et_translate = R.id.et_translate;
    public static final int photo_view = R.id.photo_view;
    public static final int qib_back = R.id.qib_back;
    public static final int qib_change = R.id.qib_change;
    public static final int qib_export = R.id.qib_export;
    public static final int qib_flash = R.id.qib_flash;
    public static final int qib_share = R.id.qib_share;
    public static final int qib_speak = R.id.qib_speak;
    public static final int qib_swap = R.id.qib_swap;
    public static final int qib_take = R.id.qib_take;
    public static final int qtv_language1 = R.id.qtv_language1;
    public static final int qtv_language2 = R.id.qtv_language2;
    public static final int rl_photograph = R.id.rl_photograph;
    public static final int texture_view = R.id.texture_view;
    public static final int topbar = R.id.topbar;
    public static final int tv_language1 = R.id.tv_language1;
    public static final int tv_language2 = R.id.tv_language2;
    public static final int tv_translate = R.id.tv_translate;
}
