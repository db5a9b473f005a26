// Stand-in for easyphotopicker's DefaultCallback (library not served by any registry): what
// EasyImage.handleActivityResult reports back; cancel and error do nothing unless overridden.
package pl.aprilapps.easyphotopicker;

import java.io.File;

public abstract class DefaultCallback {

    public abstract void onImagePicked(File imageFile, EasyImage.ImageSource source, int type);

    public void onCanceled(EasyImage.ImageSource source, int type) {
    }

    public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
    }
}
