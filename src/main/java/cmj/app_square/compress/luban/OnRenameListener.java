package cmj.app_square.compress.luban;

/**
 * 重命名接口 Name the target file
 */
public interface OnRenameListener {
    /**
     * Returns the name to use for the compressed output of the image at filePath.
     */
    String rename(String filePath);
}
