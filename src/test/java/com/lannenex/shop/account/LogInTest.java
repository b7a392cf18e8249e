package com.lannenex.shop.account;

import static org.junit.Assert.assertEquals;

import com.lannenex.shop.ShopTestBase;
import com.lannenex.shop.util.PrefUtils;

import org.junit.Test;

public class LogInTest extends ShopTestBase {
    @Test
    public void logInWithPhoneAndPasswordSavesTheMember() {
        logIn();
        assertEquals(MEMBER_PHONE, PrefUtils.getString(app(), "phone", ""));
    }
}
