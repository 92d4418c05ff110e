package cn.tellanor.client.utils;

import cn.tellanor.client.entity.ServerEntity;

import java.util.Collections;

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
			// order.
			Collections.sort(owner.servers, new ServerEntityComparator(this));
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
