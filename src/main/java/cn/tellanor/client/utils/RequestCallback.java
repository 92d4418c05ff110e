package cn.tellanor.client.utils;

/**
 * 网络请求回调函数
 */
public interface RequestCallback {
	
	/**
	 * 请求出现异常时，执行该回调
	 */
	public void onError(int what, String message);
	
	/**
	 * 请求成功时，执行该回调
	 */
	public void onComplete();

}
