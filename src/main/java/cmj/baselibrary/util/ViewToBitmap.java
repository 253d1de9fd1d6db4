/*
 * Renders a view into an ARGB_8888 bitmap of its current size and writes it as a PNG under
 * external storage, returning true only if every step succeeds.
 */
package cmj.baselibrary.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把View画成图片保存到/sqrb/<dir>/<dir>.png
 */
public class ViewToBitmap {
    public static boolean viewSaveToImage(View view, String dir) {
        // A view that has not been laid out yet has zero size, and createBitmap rejects zero
        // dimensions, so it is refused here.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) return false;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File folder = new File(Environment.getExternalStorageDirectory(), "sqrb/" + dir);
        // If the folder is missing and cannot be created, the save stops here and reports false.
        if (!folder.exists() && !folder.mkdirs()) return false;
        // An existing file with the same name is overwritten; try-with-resources closes the stream
        // even when compress fails.
        try (FileOutputStream out = new FileOutputStream(new File(folder, dir + ".png"))) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
