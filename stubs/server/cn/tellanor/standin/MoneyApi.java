/*
 * Stand-in for the platform's web API (see WebStandIn): the recharge, order, VIP, package, history and card requests (billing: orders stay unpaid).
 */
package cn.tellanor.standin;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

class MoneyApi implements WebStandIn.Api {

    @Override
    public JSONObject answer(WebStandIn s, String a, Map<String, String> q, JSONObject acc) {
        return null;
    }
}
