package cn.tellanor.client.utils;

import android.content.Context;

import cn.tellanor.dangbei12.R;

/**
 * The web API address. All requests go to one endpoint, GET base?m=..&a=..; the base comes from
 * the string resource api_base_url.
 */
public class ConStantUrl {

    private final String baseUrl;

    private ConStantUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public static ConStantUrl getInstance(Context context) {
        return new ConStantUrl(context.getString(R.string.api_base_url));
    }

    public String getApiUrl() {
        return baseUrl;
    }

    public String getServerUrl() {
        return baseUrl;
    }

    public String getUrl() {
        return baseUrl;
    }
}
