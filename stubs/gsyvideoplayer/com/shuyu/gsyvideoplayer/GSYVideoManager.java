/*
 * Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer) GSYVideoManager: the one place that pauses,
 * resumes and releases every player that has started playing.
 */
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Every registered player is paused, resumed or released here, while the library's manager acts
 * only on its one current player.
 */
public class GSYVideoManager {

    private static final List<StandardGSYVideoPlayer> PLAYERS = new ArrayList<>();

    public static void register(StandardGSYVideoPlayer player) {
        if (!PLAYERS.contains(player)) {
            PLAYERS.add(player);
        }
    }

    public static void onPause() {
        for (StandardGSYVideoPlayer player : PLAYERS) {
            player.onVideoPause();
        }
    }

    public static void onResume() {
        for (StandardGSYVideoPlayer player : PLAYERS) {
            player.onVideoResume();
        }
    }

    public static void releaseAllVideos() {
        for (StandardGSYVideoPlayer player : new ArrayList<>(PLAYERS)) {
            player.release();
        }
        PLAYERS.clear();
    }
}
