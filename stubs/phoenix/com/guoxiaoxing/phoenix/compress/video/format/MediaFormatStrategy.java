/*
 * Stand-in for Phoenix's (com.github.guoxiaoxing:phoenix-compress-video) MediaFormatStrategy: the
 * output format a transcode aims at. This stand-in's VideoCompressor can't transcode, so no
 * strategy changes its output.
 */
package com.guoxiaoxing.phoenix.compress.video.format;

public interface MediaFormatStrategy {
}
