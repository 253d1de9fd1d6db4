/*
 * Saves an image from a URL or a data: URI into DCIM/Camera on external storage and registers it
 * with the system media store. The file name is the MD5 of the URL plus an extension taken from
 * the URI, so the same URL maps to the same file and is not fetched twice. Data URIs are decoded
 * and written at once. Other URLs are fetched in the background by a lazily created OkHttpClient
 * shared across calls, and the file is registered on success or deleted on failure.
 */
package cmj.baselibrary.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.network.Algorithm;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * des:普通的下载图片
 */

public class DownLoadUtil {

    private static OkHttpClient okHttpClient;

    /**
     * Returns true only when the file already exists or a data URI was written. For network URLs
     * it returns false while the download goes on, and it also returns false on any exception.
     */
    public static boolean down(String space, String url) {
        String filePath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
        File file = new File(filePath);
        if (!FileUtils.isFileExists(file)) {
            file.mkdirs();
        }
        // The directory is created before this check, so a null URL still creates it.
        if (url == null) return false;

        try {
            URI uri = URI.create(url);
            String imgType = ".jpg";
            // For data:image/png;base64,... the scheme-specific part is split at ; and then at /
            // to give .png. For a path such as /img/photo.png, the text after the first dot gives
            // .png. Without either, .jpg is kept.
            if (uri.getScheme().equals("data")) {
                if (url.contains(";")) {
                    imgType = "." + uri.getSchemeSpecificPart().split(";")[0].split("/")[1];
                }
            } else {
                if (uri.getPath().contains(".")) {
                    imgType = "." + uri.getPath().split("\\.")[1];
                }
            }
            filePath = filePath + Algorithm.Md5Encrypt(url, "UTF-8") + imgType;
            file = new File(filePath);
            if (file.exists()) {
                return true;
            } else {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The stream opens before the download starts and is closed by whichever callback
            // runs.
            final FileOutputStream outputStream = new FileOutputStream(file);
            final File target = file;
            if (url.startsWith("data:")) {
                // Only the text after the first comma is Base64-decoded and written.
                outputStream.write(Base64.decode(url.split(",")[1], Base64.DEFAULT));
                outputStream.close();
                updateDCIM(file);
                return true;
            }
            Request request = new Request.Builder().url(url).build();
            if (okHttpClient == null) {
                okHttpClient = new OkHttpClient();
            }
            // enqueue returns at once, and the callbacks run on an OkHttp worker thread after down
            // has returned.
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    try {
                        outputStream.close();
                    } catch (IOException ignored) {
                    }
                    // Deleting the empty file lets a later call retry instead of returning true at
                    // the exists check.
                    target.delete();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    InputStream inputStream = null;
                    boolean saved = false;
                    try {
                        byte[] buf = new byte[1024];
                        inputStream = response.body().byteStream();
                        // A non-2xx status is raised as an exception, so saved stays false and the
                        // finally block deletes the file.
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        int len = -1;
                        while ((len = inputStream.read(buf)) > 0) {
                            outputStream.write(buf, 0, len);
                        }
                        outputStream.flush();
                        saved = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                            }
                        }
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (IOException e) {
                            }
                        }
                        // Only a complete copy is registered with the media store; after any
                        // failure the partial file is deleted.
                        if (saved) {
                            updateDCIM(target);
                        } else {
                            target.delete();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static void updateDCIM(File file) {
        try {
            // insertImage adds the file to the image store, and the scan broadcast asks the media
            // scanner to index its path.
            MediaStore.Images.Media.insertImage(BaseApplication.getInstance().getContentResolver() , file.getAbsolutePath(), file.getName() , null);
            //发送系统广播更新媒体库
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            BaseApplication.getInstance().sendBroadcast(intent);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
}
