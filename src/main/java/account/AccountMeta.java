/*
 * Immutable holder of the app id that an account event belongs to.
 */
package account;

/**
 * The account an event belongs to.
 */
public final class AccountMeta {
    private final String appId;

    public AccountMeta(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
