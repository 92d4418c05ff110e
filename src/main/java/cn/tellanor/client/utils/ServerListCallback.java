/*
 * Handles the region-list response requested by ServerSpeedTester. A null, empty or "null" body
 * reports an error and a load failure to the tester's listener. When ret is 0, it parses regions
 * into owner.servers, notifies the listener, caches servers in the database and starts one
 * SpeedTestThread per server whose status is 1. Any other ret shows an ErrorDialog with the
 * server's msg and reports that msg. A parse or other exception shows ErrorDialog 997.
 */
package cn.tellanor.client.utils;

import cn.tellanor.client.entity.ServerEntity;
import cn.tellanor.dangbei12.R;

import com.alibaba.fastjson.JSON;
import org.json.JSONObject;

class ServerListCallback implements ResultCallback {
    final ServerSpeedTester owner;

    ServerListCallback(ServerSpeedTester owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String result) {
        Logger.log("服务器列表==>" + result);
        String[] errors = owner.context.getResources().getStringArray(R.array.get_server_list_error);
        if (result == null || "".equals(result) || "null".equals(result)) {
            // errors comes from a string-array resource, which must hold at least six entries for
            // index 5.
            owner.listener.onError(errors[5]);
            owner.listener.onLoadFailed();
            return;
        }
        try {
            JSONObject jsonResult = new JSONObject(result);
            int code = jsonResult.getInt("ret");
            switch (code) {
                case 0:

                    String resultList = jsonResult.getString("regions");
                    owner.servers = JSON.parseArray(resultList, ServerEntity.class);
                    owner.listener.onServerListLoaded(owner.servers);
                    int serverUsedPosition = 0;

                    int currSize = owner.servers.size() - 1;
                    Logger.log("serverList 大小==" + owner.servers.size());
                    // Walks backwards from the end, saving each server, and stops at the last one
                    // with status 1, so servers before it are not saved here. With five servers
                    // and that one at index 3, indices 4 and 3 are saved and serverUsedPosition is
                    // 4 - 3 = 1.
                    for (int i = owner.servers.size() - 1; i >= 0; i--) {
                        ServerEntity server = owner.servers.get(i);
                        DatabaseHelper.getDb(owner.context).save(server);  // 加入缓存
                        if (server.getStatus() == 1) { // 当前有在使用服务器
                            serverUsedPosition = currSize - i;
                            break;
                        }
                    }
                    Logger.log("删除后存储==" + DatabaseHelper.getDb(owner.context).findAll(ServerEntity.class).size());

                    for (int i = 0; i < owner.servers.size(); i++) {
                        ServerEntity server = owner.servers.get(i);
                        if (1 == server.getStatus()) { // 只有可用的服务器, 才进行ping
                            // pendingCount is raised before each thread starts; each thread passes
                            // the value it reads to pingServer as the finish target.
                            owner.pendingCount++;
                            new SpeedTestThread(this, server).start();
                        }
                    }

                    break;
                default: // 异常
                    new ErrorDialog(owner.context, code, jsonResult.getString("msg"));
                    owner.listener.onError(jsonResult.getString("msg"));
                    break;
            }
        } catch (Exception e) {
            new ErrorDialog(owner.context, 997);
            e.printStackTrace();
        }

    }
}
