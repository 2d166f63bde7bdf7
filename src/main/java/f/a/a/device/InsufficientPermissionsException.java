/*
 * A checked exception whose message is the name of the missing permission.
 */
package f.a.a.device;

public class InsufficientPermissionsException extends Exception {
    public InsufficientPermissionsException(String requiredPermission) {
        super(requiredPermission);
    }
}
