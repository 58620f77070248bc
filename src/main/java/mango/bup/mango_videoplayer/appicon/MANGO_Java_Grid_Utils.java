/*
 * Process-wide static package-name lists and load flags; nothing in this file sets or reads them.
 */
package mango.bup.mango_videoplayer.appicon;

import java.util.ArrayList;

public class MANGO_Java_Grid_Utils {

    public static ArrayList<String> packArr2;
    public static ArrayList<String> packArr;
    public static boolean packageisLoad = false;
    public static boolean packageisLoad2 = false;
    public static boolean load = false;

}
