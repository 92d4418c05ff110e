package cn.tellanor.client.utils;

/**
 * 网络类型枚举值
 * 
 */
public enum NetworkType {
	
	/**
	 * 以太网
	 */
	ETHERNET,
	
	/**
	 * WIFI网络
	 */
	WIFI,
	
	/**
	 * 数据流量 (手机网络)
	 */
	MOBILE,
	
	/**
	 * 无网络
	 */
	NONE

}
