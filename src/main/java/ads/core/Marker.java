/*
 * Declares no methods; implementing it adds nothing but the type itself.
 */
package ads.core;

public interface Marker {

}
