/*
 * Calls the push agent's two-argument a() with the alias and "SINA_WEIBO" on an AsyncTask
 * background thread. It logs the returned value and prints either declared exception instead of
 * rethrowing it.
 */
package cn.tellanor.client.utils;

import android.os.AsyncTask;

import org.json.JSONException;

final class PushAliasTask extends AsyncTask<Void, Void, Void> {
    final com.umeng.message.i pushAgent;
    final String alias;

    PushAliasTask(com.umeng.message.i pushAgent, String alias) {
        this.pushAgent = pushAgent;
        this.alias = alias;
    }

    @Override
    protected Void doInBackground(Void... params) {

        try {
            Logger.log("添加alias ====》"+pushAgent.a(alias, "SINA_WEIBO"));
        } catch (com.umeng.message.b.g e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
