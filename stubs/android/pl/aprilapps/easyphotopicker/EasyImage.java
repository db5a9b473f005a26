// Stand-in for easyphotopicker's EasyImage (library not served by any registry): starts the camera
// or the gallery for a result and turns that result into an image file in the app's cache, handed
// to a DefaultCallback. The camera writes to a cache file shared through the app's
// "<package>.easyphotopicker.fileprovider" FileProvider.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EasyImage {

    public enum ImageSource { CAMERA, GALLERY }

    private static final int REQUEST_CAMERA = 0x3a01;
    private static final int REQUEST_GALLERY = 0x3a02;

    // The camera's output file and the caller's type, until its result comes back.
    private static File cameraFile;
    private static int lastType;

    private static File newCacheFile(Context context) {
        return new File(context.getCacheDir(), "easyimage_" + System.currentTimeMillis() + ".jpg");
    }

    public static void openCamera(Fragment fragment, int type) {
        Context context = fragment.requireContext();
        cameraFile = newCacheFile(context);
        lastType = type;
        Uri output = FileProvider.getUriForFile(context, context.getPackageName() + ".easyphotopicker.fileprovider", cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        fragment.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public static void openGallery(Fragment fragment, int type) {
        lastType = type;
        fragment.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_GALLERY);
    }

    /** Results of other requests are left alone. */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, DefaultCallback callback) {
        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY) return;
        ImageSource source = requestCode == REQUEST_CAMERA ? ImageSource.CAMERA : ImageSource.GALLERY;
        if (resultCode != Activity.RESULT_OK) {
            if (source == ImageSource.CAMERA && cameraFile != null) cameraFile.delete();
            callback.onCanceled(source, lastType);
            return;
        }
        try {
            File file;
            if (source == ImageSource.CAMERA) {
                file = cameraFile;
                if (file == null || file.length() == 0) throw new IOException("The camera returned no image");
            } else {
                if (data == null || data.getData() == null) throw new IOException("The gallery returned no image");
                file = newCacheFile(activity);
                try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
                     OutputStream out = new FileOutputStream(file)) {
                    if (in == null) throw new IOException("Cannot read " + data.getData());
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                }
            }
            callback.onImagePicked(file, source, lastType);
        } catch (IOException e) {
            callback.onImagePickerError(e, source, lastType);
        }
    }
}
