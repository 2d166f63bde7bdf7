/*
 * Package-private class that declares no fields, constructors or methods.
 */
package ads.core;

class Placeholder {
}
