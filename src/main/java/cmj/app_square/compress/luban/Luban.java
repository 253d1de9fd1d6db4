/*
 * Compresses images synchronously: load collects paths, and get walks them in order and calls
 * compress on each. compress reads only the bounds first and picks a sample size with computeSize.
 * It then decodes the smaller bitmap and writes it as JPEG into the target directory, or into the
 * cache directory when none was set.
 */
package cmj.app_square.compress.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片压缩(鲁班):按长短边算出采样率缩小,再以JPEG质量60写到目标目录;不超过100KB的图片不压缩
 */
public class Luban {

    private static final int IGNORE_SIZE_KB = 100;

    private final Context mContext;
    private String mTargetDir;
    /**
     * load appends, so calling it twice queues both lists.
     */
    private final List<String> mPaths = new ArrayList<>();

    private Luban(Context context) {
        mContext = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban setTargetDir(String targetDir) {
        mTargetDir = targetDir;
        return this;
    }

    /**
     * @param list 图片路径(String或File)
     */
    public <T> Luban load(List<T> list) {
        for (T item : list) {
            if (item instanceof File) {
                mPaths.add(((File) item).getAbsolutePath());
            } else if (item != null) {
                // Anything other than a File is taken by its toString, and null entries are
                // skipped.
                mPaths.add(item.toString());
            }
        }
        return this;
    }

    /**
     * 同步压缩,按输入顺序返回结果文件
     */
    public List<File> get() throws IOException {
        List<File> results = new ArrayList<>();
        for (String path : mPaths) {
            // An IOException on one image stops the loop, and no results are returned for any
            // image.
            results.add(compress(new File(path)));
        }
        return results;
    }

    private File compress(File source) throws IOException {
        // The limit is 102400 bytes; files at or below it come back as the same File, uncopied.
        if (source.length() <= IGNORE_SIZE_KB * 1024) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        options.inSampleSize = computeSize(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        // A file that cannot be decoded is returned unchanged rather than failing.
        if (bitmap == null) {
            return source;
        }
        File dir = new File(mTargetDir != null ? mTargetDir : mContext.getCacheDir().getAbsolutePath());
        dir.mkdirs();
        // Millisecond time plus a random 0–999 suffix makes repeated names unlikely.
        File target = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
        try (FileOutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
        }
        bitmap.recycle();
        return target;
    }

    private static int computeSize(int width, int height) {
        // Odd sides are rounded up to even, e.g. 1079 becomes 1080.
        width = width % 2 == 1 ? width + 1 : width;
        height = height % 2 == 1 ? height + 1 : height;
        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);
        if (longSide <= 0) {
            return 1;
        }
        float scale = (float) shortSide / longSide;
        // e.g. 3000x4000: scale 0.75, and the long side 4000 is under 4990, so the sample size is
        // 2; the decoder uses powers of two.
        if (scale <= 1 && scale > 0.5625) {
            if (longSide < 1664) {
                return 1;
            } else if (longSide < 4990) {
                return 2;
            } else if (longSide < 10240) {
                return 4;
            }
            return Math.max(1, longSide / 1280);
        } else if (scale > 0.5) {
            return Math.max(1, longSide / 1280);
        }
        // Long thin images, e.g. 2000x8000: scale 0.25, 1280/0.25 = 5120, 8000/5120 = 1.56,
        // rounded up to 2.
        return (int) Math.ceil(longSide / (1280.0 / scale));
    }
}
