/*
 * Static fields for app-wide data that any class can read or replace: server node entries, a
 * socket, a notice, a game count, service categories and a remark.
 */
package cn.tellanor.client.utils;

import cn.tellanor.client.entity.ServiceTypeEntity;

import java.net.Socket;
import java.util.ArrayList;

import server.node.Entry;

/**
 * 全局共享数据保存类
 */
public class GlobalState {

	// 服务器节点信息列表
	public static ArrayList<Entry> entries = new ArrayList<Entry>();
	public static Socket  socket = null;
	/***  公告  **/
	public static String  notice = "";
	/***游戏数量  **/
	public static int  count = 0;
	/***游戏分类  **/
	public static ArrayList<ServiceTypeEntity> serviceTypes = new ArrayList<ServiceTypeEntity>();  
	
	public static String remark = "";

}
