/*
 * Plays a video whose source and title come from the "rawId" and "title" intent extras, under a
 * top bar whose right button closes the screen, with banner ads below. onDestroy releases the
 * player through the library's manager. While the player is fullscreen, the back key only leaves
 * fullscreen.
 */
package ji.dan.ci.activty;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import ji.dan.ci.ad.AdActivity;

import word.datyyq.study.R;

public class SimplePlayer extends AdActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.video_player)
    NiceVideoPlayer videoPlayer;
    @BindView(R.id.bannerView)
    ViewGroup bannerView;

    private void setupPlayer() {
        String title = getIntent().getStringExtra("title");
        String rawId = getIntent().getStringExtra("rawId");
        topBar.setTitle(title);
        topBar.addRightImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn).setOnClickListener(this::onBackClick);
        videoPlayer.setPlayerType(222);
        // The rawId extra string is handed to setUp as is.
        videoPlayer.setUp(rawId, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(title);
        videoPlayer.setController(controller);
        // Playback starts before the banner ads are requested.
        videoPlayer.start();
        loadAd(bannerView, (ViewGroup) findViewById(R.id.bannerView2));
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_simple_play;
    }

    @Override
    protected void initViews() {
        setupPlayer();
    }

    @Override
    protected void onDestroy() {
        // Releases the player held by the manager before the activity is torn down.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
    }

    @Override
    protected void onBackKeyPressed() {
        // While fullscreen, back only leaves fullscreen; a second press reaches the base handling.
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            videoPlayer.exitFullScreen();
            return;
        }
        super.onBackKeyPressed();
    }
}
