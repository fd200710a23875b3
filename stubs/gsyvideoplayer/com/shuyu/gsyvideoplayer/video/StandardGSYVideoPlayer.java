/*
 * Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer) StandardGSYVideoPlayer: a plain frame that
 * shows the thumb view until startPlayLogic(), then plays the url in a platform VideoView. Usable
 * from layout XML.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class StandardGSYVideoPlayer extends FrameLayout {

    private String url;
    private boolean looping;
    private View thumbView;
    private VideoView videoView;
    private int pausedAt = -1;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Called by GSYVideoOptionBuilder.build(): keeps the url and shows the thumb in place of any earlier one. */
    public void setUp(String url, boolean looping, View thumb) {
        release();
        this.url = url;
        this.looping = looping;
        thumbView = thumb;
        if (thumb != null) {
            if (thumb.getParent() instanceof ViewGroup) {
                ((ViewGroup) thumb.getParent()).removeView(thumb);
            }
            addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public String getUrl() {
        return url;
    }

    public boolean isPlaying() {
        return videoView != null && pausedAt < 0;
    }

    /** Starts playing the url set up by the builder; the thumb stays until the video is prepared. */
    public void startPlayLogic() {
        if (url == null || url.isEmpty()) {
            return;
        }
        if (videoView == null) {
            videoView = new VideoView(getContext());
            addView(videoView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            videoView.setOnPreparedListener(mp -> {
                mp.setLooping(looping);
                if (thumbView != null) {
                    thumbView.setVisibility(View.GONE);
                }
            });
        }
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
        pausedAt = -1;
        GSYVideoManager.register(this);
    }

    public void onVideoPause() {
        if (videoView != null && pausedAt < 0) {
            pausedAt = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    public void onVideoResume() {
        if (videoView != null && pausedAt >= 0) {
            videoView.seekTo(pausedAt);
            videoView.start();
            pausedAt = -1;
        }
    }

    /** Stops playback and shows the thumb again. */
    public void release() {
        if (videoView != null) {
            videoView.stopPlayback();
            removeView(videoView);
            videoView = null;
        }
        pausedAt = -1;
        if (thumbView != null) {
            thumbView.setVisibility(View.VISIBLE);
        }
    }
}
