/*
 * Helpers for picking, decoding, rotating, compressing and saving images. Orientation comes from
 * the media store's orientation column or, failing that, the file's EXIF tag. Large images are
 * decoded with a sample size from calculateSampleSize and computeInitialSampleSize, and
 * compressToLimit finds a quality for a byte limit. createMediaFile, getMediaFileUri and
 * saveBitmapToFile supply and fill camera output files. All methods are static and keep no state.
 */
package com.quaroria.dsp.android.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtil {

    public static boolean hasCamera(Context context){
       // FEATURE_CAMERA reports a camera facing away from the screen, so a device with only a
       // front camera gives false.
       return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    public static int getImageOrientation(Context context, Uri uri)
    {
        int rotate = 0;
        String[] orientationColumn = {MediaStore.Images.Media.ORIENTATION};
        Cursor cur = context.getContentResolver().query(uri, orientationColumn, null, null, null);
        // A null cursor or one with no row falls back to the EXIF tag at the URI's path; when that
        // can't be read, getExifOrientation gives 0.
        if (cur != null && cur.moveToFirst()) {
            rotate = cur.getInt(cur.getColumnIndex(orientationColumn[0]));
        }else{
            rotate = getExifOrientation(uri.getPath());
        }
        if (cur != null) {
            cur.close();
        }
        return rotate;
    }

    // Lowers the quality in steps of 10 until the data fits the target size; returns the quality used
    public static int compressToLimit(Bitmap bitmap, Bitmap.CompressFormat format, int targetSizeInBytes){
        // The compressed bytes are only measured, never returned. For example, if qualities 100,
        // 90 and 80 give 900, 600 and 400 KB and the target is 500 KB, the loop stops at 80 and
        // returns 80. The loop can go down to 0, and that quality is returned even if the data is
        // still over the limit.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(format, quality, baos);
        int dataSize = baos.size();
        while (dataSize > targetSizeInBytes && quality >= 10){
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            baos = new ByteArrayOutputStream();
            quality -= 10;
            bitmap.compress(format, quality, baos);
            dataSize = baos.size();
        }
        try {
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return quality;
    }


    public static Bitmap.CompressFormat getCompressFormat(String url){
        Bitmap.CompressFormat format;
        // The extension after the last dot decides: only "png" or "PNG" gives PNG. Every other
        // extension gives JPEG, as do mixed case such as "Png", no dot, and null or empty input.
        if(!TextUtils.isEmpty(url) && url.contains(".")){
            String postfix = url.substring(url.lastIndexOf(".") + 1);
            if(postfix.equals("png") || postfix.equals("PNG")) {
                format = Bitmap.CompressFormat.PNG;
            }else if(postfix.equals("jpg") || postfix.equals("jpeg") || postfix.equals("JPG") || postfix.equals("JPEG")){
                format = Bitmap.CompressFormat.JPEG;
            }else{
                format = Bitmap.CompressFormat.JPEG;
            }
        }else{
            format = Bitmap.CompressFormat.JPEG;
        }
        return format;
    }

    public static int calculateSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);

        int roundedSize;
        // Sizes up to 8 round up to a power of two (3 becomes 4, 5 becomes 8); larger ones round
        // up to a multiple of 8 (9 becomes 16, 17 becomes 24).
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    public static int getExifOrientation(String filepath)
    {
        // 0 is returned for normal, flipped or transposed orientations, for a missing tag, and for
        // a file that can't be read.
        int degree = 0;
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(filepath);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        if (exif != null) {
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch(orientation){
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        }
        return degree;
    }

    public static Bitmap decodeSampledBitmap(Uri imageUri, Context context) {
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            is = context.getContentResolver().openInputStream(imageUri);
            // available() serves as the size estimate. Above 1,048,576 bytes a bounds-only decode
            // reads the dimensions, then the stream is reopened because that pass consumed it.
            int availableSize = is.available();
            // images larger than 1M (1048576 bytes) are decoded with a sample size
            if (availableSize > 1048576) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(is, new Rect(), options);
                is.close();
                int width = options.outWidth;
                int height = options.outHeight;
                // Dimensions shrink by the ratio of 1 MiB to the size. A 4,194,304-byte 4000x3000
                // image gives ratio 0.25, hence 1000x750, a min side of 750 and 750,000 pixels.
                // computeInitialSampleSize then yields 4, rounding keeps 4, and the image decodes
                // at 1000x750.
                float ratio = 1048576.0f / availableSize;
                width *= ratio;
                height *= ratio;
                options.inSampleSize = calculateSampleSize(options, Math.min(width, height), width * height );
                options.inJustDecodeBounds = false;
                is = context.getContentResolver().openInputStream(imageUri);
                bitmap = BitmapFactory.decodeStream(is, new Rect(), options);
            }else {
                // Smaller images are decoded at full size; an IOException anywhere leaves bitmap
                // null.
                bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), imageUri);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int rotation) {
        Bitmap newBitmap = bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        try {
            newBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth(), bitmap.getHeight(), matrix, true); // rotating bitmap
            // When a new bitmap is made, the original is recycled, so callers may use only the
            // returned bitmap afterwards. On OutOfMemoryError the original comes back unrotated.
            if(bitmap != newBitmap){
                // release the original bitmap
                bitmap.recycle();
                bitmap = newBitmap;
            }
        }catch (OutOfMemoryError e){
          e.printStackTrace();
        }
        return newBitmap;
    }


    // type 1 creates an image file, type 2 a video file
    public static File createMediaFile(int type, String suffix){
        // Create the save directory
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "camera_temp");
        // Only a File path is built; nothing is created on disk. Null is returned when the
        // directory can't be made or when type is neither 1 nor 2. The timestamp has one-second
        // resolution, so two calls in the same second give the same path.
        if (!dir.exists()) {
            if (!dir.mkdirs()){
                return null;
            }
        }
        String timestamp = AppUtils.formatDate(System.currentTimeMillis(),"yyyyMMdd_HHmmss");
        File mediaFile;
        if(type == 1){
            mediaFile = new File(dir.getPath() + File.separator + "IMG_"+ timestamp  + ".jpg");
        }else if(type == 2){
            mediaFile = new File(dir.getPath() + File.separator + "VID_"+ timestamp  + ".mp4");
        }else{
            return null;
        }
        return mediaFile;
    }

    /**
     * Always writes JPEG, whatever extension filePath has. Returns null when filePath can't be opened.
     */
    public static File saveBitmapToFile(Bitmap bitmap, int quality, String filePath) {
        FileOutputStream fout = null;
        try {
            fout = new FileOutputStream(filePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        // A failed flush is only logged, and the File is still returned.
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fout);
            fout.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                fout.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return new File(filePath);
    }

    public static Uri getMediaFileUri(int type, String suffix){
        File file = createMediaFile(type,suffix);
        return file == null ? null : Uri.fromFile(file);
    }

    private static int computeInitialSampleSize(BitmapFactory.Options options,int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        // -1 switches off either limit. lowerBound is the smallest factor that keeps the pixel
        // count at or under maxNumOfPixels. upperBound is the largest that keeps both sides at or
        // above minSideLength. For 4000x3000 with 1,000,000 pixels and minSideLength 1000,
        // lowerBound is ceil(sqrt(12)) = 4 and upperBound is min(4, 3) = 3, so 4 is returned.
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(
                Math.floor(w / minSideLength), Math.floor(h / minSideLength));

        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        // With both limits off the factor is 1. With only the pixel limit, the lower bound is
        // used; otherwise the upper bound keeps the short side at or above minSideLength.
        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }


    public static String getRealPathFromUri(Uri contentURI, Context context) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA}; // local path of media file
            cursor = context.getContentResolver().query(contentURI, proj, null, null, null);
            // A null cursor, a missing DATA column or an empty result throws inside the try. Every
            // exception is logged and null returned, and the cursor is closed in all cases.
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
