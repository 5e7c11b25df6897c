/*
 * Record with a title, content, url, key and weight; each record built by the constructor starts
 * at status 1 with a creation time stamped in GMT+8.
 */
package com.evrotia.go.sdk.offeres.bean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public final class RecordInfo {
    public String content;
    public String createTime;
    public int id;
    public String key;
    public int status;
    public String title;
    public String url;
    public int weight;

    public RecordInfo(int id, String title, String content, String url, String key, int weight) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.url = url;
        this.key = key;
        // Every record made by this constructor begins with status 1.
        this.status = 1;
        // The creation time is a formatted string, not a Date.
        this.createTime = getCurrentTime();
        this.weight = weight;
    }

    public static String getCurrentTime() {
        // Formats the time in GMT+8 like 2024-01-02 13:04:05:07, where SS is the milliseconds with
        // at least two digits.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SS");
        Date curDate = new Date();
        df.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return df.format(curDate);
    }

    /**
     * Two records are equal when both id and key match, and all other fields are ignored. The key
     * on this record must be non-null, because equals is called on it.
     */
    public final boolean equals(Object o) {
        if (o instanceof RecordInfo) {
            RecordInfo info = (RecordInfo) o;
            if (info.id == this.id && this.key.equals(info.key)) {
                return true;
            }
        }
        return false;
    }
}
