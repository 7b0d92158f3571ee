/*
 * Translates a photo. initViews checks that the picture path and both language codes arrived as
 * non-empty intent extras; translateImage then shows a loading dialog and sends them to
 * ImageTranslator. The callback parses the JSON reply with Gson; on success the decoded image goes
 * into the PhotoView and an export button appears, which saves the bitmap on a background thread
 * after a permission request. Error codes, parse failures and missing extras show a toast and
 * close the screen, while translator errors only show a toast. Other screens start it through the
 * static launcher's start2.
 */
package ji.dan.ci.activty;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import com.github.chrisbanes.photoview.PhotoView;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import com.google.gson.Gson;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

import org.jetbrains.anko.internals.AnkoInternals;

import ji.dan.ci.ad.AdActivity;
import ji.dan.ci.entity.PictureTranslateModel;
import ji.dan.ci.util.ImageUtils;
import ji.dan.ci.util.PermissionHelper;
import ji.dan.ci.util.translate.ImageTranslator;
import ji.dan.ci.util.translate.TranslateCallback;

import word.datyyq.study.R;

public final class TranslatePictureActivity extends AdActivity {

    /**
     * Both callbacks begin by hiding the loading dialog opened here.
     */
    private final void translateImage(final String picturePath, String languageFrom, String languageTo) {
        showLoadingDialog("正在翻译...");
        ImageTranslator.translate(this, picturePath, languageFrom, languageTo, new TranslateCallback() {
            @Override
            public void onError(String msg) {
                hideLoading();
                // Unlike the other failures, a translator error leaves the screen open with no
                // image.
                Toast.makeText((Context)getHostContext(TranslatePictureActivity.this), msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
                hideLoading();

                try {
                    Gson parser = new Gson();
                    // Any exception from parsing, decoding or view setup lands in the catch below.
                    final PictureTranslateModel model = parser.fromJson(result, PictureTranslateModel.class);
                    // An error_code of 0 marks success; any other value shows error_msg and closes
                    // the screen.
                    if (model.getError_code() == 0) {
                        PictureTranslateModel.DataModel data = model.getData();
                        // The pasteImg field is decoded into the bitmap that both the view and a
                        // later export use.
                        final Bitmap bitmap = ImageUtils.decodeImage(data.getPasteImg());
                        ((PhotoView)findCachedView(R.id.photo_view)).setImageBitmap(bitmap);
                        ImageButton exportButton = (QMUIAlphaImageButton)findCachedView(R.id.qib_export);
                        // The export button is made visible and given its listener only after a
                        // successful result.
                        exportButton.setVisibility(View.VISIBLE);
                        exportButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View it) {
                                // Export starts only when the permission callback reports the
                                // permission granted.
                                PermissionHelper.requestPermission((Activity)getActivity(TranslatePictureActivity.this), (PermissionHelper.PermissionCallback)(new PermissionHelper.PermissionCallback() {
                                    @Override
                                    public final void onGranted() {
                                        TranslatePictureActivity.this.showLoadingDialog("导出中...");
                                        (new Thread((Runnable)(new Runnable() {
                                            @Override
                                            public final void run() {
                                                ImageUtils.saveImage(getHostContext(TranslatePictureActivity.this), bitmap);
                                                runOnUiThread((Runnable)(new Runnable() {
                                                    @Override
                                                    public final void run() {
                                                        hideLoading();
                                                        Toast.makeText(getHostContext(TranslatePictureActivity.this), "图片导出成功~", Toast.LENGTH_SHORT).show();
                                                    }
                                                }));
                                            }
                                        }))).start();
                                    }
                                }), "android.permission.MANAGE_EXTERNAL_STORAGE");
                            }
                        });
                    } else {
                        Toast.makeText((Context)getHostContext(TranslatePictureActivity.this), (CharSequence)model.getError_msg(), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText((Context)getHostContext(TranslatePictureActivity.this), (CharSequence)"识别失败！", Toast.LENGTH_SHORT).show();
                    finish();
                }

            }
        });
    }

    /**
     * Lazily created map from view id to View, shared by every lookup on this screen.
     */
    private HashMap viewCache;

    // Looks views up once and keeps them by id
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        // A null result is stored too, but a stored null counts as a miss and is looked up again.
        if (view == null)
        {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_translate_picture;
    }

    @Override
    protected void initViews() {
        findCachedView(R.id.qib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                finish();
            }
        });
        String picturePath = this.getIntent().getStringExtra("picturePath");
        String languageFrom = this.getIntent().getStringExtra("languageFrom");
        String languageTo = this.getIntent().getStringExtra("languageTo");
        // All three extras must be non-null and non-empty; otherwise the error toast below shows
        // and the screen finishes.
        if (picturePath != null && picturePath.length() != 0
                && languageFrom != null && languageFrom.length() != 0
                && languageTo != null && languageTo.length() != 0) {
            translateImage(picturePath, languageFrom, languageTo);
            // Ads load only on the valid path, after translation has started.
            loadAd((FrameLayout) findCachedView(R.id.bannerView), (FrameLayout) findCachedView(R.id.bannerView2));
            return;
        }

        Toast.makeText((Context)this, (CharSequence)"翻译参数错误！", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Holder for start2; the static launcher field is its single instance.
     */
    public static final class Launcher {
        public final void start2(Context context, String picturePath, String languageFrom, String languageTo) {
            if (context != null) {
                // Starts the activity with the three values as intent extras, under the keys
                // initViews reads.
                AnkoInternals.internalStartActivity(context, TranslatePictureActivity.class, new Pair[]{TuplesKt.to("picturePath", picturePath), TuplesKt.to("languageFrom", languageFrom), TuplesKt.to("languageTo", languageTo)});
            }

        }

        private Launcher() {
        }

        /**
         * Takes an ignored marker argument and delegates to the private constructor, which lets
         * the outer class build launcher.
         */
        public Launcher(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final TranslatePictureActivity.Launcher launcher = new TranslatePictureActivity.Launcher(null);
    /**
     * Static accessors expose the inherited hostActivity and hostContext to the nested anonymous
     * callbacks.
     */
    public static final Activity getActivity(TranslatePictureActivity activity) {
        return activity.hostActivity;
    }

    public static final Context getHostContext(TranslatePictureActivity activity) {
        return activity.hostContext;
    }
}
