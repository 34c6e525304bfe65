// Stand-in written for this app: the B4A File keywords.
package anywheresoftware.b4a.objects.streams;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.util.Arrays;

public class File {
    public static String getDirAssets() {
        return "AssetsDir";
    }

    public static String getDirInternal() {
        return BA.applicationContext.getFilesDir().toString();
    }

    public static List ListFiles(String dir) {
        String[] names = new java.io.File(dir).list();
        List l = new List();
        l.Initialize();
        if (names != null)
            l.getObject().addAll(Arrays.asList(names));
        return l;
    }

    public static boolean Delete(String dir, String fileName) {
        return new java.io.File(dir, fileName).delete();
    }
}
