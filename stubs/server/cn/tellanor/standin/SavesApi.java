/*
 * Stand-in for the platform's web API (see WebStandIn): the save manager and save market requests.
 * Each account keeps its own save serials per game (acc "serials": gameid -> list), copied from the
 * data file's "serials" on first use; times are in ms, the serial with the newest default_time is the
 * default one. Bought sales are kept in acc "bought_sales".
 */
package cn.tellanor.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

class SavesApi implements WebStandIn.Api {

    @Override
    public JSONObject answer(WebStandIn s, String a, Map<String, String> q, JSONObject acc) {
        String game = q.get("gameid");
        JSONObject o = WebStandIn.ok();
        if ("serial_list".equals(a)) {
            o.put("serials", serials(s, acc, game));
        } else if ("serial_create".equals(a)) {
            JSONObject serial = new JSONObject(true);
            serial.put("id", nextId(acc));
            serial.put("deletable", 1);
            serial.put("default_time", 0L);
            serial.put("saves", new JSONArray());
            serials(s, acc, game).add(serial);
            o.put("serial", serial);
        } else if ("serial_del".equals(a) || "serial_def".equals(a)) {
            JSONObject serial = find(serials(s, acc, game), q.get("serialid"));
            if (serial == null) {
                return WebStandIn.fail(404, "No such serial");
            }
            if ("serial_def".equals(a)) {
                serial.put("default_time", System.currentTimeMillis());
            } else if (serial.getIntValue("deletable") != 1) {
                return WebStandIn.fail(403, "This serial cannot be deleted");
            } else {
                serials(s, acc, game).remove(serial);
            }
        } else if ("save_del".equals(a)) {
            for (Object serial : serials(s, acc, game)) {
                JSONArray saves = ((JSONObject) serial).getJSONArray("saves");
                JSONObject save = find(saves, q.get("saveid"));
                if (save != null) {
                    if (save.getIntValue("deletable") != 1) {
                        return WebStandIn.fail(403, "This save cannot be deleted");
                    }
                    saves.remove(save);
                    return o;
                }
            }
            return WebStandIn.fail(404, "No such save");
        } else if ("sale_list".equals(a)) {
            JSONArray out = new JSONArray();
            for (Object sale : s.data.getJSONArray("sale_saves")) {
                JSONObject row = (JSONObject) ((JSONObject) sale).clone();
                if (row.getString("game_id").equals(game)) {
                    row.put("bought", bought(acc).contains(row.getInteger("id")) ? 1 : 0);
                    out.add(row);
                }
            }
            o.put("gamesaves", out);
        } else {
            return null;
        }
        return o;
    }

    /** A save bought in the market appears first in the account's default serial of that game. */
    static void bought(WebStandIn s, JSONObject acc, JSONObject sale) {
        JSONArray list = serials(s, acc, sale.getString("game_id"));
        JSONObject def = null;
        for (Object serial : list) {
            if (def == null || ((JSONObject) serial).getLongValue("default_time") > def.getLongValue("default_time")) {
                def = (JSONObject) serial;
            }
        }
        if (def == null) {
            def = new JSONObject(true);
            def.put("id", nextId(acc));
            def.put("deletable", 1);
            def.put("default_time", System.currentTimeMillis());
            def.put("saves", new JSONArray());
            list.add(def);
        }
        JSONObject save = new JSONObject(true);
        save.put("id", nextId(acc));
        save.put("serial_id", def.getIntValue("id"));
        save.put("upload_time", System.currentTimeMillis());
        save.put("compressed_md5", "sale-" + sale.getString("id"));
        save.put("deletable", 1);
        def.getJSONArray("saves").add(0, save);
        bought(acc).add(sale.getInteger("id"));
    }

    /** The account's save serials of a game (also read by last_save), started from the data file. */
    static JSONArray serials(WebStandIn s, JSONObject acc, String gameId) {
        JSONObject all = acc.getJSONObject("serials");
        if (all == null) {
            all = new JSONObject();
            acc.put("serials", all);
        }
        JSONArray list = all.getJSONArray(gameId);
        if (list == null) {
            JSONArray start = s.data.getJSONObject("serials").getJSONArray(gameId);
            list = start == null ? new JSONArray() : JSON.parseArray(start.toJSONString());
            all.put(gameId, list);
        }
        return list;
    }

    static JSONArray bought(JSONObject acc) {
        JSONArray ids = acc.getJSONArray("bought_sales");
        if (ids == null) {
            ids = new JSONArray();
            acc.put("bought_sales", ids);
        }
        return ids;
    }

    static JSONObject find(JSONArray list, String id) {
        for (Object o : list) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** Ids for new serials and saves of this account. */
    static int nextId(JSONObject acc) {
        int id = acc.containsKey("next_save_id") ? acc.getIntValue("next_save_id") : 1000;
        acc.put("next_save_id", id + 1);
        return id;
    }
}
