/*
 * Returns constant OS name and version strings that do not depend on the running device.
 */
package f.a.a.device;

public class OsInfo {
    public static String getOsName() {
        return "android";
    }

    public static String getOsVersion() {
        return "5.1.1";
    }
}
