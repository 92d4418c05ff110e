/*
 * Fetches three home-screen lists from the server: recommended games, game categories and
 * previously played games. Each method sends a module and action pair with the device id and login
 * token, and gets the reply back as the return value of getSync, so the caller waits until the
 * request ends. On ret 0 it stores the raw reply in a per-user SharedPrefsHelper cache before
 * turning the named JSON array into entities. The callback gets a list type (0 recommend, 1
 * category, 2 played) and, on failure, 998 for no reply or 997 for a reply that could not be
 * parsed.
 */
package cn.tellanor.client.utils;

import android.content.Context;

import cn.tellanor.client.entity.CategoryEntity;
import cn.tellanor.client.entity.PlayedEntity;
import cn.tellanor.client.entity.RecommendEntity;

import com.alibaba.fastjson.JSON;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 向服务端请求数据列表
 */
public class GameDataLoader {
	
	/**
	 * 获取推荐游戏列表
	 * 
	 * @return 推荐游戏列表
	 */
	public static List<RecommendEntity> getRecommendList(Context context, ListLoadCallback callback) {
		// The cache name is the user id followed by home_cache_data, so each user's lists stay
		// apart; all three methods write into this one store under different keys.
		SharedPrefsHelper gameCache = new SharedPrefsHelper(context, 
			UserConfig.getInstance(context).getUserId() + "home_cache_data"
		);
		List<RecommendEntity> recommendList = null;
		UserConfig config = UserConfig.getInstance(context);
		FinalHttp httpUtils = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("m", "Client");
		params.put("a", "recommend_list");
		params.put("deviceid", config.getUuid());
		params.put("logintoken", config.getLoginToken());
		String result = (String)httpUtils.getSync(ConStantUrl.getInstance(context).getServerUrl(), params);
		Logger.log("推荐URL=》" + 
			FinalHttp.getUrlWithQueryString(ConStantUrl.getInstance(context).getServerUrl(), params));
		// A null result or the literal text "null" counts as no reply and is reported as 998 with
		// type 0.
		if(result != null && !"null".equals(result)) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				// getInt throws when ret is missing, which lands in the catch below and reports
				// 997.
				int ret = jsonObject.getInt("ret");
				switch(ret) {
				case 0:
					if(callback != null) {
						callback.onSuccess(0);
					}
					// The whole raw reply is cached, not just the recommends array, under the key
					// recommend_list.
					gameCache.putString("recommend_list", result);
					gameCache.commit();
					JSONArray recommendNodes = jsonObject.getJSONArray("recommends");
					recommendList = JSON.parseArray(recommendNodes.toString(), RecommendEntity.class);
					break;
				// Any non-zero ret shows an ErrorDialog with the server's msg; the callback is not
				// called and the method returns null.
				default:
					new ErrorDialog(context, ret, jsonObject.getString("msg"));
				}
			}catch(Exception e) {
				// Any exception while reading the reply, such as a missing field or an array that
				// fastjson cannot map, reports 997 and leaves the result null.
				if(callback != null) {
					callback.onError(0, 997);
				}
				e.printStackTrace();
			}
		}else {
			if(callback != null) {
				callback.onError(0, 998);
			}
		}
		// Null unless ret was 0 and the array parsed, so callers must handle a null list.
		return recommendList;
	}
	
	/**
	 * 请求之前玩的游戏
	 * 
	 * @return PlayedEntity 实体类
	 */
	public static List<PlayedEntity> getPlayedList(Context context, ListLoadCallback callback) {
		UserConfig config = UserConfig.getInstance(context);
		SharedPrefsHelper gameCache = new SharedPrefsHelper(context, 
			config.getUserId() + "home_cache_data"
		);
		List<PlayedEntity> playedList = null;
		// 请求网络数据
		FinalHttp httpUtils = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("m", "GameList");
		params.put("a", "played_games");
		params.put("deviceid", config.getUuid());
		params.put("logintoken", config.getLoginToken());
		String result = (String)httpUtils.getSync(ConStantUrl.getInstance(context).getServerUrl(), params);
		// Logs the raw reply here, while the other two methods log the request URL.
		Logger.log("玩过的返回值 ==>" + result);
		if(result != null && !"null".equals(result)) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				int ret = jsonObject.getInt("ret");
				switch(ret) {
				case 0:
					if(callback != null) {
						callback.onSuccess(2);
					}
					// Played games are cached under played_games and read from the games array,
					// with list type 2 in both callbacks.
					gameCache.putString("played_games", result);
					gameCache.commit();
					JSONArray playedNodes = jsonObject.getJSONArray("games");
					playedList = JSON.parseArray(playedNodes.toString(), PlayedEntity.class);
					break;
				default:
					new ErrorDialog(context, ret, jsonObject.getString("msg"));
				}
			}catch(Exception e) {
				if(callback != null) {
					callback.onError(2, 997);
				}
				e.printStackTrace();
			}
		}else {
			if(callback != null) {
				callback.onError(2, 998);
			}
		}
		return playedList;
	}
	
	/**
	 * 请求游戏列表对应分类列表
	 * 
	 * @return 游戏分类列表
	 */
	public static List<CategoryEntity> getCategoryList(Context context, 
		ListLoadCallback callback) {
		
		// Same flow with type 1 and cache key "gamecat_list".
		UserConfig config = UserConfig.getInstance(context);
		SharedPrefsHelper gameCache = new SharedPrefsHelper(context, 
			config.getUserId() + "home_cache_data"
		);
		List<CategoryEntity> categoryList = null;
		FinalHttp httpUtils = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("m", "Client");
		params.put("a", "gamecat_list");
		params.put("deviceid", config.getUuid());
		params.put("logintoken", config.getLoginToken());
		String result  =(String)httpUtils.getSync(ConStantUrl.getInstance(context).getServerUrl(), params);
		Logger.log("URL==>" + FinalHttp.getUrlWithQueryString(ConStantUrl.getInstance(context).getServerUrl(), params));
		if(result != null && !"null".equals(result)) {
			try{
				JSONObject jsonObject = new JSONObject(result);
				int ret = jsonObject.getInt("ret");
				switch(ret) {
				case 0:
					if(callback != null) {
						callback.onSuccess(1);
					}
					gameCache.putString("gamecat_list", result);
					gameCache.commit();
					// Categories are read from the categories array, while the cache key is the
					// action name gamecat_list.
					JSONArray categoryNodes = jsonObject.getJSONArray("categories");
					categoryList = JSON.parseArray(categoryNodes.toString(), CategoryEntity.class);
					break;
				default:
					new ErrorDialog(context, ret, jsonObject.getString("msg"));
				}
			}catch(Exception e) {
				if(callback != null) {
					callback.onError(1, 997);
				}
				e.printStackTrace();
			}
		}else {
			if(callback != null) {
				callback.onError(1, 998);
			}
		}
		// Null on every failure path, including a non-zero ret.
		return categoryList;
	}

}
