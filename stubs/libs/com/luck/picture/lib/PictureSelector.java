// Stand-in for PictureSelector (com.luck.picture.lib): opens the system gallery (ACTION_PICK on images) or camera
// (ACTION_IMAGE_CAPTURE, which answers with a thumbnail bitmap in the "data" extra) for a result, and turns that result
// into a LocalMedia whose path is a real file: a file Uri's own path, else a copy in the app's cache dir.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /**
     * The mimeType argument is ignored and only images are offered through the system gallery,
     * unlike the library, which filters its own picker by the given kind.
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(mActivity, new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
    }

    /**
     * The mimeType argument is ignored here as well.
     */
    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(mActivity, new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
    }

    /**
     * This gives exactly one LocalMedia or throws, where the library reads its own list of
     * selected items from the result intent.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        Uri uri = data.getData();
        try {
            String path;
            if (uri != null && "file".equals(uri.getScheme())) {
                path = uri.getPath();
            } else if (uri != null) {
                path = copyToCache(uri);
            } else {
                path = saveToCache((Bitmap) data.getParcelableExtra("data"));
            }
            result.add(new LocalMedia(path));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }

    private static Context app() throws IOException {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IOException(e);
        }
    }

    private static String copyToCache(Uri uri) throws IOException {
        Context context = app();
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
        File file = new File(context.getCacheDir(), "picture_" + System.currentTimeMillis() + "." + (ext == null ? "jpg" : ext));
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        }
        return file.getPath();
    }

    private static String saveToCache(Bitmap bitmap) throws IOException {
        File file = new File(app().getCacheDir(), "picture_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file.getPath();
    }
}
