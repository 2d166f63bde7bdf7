/*
 * Device categories with one-letter codes; the static block fills codeLookup at class load, for
 * example mapping "T" to TABLET.
 */
package f.a.a.device;

import java.util.HashMap;
import java.util.Map;

public enum DeviceType {
    PHONE("P"),
    TABLET("T"),
    BROWSER("B");

    private static Map<String, DeviceType> codeLookup;
    private String code;

    static {
        codeLookup = new HashMap();
        for (DeviceType deviceType : values()) {
            codeLookup.put(deviceType.getCode(), deviceType);
        }
    }

    private DeviceType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
