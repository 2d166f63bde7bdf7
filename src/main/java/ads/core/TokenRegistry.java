/*
 * Keeps process-wide SDK state behind a lazily created singleton: the SDK token, flags, and a list
 * of registered tokens. SdkInitializer sets the token and the initialized flag. addToken and
 * removeToken lock the instance while they check and change the list.
 */
package ads.core;

import java.util.ArrayList;
import java.util.List;

import app.log.Logger;

/**
 * Process-wide SDK state. Only token and initialized have setters here; the container id is the
 * token.
 */
public final class TokenRegistry {
    private static volatile TokenRegistry instance;

    private String token;
    /**
     * No method changes enabled or testMode, so isEnabled always returns true and isTestMode
     * always returns false.
     */
    private boolean enabled = true;
    private boolean initialized = false;
    private boolean testMode = false;
    private List<String> tokens = new ArrayList<>();

    private TokenRegistry() {
    }

    public static TokenRegistry getInstance() {
        if (instance == null) {
            synchronized (TokenRegistry.class) {
                if (instance == null) {
                    instance = new TokenRegistry();
                }
            }
        }
        return instance;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getContainerId() {
        return token;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isTestMode() {
        return testMode;
    }

    public boolean addToken(String newToken) {
        synchronized (this) {
            // A non-null token already in the list is refused with false; anything else, including
            // null, is appended and returns true.
            if (newToken != null && tokens.contains(newToken)) {
                return false;
            } else {
                tokens.add(newToken);
                return true;
            }
        }
    }

    public void removeToken(String removingToken) {
        synchronized (this) {
            if (removingToken != null && tokens.contains(removingToken)) {
                Logger.debug("ADAD_SDK", "This token removed from adContainerList: " + removingToken);
                // Removes the first matching entry; a token absent from the list only produces a
                // debug log.
                tokens.remove(removingToken);
            } else {
                Logger.debug("ADAD_SDK", "BannerAdContainerList does not this token to remove: " + removingToken);
            }
        }
    }
}
