/*
 * Holds one ringtone's file data and playing flag; the loader creates it, and the fragment and
 * adapter read it and toggle the flag.
 */
package com.ixroTo.top100.audio;

public class Ringtone {

    String fileName, filePath;
    boolean playing;
    long duration;
    long size;

    /**
     * Only playing, name, path, duration and size are kept; external and index are not stored.
     */
    public Ringtone(boolean external, boolean playing, int index, String name, String filePath, long duration, long size) {

        this.playing = playing;
        this.fileName = name;
        this.filePath = filePath;
        this.duration = duration;
        this.size = size;

    }

    public String getFilePath() {
        return filePath;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Drops the last four characters, which are the extension the loader appends to the display
     * name; a name shorter than four characters throws.
     */
    public String getTitle() {
        return fileName.substring(0,fileName.length()-4);
    }

    public long getSize() {
        return size;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
