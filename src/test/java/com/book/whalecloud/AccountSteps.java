package com.book.whalecloud;

import static org.junit.Assert.assertTrue;

import com.book.whalecloud.base.api.Api;
import com.book.whalecloud.base.api.Service;


/** Steps the account tests share. */
final class AccountSteps {

    private AccountSteps() {
    }

    /** A phone number no other test uses (the stand-in keeps every account made in this JVM). */
    static String newPhone(String prefix) {
        return prefix + String.format("%09d", System.nanoTime() % 1000000000L);
    }

    /** Registers a reader through the API (captcha from the stand-in's log); returns the phone. */
    static String register(String password) {
        String phone = newPhone("15");
        Service service = Api.getInstance().getService(Service.class);
        assertTrue(service.send_sms_register(phone).blockingFirst().isOk());
        assertTrue(service.userRegister(phone, password, AppRig.captcha(phone)).blockingFirst().isOk());
        return phone;
    }
}
