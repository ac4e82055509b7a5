package com.book.whalecloud.ui.userLogin.model;

/**
 * Answer of the QQ/WeChat login: a token when the account already has a phone; otherwise no token
 * and the key that BindPhoneActivity sends with the phone to bind.
 */
public class QQWXLogin {

    private String token;
    private String key;

    public String getToken() {
        return token;
    }

    public String getKey() {
        return key;
    }
}
