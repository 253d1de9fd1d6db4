/*
 * Small file-system helpers that report success as a boolean instead of throwing.
 */
package cmj.baselibrary.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * 文件工具
 */
public class FileUtils {

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    /**
     * 复制文件,目标所在目录不存在时创建
     */
    public static boolean copyFile(File srcFile, File destFile) {
        if (!isFileExists(srcFile)) {
            return false;
        }
        File dir = destFile.getParentFile();
        // Missing parent directories are created first, and if that fails the copy is not
        // attempted; an existing destination file is overwritten.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try {
            Files.copy(srcFile.toPath(), destFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 同目录下改名
     */
    public static boolean rename(File file, String newName) {
        return isFileExists(file) && file.renameTo(new File(file.getParent(), newName));
    }

    /**
     * 删除目录下的全部文件和子目录,目录本身保留
     */
    public static boolean deleteAllInDir(String dirPath) {
        // listFiles is null when the path is not a readable directory, so false is returned
        // without deleting anything.
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return false;
        }
        boolean all = true;
        for (File file : files) {
            if (file.isDirectory()) {
                // Subdirectories are emptied before their own delete. &= does not short-circuit,
                // so a failure is recorded but every remaining entry is still tried.
                all &= deleteAllInDir(file.getPath());
            }
            all &= file.delete();
        }
        return all;
    }
}
