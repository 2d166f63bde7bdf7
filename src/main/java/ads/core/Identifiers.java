/*
 * Four random UUID strings created once when the class is initialised, so they stay fixed within a
 * process and differ in each new process.
 */
package ads.core;

import java.util.UUID;

public class Identifiers {

    public static final String sessionUuid = UUID.randomUUID().toString();

    public static final String deviceUuid = UUID.randomUUID().toString();

    public static final String requestUuid = UUID.randomUUID().toString();

    public static final String installUuid = UUID.randomUUID().toString();
}
