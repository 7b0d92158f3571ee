/*
 * Runs a camera screen. initViews starts a preview on the texture view, wires the back, flash and
 * shutter buttons, and adds language pickers that set sourceLanguage and targetLanguage when the
 * launch intent's TYPE extra is nonzero. The controller's callback delivers a captured picture
 * path, which either returns to the caller as a result or goes with both language codes to
 * TranslatePictureActivity, and then the screen finishes. Views are fetched through
 * findCachedView. onDestroy releases the camera and nulls the field, so the static getCamera
 * accessor then yields null.
 */
package ji.dan.ci.activty;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

import java.util.HashMap;

import ji.dan.ci.ad.AdActivity;
import ji.dan.ci.entity.LanguageModel;
import ji.dan.ci.util.CameraController;
import ji.dan.ci.util.LanguageLists;
import app.view.LanguageDialog;

import word.datyyq.study.R;

public final class PhotographActivity extends AdActivity {
    /**
     * Created in initViews and set to null in onDestroy; the flash and shutter handlers read it
     * through getCamera and check it for null.
     */
    private CameraController camera;
    /**
     * Starts as "auto", which the swap button treats as not swappable; replaced by the code of the
     * language picked in the first dialog.
     */
    private String sourceLanguage = "auto";
    /**
     * The target code sent to the translation screen; it stays "en" until a pick in the second
     * dialog or a swap changes it.
     */
    private String targetLanguage = "en";
    /**
     * Raw map from a boxed view id to its View, created lazily on the first lookup.
     */
    private HashMap viewCache;

    /**
     * Called only when TYPE is nonzero, so the plain capture mode never gets these listeners.
     */
    private final void setupLanguageSwitch() {
        // Opens a dialog of source languages; the chosen index is looked up again in
        // getSourceLanguages, so the dialog's items and that list must keep the same order.
        findCachedView(R.id.qtv_language1).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                LanguageDialog dialog = new LanguageDialog(PhotographActivity.this);
                dialog.setItems(LanguageLists.getSourceLanguages(), (DialogInterface.OnClickListener)(new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        LanguageModel model = (LanguageModel)LanguageLists.getSourceLanguages().get(which);
                        sourceLanguage = model.getCode();
                        TextView languageView = (TextView)findCachedView(R.id.qtv_language1);
                        languageView.setText((CharSequence)model.getTitle());
                    }
                }));
                dialog.show();
            }
        });
        // Same as the source picker but with the target list and field; picking index 0 stores
        // that entry's code in targetLanguage and its title on the second label.
        findCachedView(R.id.qtv_language2).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                LanguageDialog dialog = new LanguageDialog(PhotographActivity.this);
                dialog.setItems(LanguageLists.getTargetLanguages(), (DialogInterface.OnClickListener)(new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        LanguageModel model = (LanguageModel)LanguageLists.getTargetLanguages().get(which);
                        targetLanguage = model.getCode();
                        TextView languageView = (TextView)findCachedView(R.id.qtv_language2);
                        languageView.setText((CharSequence)model.getTitle());
                    }
                }));
                dialog.show();
            }
        });
        // Swaps both label texts and both codes: with source A and target B, the labels and codes
        // end as source B and target A.
        findCachedView(R.id.qib_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Automatic detection can't be used as a target, so no swap then
                if (!"auto".equals(sourceLanguage)) {
                    // Kept aside because sourceLanguage is overwritten before targetLanguage
                    // receives the old value.
                    String previousSource = sourceLanguage;
                    QMUIAlphaTextView sourceView = (QMUIAlphaTextView) findCachedView(R.id.qtv_language1);
                    // The source title is read before the first label is overwritten; otherwise
                    // both labels would end up showing the target title.
                    String sourceTitle = sourceView.getText().toString();
                    TextView sourceLabel = (TextView) findCachedView(R.id.qtv_language1);
                    QMUIAlphaTextView targetView = (QMUIAlphaTextView) findCachedView(R.id.qtv_language2);
                    sourceLabel.setText((CharSequence) targetView.getText());
                    TextView targetLabel = (QMUIAlphaTextView) findCachedView(R.id.qtv_language2);
                    targetLabel.setText((CharSequence) sourceTitle);
                    sourceLanguage = targetLanguage;
                    targetLanguage = previousSource;
                }
            }
        });
    }

    @Override
    protected void initViews() {
        // 0, which is also the default when the extra is absent, means capture and return; any
        // other value means capture and translate, with the language pickers shown.
        final int type = this.getIntent().getIntExtra("TYPE", 0);
        RelativeLayout photographLayout = (RelativeLayout) findCachedView(R.id.rl_photograph);
        photographLayout.setVisibility(View.VISIBLE);
        TextureView textureView = (TextureView) findCachedView(R.id.texture_view);
        camera = new CameraController((Context)this, (TextureView)textureView);
        camera.startPreview();
        // The callback is installed here, before the shutter button is wired, so a capture started
        // from that button has a receiver.
        CameraController controller = camera;
        if (controller != null) {
            controller.setPictureCallback((CameraController.PictureCallback)(new CameraController.PictureCallback() {
                @Override
                public void onPictureCaptured(String picturePath) {
                    // Both branches end by finishing this screen.
                    if (type == 0) {
                        Intent intent = new Intent();
                        intent.putExtra("picturePath", picturePath);
                        PhotographActivity.this.setResult(RESULT_OK, intent);
                    } else {
                        // Passes the host context; start2 does nothing if that context is null.
                        TranslatePictureActivity.launcher.start2(getHostContext(PhotographActivity.this), picturePath,
                                sourceLanguage, targetLanguage);
                    }

                    PhotographActivity.this.finish();
                }
            }));
        }

        findCachedView(R.id.qib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                finish();
            }
        });
        // Flips the button's selected state, then picks the icon and the flash setting from the
        // new state: going from unselected to selected shows ic_photograph_flash_t and enables the
        // flash.
        findCachedView(R.id.qib_flash).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                ImageButton flashButton = (QMUIAlphaImageButton) findCachedView(R.id.qib_flash);
                ImageButton currentButton = (QMUIAlphaImageButton) findCachedView(R.id.qib_flash);
                flashButton.setSelected(!currentButton.isSelected());
                ImageButton stateButton = (QMUIAlphaImageButton) findCachedView(R.id.qib_flash);
                if (stateButton.isSelected()) {
                    ((QMUIAlphaImageButton) findCachedView(R.id.qib_flash)).setImageResource(R.mipmap.ic_photograph_flash_t);
                    CameraController flashController = getCamera(PhotographActivity.this);
                    if (flashController != null) {
                        flashController.setFlashEnabled(true);
                    }
                } else {
                    ((QMUIAlphaImageButton) findCachedView(R.id.qib_flash)).setImageResource(R.mipmap.ic_photograph_flash_f);
                    CameraController flashController = getCamera(PhotographActivity.this);
                    if (flashController != null) {
                        flashController.setFlashEnabled(false);
                    }
                }

            }
        });
        // Does nothing once onDestroy has cleared the camera.
        findCachedView(R.id.qib_take).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                CameraController captureController = getCamera(PhotographActivity.this);
                if (captureController != null) {
                    captureController.takePicture();
                }

            }
        });
        // Language pickers exist only in translate mode; in mode 0 the labels get no listeners.
        if (type != 0) {
            setupLanguageSwitch();
        }

        // Fills the two banner containers through loadAd, which comes from AdActivity.
        loadAd((FrameLayout) findCachedView(R.id.bannerView), (FrameLayout) findCachedView(R.id.bannerView2));
    }

    /**
     * Static accessor used by the anonymous listeners; it returns null after onDestroy.
     */
    public static final CameraController getCamera(PhotographActivity activity) {
        return activity.camera;
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    /**
     * Static read of the current source code, the value a capture would pass to translation.
     */
    public static final String getSourceLanguage(PhotographActivity activity) {
        return activity.sourceLanguage;
    }

    public static final void setSourceLanguage(PhotographActivity activity, String language) {
        activity.sourceLanguage = language;
    }

    public static final String getTargetLanguage(PhotographActivity activity) {
        return activity.targetLanguage;
    }

    public static final void setTargetLanguage(PhotographActivity activity, String language) {
        activity.targetLanguage = language;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_photograph;
    }

    // Looks views up once and keeps them by id
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        // A lookup that finds nothing is stored as null and retried next time, because a stored
        // null looks the same as a missing entry.
        if (view == null)
        {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public static final Context getHostContext(PhotographActivity activity) {
        // hostContext is a field inherited through AdActivity.
        return activity.hostContext;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (camera != null) {
            camera.release();
        }

        // Nulling the field after release makes later getCamera calls return null, so the flash
        // and shutter handlers skip the camera.
        camera = (CameraController)null;
    }
}
