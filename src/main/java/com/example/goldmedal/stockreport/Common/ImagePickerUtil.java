/*
 * Gets camera and read-storage permission, opens the gallery picker, decodes the chosen image into
 * a Bitmap and passes it to the callback. Because the permission request and the picker both go
 * through the activity, the host activity must forward onRequestPermissionsResult and
 * onActivityResult to this object for the flow to continue. Denied permissions, a cancelled pick
 * and a failed decode all end silently.
 */
package com.example.goldmedal.stockreport.Common;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.IOException;

public class ImagePickerUtil {

    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    private static final int PERMISSION_REQUEST_CODE = 3;  // Shared request code for the camera and storage permissions

    private Activity activity;
    private ImagePickerCallback callback;

    public interface ImagePickerCallback {
        void onImageSelected(Bitmap bitmap);
    }

    public ImagePickerUtil(Activity activity, ImagePickerCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Entry point: opens the picker at once if both permissions are held, or starts the request,
     * whose result returns through onRequestPermissionsResult.
     */
    public void requestPermissionsAndOpenImageChooser() {
        if (checkPermissions()) {
            // Permissions are granted, open the image chooser
            openImageChooser();
        } else {
            // Permissions are not granted, request them
            requestPermissions();
        }
    }

    private boolean checkPermissions() {
        int cameraPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        int storagePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Both permissions must be granted; one alone counts as not granted.
        return cameraPermission == PackageManager.PERMISSION_GRANTED && storagePermission == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissions() {
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        ActivityCompat.requestPermissions(activity, permissions, PERMISSION_REQUEST_CODE);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The grant results follow the order of the requested array: index 0 is the camera and
        // index 1 is storage. If either is denied, nothing happens.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            // Permissions granted, open the image chooser
            openImageChooser();
        }
    }

    private void openImageChooser() {
        // Opens a pick from the external image store; the result returns through onActivityResult
        // with REQUEST_GALLERY.
        Intent pickPhotoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(pickPhotoIntent, REQUEST_GALLERY);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and other request codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_GALLERY) {
                Uri selectedImageUri = data.getData();
                try {
                    // Decodes the image at full size. On an IOException the trace is printed and
                    // the callback is not called.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), selectedImageUri);
                    if (callback != null) {
                        callback.onImageSelected(bitmap);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
