package ads.core;

/**
 * Where a cached file lives; resolveFile maps each constant to a base directory or path form.
 */
public enum StorageMethod {
    //app cache directory
    STORAGE_METHOD_PRIVATE("qq8"),
    //plain file path
    STORAGE_METHOD_PUBLIC("qq9"),
    //File uri to insert files
    STORAGE_METHOD_URI("qq10");

    private final String key;

    StorageMethod(String key) {
        this.key = key;
    }
}
