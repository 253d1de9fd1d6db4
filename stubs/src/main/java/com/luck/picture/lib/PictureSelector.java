// Stand-in for PictureSelector 2.x (com.luck.picture.lib): picks images through the system's document picker or
// camera (see PictureSelectionModel), copies each picked item into the app's cache (so the program gets file
// paths it can upload), and previews a picked image, video or audio file in a dialog.
package com.luck.picture.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    /**
     * These statics carry one pick's settings from forResult to obtainMultipleResult. A second
     * forResult made before the first result is read replaces them.
     */
    private static Context appContext;
    private static List<LocalMedia> preselected = new ArrayList<>();
    private static int maxCount = 1;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(activity, chooseMode, false);
    }

    public PictureSelectionModel openCamera(int chooseMode) {
        return new PictureSelectionModel(activity, chooseMode, true);
    }

    static void pending(Activity activity, List<LocalMedia> selected, int max) {
        appContext = activity.getApplicationContext();
        preselected = selected;
        maxCount = max;
    }

    /** The media of the last pick: the already chosen ones first, then the new ones, up to the maximum. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>(preselected);
        if (data == null || appContext == null) {
            return result;
        }
        File dir = PictureFileUtils.cacheDir(appContext);
        // A camera thumbnail is saved as a JPEG at quality 90 and returned alone, after the
        // already chosen media.
        Object thumbnail = data.getExtras() == null ? null : data.getExtras().get("data");
        if (thumbnail instanceof Bitmap) {
            File file = new File(dir, System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                ((Bitmap) thumbnail).compress(Bitmap.CompressFormat.JPEG, 90, out);
                result.add(new LocalMedia(file.getPath(), "image/jpeg"));
            } catch (IOException ignored) {
                // an unsaved photo is left out of the result
            }
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        // The cap counts the already chosen media too. For example, with 3 chosen and a maximum of
        // 9, at most 6 new items are copied, and any further picks are dropped.
        for (int i = 0; i < uris.size() && result.size() < maxCount; i++) {
            LocalMedia media = copy(uris.get(i), dir, i);
            if (media != null) {
                result.add(media);
            }
        }
        return result;
    }

    private static LocalMedia copy(Uri uri, File dir, int index) {
        String type = appContext.getContentResolver().getType(uri);
        if (type == null) {
            type = "image/jpeg";
        }
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        File file = new File(dir, System.currentTimeMillis() + "_" + index + (extension == null ? "" : "." + extension));
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new LocalMedia(file.getPath(), type);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    public void externalPicturePreview(int position, List<LocalMedia> medias) {
        // This stub shows one image in a plain dialog, decoded at full size, instead of the
        // library's own preview screen.
        if (position < 0 || position >= medias.size()) {
            return;
        }
        ImageView image = new ImageView(activity);
        image.setImageBitmap(BitmapFactory.decodeFile(medias.get(position).getPath()));
        image.setAdjustViewBounds(true);
        showDialog(image, null);
    }

    public void externalPictureVideo(String path) {
        VideoView video = new VideoView(activity);
        video.setVideoPath(path);
        video.setOnPreparedListener(mp -> video.start());
        showDialog(video, null);
    }

    public void externalPictureAudio(String path) {
        MediaPlayer player = new MediaPlayer();
        TextView label = new TextView(activity);
        label.setText(new File(path).getName());
        int pad = (int) (24 * activity.getResources().getDisplayMetrics().density);
        label.setPadding(pad, pad, pad, pad);
        try {
            player.setDataSource(path);
            player.setOnPreparedListener(MediaPlayer::start);
            player.prepareAsync();
        } catch (IOException e) {
            label.setText(String.valueOf(e.getMessage()));
        }
        showDialog(label, player);
    }

    /** A dialog showing the view; a tap or back closes it (and releases the player, if any). */
    private void showDialog(android.view.View content, MediaPlayer player) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        content.setOnClickListener(v -> dialog.dismiss());
        dialog.setOnDismissListener(d -> {
            if (player != null) {
                player.release();
            }
        });
        dialog.show();
    }
}
