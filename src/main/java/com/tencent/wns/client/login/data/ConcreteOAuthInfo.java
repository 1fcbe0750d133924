/*
 * Makes OAuthInfo instantiable, passing the provider type straight to its constructor and adding
 * nothing else.
 */
package com.tencent.wns.client.login.data;

import com.tencent.wns.client.login.inte.WnsLoginService;

/**
 * The sign-in record of one account (OAuthInfo has no abstract part of its own to fill).
 */
public class ConcreteOAuthInfo extends OAuthInfo {
    public ConcreteOAuthInfo(WnsLoginService.OauthType type) {
        super(type);
    }
}
