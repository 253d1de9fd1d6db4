package cmj.baselibrary.util;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtils {

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }
}
