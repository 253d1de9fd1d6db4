package cmj.app_square.compress.luban;

/**
 *
 * @describe 该类用于压缩过程中的过滤
 */
public interface CompressionPredicate {

    /**
     * Determines if the given path should be compressed.
     *
     * @param path the path of the image.
     *
     * @return the boolean whether to compress the given path.
     */
    boolean apply(String path);

}
