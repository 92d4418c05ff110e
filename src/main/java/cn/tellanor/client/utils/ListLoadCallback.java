package cn.tellanor.client.utils;

/**
 * 服务器返回的数据列表回调
 */
public interface ListLoadCallback {
	
	/**
	 * 当该类的方法连接成功以后执行该回调
	 * 
	 * @param type 成功时的类型
	 */
	public void onSuccess(int type);
	
	/**
	 * 当该类请求数据出现异常时，执行该异常回调
	 * 
	 * @param type 数据列表对应类型有（游戏列表、推荐、之前玩过的游戏）
	 * @param statusCode 请求异常时对应的错误码
	 */
	public void onError(int type, int statusCode);
	
}
