/*
 * Stand-in for the platform's web API (see WebStandIn): the user centre, binding and sign-in requests.
 */
package cn.tellanor.standin;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

class UserApi implements WebStandIn.Api {

    @Override
    public JSONObject answer(WebStandIn s, String a, Map<String, String> q, JSONObject acc) {
        return null;
    }
}
