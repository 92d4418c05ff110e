/*
 * Stand-in for the platform's web API (see WebStandIn): the user centre, binding and sign-in requests.
 */
package cn.tellanor.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.Map;

class UserApi implements WebStandIn.Api {

    /**
     * The verification code "sent" to a phone or e-mail: four digits that follow from the address, so a
     * test can work it out; the stand-in also prints it, as the text message would show it.
     */
    static String code(String address) {
        return String.format("%04d", Math.floorMod(address.hashCode(), 10000));
    }

    @Override
    public JSONObject answer(WebStandIn s, String a, Map<String, String> q, JSONObject acc) {
        String key = q.containsKey("phone") ? "phone" : "email";
        String address = q.get(key);
        switch (a) {
        case "modify_nick_name":
            acc.put("nickname", q.get("nick_name"));
            return WebStandIn.ok();
        case "phone_verify":
        case "email_verify":
            if (acc.getJSONObject("codes") == null) {
                acc.put("codes", new JSONObject());
            }
            acc.getJSONObject("codes").put(address, code(address));
            System.out.println("[stand-in] verification code for " + address + ": " + code(address));
            return WebStandIn.ok();
        case "phone_bind":
        case "email_bind":
        case "change_account": {
            JSONObject codes = acc.getJSONObject("codes");
            if (codes == null || address == null || !String.valueOf(q.get("code")).equals(codes.getString(address))) {
                return WebStandIn.fail(2, "Wrong verification code");
            }
            JSONObject owner = null;
            for (JSONObject other : s.accounts.values()) {
                if (address.equals(other.getString(key))) {
                    owner = other;
                }
            }
            if (!"change_account".equals(a)) {
                if (owner != null && owner != acc) {
                    return WebStandIn.fail(3, "This " + key + " is bound to another account");
                }
                codes.remove(address);
                acc.put(key, address);
                return WebStandIn.ok();
            }
            if (owner == null) {
                return WebStandIn.fail(4, "No account is bound to this " + key);
            }
            codes.remove(address);
            // this device now logs in to the account that owns the address
            s.accounts.put(q.get("deviceid"), owner);
            JSONObject o = WebStandIn.ok();
            o.put("login_token", owner.getString("login_token"));
            o.put("account_id", owner.getString("id"));
            return o;
        }
        case "sign_info": {
            long today = LocalDate.now().toEpochDay();
            long last = acc.getLongValue("sign_last");
            JSONObject info = new JSONObject(true);
            // a day left out breaks the run
            info.put("continuously_day", last >= today - 1 ? acc.getIntValue("sign_days") : 0);
            info.put("gift_coin_num", acc.getIntValue("gift_coin_num"));
            info.put("bought_coin_num", acc.getIntValue("bought_coin_num"));
            info.put("is_sign_today", last == today ? 1 : 0);
            info.put("static_sign_in_info", s.data.getJSONArray("sign_week"));
            JSONObject o = WebStandIn.ok();
            o.put("my_wallet_info", info);
            return o;
        }
        case "sign_in": {
            long today = LocalDate.now().toEpochDay();
            long last = acc.getLongValue("sign_last");
            if (last == today) {
                return WebStandIn.fail(5, "You have already signed in today");
            }
            int days = last == today - 1 ? acc.getIntValue("sign_days") + 1 : 1;
            JSONArray week = s.data.getJSONArray("sign_week");
            int gift = acc.getIntValue("gift_coin_num") + week.getJSONObject(Math.min(days, week.size()) - 1)
                    .getIntValue("gift_coin");
            acc.put("sign_last", today);
            acc.put("sign_days", days);
            acc.put("gift_coin_num", gift);
            JSONObject in = new JSONObject(true);
            in.put("gift_coin_num", gift);
            in.put("continuously_day", days);
            JSONObject o = WebStandIn.ok();
            o.put("continuously_sign_in", in);
            return o;
        }
        default:
            return null;
        }
    }
}
