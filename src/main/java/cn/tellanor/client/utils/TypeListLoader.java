/*
 * On its own thread, loads every stored JmDnsTypeEntity whose userid matches the current user's
 * id. For each one it takes the first "._" label of the type minus its first character, the key
 * handleService compares. WifiHostService.run starts it only for phone users.
 */
package cn.tellanor.client.utils;

import cn.tellanor.client.entity.JmDnsTypeEntity;

import java.util.List;

class TypeListLoader extends Thread {
    final  WifiHostService host;

    TypeListLoader(WifiHostService host) {
        this.host=host;
    }

    @Override
    public void run() {
                
        List<JmDnsTypeEntity> jmDnsTypes = host.db.findAllByWhere(JmDnsTypeEntity.class, "userid = '" + this.host.userInfo.getUserId() + "'");
        for (int i = 0; i < jmDnsTypes.size(); i++) {
            jmDnsTypes.get(i).getType().split("\\._")[0].substring(1);
        }
    }
}
