/*
 * Holds one video's row for the lists. It keeps the display texts built by its creator, plus the
 * path that VideoPlayerActivity plays.
 */
package mango.bup.mango_videoplayer.model;

/**
 * One video: its texts for the lists and the path it plays from.
 */
public class VideoData {
    /**
     * vsize and duration are display text, while size and dateModified stay as raw numbers.
     * playUrl is a file path, either from the media index or a hidden file in the vault.
     */
    String title, playUrl, vsize, duration, folder, name;
    long size, dateModified;

    public VideoData(String title, String playUrl, String vsize, String duration, String folder,
                     String name, long size, long dateModified) {
        this.title = title;
        this.playUrl = playUrl;
        this.vsize = vsize;
        this.duration = duration;
        this.folder = folder;
        this.name = name;
        this.size = size;
        this.dateModified = dateModified;
    }

    public String getTitle() {
        return title;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getVsize() {
        return vsize;
    }

    public String getDuration() {
        return duration;
    }
}
