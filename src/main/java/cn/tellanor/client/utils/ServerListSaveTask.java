package cn.tellanor.client.utils;

import cn.tellanor.client.entity.ServerEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class ServerListSaveTask implements Runnable {
	final ServerSpeedTester owner;

	ServerListSaveTask(ServerSpeedTester owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.servers == null)
			owner.servers = DatabaseHelper.getDb(owner.context).findAll(ServerEntity.class);
		try {
			// A sort failure is only logged; the list is still saved and reported in its current
			// order. A sorted copy replaces the list, which the screen may be reading meanwhile.
			List<ServerEntity> sorted = new ArrayList<ServerEntity>(owner.servers);
			Collections.sort(sorted, new ServerEntityComparator(this));
			owner.servers = sorted;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 对服务器地址进行保存
		try {
			// Clear then rewrite, so the table mirrors the list; a failed save skips the remaining
			// entries.
			DatabaseHelper.getDb(owner.context).deleteAll(ServerEntity.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			for (int i = 0; i < owner.servers.size(); i++) {
				DatabaseHelper.getDb(owner.context).save(owner.servers.get(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 回调排好序的服务器列表
		owner.listener.onServerListSaved(owner.servers);
	}
}
