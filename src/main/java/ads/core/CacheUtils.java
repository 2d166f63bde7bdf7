/*
 * Static helpers used around the ad cache: a wrapping id counter, dp-to-pixel conversion, Base64
 * decoding, SHA-256 hex hashing and downloading. fetchAndCache ties the download pieces together.
 * openUrlStream opens a binary response body, CacheManager saves it to a file with a seven-day
 * TTL, and the stored file path is read back.
 */
package ads.core;

import android.content.Context;
import android.util.Base64;
import android.util.TypedValue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import vendor.http.core.HttpClient;
import vendor.http.core.HttpRequest;
import app.log.Logger;

public class CacheUtils {
    private final static AtomicInteger idCounter = new AtomicInteger(1);

    /**
     * Lock-free: retries compareAndSet until no other thread changed the counter in between.
     * Returns the value from before the increment, so ids run 1, 2, ... 16777215 and then restart
     * at 1.
     */
    public static int nextId() {
        int OldID, NewID;
        do {
            OldID = idCounter.get();
            NewID = (OldID + 1) > 16777215 ? 1 : OldID + 1;
        } while (!idCounter.compareAndSet(OldID, NewID));
        return OldID;
    }

    public static int dpToPx(Context context, int dp) {
        // The cast truncates toward zero, e.g. 10 dp at density 2.625 gives 26.25 and returns 26.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static String writeStreamToCache(Context context, InputStream inputStream, String cacheDirName, String filename) throws IOException {
        String path = context.getCacheDir().getAbsolutePath() + cacheDirName + filename;
        File file = new File(path);

        // Any existing file is removed first; failing to remove it throws a RuntimeException
        // rather than an IOException.
        if (file.exists() && !file.delete()) {
            throw new RuntimeException("can't delete file in cache directory " + path);
        }

        FileOutputStream fileOutputStream = new FileOutputStream(path);
        byte[] byteArray = new byte[2048];
        int len;

        // Copies in 2048-byte chunks until read returns -1 at the end of the stream.
        while ((len = inputStream.read(byteArray)) != -1) {
            fileOutputStream.write(byteArray, 0, len);
        }

        file.setReadable(true);
        // Both streams are closed here, so on success the caller's input stream is consumed and
        // closed.
        inputStream.close();
        fileOutputStream.close();

        return file.getAbsolutePath();
    }

    public static String fetchAndCache(Context context, String url, String cacheKey, String filename) throws IOException {
        InputStream inputStream = CacheUtils.openUrlStream(url);

        CacheStore cacheStore = CacheManager.getInstance(
                context,
                CachePreferences.getInstance(),
                DefaultFileStorage.getInstance());

        long ttl = TimeUnit.DAYS.toMillis(7);
        cacheStore.cacheStream(cacheKey, inputStream, ttl);
        // Returns the path recorded by cacheStream, or null when no record exists for the key.
        return cacheStore.getString(cacheKey, null);
    }

    public static String decodeBase64(String base64) {
        String plainText = "";
        try {
            // Malformed Base64 makes decode throw; the catch below turns that into a null result
            // instead of an exception.
            byte[] bytesDecoded = Base64.decode(base64, Base64.DEFAULT);
            plainText = new String(bytesDecoded, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.debug("ADAD_SDK", "DecodeB64 UnsupportedEncodingException error");
            plainText = null;
        } catch (Exception error) {
            Logger.debug("ADAD_SDK", "DecodeB64 Exception error");
            plainText = null;
        }
        return plainText;
    }

    public static InputStream openUrlStream(String url) throws IOException {
        HttpClient httpClient = HttpConfig.getInstance().getHttpClient();
        HttpRequest httpRequest = httpClient.request(url);
        httpRequest.prepare();
        return httpRequest.asBinary().getBody();
    }

    public static String sha256(String source) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // The 32 digest bytes become 64 hex characters. They are formatted in upper case and
            // then lowered with Locale.US, so the result does not depend on the device locale.
            byte byteData[] = digest.digest(source.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte aByteData : byteData) {
                sb.append(String.format("%02X", aByteData));
            }

            return sb.toString().toLowerCase(Locale.US);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            String msg = "Can't generate sha2:" + (e.getMessage() != null ? e.getMessage() : "");
            Logger.error("ADAD_SDK", msg);
        }

        return null;
    }
}
