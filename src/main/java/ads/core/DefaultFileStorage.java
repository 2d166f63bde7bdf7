/*
 * Implements FileStorage over java.io files, resolving each path by StorageMethod: relative to the
 * app cache directory, as a plain path, or as a file URI. Reads return Base64 text, and writes
 * accept Base64 data or a stream. File access sits in try blocks that turn failure into a null or
 * false result, logging it everywhere except deleteFile. A single lazily created instance is
 * shared through getInstance.
 */
package ads.core;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;

import app.log.Logger;

public class DefaultFileStorage implements FileStorage {

    private static volatile DefaultFileStorage instance;

    private DefaultFileStorage() {
    }

    public static DefaultFileStorage getInstance() {
        if (instance == null) {
            synchronized (DefaultFileStorage.class) {
                if (instance == null) {
                    instance = new DefaultFileStorage();
                }
            }
        }
        return instance;
    }

    private String getParentPath(String path) {
        // E.g. "ads/img/a.png" gives "ads/img", and a path with no separator gives the empty
        // string.
        int pos = path.lastIndexOf(File.separator);
        if (pos == -1) return "";
        return path.substring(0, pos);
    }

    private boolean ensureParentDirs(Context context, StorageMethod storageMethod, String path) {
        boolean result = false;
        File file = null;

        try {
            file = this.resolveFile(context, storageMethod, path);
        } catch (Exception e) {
            return result;
        }
        if (file == null) return result;
        // Returns true only when it actually created the directories; an existing directory or any
        // error gives false.
        if (!file.exists() && !file.isDirectory()) {
            if (file.mkdirs()) result = true;
        }
        return result;
    }

    @Override
    public String readBase64(Context context, StorageMethod storageMethod, String path) {
        String result = null;

        try {
            byte[] bytes = readBytes(context, storageMethod, path);
            // NO_WRAP keeps the Base64 text on a single line with no line breaks.
            result = Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            Logger.error("ADAD_SDK", "Could not read file " + path);
            Logger.error("ADAD_SDK", e.toString());
        }

        return result;
    }

    @Override
    public String saveStream(Context context, InputStream inputStream, StorageMethod storageMethod, String path) {
        try {
            // The path goes in as the directory-name argument with an empty filename, so the file
            // is placed at the cache directory path followed by path. storageMethod appears only
            // in the log message.
            return CacheUtils.writeStreamToCache(context, inputStream, path, "");
        } catch (Exception e) {
            Logger.error("ADAD_SDK", "Could not save to file in storage: " + path + " from " + storageMethod);
            Logger.error("ADAD_SDK", e.toString());
        }

        return null;
    }

    @Override
    public boolean saveBase64(Context context, String data, StorageMethod storageMethod, String path) {
        byte[] decodedBytes = Base64.decode(data, Base64.DEFAULT);

        return this.saveBytes(context, decodedBytes, storageMethod, path);
    }

    public boolean saveBytes(Context context, byte[] data, StorageMethod storageMethod, String path) {
        boolean result = false;

        try {

            String parent = this.getParentPath(path);
            // Parent directories are created first. The boolean result is not checked, since an
            // already existing parent also reports false.
            this.ensureParentDirs(context, storageMethod, parent);

            File file = this.resolveFile(context, storageMethod, path);

            if (file == null) return result;
            FileOutputStream stream = new FileOutputStream(file);
            stream.write(data);
            stream.close();
            result = true;
        } catch (Exception e) {
            Logger.error("ADAD_SDK", "Could not save to file in storage: " + path + " from " + storageMethod);
            Logger.error("ADAD_SDK", e.toString());
        }

        return result;
    }

    @Override
    public boolean deleteFile(Context context, StorageMethod storageMethod, String path) {
        boolean result = false;

        try {
            File file = this.resolveFile(context, storageMethod, path);

            // True only if the file existed and was deleted; a missing file or an exception gives
            // false.
            if (file != null && file.exists() && file.delete()) result = true;
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Returns null only for a constant the switch does not cover. STORAGE_METHOD_URI needs an
     * absolute file: URI, otherwise the File constructor throws.
     */
    File resolveFile(Context context, StorageMethod storageMethod, String path) throws URISyntaxException {
        switch (storageMethod) {
            case STORAGE_METHOD_PRIVATE:
                return new File(context.getCacheDir(), path);

            case STORAGE_METHOD_PUBLIC:
                return new File(path);

            case STORAGE_METHOD_URI:
                URI uri = new URI(path);
                return new File(uri);
        }
        return null;
    }

    public byte[] readBytes(Context context, StorageMethod storageMethod, String path) {
        byte[] result = null;
        try {
            File file = this.resolveFile(context, storageMethod, path);
            if (file == null) return result;
            FileInputStream stream = new FileInputStream(file);
            // Sizes the buffer from file.length() and loops, because a single read may return
            // fewer bytes than requested.
            result = new byte[(int) file.length()];
            int offset = 0;
            while (offset < result.length) {
                offset += stream.read(result, offset, result.length - offset);
            }
            stream.close();
        } catch (Exception e) {
            Logger.error("ADAD_SDK", "Could not read file " + path);
            Logger.error("ADAD_SDK", e.toString());
            result = null;
        }

        return result;
    }
}
