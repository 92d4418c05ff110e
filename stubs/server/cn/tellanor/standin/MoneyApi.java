/*
 * Stand-in for the platform's web API (see WebStandIn): the recharge, order, VIP, package, history and card requests (billing: orders stay unpaid).
 */
package cn.tellanor.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class MoneyApi implements WebStandIn.Api {

    /** Card codes already redeemed (each code gives its gold once). */
    final Set<String> usedCards = new HashSet<String>();

    @Override
    public JSONObject answer(WebStandIn s, String a, Map<String, String> q, JSONObject acc) {
        long now = System.currentTimeMillis() / 1000;
        if ("create_order".equals(a)) {
            int gold = Integer.parseInt(q.get("gold"));
            if (gold <= 0) {
                return fail(2, "The amount must be more than 0");
            }
            JSONObject order = new JSONObject(true);
            String id = "R" + (s.orders.size() + 1) + acc.getString("id");
            float discount = s.data.getJSONArray("bonus").getJSONObject(0).getFloatValue("discount");
            order.put("out_trade_no", id);
            order.put("wx_order", "WX" + id);
            order.put("subject", q.get("subject"));
            order.put("total_fee", String.format("%.2f", gold / 100f * (discount > 0 && discount < 1 ? discount : 1)));
            order.put("code_url", s.url("{base}/img/qr-" + id + ".png"));
            order.put("status", 0);
            order.put("gold", gold + bonus(s.data.getJSONArray("bonus"), gold));
            order.put("deviceid", q.get("deviceid"));
            order.put("time", now);
            s.orders.put(id, order);
            JSONObject o = WebStandIn.ok();
            o.put("order", order);
            return o;
        }
        if (a.endsWith("_payment_list")) {
            String kind = a.substring(0, a.indexOf('_'));
            JSONArray rows = new JSONArray();
            if ("rmb".equals(kind)) {
                for (JSONObject order : s.orders.values()) {
                    if (order.getString("deviceid").equals(q.get("deviceid")) && order.getIntValue("status") == 1) {
                        JSONObject row = new JSONObject(true);
                        row.put("time", order.getLongValue("time"));
                        row.put("total_fee", order.getString("total_fee"));
                        row.put("gold", order.getIntValue("gold"));
                        rows.add(0, row);
                    }
                }
            } else {
                rows = records(acc, kind);
            }
            int page = Integer.parseInt(q.get("page")), size = Integer.parseInt(q.get("rows"));
            JSONObject result = new JSONObject(true);
            result.put("count", rows.size());
            result.put("page", page);
            result.put("payments", new JSONArray(rows.subList(Math.min(rows.size(), (page - 1) * size),
                    Math.min(rows.size(), page * size))));
            JSONObject o = WebStandIn.ok();
            o.put("result", result);
            return o;
        }
        if ("card_exchange".equals(a)) {
            String code = q.get("code");
            Integer gold = s.data.getJSONObject("cards").getInteger(code);
            if (gold == null || !usedCards.add(code)) {
                return fail(401, gold == null ? "No such card" : "This card has already been used");
            }
            acc.put("gold", acc.getIntValue("gold") + gold);
            record(acc, "card", "card_no", code, gold + " gold");
            JSONObject o = WebStandIn.ok();
            o.put("account", WebStandIn.accountJson(acc));
            return o;
        }
        if ("vip_info".equals(a)) {
            JSONObject o = WebStandIn.ok();
            o.put("vip_info", s.data.getJSONArray("vip_options"));
            return o;
        }
        if ("buy_vip".equals(a)) {
            long increase = Long.parseLong(q.get("deadline_time_increase"));
            for (Object option : s.data.getJSONArray("vip_options")) {
                JSONObject vip = (JSONObject) option;
                if (vip.getLongValue("deadline_time_increase") != increase) {
                    continue;
                }
                int price = vip.getIntValue("gold");
                if (acc.getIntValue("gold") < price) {
                    return fail(301, "Not enough gold");
                }
                acc.put("gold", acc.getIntValue("gold") - price);
                acc.put("vip_level", Math.max(1, acc.getIntValue("vip_level")));
                acc.put("vip_valid_time", Math.max(now, acc.getLongValue("vip_valid_time")) + increase);
                acc.put("is_vip_expire", 0);
                record(acc, "coin", "amount", price, "VIP " + increase / 86400 + " days (gold)");
                JSONObject o = WebStandIn.ok();
                o.put("account", WebStandIn.accountJson(acc));
                return o;
            }
            return fail(404, "No such VIP option");
        }
        if ("package_info".equals(a)) {
            JSONObject pack = s.data.getJSONObject("package");
            if (!pack.getString("pack_id").equals(q.get("packid"))) {
                return fail(404, "No such package");
            }
            JSONObject o = WebStandIn.ok();
            o.put("pack", JSON.parse(s.url(pack.toJSONString())));
            return o;
        }
        return null;
    }

    /**
     * The requests sent without an account (WebStandIn.answer asks here before its login check): the
     * bonus tiers and an order's status.
     */
    static JSONObject open(WebStandIn s, String a, Map<String, String> q) {
        if ("get_bonus_gold".equals(a)) {
            JSONObject o = WebStandIn.ok();
            o.put("bonus", s.data.getJSONArray("bonus"));
            return o;
        }
        if ("get_order_status".equals(a)) {
            for (JSONObject order : s.orders.values()) {
                if (order.getString("out_trade_no").equals(q.get("order_id"))
                        || order.getString("wx_order").equals(q.get("order_id"))) {
                    JSONObject acc = s.accounts.get(order.getString("deviceid"));
                    JSONObject status = new JSONObject(true);
                    status.put("status", order.getIntValue("status"));
                    status.put("gold", acc.getIntValue("gold"));
                    status.put("bean", acc.getIntValue("bean"));
                    status.put("gift_coin_num", acc.getIntValue("gift_coin_num"));
                    JSONObject o = WebStandIn.ok();
                    o.put("order", status);
                    return o;
                }
            }
            return fail(404, "No such order");
        }
        return null;
    }

    /** The bonus of an amount: each tier's bonus for every whole tier, the largest tier first. */
    static int bonus(JSONArray tiers, int gold) {
        for (int i = tiers.size() - 1; i >= 0; i--) {
            int tier = tiers.getJSONObject(i).getIntValue("gold");
            if (gold >= tier) {
                return tiers.getJSONObject(i).getIntValue("bonus_gold") * (gold / tier) + bonus(tiers, gold % tier);
            }
        }
        return 0;
    }

    /** The account's records of one kind (coin, card), the newest first. */
    static JSONArray records(JSONObject acc, String kind) {
        JSONObject all = acc.getJSONObject("records");
        if (all == null) {
            all = new JSONObject();
            acc.put("records", all);
        }
        JSONArray rows = all.getJSONArray(kind);
        if (rows == null) {
            rows = new JSONArray();
            all.put(kind, rows);
        }
        return rows;
    }

    /** Adds a history row: time, one kind-specific field and what it was. */
    static void record(JSONObject acc, String kind, String key, Object value, String desc) {
        JSONObject row = new JSONObject(true);
        row.put("time", System.currentTimeMillis() / 1000);
        row.put(key, value);
        row.put("desc", desc);
        records(acc, kind).add(0, row);
    }

    static JSONObject fail(int ret, String msg) {
        return WebStandIn.fail(ret, msg);
    }
}
