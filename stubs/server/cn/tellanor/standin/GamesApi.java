/*
 * Stand-in for the platform's web API (see WebStandIn): the game requests (last save, reports).
 */
package cn.tellanor.standin;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

class GamesApi implements WebStandIn.Api {

    @Override
    public JSONObject answer(WebStandIn s, String a, Map<String, String> q, JSONObject acc) {
        return null;
    }
}
