/*
 * Holder that pairs a UserInfo with a coin balance.
 */
package com.evrotia.go.sdk.offeres.bean;

public final class UserBalance {
    public UserInfo userInfo;
    public int coin;

    public UserBalance(UserInfo userInfo, int coin) {
        this.userInfo = userInfo;
        this.coin = coin;
    }
}
