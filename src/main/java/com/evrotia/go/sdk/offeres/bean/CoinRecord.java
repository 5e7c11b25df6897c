/*
 * Plain holder that pairs a UserInfo with a coin value and a count; the constructor sets all three
 * public fields.
 */
package com.evrotia.go.sdk.offeres.bean;

public final class CoinRecord {
    public UserInfo userInfo;
    public int coin;
    public int count;

    public CoinRecord(UserInfo userInfo, int coin, int count) {
        this.userInfo = userInfo;
        this.coin = coin;
        this.count = count;
    }
}
