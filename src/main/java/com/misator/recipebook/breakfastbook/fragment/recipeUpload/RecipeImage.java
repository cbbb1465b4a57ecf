/*
 * Lets the user pick a recipe photo from the gallery or take one with the app's CameraActivity,
 * crops it with the Crop library, shows it, and records its path in the shared
 * UploadRecipe.recipeObject. A tap on the add-photo card opens a two-option dialog, and each
 * option checks a runtime permission before starting an activity whose result returns to
 * onActivityResult. Picked or captured images go to beginCrop, and the crop result goes to
 * handleCrop. handleCrop shows the bitmap, hides the add-image prompt and saves a JPEG copy whose
 * path becomes mImagePath. onPause writes mImagePath to the shared object and onResume reloads
 * from it, so the image survives leaving and returning to this page.
 */
package com.misator.recipebook.breakfastbook.fragment.recipeUpload;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.crashlytics.android.Crashlytics;
import com.misator.recipebook.breakfastbook.R;
import com.misator.recipebook.breakfastbook.RecipeUpload.UploadRecipe;
import com.misator.recipebook.breakfastbook.squarecamera.CameraActivity;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Locale;

public class RecipeImage extends Fragment implements View.OnClickListener {
    private static final String TAG = RecipeImage.class.getSimpleName();

    private AppCompatImageView imageViewRecipeImage;
    private CardView cardViewAddPhoto;
    private LinearLayout linearLayoutAddImage;

    /**
     * REQUEST_CAMERA tags the camera activity's result; the other two tag permission requests, and
     * the result callbacks tell the flows apart by these values.
     */
    private static final int REQUEST_CAMERA = 2;
    private static final int PICK_IMAGE_REQUEST = 10001;
    private static final int REQUEST_CAMERA_PERMISSION = 4;

    /**
     * Empty until an image is cropped or taken from the shared object in onResume.
     */
    private String mImagePath = "";

    public static RecipeImage newInstance() {
        return new RecipeImage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recipe_image, container, false);
        imageViewRecipeImage = (AppCompatImageView) view.findViewById(R.id.imageViewRecipeImage);
        cardViewAddPhoto = (CardView) view.findViewById(R.id.cardViewAddPhoto);
        linearLayoutAddImage = (LinearLayout) view.findViewById(R.id.linearLayoutAddImage);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        cardViewAddPhoto.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume");
        Log.e(TAG, "RecipeObject path : " + UploadRecipe.recipeObject.getImagePath() + ", mImagePath : " + mImagePath);
        // Loads the shared path when it exists and this fragment has none yet, or when both match.
        // Shared "/a.jpg" with local "" loads "/a.jpg". Shared "/a.jpg" with local "/b.jpg" takes
        // the else branch and decodes "/b.jpg".
        if ((UploadRecipe.recipeObject.getImagePath() != null && mImagePath.equals("")) || (UploadRecipe.recipeObject.getImagePath() != null && UploadRecipe.recipeObject.getImagePath().equals(mImagePath))) {
            // Adopts the shared path so the next onPause writes it back unchanged.
            mImagePath = UploadRecipe.recipeObject.getImagePath();
            try {
                // Disk and memory caching are off, so the file is read fresh each time; the crop
                // output always reuses one cache file name, so one path can hold different images.
                Glide.with(getActivity()).load(UploadRecipe.recipeObject.getImagePath()).diskCacheStrategy(DiskCacheStrategy.NONE).
                        skipMemoryCache(true).crossFade().
                        listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                // Fallback when Glide fails: decodes the file directly with full
                                // 32-bit colour and shows it.
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                Bitmap bitmap = BitmapFactory.decodeFile(UploadRecipe.recipeObject.getImagePath(), options);

                                imageViewRecipeImage.setImageBitmap(bitmap);
                                // Returning false leaves Glide to run its normal failure handling
                                // as well.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                // The add-image prompt is hidden only once Glide has delivered the
                                // image.
                                linearLayoutAddImage.setVisibility(View.GONE);
                                return false;
                            }
                        }).into(imageViewRecipeImage);
            } catch (Exception e) {
                // Load errors are only reported to Crashlytics; the page stays as it was.
                Crashlytics.logException(e);
            }
        } else {

            // decodeFile returns null for an empty or unreadable path, which clears the image
            // view.
            imageViewRecipeImage.setImageBitmap(BitmapFactory.decodeFile(mImagePath));
            // The prompt stays visible unless the local path equals the shared one.
            if (mImagePath.equals(UploadRecipe.recipeObject.getImagePath()))
                linearLayoutAddImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The fragment's path wins; after a crop this is the saved copy's path, not the cache path
        // that handleCrop stored.
        UploadRecipe.recipeObject.setImagePath(mImagePath);
        Log.e(TAG, "onPause");
        Log.e(TAG, "RecipeObject path : " + UploadRecipe.recipeObject.getImagePath() + ", mImagePath : " + mImagePath);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cardViewAddPhoto:
                // The dialog is built in code: a vertical layout with two text rows, one for the
                // gallery and one for the camera.
                final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                alertDialog.setTitle(null);
                alertDialog.setCancelable(true);
                alertDialog.setMessage(null);

                LinearLayout linearLayoutImageOptions = new LinearLayout(getActivity());
                linearLayoutImageOptions.setOrientation(LinearLayout.VERTICAL);

                AppCompatTextView snapOpenGallery = new AppCompatTextView(getActivity());
                snapOpenGallery.setText(getString(R.string.snap_open_gallery));
                snapOpenGallery.setTextSize(20f);
                snapOpenGallery.setTextColor(Color.BLACK);
                snapOpenGallery.setPadding(20, 20, 20, 20);

                AppCompatTextView snapOpenCamera = new AppCompatTextView(getActivity());
                snapOpenCamera.setText(getString(R.string.snap_open_camera));
                snapOpenCamera.setTextSize(20f);
                snapOpenCamera.setTextColor(Color.BLACK);
                snapOpenCamera.setPadding(20, 20, 20, 20);

                linearLayoutImageOptions.addView(snapOpenGallery);
                linearLayoutImageOptions.addView(snapOpenCamera);

                snapOpenGallery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissed first so the dialog is gone before a permission prompt or
                        // picker appears.
                        alertDialog.dismiss();
                        selectImageFromGallery();
                    }
                });
                snapOpenCamera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissed first, then the camera permission is checked before launching.
                        alertDialog.dismiss();
                        requestForCameraPermission();
                    }
                });
                alertDialog.setView(linearLayoutImageOptions);
                alertDialog.show();
                break;
        }
    }

    private void requestForCameraPermission() {
        // Granted goes straight to launch. Otherwise, if the system says to explain, a rationale
        // dialog comes first; if not, the permission is requested at once.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA))
                showPermissionRationaleDialog(getString(R.string.permission_message_camera), Manifest.permission.CAMERA);
            else
                requestForPermission(Manifest.permission.CAMERA);
        } else
            launch();
    }

    private void launch() {
        // Started from the fragment, so the result returns to this fragment's onActivityResult as
        // REQUEST_CAMERA.
        startActivityForResult(new Intent(getActivity(), CameraActivity.class), REQUEST_CAMERA);
    }

    private void showPermissionRationaleDialog(String message, final String permission) {
        new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(getString(R.string.text_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the OK button requests the permission; cancel closes the dialog and
                        // leaves it ungranted.
                        requestForPermission(permission);
                    }
                })
                .setNegativeButton(getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create()
                .show();
    }

    private void requestForPermission(String permission) {
        // Asked through this fragment, so the answer reaches its onRequestPermissionsResult.
        requestPermissions(new String[]{permission}, REQUEST_CAMERA_PERMISSION);
    }

    private void selectImageFromGallery() {
        // Storage permission is needed to pick from the gallery. If it has to be requested, the
        // picker opens once it is granted.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // Started with this fragment, so the picked image returns to onActivityResult under
            // Crop.REQUEST_PICK.
            Crop.pickImage(null, this);
        } else {
            // Below Jelly Bean, a missing permission means nothing happens.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Write access is asked for together with read access; saveImage later writes
                // under external storage.
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PICK_IMAGE_REQUEST);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the user cancelled, nothing is done.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        // With RESULT_OK, picked and captured images both go to cropping, and a finished crop goes
        // to handleCrop; a crop error is routed to handleCrop to show a message.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case Crop.REQUEST_PICK:
                        beginCrop(data.getData());
                        break;
                    case Crop.REQUEST_CROP:
                        handleCrop(resultCode, data);
                        break;
                    case REQUEST_CAMERA:
                        // The camera activity's result intent must carry the image URI as its
                        // data.
                        beginCrop(data.getData());
                        break;
                }
                break;
            case Crop.RESULT_ERROR:
                if (requestCode == Crop.REQUEST_CROP)
                    handleCrop(resultCode, data);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                // The camera launches only when exactly one result came back and it is a grant.
                boolean canUseCamera = (grantResults.length == 1 && grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED);
                if (canUseCamera) {
                    launch();
                }
                break;
            case PICK_IMAGE_REQUEST:
                // Only the first result, the read permission, decides whether the picker opens;
                // the write result is not checked.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    Crop.pickImage(null, this);
                break;
            default:
                // Other request codes pass to the default handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void beginCrop(Uri source) {
        // Every crop writes to the same file named "cropped" in the app cache, overwriting the
        // previous one.
        Uri outputUri = Uri.fromFile(new File(getActivity().getCacheDir(), "cropped"));
        // Started with this fragment, so the crop result comes back as Crop.REQUEST_CROP.
        Crop.of(source, outputUri).start(getActivity(), this);
    }

    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == Activity.RESULT_OK) {
            // mImagePath first points at the cropped cache file.
            mImagePath = Crop.getOutput(result).getPath();

            Log.e(TAG, "mImagePath : " + mImagePath);
            Bitmap myBitmap = BitmapFactory.decodeFile(mImagePath);

            // The shared object gets the cache path at once; onPause later replaces it with the
            // saved copy's path.
            UploadRecipe.recipeObject.setImagePath(mImagePath);

            imageViewRecipeImage.setImageBitmap(myBitmap);

            // Hides the add-image prompt now that an image is shown.
            linearLayoutAddImage.setVisibility(View.GONE);

            // If writing the copy fails, saveImage returns the cropped file's path.
            mImagePath = saveImage(myBitmap);
        } else if (resultCode == Crop.RESULT_ERROR) {
            // A failed crop shows a toast and leaves the current image and paths unchanged.
            Toast.makeText(getActivity(), getActivity().getString(R.string.error_message_crop_failed), Toast.LENGTH_SHORT).show();
        }
    }

    private String saveImage(Bitmap myBitmap) {
        // The copy goes to a folder named after the app under the external storage root.
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        File myDir = new File(root + "/" + getString(R.string.app_name));
        // mkdirs returns false when the folder already exists, which is not treated as an error
        // here.
        boolean mDirStatusCreated = myDir.mkdirs();
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        // The file name is the current time in milliseconds followed by ".jpg".
        String fname = calendar.getTimeInMillis() + ".jpg";
        File file = new File(myDir, fname);
        // Any file that already has this name is deleted before writing.
        if (file.exists())
            mDirStatusCreated = file.delete();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 50 of 100; try-with-resources closes the stream even on failure.
            myBitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // On any write error the current mImagePath is returned, which at this point is the
            // cropped cache file's path.
            return mImagePath;
        }
        return file.getAbsolutePath();
    }


    public String getRecipeImage() {
        // Returns "" when no image has been chosen or loaded.
        return mImagePath;
    }
}
