/* Stand-in for the afinal framework (not available): FinalHttp with only the blocking GET. */
package net.tsz.afinal;

import net.tsz.afinal.http.AjaxParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Blocking HTTP GET with HttpURLConnection; call it off the UI thread. */
public class FinalHttp {
    private static final int TIMEOUT_MS = 15000;

    /** The url with "?" and the params' query string appended (unchanged when params is null). */
    public static String getUrlWithQueryString(String url, AjaxParams params) {
        if (params != null) {
            String query = params.getParamString();
            if (query.length() > 0) {
                url = url + (url.indexOf('?') >= 0 ? "&" : "?") + query;
            }
        }
        return url;
    }

    /**
     * GETs the url with the params and returns the body as a String. Like afinal, a failed request
     * (no connection, an HTTP error status) gives null; callers treat null as "no reply".
     */
    public Object getSync(String url, AjaxParams params) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(getUrlWithQueryString(url, params)).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod("GET");
            int status = conn.getResponseCode();
            if (status < 200 || status >= 300) {
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                return new String(out.toByteArray(), "UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
