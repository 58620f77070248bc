package mango.bup.mango_videoplayer.model;

import java.util.ArrayList;

/**
 * One folder that holds videos: its name and its videos' paths.
 */
public class FileData {
    String str_folder;
    ArrayList<String> al_imagepath;

    public FileData(String str_folder, ArrayList<String> al_imagepath) {
        this.str_folder = str_folder;
        this.al_imagepath = al_imagepath;
    }

    public String getStr_folder() {
        return str_folder;
    }

    public ArrayList<String> getAl_imagepath() {
        return al_imagepath;
    }
}
