package ir.torterix.student;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a picture file, scales it down to fit the given size and returns it as Base64 JPEG
 * (the chat sends pictures so).
 */
public class ImageEncoder {
    final Context context;
    /**
     * While the limits are MAX_VALUE (no resize call), the computed scale is always 1 and no
     * scaling happens.
     */
    int maxWidth = Integer.MAX_VALUE;
    int maxHeight = Integer.MAX_VALUE;

    ImageEncoder(Context context) {
        this.context = context;
    }

    public static ImageEncoder from(Context context) {
        return new ImageEncoder(context);
    }

    public ImageEncoder resize(int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        return this;
    }

    public String encode(String path) throws FileNotFoundException {
        // If the file cannot be opened, openInputStream throws FileNotFoundException, which encode
        // passes on.
        InputStream in = context.getContentResolver().openInputStream(Uri.fromFile(new File(path)));
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // For example, a 4000x3000 picture with resize(1000, 1000) gives min(0.25, 0.333) = 0.25,
        // so 1000x750. The cap at 1 keeps small pictures from being enlarged.
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (scale < 1f) {
            // Math.max(1, ...) keeps each side at least one pixel for very thin pictures.
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 100. Base64.DEFAULT wraps the output into lines.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }
}
