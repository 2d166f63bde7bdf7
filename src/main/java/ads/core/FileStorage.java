package ads.core;

import android.content.Context;

import java.io.InputStream;

/**
 * FileStorage defines the file operations used by the cache.
 */
public interface FileStorage {
    /**
     * Read File as base64 String
     *
     * @param method defines if file located in public or private dir
     * @param path   specifies the file path
     * @return String
     */
    String readBase64(Context context, StorageMethod method, String path);

    /**
     * Save to file in internal storage
     *
     * @param method  defines if file located in public or private dir
     * @param inputStream file content as Inputstream
     * @param path    specifies the file path
     */
    String saveStream(Context context, InputStream inputStream, StorageMethod method, String path);

    /**
     * Save to file in internal storage
     *
     * @param method  defines if file located in public or private dir
     * @param data    file content as base64
     * @param path    specifies the file path
     */
    boolean saveBase64(Context context, String data, StorageMethod method, String path);

    /**
     * Delete a file in specific path
     *
     * @param method   defines if file located in public or private dir
     * @param fileName filename to delete
     */
    boolean deleteFile(Context context, StorageMethod method, String fileName);
}
