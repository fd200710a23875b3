/*
 * Stand-in for Phoenix's (com.github.guoxiaoxing:phoenix-compress-video) MediaFormatStrategyPresets:
 * the 720p and 480p output formats. This stand-in's VideoCompressor can't transcode, so both are
 * only names for the caller's choice.
 */
package com.guoxiaoxing.phoenix.compress.video.format;

public class MediaFormatStrategyPresets {

    public static MediaFormatStrategy createAndroid720pStrategy() {
        return new MediaFormatStrategy() {
        };
    }

    public static MediaFormatStrategy createAndroid480pFormatStrategy() {
        return new MediaFormatStrategy() {
        };
    }
}
