package org.wcy.android.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class RxFileTool {

    /** The app's picture folder (DCIM under its external files), created if missing. */
    public static File getDcimPath() {
        Context context = RxTool.getContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DCIM);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_DCIM);
        }
        dir.mkdirs();
        return dir;
    }

    /** Deletes everything inside the folder at path; the folder itself stays. */
    public static void delAllFile(String path) {
        File[] files = new File(path).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                delAllFile(file.getPath());
            }
            file.delete();
        }
    }
}
