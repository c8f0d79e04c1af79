/*
 * Displays one wallpaper, passed in the launching intent, full screen and lets the user apply it,
 * save it or leave. onCreate reads the wallpaper, builds the storage folder path and wires the
 * three buttons. When online, it starts loading the image URL into a zoomable view with a load
 * listener and a progress listener, which share the downloading flag and the loading dialog. When
 * the bitmap arrives, the load listener picks a target size from screen size and density and
 * stores a scaled bitmap. Apply writes that bitmap to a file in ApplyWallpaperTask and opens
 * CropImageActivity with the target size in WallpaperConfig, while Save copies the image bytes to
 * a PNG; from API 23 on, both first need the storage-write permission, and the permission result
 * resumes them by request code.
 */
package theme.drumdestroyer.empire.launcher;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.a.a.b.d_2;
import com.a.a.b.f.c;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.crashlytics.android.Crashlytics;
import com.daimajia.a.a.b_2;
import com.daimajia.a.a.c_2;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.analytics.HitBuilders;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import theme.drumdestroyer.empire.launcher.core.wallpaper.NetworkUtils;
import theme.drumdestroyer.empire.launcher.core.wallpaper.ScalingUtils;
import theme.drumdestroyer.empire.launcher.core.wallpaper.Wallpaper;
import theme.drumdestroyer.empire.launcher.core.wallpaper.WallpaperConfig;
import theme.drumdestroyer.empire.launcher.core.wallpaper.crop.CropImageActivity;
import theme.drumdestroyer.empire.launcher.core.wallpaper.crop.CropRequest;
import theme.drumdestroyer.empire.launcher.util.MetricsUtils;
import theme.drumdestroyer.empire.launcher.util.ScreenUtils;
import theme.drumdestroyer.empire.launcher.util.ThemeTypeUtils;

import uk.co.senab.photoview.PhotoView;

/**
 * Shows a wallpaper full-size with buttons to apply it (scaled to the device and passed to the crop screen),
 * save the original image to external storage, or go back.
 */
public class WallpaperFullActivity extends AppCompatActivity {

    /**
     * Target of the image load and of the fade-in; onCreate sets its scale type to center crop.
     */
    public PhotoView wallpaperImage;
    /**
     * sourceBitmap is the loaded image as delivered; scaledBitmap is what Apply writes out, either
     * a scaled and cropped copy or the same object as sourceBitmap for the largest size classes.
     * Both stay null until the load succeeds.
     */
    Bitmap scaledBitmap, sourceBitmap;
    /**
     * Chosen from the wall_* integer resources when the image loads; createCropUris copies them
     * into WallpaperConfig for the crop screen.
     */
    int targetHeight, targetWidth;
    /**
     * Kept so onConfigurationChanged can change its bottom margin.
     */
    FloatingActionMenu fabMenu;
    /**
     * True only from building the download dialog until the bitmap arrives or the load fails. It
     * guards every use of loadingDialog.
     */
    Boolean downloading = false;
    /**
     * Built only when no local file is found for the image URL; read only while downloading is
     * true.
     */
    MaterialDialog loadingDialog;
    /**
     * Folder under external storage that holds the saved original plus the scaled and crop files;
     * it is created on demand by whichever action runs first.
     */
    private File wallpaperDir;
    /**
     * Read from the intent in onCreate; its url is what gets loaded and its name is the base of
     * every file name written here.
     */
    private Wallpaper wallpaper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The path is the external storage root followed by three folder names, each taken from a
        // string resource and joined with slashes; nothing is created on disk at this point.
        wallpaperDir =
            new File(Environment.getExternalStorageDirectory(), super.getResources()
                .getString(R.string.main_external_storage_folder)
                + "/"
                + super.getResources().getString(R.string.theme_external_storage_folder)
                + "/"
                + super.getResources().getString(
                    R.string.wallpaper_external_storage_folder));

        this.setContentView(R.layout.activity_wallpaper_full);

        fabMenu = (FloatingActionMenu) this.findViewById(R.id.fab_main);

        final FloatingActionButton applyButton = (FloatingActionButton) this.findViewById(R.id.fab_apply);
        // From API 23 on, the write permission must be granted at runtime. If it is missing,
        // either a snackbar with an Allow action or a direct request asks for it with request code
        // 3, which onRequestPermissionsResult maps back to ApplyWallpaperTask. With the
        // permission, or below API 23, the task starts at once.
        applyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                Activity activity = WallpaperFullActivity.this;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // LENGTH_INDEFINITE keeps the rationale on screen until the user acts,
                            // and nothing is applied until the permission result comes back.
                            Snackbar.make(activity.findViewById(android.R.id.content), activity.getString(R.string.snackbar_storage_permission_msg), Snackbar.LENGTH_INDEFINITE)
                                    .setActionTextColor(activity.getResources().getColor(R.color.white))
                                    .setAction(activity.getString(R.string.snackbar_allow_button), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                                }
                            }).show();
                        } else {
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                }
            } else {
                        new ApplyWallpaperTask().execute();
                    }
                } else {
                    new ApplyWallpaperTask().execute();
                }
            }
        });

        final FloatingActionButton saveButton = (FloatingActionButton) this.findViewById(R.id.fab_save);
        // Same permission flow as Apply, but with request code 2, which leads to saveWallpaper;
        // saveWallpaper then runs on the main thread.
        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                Activity activity = WallpaperFullActivity.this;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Snackbar.make(activity.findViewById(android.R.id.content), activity.getString(R.string.snackbar_storage_permission_msg), Snackbar.LENGTH_INDEFINITE)
                                    .setActionTextColor(activity.getResources().getColor(R.color.white))
                                    .setAction(activity.getString(R.string.snackbar_allow_button), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                                }
                            }).show();
                        } else {
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                }
            } else {
                        saveWallpaper();
                    }
                } else {
                    saveWallpaper();
                }
            }
        });

        final FloatingActionButton backButton = (FloatingActionButton) this.findViewById(R.id.fab_back);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                WallpaperFullActivity.this.finish();
            }
        });

        wallpaperImage = (PhotoView) this.findViewById(R.id.wp_image);
        wallpaperImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        final Intent intent = this.getIntent();
        // The extra must hold a Serializable Wallpaper; any other type fails the cast here.
        WallpaperFullActivity.this.wallpaper =
            (Wallpaper) intent.getSerializableExtra("wallpaper_activity_data");
        assert this.wallpaper != null;

        // When offline, only a dialog is shown and the image load never starts, so scaledBitmap
        // stays null. The dialog's button logs a No Connection analytics event and closes the
        // activity.
        if (!NetworkUtils.isConnected(this)) {
            new MaterialDialog.Builder(this).a(this.getString(R.string.noconnection))
                .b(this.getString(R.string.noconnection_msg)).b(R.string.okay)
                .a(new MaterialDialog.ButtonCallback() {

                    @Override
                    public void a(final MaterialDialog dialog) {
                        AnalyticsTracker.getInstance().getTracker(AnalyticsTracker.TrackerId.APP)
                            .a(new HitBuilders.EventBuilder("Event", "open").a("No Connection").a());
                        dialog.dismiss();
                        WallpaperFullActivity.this.finish();
                    }

                }).e(this.getDialogTheme()).e().show();
        } else {
            final d_2 imageLoader = d_2.a();
            final String imageUrl =
                WallpaperFullActivity.this.wallpaper.url;
            final PhotoView imageView = WallpaperFullActivity.this.wallpaperImage;
            // The three callbacks share state with the progress listener: the one taking a URI
            // string may open the download dialog and set downloading, and the failure and bitmap
            // callbacks close it and clear the flag.
            final c loadListener = new c() {

                @Override
                public void a(final String imageUri) {
                    // A File is looked up for the URI. When there is none, or it is not on disk,
                    // the dialog with the progress layout is built and shown; when the file
                    // exists, downloading stays false and the progress listener does nothing.
                    final File f = d_2.a().e().a(imageUri);
                    if (f == null || !f.exists()) {
                        downloading = true;
                        loadingDialog =
                            new MaterialDialog.Builder(WallpaperFullActivity.this)
                                .a(R.string.wallpaper_dialog_downloading)
                                .c(R.string.cancel)
                                .d(R.layout.dialog_loading_full)
                                .a(new MaterialDialog.ButtonCallback() {

                                    @Override
                                    public void b(final MaterialDialog dialog) {
                                        super.b(dialog);
                                            dialog.dismiss();
                                            imageLoader.a(wallpaperImage);
                                            WallpaperFullActivity.this.finish();
                                    }

                                }).d().e(getDialogTheme()).e();
                        // reset the progress bar numbers to 0.
                        final ProgressBar horizontalProgressBar = (ProgressBar) loadingDialog.f().findViewById(R.id.progressHorizontal);
                        horizontalProgressBar.setProgress(0);
                        // show the loading dialog.
                        loadingDialog.show();
                    }
                }

                @Override
                public void a(final com.a.a.b.a.b failReason) {
                    failReason.a.name();
                    // The download dialog closes and the error shows.
                    if (downloading) {
                        loadingDialog.dismiss();
                        downloading = false;
                    }
                    // The error snackbar appears whether or not a download dialog was open.
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.wallpaper_error), Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void a(final View view, final Bitmap loadedImage) {
                    // Clearing the flag here also stops later progress calls from touching the
                    // dismissed dialog.
                    if (downloading) {
                        loadingDialog.dismiss();
                        downloading = false;
                    }
                    // Generate palette asynchronously
                    android.support.v7.d.b.a(loadedImage, new android.support.v7.d.b.c() {

                        @Override
                        public void a(final android.support.v7.d.b palette) {
                            // tint the fab buttons with the swatch color once the palette is ready
                            final android.support.v7.d.b.d swatch = palette.a();
                            // With no swatch, the buttons keep their existing colors.
                            if (swatch != null) {
                                applyButton.setColorNormal(swatch.a);
                                backButton.setColorNormal(swatch.a);
                                saveButton.setColorNormal(swatch.a);
                            }
                        }
                    });
                    // Four size classes come from integer resources: max, large, medium and small,
                    // each a width and height pair.
                    final int targetMaxWidth = WallpaperFullActivity.this.getResources().getInteger(R.integer.wall_max_width);
                    final int targetMaxHeight = WallpaperFullActivity.this.getResources().getInteger(R.integer.wall_max_height);
                    final int targetLargeWidth = WallpaperFullActivity.this.getResources().getInteger(R.integer.wall_large_width);
                    final int targetLargeHeight = WallpaperFullActivity.this.getResources().getInteger(R.integer.wall_large_height);
                    final int targetMediumWidth = WallpaperFullActivity.this.getResources().getInteger(R.integer.wall_medium_width);
                    final int targetMediumHeight = WallpaperFullActivity.this.getResources().getInteger(R.integer.wall_medium_height);
                    final int targetSmallWidth = WallpaperFullActivity.this.getResources().getInteger(R.integer.wall_small_width);
                    final int targetSmallHeight = WallpaperFullActivity.this.getResources().getInteger(R.integer.wall_small_height);

                    // Kept alongside the scaled result; the max branches reuse this same object as
                    // scaledBitmap without copying pixels.
                    sourceBitmap = loadedImage;

                    // pick the target size from the screen size and density
                    if (ScreenUtils.getScreenSize(WallpaperFullActivity.this).equalsIgnoreCase("small")
                            && (ScreenUtils.getDensity(WallpaperFullActivity.this).equalsIgnoreCase("hdpi")
                            || ScreenUtils.getDensity(WallpaperFullActivity.this).equalsIgnoreCase("mdpi"))) {
                        // Branches are tried in order and the first match wins. For example, small
                        // or normal with hdpi or mdpi gets the small size, normal xhdpi the medium
                        // size and normal xxhdpi the large size. Any pair not listed falls to the
                        // last else, which keeps the source bitmap with the max size.
                        targetHeight = targetSmallHeight;
                        targetWidth = targetSmallWidth;
                        scaledBitmap = scaleAndCropBitmap(sourceBitmap, targetWidth, targetHeight);
                    } else if (ScreenUtils.getScreenSize(WallpaperFullActivity.this).equalsIgnoreCase("normal")
                            && (ScreenUtils.getDensity(WallpaperFullActivity.this).equalsIgnoreCase("hdpi")
                            || ScreenUtils.getDensity(WallpaperFullActivity.this).equalsIgnoreCase("mdpi"))) {
                        targetHeight = targetSmallHeight;
                        targetWidth = targetSmallWidth;
                        scaledBitmap = scaleAndCropBitmap(sourceBitmap, targetWidth, targetHeight);
                    } else if (ScreenUtils.getScreenSize(WallpaperFullActivity.this).equalsIgnoreCase("normal")
                            && ScreenUtils.getDensity(WallpaperFullActivity.this).equalsIgnoreCase("xhdpi")) {
                        targetHeight = targetMediumHeight;
                        targetWidth = targetMediumWidth;
                        scaledBitmap = scaleAndCropBitmap(sourceBitmap, targetWidth, targetHeight);
                    } else if (ScreenUtils.getScreenSize(WallpaperFullActivity.this).equalsIgnoreCase("normal")
                            && ScreenUtils.getDensity(WallpaperFullActivity.this).equalsIgnoreCase("xxhdpi")) {
                        targetHeight = targetLargeHeight;
                        targetWidth = targetLargeWidth;
                        scaledBitmap = scaleAndCropBitmap(sourceBitmap, targetWidth, targetHeight);
                    } else if (ScreenUtils.getScreenSize(WallpaperFullActivity.this).equalsIgnoreCase("normal")
                            && ScreenUtils.getDensity(WallpaperFullActivity.this).equalsIgnoreCase("xxxhdpi")) {
                        targetHeight = targetMaxHeight;
                        targetWidth = targetMaxWidth;
                        // The max branches skip scaleAndCropBitmap, so targetWidth and
                        // targetHeight record the max size while scaledBitmap keeps the source's
                        // own dimensions.
                        scaledBitmap = sourceBitmap;
                    } else if (ScreenUtils.getScreenSize(WallpaperFullActivity.this).equalsIgnoreCase("large")
                            && (ScreenUtils.getDensity(WallpaperFullActivity.this).equalsIgnoreCase("hdpi"))) {
                        targetHeight = targetMediumHeight;
                        targetWidth = targetMediumWidth;
                        scaledBitmap = scaleAndCropBitmap(sourceBitmap, targetWidth, targetHeight);
                    } else if (ScreenUtils.getScreenSize(WallpaperFullActivity.this).equalsIgnoreCase("large")
                            && (ScreenUtils.getDensity(WallpaperFullActivity.this).equalsIgnoreCase("xxhdpi")
                            || ScreenUtils.getDensity(WallpaperFullActivity.this).equalsIgnoreCase("xhdpi"))) {
                        targetHeight = targetLargeHeight;
                        targetWidth = targetLargeWidth;
                        scaledBitmap = scaleAndCropBitmap(sourceBitmap, targetWidth, targetHeight);
                    } else if (ScreenUtils.getScreenSize(WallpaperFullActivity.this).equalsIgnoreCase("large")
                            && (ScreenUtils.getDensity(WallpaperFullActivity.this).equalsIgnoreCase("xxxhdpi")
                            || ScreenUtils.getDensity(WallpaperFullActivity.this).equalsIgnoreCase("xxhdpi"))) {
                        targetHeight = targetMaxHeight;
                        targetWidth = targetMaxWidth;
                        scaledBitmap = sourceBitmap;
                    } else if (ScreenUtils.getScreenSize(WallpaperFullActivity.this).equalsIgnoreCase("xlarge")
                            && ScreenUtils.getDensity(WallpaperFullActivity.this).equalsIgnoreCase("hdpi")) {
                        targetHeight = targetMediumHeight;
                        targetWidth = targetMediumWidth;
                        scaledBitmap = scaleAndCropBitmap(sourceBitmap, targetWidth, targetHeight);
                    } else if (ScreenUtils.getScreenSize(WallpaperFullActivity.this).equalsIgnoreCase("xlarge")
                            && (ScreenUtils
                            .getDensity(WallpaperFullActivity.this).equalsIgnoreCase("xxhdpi") || ScreenUtils.getDensity
                            (WallpaperFullActivity.this).equalsIgnoreCase("xhdpi"))) {
                        targetHeight = targetLargeHeight;
                        targetWidth = targetLargeWidth;
                        scaledBitmap = scaleAndCropBitmap(sourceBitmap, targetWidth, targetHeight);
                    } else if (ScreenUtils.getScreenSize(WallpaperFullActivity.this).equalsIgnoreCase("xlarge")
                            && (ScreenUtils
                            .getDensity(WallpaperFullActivity.this).equalsIgnoreCase("xxxhdpi") || ScreenUtils
                            .getDensity(WallpaperFullActivity.this).equalsIgnoreCase("xxhdpi"))) {
                        targetHeight = targetMaxHeight;
                        targetWidth = targetMaxWidth;
                        scaledBitmap = sourceBitmap;
                    } else {
                        targetHeight = targetMaxHeight;
                        targetWidth = targetMaxWidth;
                        scaledBitmap = sourceBitmap;
                    }

                    final c_2.a animator =
                        c_2.a(b_2.FadeIn);
                    animator.c = 500;
                    animator.a(wallpaperImage);

                }

            };
            // Listener to provide the loading progress while download the images
            final com.a.a.b.f.b progressListener =
                new com.a.a.b.f.b() {

                    // Receives current and total counts; it changes nothing unless the download
                    // dialog was built and is still open.
                    @Override
                    public void a(final int current, final int total) {
                        if (downloading) {
                            final View dialogView = loadingDialog.f();
                            final TextView numberCurrent = (TextView) dialogView.findViewById(R.id.current);
                            final TextView numberTotal = (TextView) dialogView.findViewById(R.id.total);
                            final TextView numberSlash = (TextView) dialogView.findViewById(R.id.slash);
                            final ProgressBar horizontalProgress = (ProgressBar) dialogView.findViewById(R.id.progressHorizontal);

                            // Example: current 250000 and total 1000000 give a percent of 25.0, so
                            // the bar is set to 25.
                            numberCurrent.setVisibility(View.VISIBLE);
                            numberTotal.setVisibility(View.VISIBLE);
                            numberSlash.setVisibility(View.VISIBLE);
                            horizontalProgress.setVisibility(View.VISIBLE);

                            // get the downloaded percentage as a float.
                            float percent = 100.0F * current / total;
                            // round it and update progress bar.
                            horizontalProgress.setProgress(Math.round(percent));

                            // Theme type 0 picks mat_text_dark for the numbers and any other value
                            // picks mat_text_light, the same split getDialogTheme uses.
                            boolean dark = ThemeTypeUtils.getThemeType(WallpaperFullActivity.this) == 0;
                            if (dark) {
                                numberCurrent.setTextColor(getResources().getColor(R.color.mat_text_dark));
                                numberTotal.setTextColor(getResources().getColor(R.color.mat_text_dark));
                            } else {
                                numberCurrent.setTextColor(getResources().getColor(R.color.mat_text_light));
                                numberTotal.setTextColor(getResources().getColor(R.color.mat_text_light));
                            }

                            // set current and total text values (converted from bytes to kilobytes)
                            numberCurrent.setText(Integer.toString(current / 1000) + " KB");
                            // Integer division drops the remainder, so 250000 shows as 250 KB and
                            // 1999 shows as 1 KB.
                            numberTotal.setText(Integer.toString(total / 1000) + " KB");

                            final ProgressBar spinner = (ProgressBar) dialogView.findViewById(R.id.wall_progressSpinner);
                            // Once more than 5 units have arrived the spinner is hidden, and this
                            // listener never shows it again.
                            if (current > 5) {
                                spinner.setVisibility(View.INVISIBLE);
                            }

                        }
                    }
                };

            // Both listeners are handed over together, which is why they coordinate through the
            // downloading and loadingDialog fields rather than through each other.
            imageLoader.a(imageUrl, new com.a.a.b.e.b(imageView), null,
                loadListener, progressListener);

        }

    }

    /**
     * Theme type 0 maps to Theme.a and every other value to Theme.b; all three dialogs in this
     * activity use it.
     */
    private int getDialogTheme() {
        if (ThemeTypeUtils.getThemeType(WallpaperFullActivity.this) == 0) {
            return Theme.a;
        }
        return Theme.b;
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsTracker.getInstance().getTracker(AnalyticsTracker.TrackerId.APP)
            .a(new HitBuilders.EventBuilder("UX", "open")
            .a("wallpaperfull").a());
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        // make the fab menu bottom margin smaller in landscape and larger in portrait.
        super.onConfigurationChanged(newConfig);
        // Only landscape and portrait change anything: the bottom margin becomes 24 dp or 64 dp
        // converted to pixels. The params object is edited in place, and the other three margins
        // are kept.
        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) fabMenu.getLayoutParams();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, MetricsUtils.dpToPx(this, 24));
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, MetricsUtils.dpToPx(this, 64));
        }
    }


    /**
     * Scales the bitmap, keeping its aspect ratio, so it covers at least mMaxWidth by mMaxHeight,
     * then center-crops any excess height. The width is matched to mMaxWidth first; if the height
     * then falls short, the scale grows until the height matches. Example: 1000x800 to 1440x1280
     * gives 44 percent by width (height 1152, too short) plus 16 percent by height, so 60 percent
     * and 1600x1280. That result is returned uncropped because its height is not over 1280.
     */
    static Bitmap scaleAndCropBitmap(Bitmap mBitmap, int mMaxWidth, int mMaxHeight) {

        int realImageWidth = mBitmap.getWidth();
        int realImageHeight = mBitmap.getHeight();
        // Percent change the width needs to reach the target, e.g. 1000 to 1440 gives 44; it is
        // negative when the image has to shrink.
        float scalePercentByWidth = ((float) (mMaxWidth - realImageWidth) / (float) realImageWidth) * 100;
        float resizeHeight = (float) realImageHeight + ((float) realImageHeight * scalePercentByWidth / 100);
        float resizeWidth = mMaxWidth;
        if (resizeHeight < mMaxHeight) {
            // The extra percent is measured against the original height, so adding it to the width
            // percent makes the height land on mMaxHeight.
            float scalePercentByHeight = (((float) mMaxHeight - resizeHeight) / (float) realImageHeight) * 100;
            float newScalePercentByWidth = scalePercentByWidth + scalePercentByHeight;
            resizeHeight = (float) realImageHeight + ((float) realImageHeight * newScalePercentByWidth / 100);
            resizeWidth = (float) realImageWidth + ((float) realImageWidth * newScalePercentByWidth / 100);
        }

        // resize bitmap

        int mOutHeight = (int) resizeHeight;
        // The casts truncate, so float rounding can leave a dimension one pixel under the computed
        // value.
        int mOutWidth = (int) resizeWidth;

        final int scalingLogic = ScalingUtils.ScalingLogic.FIT;

        Rect source = null;
        Rect destination;

        int bitmapWidth = mBitmap.getWidth();
        int bitmapHeight = mBitmap.getHeight();

        if (scalingLogic == ScalingUtils.ScalingLogic.CROP) {
            float targetAspectRatio = (float) mOutWidth / (float) mOutHeight;
            float actualAspectRatio = (float) bitmapWidth / (float) bitmapHeight;

            if (actualAspectRatio > targetAspectRatio) {
                // recalculate width to maintain aspect ratio
                int srcRectWidth = (int) (bitmapHeight * targetAspectRatio);
                // make a center cut (so recalc x)
                int xInset = (bitmapWidth - srcRectWidth) / 2;
                source = new Rect(xInset, 0, xInset + srcRectWidth, bitmapHeight);
            } else {
                // recalculate height to maintain aspect ratio
                int srcRectHeight = (int) (bitmapWidth / targetAspectRatio);
                // make a center cut (so recalc y)
                int yInset = (bitmapHeight - srcRectHeight) / 2;
                source = new Rect(0, yInset, bitmapWidth, yInset + srcRectHeight);
            }

        } else {
            // With scalingLogic set to FIT, the whole bitmap is the source rectangle, and the
            // output shape comes only from the sizes computed above.
            source = new Rect(0, 0, bitmapWidth, bitmapHeight);
        }

        bitmapWidth = mBitmap.getWidth();
        bitmapHeight = mBitmap.getHeight();

        destination = new Rect(0, 0, mOutWidth, mOutHeight);

        final Bitmap recoded =
            Bitmap.createBitmap(destination.width(), destination.height(), Bitmap.Config.ARGB_8888);

        final Canvas canvas = new Canvas(recoded);
        // FILTER_BITMAP_FLAG smooths the pixels while the bitmap is drawn at the new size.
        canvas.drawBitmap(mBitmap, source, destination, new Paint(Paint.FILTER_BITMAP_FLAG));

        // Only excess height is cut, and the cut is centered. Example: 1000x2000 to 1440x1280
        // scales to 1440x2880, then takes a 1440x1280 window starting at y 800 with an x offset of
        // 0.
        if (recoded.getHeight() > mMaxHeight) {
            return Bitmap.createBitmap(recoded,
                    (recoded.getWidth() - mMaxWidth) / 2,
                    (recoded.getHeight() - mMaxHeight) / 2, mMaxWidth,
                    mMaxHeight);

        } else {
            return recoded;
        }
    }

    /**
     * Request code 2 resumes Save and 3 resumes Apply, matching the codes the buttons pass.
     * Success needs exactly one result and it must be granted; otherwise a snackbar offers an
     * action that opens the app's settings page.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        /**
         * Allow WRITE EXTERNAL STORAGE permissions.
         */
        if (requestCode == 2) {
            if (grantResults.length == 1
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveWallpaper();
            } else {
                Snackbar.make(findViewById(android.R.id.content), getString(R.string.snackbar_storage_denied), Snackbar.LENGTH_LONG)
                    .setActionTextColor(getResources().getColor(R.color.white))
                    .setAction(getString(R.string.snackbar_permission_button), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openAppSettings(MainActivity.activity);
                        }
                    }).show();
            }
        }
        if (requestCode == 3) {
            if (grantResults.length == 1
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                new ApplyWallpaperTask().execute();
            } else {
                Snackbar.make(findViewById(android.R.id.content), getString(R.string.snackbar_storage_denied), Snackbar.LENGTH_LONG)
                    .setActionTextColor(getResources().getColor(R.color.white))
                    .setAction(getString(R.string.snackbar_permission_button), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openAppSettings(MainActivity.activity);
                        }
                    }).show();
            }
        }
    }

   /**
    * Opens the system app-details screen for the given activity's package; a null activity does
    * nothing. NEW_TASK lets the screen start from any context, and NO_HISTORY and
    * EXCLUDE_FROM_RECENTS keep it out of the back stack and the recents list.
    */
   public static void openAppSettings(Activity activity) {
        if (activity != null) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            activity.startActivity(intent);
        }
    }

    /**
     * Copies the image bytes, not the scaled bitmap, to name.png in wallpaperDir, replacing any
     * earlier file. The source is the file found for the URL when it exists, otherwise a stream
     * returned for the URL by a new com.a.a.b.d.a. A snackbar shows the saved path only after the
     * copy finishes, and a media broadcast follows in every case.
     */
    public void saveWallpaper() {
        if (!this.wallpaperDir.exists()) {
            this.wallpaperDir.mkdirs();
        }

        final File wallpaperFile =
            new File(this.wallpaperDir, this.wallpaper.name + ".png");
        if (wallpaperFile.exists()) {
            // The delete result is ignored; FileOutputStream truncates an existing file, so the
            // copy below replaces it either way.
            wallpaperFile.delete();
        }
        // IOException and runtime exceptions are logged and swallowed, and the media broadcast
        // below still runs. One such is the network error thrown when an image not yet on disk
        // would be read from its URL here, on the main thread.
        try {
            InputStream originalStream = null;
            try {
                String.valueOf(this.targetWidth);
                String.valueOf(this.targetHeight);
                final d_2 imageLoader = d_2.a();
                final String imageUrl = this.wallpaper.url;
                final File rawFile = imageLoader.e().a(imageUrl);
                // A file already on disk is preferred over opening the URL again.
                if (rawFile != null && rawFile.exists()) {
                    originalStream = new FileInputStream(rawFile);
                } else {
                    final com.a.a.b.d.a loader =
                        new com.a.a.b.d.a(this);
                    originalStream = loader.a(imageUrl, null);
                }
                // With a null stream nothing is written and no snackbar appears, but the broadcast
                // still runs.
                if (originalStream != null) {
                    final OutputStream out = new FileOutputStream(wallpaperFile);
                    try {
                        com.a.a.c.b.a(originalStream, out);
                        Snackbar.make(getWindow().findViewById(android.R.id.content), (this.getString(R.string.wallpaper_toast_saved) + wallpaperFile.toString()),
                            Snackbar.LENGTH_LONG).show();
                    } finally {
                        // The output stream is closed here, and the outer finally closes the input
                        // stream afterwards.
                        out.close();
                    }
                }
            } finally {
                if (originalStream != null) {
                    originalStream.close();
                }
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }

        // API 18 and below get a mounted broadcast for the whole folder, and API 19 and above a
        // scan request for the single file, so every version takes exactly one branch.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_MOUNTED,
                Uri.parse("file://" + this.wallpaperDir.toString())));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + wallpaperFile.toString())));
        }

    }

    /**
     * onPreExecute shows a cancellable dialog on the main thread, createCropUris writes the scaled
     * bitmap in the background, and onPostExecute opens the crop screen on the main thread. The
     * task reads scaledBitmap, targetWidth, targetHeight and wallpaperDir from the activity and
     * passes the target size to the crop screen through WallpaperConfig's static fields.
     */
    final class ApplyWallpaperTask extends AsyncTask<Void, Void, List<Uri>> {

        /**
         * Created in onPreExecute and dismissed either in onPostExecute or by its own cancel
         * button.
         */
        MaterialDialog progressDialog;

        @Override
        protected List<Uri> doInBackground(final Void... params) {
            return createCropUris();
        }

        /**
         * AsyncTask runs this only after doInBackground has returned, so WallpaperConfig already
         * holds this wallpaper's target size when it is read below.
         */
        @Override
        protected void onPostExecute(final List<Uri> cropUris) {
            // hide loading dialog
            progressDialog.dismiss();
            // the scaled image could not be written
            if (cropUris.size() < 2) {
                Snackbar.make(findViewById(android.R.id.content), WallpaperFullActivity.this.getString(R.string.wallpaper_error), Snackbar.LENGTH_SHORT).show();
                return;
            }
            // open the crop screen with the scaled image
            final Uri sourceFile = cropUris.get(0);
            final Uri destinationFile = cropUris.get(1);
            // The crop screen gets the scaled file as input and the crop file as output, with the
            // aspect ratio and the maximum size both equal to the target size. Example: a
            // 1440x1280 target sends aspect 1440:1280 and max 1440 by 1280.
            final CropRequest cropRequest = new CropRequest(sourceFile);
            cropRequest.intent.putExtra("output", destinationFile);
            cropRequest.intent.putExtra("aspect_x", WallpaperConfig.width);
            cropRequest.intent.putExtra("aspect_y", WallpaperConfig.height);
            cropRequest.intent.putExtra("max_x", WallpaperConfig.width);
            cropRequest.intent.putExtra("max_y", WallpaperConfig.height);
            cropRequest.intent.setClass(WallpaperFullActivity.this, CropImageActivity.class);
            WallpaperFullActivity.this.startActivityForResult(cropRequest.intent, 6709);
            // Finishing right after the start takes this screen off the back stack, so leaving the
            // crop screen does not come back here.
            WallpaperFullActivity.this.finish();
        }

        @Override
        protected void onPreExecute() {
            final MaterialDialog.Builder builder = new MaterialDialog.Builder(WallpaperFullActivity.this);
            this.progressDialog =
                builder.a(R.string.wallpaper_dialog_apply)
                    .d(WallpaperFullActivity.this.getString(R.string.cancel))
                    .d(R.layout.dialog_loading)
                    .a(new MaterialDialog.ButtonCallback() {

                        @Override
                        public void b(final MaterialDialog dialog) {
                            // Cancel dismisses the dialog and cancels the task, so the crop screen
                            // does not open.
                            super.b(dialog);
                            ApplyWallpaperTask.this.progressDialog.dismiss();
                            ApplyWallpaperTask.this.cancel(true);
                        }

                    }).d().e(getDialogTheme()).e();
            this.progressDialog.show();
        }

        /**
         * Returns the scaled-file and crop-file URIs, in that order, on success, and an empty list
         * if writing fails or no image has loaded yet.
         */
        private List<Uri> createCropUris() {
            // onPostExecute treats any list with fewer than two entries as failure.
            final List<Uri> croppingImageUri = new ArrayList<>();
            // Apply can be tapped before the load callback has set scaledBitmap.
            if (WallpaperFullActivity.this.scaledBitmap == null) {
                return croppingImageUri;
            }
            try {

                // The folder may not exist yet when Apply runs before any Save.
                if (!WallpaperFullActivity.this.wallpaperDir.exists()) {
                    WallpaperFullActivity.this.wallpaperDir.mkdirs();
                }

                // create two files: one holding the scaled full-size bmp and one for the cropped result.
                // Neither takes the name of the original that saveWallpaper writes.
                final File scaleImageFile =
                    new File(WallpaperFullActivity.this.wallpaperDir,
                        WallpaperFullActivity.this.wallpaper.name + "_scaled.png");
                final File cropImageFile =
                    new File(WallpaperFullActivity.this.wallpaperDir,
                        WallpaperFullActivity.this.wallpaper.name + "_crop.png");

                // remove files left from an earlier run.
                if (scaleImageFile.exists()) {
                    // The crop file is removed only when a scaled file is also present.
                    scaleImageFile.delete();
                    cropImageFile.delete();
                }

                // put the scaled full-size bmp selected into the file for cropping.
                final OutputStream fOut = new FileOutputStream(scaleImageFile);
                // Only IOException is caught here; the stream closes either way. PNG is lossless,
                // so the quality value of 100 has no effect.
                try {
                    WallpaperFullActivity.this.scaledBitmap
                        .compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    fOut.flush();
                } finally {
                    fOut.close();
                }

                // Both are file URIs built from the paths; the crop file itself is not created
                // here.
                final Uri scaledFileUri = Uri.parse("file://" + scaleImageFile.toString());
                final Uri croppedFileUri = Uri.parse("file://" + cropImageFile.toString());

                String.valueOf(WallpaperFullActivity.this.targetWidth);
                String.valueOf(WallpaperFullActivity.this.targetHeight);

                // onPostExecute reads index 0 as the crop input and index 1 as the output.
                croppingImageUri.add(0, scaledFileUri);
                croppingImageUri.add(1, croppedFileUri);

                // These are set only after both URIs are in the list, so a failed write leaves the
                // previous size in WallpaperConfig.
                WallpaperConfig.height =
                    WallpaperFullActivity.this.targetHeight;
                WallpaperConfig.width = WallpaperFullActivity.this.targetWidth;

            } catch (final IOException e) {

                // Any IOException comes before the URIs are added, so the list returned is empty
                // and onPostExecute shows the error snackbar.
                e.printStackTrace();

                Crashlytics.getInstance().core.logException(e);

            }
            return croppingImageUri;
        }

    }

}
