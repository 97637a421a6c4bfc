/*
 * Scans the download folder and wraps each saved media file as an ObjectMusic holding a title, a
 * path and a type tag.
 */
package com.lanletix.tubevideodownloader.methor;

import com.lanletix.tubevideodownloader.object.ObjectMusic;

import java.io.File;
import java.util.ArrayList;

public class LoadFileMp3 {

    ArrayList<String> listFileFilter = new ArrayList<String>();
    String mPathGetItem = "";

    public LoadFileMp3(String mPathGetItem) {
        this.mPathGetItem = mPathGetItem;
        listFileFilter.add(CommonVL.MP3);
        listFileFilter.add("mp4");
    }

    public ArrayList<ObjectMusic> getPlayList() {
        ArrayList<ObjectMusic> items = null;

        try {
            // The scan always reads LOAD_FILE.
            File home = new File(CommonVL.LOAD_FILE);
            items = new ArrayList<ObjectMusic>();
            // If the folder does not exist, listFiles returns null, the loop throws, and the catch
            // makes the method return null.
            File[] files = home.listFiles();
            for (File file : files) {
                // Files ending in .mp3, .m4a and .webm are all tagged MP3, and the title drops the
                // last extension, so "song.m4a" becomes "song".
                if (file.getName().endsWith(".mp3") || file.getName().endsWith(".m4a") || file.getName().endsWith(".webm")) {
                    items.add(new ObjectMusic(file.getName().substring(0, file.getName().lastIndexOf('.')), file.getPath(), CommonVL.MP3));
                } else if (file.getName().endsWith(".mp4")){
                    // The title drops the four characters of ".mp4", so "clip.mp4" becomes "clip";
                    // files with any other name are skipped.
                    items.add(new ObjectMusic(file.getName().substring(0, file.getName().length() - 4), file.getPath(), "mp4"));
                }
            }
        } catch (Exception e){
            e.printStackTrace();
            // On failure, callers get null rather than an empty list and must check for it.
            items = null;
        }

        return items;

    }

}
