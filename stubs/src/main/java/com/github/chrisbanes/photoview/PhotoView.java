package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Stand-in for PhotoView (not served by a registry): an image view, without zoom gestures.
 */
public class PhotoView extends AppCompatImageView {

    /**
     * Only the inflation constructor exists here, unlike PhotoView, which also takes a lone
     * Context.
     */
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
