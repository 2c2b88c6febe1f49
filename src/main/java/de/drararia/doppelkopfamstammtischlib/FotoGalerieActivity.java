/*
 * Lets the user pick a player's image from the camera, the gallery or a comic list, rotate it and
 * save it. The current image arrives Base64-encoded in an intent extra. Each picker returns
 * through onActivityResult, which puts the result into targetImage. onClickSave then PNG-encodes
 * whatever targetImage shows into the preferences file named by the intent. The caller learns only
 * RESULT_OK or RESULT_CANCELED and must read the image back from those preferences under
 * currentFotoCodeKey.
 */
package de.drararia.doppelkopfamstammtischlib;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import doppelkopf.am.stammtisch.free.R;

import helpers.ImageUtils;
import helpers.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class FotoGalerieActivity extends AppCompatActivity {

    /**
     * Preference key under which onClickSave stores the image; every save overwrites this same
     * entry.
     */
    public static String currentFotoCodeKey = "currentGallerieFotoCode";
    /**
     * Static, so it holds the name set by the most recent onCreate and is shared by every
     * instance.
     */
    private static String sharedPrefsName;
    /**
     * Longest side, in pixels, that scaleBitmap produces.
     */
    int maxImageSize = 300;
    /**
     * These request codes let onActivityResult tell the three pickers apart.
     */
    int requestCodeCamera = 1234;
    int requestCodeGallery = 2233;
    int requestCodeComic = 791;
    ImageView targetImage;

    private static void log(String text) {
        Utils.log(text);
    }

    /**
     * Positive angles rotate clockwise, and the call returns a new bitmap. A 90 or 270 degree turn
     * swaps width and height.
     */
    public static Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    /**
     * Writes PNG at quality 100, and PNG is lossless. The Base64 text is what decodeBitmap turns
     * back into a bitmap.
     */
    private static String encodeBitmap(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] imageBytes = baos.toByteArray();
        String imageEncoded = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        log("imageEncoded");
        return imageEncoded;
    }

    private static Bitmap decodeBitmap(String image) {
        byte[] decodedByte = Base64.decode(image, 0);
        return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
    }

    /**
     * commit writes synchronously, so the value is stored before onClickSave sets the result and
     * finishes.
     */
    private void saveBitmap(Bitmap b, String teilnehmerCode) {
        SharedPreferences prefs = getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        ed.putString(teilnehmerCode, encodeBitmap(b));
        ed.commit();
    }

    private void showBitmap(Bitmap bitmap) {
        Utils.log("setImage bitmap FotoGalerieActivity");
        bitmap = scaleBitmap(bitmap, maxImageSize);
        targetImage.setImageBitmap(bitmap);
    }

    /**
     * Maps the EXIF orientation tag to 0, 90, 180 or 270 degrees. Mirrored or missing orientations
     * give 0, and so does any exception, such as one from an unreadable path.
     */
    public int getExifRotation(Context c, Uri photoUri, String imagePath) {
        int rotate = 0;
        try {
            c.getContentResolver().notifyChange(photoUri, null);
            File imageFile = new File(imagePath);

            ExifInterface exif = new ExifInterface(
                    imageFile.getAbsolutePath());
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
            }

            log("Exif orientation: " + orientation);
            log("Rotate value: " + rotate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rotate;
    }

    /**
     * Fits the bitmap into a maxSize square while keeping its aspect ratio, and enlarges small
     * images as well. With maxSize 300, a 600x400 image has scale 1.5 and becomes 300x200. A
     * 400x800 image has scale 0.5 and becomes 150x300. A square image takes the upright branch and
     * becomes 300x300.
     */
    public Bitmap scaleBitmap(Bitmap b, int maxSize) {
        Bitmap image = b;
        float width = image.getWidth();
        float height = image.getHeight();
        float scale = width / height;
        if (scale > 1) { // Bild ist quer
            log("format***quer");
            height = maxSize / scale;
            width = maxSize;
        } else { // Bild ist hoch
            log("format***hoch");
            width = scale * maxSize;
            height = maxSize;
        }
        image = Bitmap.createScaledBitmap(image, (int) width, (int) height, true);
        return image;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Utils.log("onActivityResult FotoGalerieActivity");
        log("RESULT requestCode " + requestCode + " resultCode " + resultCode);
        if (requestCode == requestCodeCamera && resultCode == RESULT_OK) {
            Utils.log("Request Camera");
            // A camera intent without an output URI returns only a small preview bitmap in the
            // data extra.
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            showBitmap(bitmap);
        }
        if (requestCode == requestCodeGallery && resultCode == RESULT_OK) {
            Uri imageUri = data.getData();
            InputStream is;
            try {
                is = getContentResolver().openInputStream(imageUri);
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                is.close();
                // The EXIF rotation is only logged; the picture is shown as decoded, and
                // onClickRotate lets the user turn it.
                log("Rotation: " + getExifRotation(this, imageUri, imageUri.getPath()));
                showBitmap(bitmap);
            } catch (IOException e) {
                Utils.logError("file not found " + e);
            }
        }
        // The comic list returns the chosen comic's index as its result code. Negative codes, such
        // as RESULT_OK (-1), are ignored.
        if (requestCode == requestCodeComic && resultCode >= 0) {
            Utils.log("resultCode " + resultCode);
            targetImage.setImageResource(Comic_AuswahlListeActivity.getComicImage(resultCode));
        }
    }

    public void onClickComic(View v) {
        startActivityForResult(new Intent(this, Comic_AuswahlListeActivity.class), requestCodeComic);
    }

    public void onClickFotoMachen(View v) {
        Utils.log("onClickFotoMachen");
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestCodeCamera);
    }

    public void onClickGalerie(View v) {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, requestCodeGallery);
    }

    public void onClickRotate(View v) {
        if (targetImage.getDrawable() != null) {
            Bitmap b = ((BitmapDrawable) targetImage.getDrawable()).getBitmap();
            // Each tap turns the shown image 90 degrees counterclockwise without rescaling it.
            b = rotateBitmap(b, -90);
            targetImage.setImageBitmap(b);
        }
    }

    public void onClickSave(View v) {
        Utils.log("onClickSave FotoGalerieActivity");
        int resultCode;
        // With no drawable shown, the caller gets RESULT_CANCELED and nothing is saved.
        if (targetImage.getDrawable() == null) {
            resultCode = RESULT_CANCELED;
        } else {
            Bitmap b = ((BitmapDrawable) targetImage.getDrawable()).getBitmap();
            saveBitmap(b, FotoGalerieActivity.currentFotoCodeKey);
            resultCode = RESULT_OK;
        }
        setResult(resultCode);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.log("onCreate FotoGalerieActivity");
        Display display = getWindowManager().getDefaultDisplay();
        // The layout is chosen by comparing the display's width and height.
        boolean isLandscape = display.getWidth() > display.getHeight();
        setContentView(isLandscape ? R.layout.fotogalerie_quer : R.layout.fotogalerie);
        sharedPrefsName = getIntent().getStringExtra("SharedPreferencesName");

        // equalsIgnoreCase below would throw on a missing extra, so callers must pass "" when
        // there is no image.
        String fotoBitmapString = getIntent().getStringExtra("selectedSpielerImage"); // Actual Image or ""
        targetImage = (ImageView) findViewById(R.id.targetimage);
        if (!fotoBitmapString.equalsIgnoreCase("")) {
            Bitmap b = FotoGalerieActivity.decodeBitmap(fotoBitmapString);
            targetImage.setImageBitmap(b);
        } else {
            ImageUtils.setDefaultImage(targetImage, 1);
        }

    }

}
