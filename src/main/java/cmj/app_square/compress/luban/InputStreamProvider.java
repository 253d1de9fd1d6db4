package cmj.app_square.compress.luban;

import java.io.IOException;
import java.io.InputStream;

/**
 *
 * @describe 该类用于 根据路径获取图像的输入流
 */
public interface InputStreamProvider {

    /**
     * open inputStream
     */
    InputStream open() throws IOException;

    /**
     * close inputStream.
     */
    void close();

    /**
     * image path
     */
    String getPath();
}
