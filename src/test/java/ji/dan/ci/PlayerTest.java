/*
 * Runs SimplePlayer under Robolectric with NiceVideoPlayer. Before each test, a media entry is
 * registered for a local video URI, and the activity is started with a title and that URI as the
 * rawId extra. The tests check that the controller shows the title and that the MediaPlayer gets
 * the URI, starts, and is released when the activity is destroyed. They also check that back
 * leaves full screen before closing and that the top-bar button closes the screen.
 */
package ji.dan.ci;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;

import com.xiao.nicevideoplayer.NiceVideoPlayer;

import ji.dan.ci.activty.SimplePlayer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import word.datyyq.study.R;

public class PlayerTest extends AppTest {
    private static final String VIDEO = "file:///sdcard/Movies/lesson.mp4";
    private ActivityController<SimplePlayer> controller;
    private SimplePlayer player;

    @Before
    public void play() {
        // ShadowMediaPlayer needs media info for a source before it accepts it; this entry gives a
        // 60000 ms duration and a 0 ms preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(VIDEO), null),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        controller = Robolectric.buildActivity(SimplePlayer.class,
                new Intent().putExtra("title", "第一课").putExtra("rawId", VIDEO)).setup();
        player = controller.get();
    }

    /**
     * Reads NiceVideoPlayer's private mediaPlayer field by reflection, because the player creates
     * its MediaPlayer itself; the field is null before start and after release.
     */
    private MediaPlayer lastMediaPlayer() throws Exception {
        Field field = NiceVideoPlayer.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(player.findViewById(R.id.video_player));
    }

    @Test
    public void playsTheVideoUnderItsTitle() throws Exception {
        NiceVideoPlayer video = player.findViewById(R.id.video_player);
        // Child 0 is the TextureView the player adds in its constructor, and child 1 is the
        // controller set by the activity, whose child 0 is the title view.
        ViewGroup controls = (ViewGroup) video.getChildAt(1);
        assertEquals("第一课", ((TextView) controls.getChildAt(0)).getText().toString());
        MediaPlayer media = lastMediaPlayer();
        assertEquals(Uri.parse(VIDEO), shadowOf(media).getSourceUri());
        await(media::isPlaying);
        // Destroying the activity must release the MediaPlayer, which the shadow reports as the
        // END state.
        controller.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(media).getState());
    }

    @Test
    public void backLeavesFullScreenFirst() {
        NiceVideoPlayer video = player.findViewById(R.id.video_player);
        ((ViewGroup) video.getChildAt(1)).getChildAt(0).performClick();
        assertTrue(video.isFullScreen());
        // The first back only leaves full screen; only the second finishes the activity.
        player.onBackPressed();
        assertFalse(video.isFullScreen());
        assertFalse(player.isFinishing());
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }

    @Test
    public void topBarRightButtonCloses() {
        player.findViewById(R.id.topbar_right_btn).performClick();
        assertTrue(player.isFinishing());
    }
}
