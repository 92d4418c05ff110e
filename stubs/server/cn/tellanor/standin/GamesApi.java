/*
 * Stand-in for the platform's web API (see WebStandIn): the game requests (last save, reports).
 */
package cn.tellanor.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tellanor.clientcore.GlsConnect;

import java.util.Map;

class GamesApi implements WebStandIn.Api {

    /**
     * last_save: the account's default serial of the game (newest default_time) with its newest save
     * (the first of its list) or save null; refused when the game has no serial.
     */
    @Override
    public JSONObject answer(WebStandIn s, String a, Map<String, String> q, JSONObject acc) {
        // The queue server (the GLS stand-in) names queued games as the platform does.
        for (Object g : GlsConnect.gameNames.isEmpty() ? s.data.getJSONArray("games") : new JSONArray()) {
            GlsConnect.gameNames.put(((JSONObject) g).getInteger("game_id"), ((JSONObject) g).getString("game_name"));
        }
        if (!"last_save".equals(a)) {
            return null;
        }
        JSONObject def = null;
        for (Object serial : SavesApi.serials(s, acc, q.get("gameid"))) {
            if (def == null || ((JSONObject) serial).getLongValue("default_time") > def.getLongValue("default_time")) {
                def = (JSONObject) serial;
            }
        }
        if (def == null) {
            return WebStandIn.fail(404, "No save serial for this game");
        }
        JSONArray saves = def.getJSONArray("saves");
        JSONObject serial = new JSONObject(true);
        serial.put("id", def.getIntValue("id"));
        serial.put("save", saves == null || saves.isEmpty() ? null : saves.getJSONObject(0));
        JSONObject o = WebStandIn.ok();
        o.put("serial", serial);
        return o;
    }
}
