/*
 * Immutable holder for the id of a logged-in user.
 */
package mobi.zendanix.sdk.billing.user;

/**
 * 已登录的用户
 */
public class UserInfo {
    private final String id;

    public UserInfo(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
