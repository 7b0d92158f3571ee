package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for NiceVideoPlayer's controller (not served by a registry): shows the title; a tap
 * on it enters full screen.
 */
public class TxVideoPlayerController extends FrameLayout {
    private final TextView title;
    NiceVideoPlayer player;

    public TxVideoPlayerController(Context context) {
        super(context);
        // Only a title here; the library's controller also has play, progress and full-screen
        // buttons.
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setBackgroundColor(0x99000000);
        title.setPadding(24, 24, 24, 24);
        title.setOnClickListener(v -> player.enterFullScreen());
        addView(title);
    }

    public void setTitle(String text) {
        title.setText(text);
    }
}
