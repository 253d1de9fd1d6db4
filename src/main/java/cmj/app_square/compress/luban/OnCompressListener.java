package cmj.app_square.compress.luban;

import java.io.File;

/**
 * 压缩结果监听 Listener specified for compression results
 */
public interface OnCompressListener {

    /**
     * Fired when the compression is started, override to handle in your own code
     */
    void onStart();

    /**
     * Fired when a compression returns successfully, override to handle in your own code
     */
    void onSuccess(File file);

    /**
     * Fired when an error occurs, override to handle in your own code
     */
    void onError(Throwable e);
}
