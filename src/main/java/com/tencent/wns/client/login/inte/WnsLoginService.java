/*
 * Names the OAuth providers and the marker type for the app's sign-in step, which the helpers'
 * auth calls accept.
 */
package com.tencent.wns.client.login.inte;

/**
 * Third-party (OAuth) sign-in to WNS.
 */
public interface WnsLoginService {

    /** The OAuth provider an account signed in with; stored by its ordinal. */
    enum OauthType {
        QQ_OAUTH,
        WECHAT_OAUTH;

        /**
         * The type stored as ordinal, null for an unknown number.
         */
        public static OauthType fromOrdinal(int ordinal) {
            OauthType[] all = values();
            // Example: 1 gives WECHAT_OAUTH, while -1 or 2 give null. Reordering the constants
            // would change what stored numbers mean.
            return (ordinal >= 0 && ordinal < all.length) ? all[ordinal] : null;
        }
    }

    /** The app's own step of a sign-in, handed through to the provider's helper. */
    interface IBizFunction {
    }
}
