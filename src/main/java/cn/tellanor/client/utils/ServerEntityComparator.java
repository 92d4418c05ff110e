/*
 * Orders servers by ascending delay, putting the larger max ping first on a tie. Delays 30 and 50
 * put 30 first; equal delays with max pings 100 and 80 put 100 first.
 */
package cn.tellanor.client.utils;

import cn.tellanor.client.entity.ServerEntity;

import java.util.Comparator;

class ServerEntityComparator implements Comparator {
	final ServerListSaveTask owner;

	ServerEntityComparator(ServerListSaveTask owner) {
		this.owner = owner;
	}

	public int compare(ServerEntity o1, ServerEntity o2) {
		return o1.getDelay() != o2.getDelay() ? o1.getDelay() - o2.getDelay() : o2.getMax_ping() - o1.getMax_ping();
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compare((ServerEntity) o1, (ServerEntity) o2);
	}

}
