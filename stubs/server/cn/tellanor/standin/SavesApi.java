/*
 * Stand-in for the platform's web API (see WebStandIn): the save manager and save market requests.
 */
package cn.tellanor.standin;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

class SavesApi implements WebStandIn.Api {

    @Override
    public JSONObject answer(WebStandIn s, String a, Map<String, String> q, JSONObject acc) {
        return null;
    }

    /** A save bought in the market appears in the account's saves. */
    static void bought(WebStandIn s, JSONObject acc, JSONObject sale) {
    }
}
