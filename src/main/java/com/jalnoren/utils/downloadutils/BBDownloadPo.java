package com.jalnoren.utils.downloadutils;

/** One download of the app: its DownloadManager id, the app's key and the ad type text. */
public class BBDownloadPo {

    private long id;
    private String key;
    private String adType;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }
}
