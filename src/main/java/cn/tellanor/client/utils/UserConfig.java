package cn.tellanor.client.utils;

import android.content.Context;

import cn.tellanor.dangbei12.R;

/**
 * Every value lives in the "user_data" preference file. The fields only hold a copy from the last
 * get or set, so each getter re-reads storage instead of returning the field.
 */
public class UserConfig {
    private Context context;

	private int gold;		// 用户金币
	private int bean;
	private int giftCoin;
	private int vipLevel;
	private long vipValidTime;
	private boolean isVipExpire;
	private int level;
	private int currLevelExp;
	private String axis1080p;
	private String axis720p;
	private float bandWidth;
	private boolean lowProgressive;
	private int versionCode;
	private String avatar = "";//头像
	private String loginToken;
	private String phone;//用户电话
	private String email;//用户邮箱
	private int showPage;
	private String nickname;//用户昵称
	private String uuid;
	private String gls;//gls地址
	private int glsPort;
	private String gsm;//gsm地址
	private int gsmPort;
	private String vbuf;
	private String userId;
	private String gamePic; //当前游戏图片路径
	private int selectServerFlag; // 选择服务器的标记
	private int supportGamepad;
	private int selectServer; // 选择服务器 地址全局变量 
	private boolean report;
	private boolean isTcp ; // 是否采用tcp 传输
	private boolean gamePadSwitch; // 手柄是否打开
	private int nextLevelExp;
	private boolean showGamePad; // 是否显示 手柄按钮
	private int deviceId;
	private int exp;
	private int buyCoin;
	private boolean isPhone; // 登录方式是否用手机
	private int pingDelay; // ping 的延迟, 当前服务器 的 延迟
	private long testTime;
	private int usersetCount;
	private SharedPrefsHelper prefs;
	public UserConfig(Context context){
		this.context = context;
	}
	
	/**
	 * Returns a new instance on every call, so nothing is cached between callers. Each instance
	 * builds its own SharedPrefsHelper on first use.
	 */
	public static UserConfig getInstance(Context context){
		return new UserConfig(context);
	}
	/**
	 * @return the axis1080p
	 */
	public String get1080p() {
		ensurePrefs(context);
		// Used when nothing is stored. The value is kept as a space-separated string of four
		// integers, not parsed here.
		axis1080p = prefs.getString("is1080p", "0 0 1920 1080");
		return axis1080p;
	}

	/**
	 * @return the gold
	 */
	public int getGold() {
		ensurePrefs(context);
		gold = prefs.getInt("gold", 0);
		return gold;
	}

	/**
	 * @return the currLevelExp
	 */
	public int getCurrExp() {
		ensurePrefs(context);
		currLevelExp = prefs.getInt("curr_exp", 0);
		return currLevelExp;
	}

	/**
	 * @return the vipLevel
	 */
	public int getVipLevel() {
		ensurePrefs(context);
		vipLevel = prefs.getInt("vip_level", 0);
		return vipLevel;
	}

	/**获取是否已经选择服务器。
	 * @return the selectServerFlag
	 */
	public int getSelectServerFlag() {
		ensurePrefs(context);
		selectServerFlag = prefs.getInt("select_server_flag", 0);
		return selectServerFlag;
	}

	
	/**
	 * @return the gls
	 */
	public String getGls() {
		ensurePrefs(context);
		// With nothing stored, getGls and getGlsPort return fixed built-in values.
		gls = prefs.getString("gls", "203.0.113.10");
		return gls;
	}

	/**
	 * @return the glsPort
	 */
	public int getGlsPort() {
		ensurePrefs(context);
		glsPort = prefs.getInt("gls_port", 8084);
		return glsPort;
	}

	/**
	 * @return the vipValidTime
	 */
	public long getVipValidTime() {
		ensurePrefs(context);
		vipValidTime = prefs.getLong("vip_valid_time", 0);
		return vipValidTime;
	}

	/**
	 * @return the isVipExpire
	 */
	public boolean isVipExpire() {
		ensurePrefs(context);
		// Defaults to true, so a user with no stored VIP state counts as expired until
		// setVipExpire(false) is written.
		isVipExpire = prefs.getBoolean("is_vip_expire", true);
		return isVipExpire;
	}

	/**
	 * @return the userId
	 */
	public String getUserId() {
		ensurePrefs(context);
		userId = prefs.getString("userid", "");
		return userId;
	}

	/**
	 * @param bandWidth the bandWidth to set
	 */
	public void setBandWidth(float bandWidth) {
		ensurePrefs(context);
		this.bandWidth = bandWidth;
		prefs.putFloat("band_width", this.bandWidth);
		// Each setter commits its single value at once, so setting several values issues several
		// commits.
		prefs.commit();
	}

	/**
	 * @param giftCoin the giftCoin to set
	 */
	public void setGiftCoin(int giftCoin) {
		ensurePrefs(context);
		this.giftCoin = giftCoin;
		prefs.putInt("giftcoin", this.giftCoin);
		prefs.commit();
	}
	

	/**
	 * @param testTime the testTime to set
	 */
	public void setTestTime(long testTime) {
		ensurePrefs(context);
		this.testTime = testTime;
		prefs.putLong("test_time", this.testTime);
		prefs.commit();
	}

	/**
	 * @param userId the userId to set
	 */
	public void setUserId(String userId) {
		// A null or "0" id is ignored, and the previously stored id stays in place.
		if (userId == null || "0".equals(userId)) {
			return;
		}
		ensurePrefs(context);
		this.userId = userId;
		prefs.putString("userid", this.userId);
		prefs.commit();
	}

	/**
	 * @return the report
	 */
	public boolean isReport() {
		ensurePrefs(context);
		report = prefs.getBoolean("report", false);
		return report;
	}

	/**
	 * @param report the report to set
	 */
	public void setReport(boolean report) {
		ensurePrefs(context);
		this.report = report;
		prefs.putBoolean("report", this.report);
		prefs.commit();
	}

	/**
	 * @return the nickname
	 * 为空时返回默认昵称提示
	 */
	public String getNickname() {
		ensurePrefs(context);
		// Both a missing key and a stored empty string fall back to the localized
		// please_change_nick text, so this never returns "".
		nickname = prefs.getString("nickname", context.getString(R.string.please_change_nick));
		if ("".equals(nickname)) {
			nickname = context.getString(R.string.please_change_nick);
		}
		return nickname;
	}

	/**
	 * @param buyCoin the buyCoin to set
	 */
	public void setBuyCoin(int buyCoin) {
		ensurePrefs(context);
		this.buyCoin = buyCoin;
		prefs.putInt("buycoin", this.buyCoin);
		prefs.commit();
	}

	/**
	 * @param vipValidTime the vipValidTime to set
	 */
	public void setVipValidTime(long vipValidTime) {
		ensurePrefs(context);
		this.vipValidTime = vipValidTime;
		prefs.putLong("vip_valid_time", this.vipValidTime);
		prefs.commit();		
	}
	
	/**
	 * Creates the helper lazily, because the constructor never does; every getter and setter calls
	 * this first. All keys share one file, so renaming a key, e.g. "IsLowProgressive" or "is_tcp",
	 * makes earlier values read back as the default.
	 */
	public void ensurePrefs(Context context) {
		if (prefs == null) {
			prefs = new SharedPrefsHelper(context, "user_data");
		}
	}

	/**
	 * @param nickname the nickname to set
	 */
	public void setNickname(String nickname) {
		ensurePrefs(context);
		this.nickname = nickname;
		prefs.putString("nickname", this.nickname);
		prefs.commit();		
	}

	/**
	 * @param isTcp the isTcp to set
	 */
	public void setTcp(boolean isTcp) {
		ensurePrefs(context);
		this.isTcp = isTcp;
		prefs.putBoolean("is_tcp", this.isTcp);
		prefs.commit();		
	}

	/**
	 * @return the giftCoin
	 */
	public int getGiftCoin() {
		ensurePrefs(context);
		giftCoin = prefs.getInt("giftcoin", 0);
		return giftCoin;
	}

	/**
	 * @param level the level to set
	 */
	public void setLevel(int level) {
		ensurePrefs(context);
		this.level = level;
		prefs.putInt("level", this.level);
		prefs.commit();		
	}

	/**
	 * @param avatar the avatar to set
	 */
	public void setAvatar(String avatar) {
		ensurePrefs(context);
		this.avatar = avatar;
		prefs.putString("avatar", this.avatar);
		prefs.commit();		
	}

	/**
	 * @param gamePadSwitch the gamePadSwitch to set
	 */
	public void setGamePadSwitch(boolean gamePadSwitch) {
		ensurePrefs(context);
		this.gamePadSwitch = gamePadSwitch;
		prefs.putBoolean("game_pad_switch", this.gamePadSwitch);
		prefs.commit();
	}

	/**
	 * @return the buyCoin
	 */
	public int getBuyCoin() {
		ensurePrefs(context);
		buyCoin = prefs.getInt("buycoin", 0);
		return buyCoin;
	}
	
	
	/**当前服务器的延迟
	 * @param pingDelay the pingDelay to set
	 */
	public void setPingDelay(int pingDelay) {
		ensurePrefs(context);
		this.pingDelay = pingDelay;
		prefs.putInt("ping_delay", this.pingDelay);
		prefs.commit();   
	}

	/**
	 * @param uuid the uuid to set
	 */
	public void setUuid(String uuid) {
		ensurePrefs(context);
		this.uuid = uuid;
		prefs.putString("uuid", this.uuid);
		prefs.commit(); 
	}

	/**
	 * @param showGamePad the showGamePad to set
	 */
	public void setShowGamePad(boolean showGamePad) {
		ensurePrefs(context);
		this.showGamePad = showGamePad;
		prefs.putBoolean("is_show_game_pad", this.showGamePad);
		prefs.commit();   
	}

	/**
	 * @return the avatar
	 */
	public String getAvatar() {
		ensurePrefs(context);
		avatar = prefs.getString("avatar", "");
		return avatar;
	}

	/**
	 * @param userSetCount the usersetCount to set
	 */
	public void setUsersetCount(int userSetCount) {
		usersetCount = userSetCount;
		ensurePrefs(context);
		prefs.putInt("userset_count", this.usersetCount);
		prefs.commit(); 
	}

	/**
	 * @param email the email to set
	 */
	public void setEmail(String email) {
		ensurePrefs(context);
		this.email = email;
		prefs.putString("email", this.email);
		prefs.commit();    		
	}

	/**
	 * @param isLowProgressive the isLowProgressive to set
	 */
	public void setLowProgressive(boolean isLowProgressive) {
		ensurePrefs(context);
		this.lowProgressive = isLowProgressive;
		prefs.putBoolean("IsLowProgressive", this.lowProgressive);
		prefs.commit();   
	}

	/**
	 * @return the uuid
	 */
	public String getUuid() {
		ensurePrefs(context);
		// Defaults to "0" when nothing is stored. ServerSpeedTester sends this value as the
		// "deviceid" request parameter.
		uuid = prefs.getString("uuid", "0");
		return uuid;
	}

	/**
	 * @param selectServer the selectServer to set
	 */
	public void setSelectServer(int selectServer) {
		ensurePrefs(context);
		this.selectServer = selectServer;
		prefs.putInt("select_server", this.selectServer);
		prefs.commit();    
	}

	/**
	 * @param gamePic the gamePic to set
	 */
	public void setGamePic(String gamePic) {
		ensurePrefs(context);
		this.gamePic = gamePic;
		prefs.putString("game_pic", this.gamePic);
		prefs.commit();  
	}

	/**
	 * @param isPhone the isPhone to set
	 */
	public void setIsPhone(boolean isPhone) {
		this.isPhone = isPhone;
		ensurePrefs(context);
		prefs.putBoolean("isphone", this.isPhone);
		prefs.commit();  
	}

	/**
	 * @return the email
	 */
	public String getEmail() {
		ensurePrefs(context);
		// Unlike getPhone, a missing email falls back to the localized un_bind text rather than
		// "".
		email = prefs.getString("email", context.getString(R.string.un_bind));
		return email;
	}

	/**
	 * @param gsmPort the gsmPort to set
	 */
	public void setGsmPort(int gsmPort) {
		ensurePrefs(context);
		this.gsmPort = gsmPort;
		prefs.putInt("gsm_port", this.gsmPort);
		prefs.commit();
	}

	/**
	 * @param vbuf the vbuf to set
	 */
	public void setVbuf(String vbuf) {
		ensurePrefs(context);
		this.vbuf = vbuf;
		prefs.putString("vbuf", this.vbuf);
		prefs.commit();
	}

	/**
	 * @param isVipExpire the isVipExpire to set
	 */
	public void setVipExpire(boolean isVipExpire) {
		ensurePrefs(context);
		this.isVipExpire = isVipExpire;
		prefs.putBoolean("is_vip_expire", this.isVipExpire);
		prefs.commit();
	}

	/**
	 * @return the bandWidth
	 */
	public float getBandWidth() {
		ensurePrefs(context);
		// Returns 2.5 until setBandWidth has stored a value.
		bandWidth = prefs.getFloat("band_width", 2.5f);
		return bandWidth;
	}

	/**
	 * @param loginToken the loginToken to set
	 */
	public void setLoginToken(String loginToken) {
		ensurePrefs(context);
		this.loginToken = loginToken;
		prefs.putString("logintoken", this.loginToken);
		prefs.commit();
	}

	/**
	 * @param exp the exp to set
	 */
	public void setExp(int exp) {
		ensurePrefs(context);
		this.exp = exp;
		prefs.putInt("exp", this.exp);
		prefs.commit();  
	}

	/**
	 * @return the level
	 */
	public int getLevel() {
		ensurePrefs(context);
		level = prefs.getInt("level", 0);
		return level;
	}

	/**
	 * @param phone the phone to set
	 */
	public void setPhone(String phone) {
		ensurePrefs(context);
		this.phone = phone;
		prefs.putString("phone", this.phone);
		prefs.commit();  		
	}

	/**
	 * @param nextLevelExp the nextLevelExp to set
	 */
	public void setNextLevelExp(int nextLevelExp) {
		ensurePrefs(context);
		this.nextLevelExp = nextLevelExp;
		prefs.putInt("ext", this.nextLevelExp);
		prefs.commit(); 
	}

	public int getUsersetCount() {
		ensurePrefs(context);
		usersetCount = prefs.getInt("userset_count", 0);
		return usersetCount;
	}

	/**
	 * 保存的是当前应用的版本号
	 * @param versionCode the versionCode to set
	 */
	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
		ensurePrefs(context);
		// Stores the installed app's version from AppInfoUtils; the argument only updates the
		// in-memory field.
		prefs.putInt("version_code", AppInfoUtils.getVersionCode(context));
		prefs.commit(); 
	}

	/**
	 * @param axis720p the axis720p to set
	 */
	public void set720p(String axis720p) {
		this.axis720p = axis720p;
		ensurePrefs(context);
		prefs.putString("is720p", this.axis720p);
		prefs.commit(); 
	}

	/**
	 * @return the selectServer
	 */
	public int getSelectServer() {
		ensurePrefs(context);
		// Returns -999 when no server was ever stored, so that case can be told apart from 0.
		selectServer = prefs.getInt("select_server", -999);
		return selectServer;
	}

	/**
	 * @param showPage the showPage to set
	 */
	public void setShowPage(int showPage) {
		ensurePrefs(context);
		this.showPage = showPage;
		prefs.putInt("show_page", this.showPage);
		prefs.commit();
	}

	/**
	 * @return the showPage
	 */
	public int getShowPage() {
		ensurePrefs(context);
		showPage = prefs.getInt("show_page", 0);
		return showPage;
	}

	/**
	 * @param axis1080p the axis1080p to set
	 */
	public void set1080p(String axis1080p) {
		this.axis1080p = axis1080p;
		ensurePrefs(context);
		prefs.putString("is1080p", this.axis1080p);
		prefs.commit(); 
	}

	/**
	 * @return the exp
	 */
	public int getExp() {
		ensurePrefs(context);
		exp = prefs.getInt("exp", 0);
		return exp;
	}

	/**
	 * @param deviceId the deviceId to set
	 */
	public void setDeviceId(int deviceId) {
		ensurePrefs(context);
		this.deviceId = deviceId;
		prefs.putInt("deviceid", this.deviceId);
		prefs.commit();
	}

	/**
	 * @param gls the gls to set
	 */
	public void setGls(String gls) {
		this.gls = gls;
		ensurePrefs(context);
		prefs.putString("gls", this.gls);
		prefs.commit();
	}

	/**
	 * @return the nextLevelExp
	 */
	public int getNextLevelExp() {
		ensurePrefs(context);
		nextLevelExp = prefs.getInt("ext", 0);
		return nextLevelExp;
	}

	/**
	 * @param supportGamepad the supportGamepad to set
	 */
	public void setSupportGamepad(int supportGamepad) {
		ensurePrefs(context);
		this.supportGamepad = supportGamepad;
		prefs.putInt("support_gamepad", this.supportGamepad);
		prefs.commit();
	}

	/**
	 * @param gsm the gsm to set
	 */
	public void setGsm(String gsm) {
		ensurePrefs(context);
		this.gsm = gsm;
		prefs.putString("gsm", this.gsm);
		prefs.commit(); 
	}

	/**
	 * @return the versionCode
	 */
	public int getVersionCode() {
		// Returns 0 until setVersionCode has run once.
		ensurePrefs(context);
		versionCode = prefs.getInt("version_code", 0);
		return versionCode;
	}

	/**
	 * @param bean the bean to set
	 */
	public void setBean(int bean) {
		ensurePrefs(context);
		this.bean = bean;
		prefs.putInt("bean", this.bean);
		prefs.commit(); 
	}

	/**
	 * @return the loginToken
	 */
	public String getLoginToken() {
		ensurePrefs(context);
		loginToken = prefs.getString("logintoken", "");
		return loginToken;
	}

	/**
	 * @param gold the gold to set
	 */
	public void setGold(int gold) {
		ensurePrefs(context);
		this.gold = gold;
		prefs.putInt("gold", this.gold);
		prefs.commit(); 
	}

	/**
	 * @return the phone
	 */
	public String getPhone() {
		ensurePrefs(context);
		phone = prefs.getString("phone", "");
		return phone;
	}

	/**
	 * @param currLevelExp the currLevelExp to set
	 */
	public void setCurrExp(int currLevelExp) {
		ensurePrefs(context);
		this.currLevelExp = currLevelExp;
		prefs.putInt("curr_exp", this.currLevelExp);
		prefs.commit(); 
	}

	/**
	 * @param vipLevel the vipLevel to set
	 */
	public void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
		ensurePrefs(context);
		prefs.putInt("vip_level", this.vipLevel);
		prefs.commit(); 
	}

	/**
	 * @param selectServerFlag the selectServerFlag to set
	 */
	public void setSelectServerFlag(int selectServerFlag) {
		this.selectServerFlag = selectServerFlag;
		ensurePrefs(context);
		prefs.putInt("select_server_flag", this.selectServerFlag);
		prefs.commit(); 
	}

	/**
	 * @return the deviceId
	 */
	public int getDeviceId() {
		ensurePrefs(context);
		deviceId = prefs.getInt("deviceid", 0);
		return deviceId;
	}

	/**
	 * @param glsPort the glsPort to set
	 */
	public void setGlsPort(int glsPort) {
		this.glsPort = glsPort;
		ensurePrefs(context);
		prefs.putInt("gls_port", this.glsPort);
		prefs.commit(); 
	}

	/**
	 * @return the isTcp
	 */
	public boolean isTcp() {
		ensurePrefs(context);
		isTcp = prefs.getBoolean("is_tcp", false); 
		return isTcp;
	}

	/**
	 * @return the gamePadSwitch
	 */
	public boolean isGamePadSwitch() {
		ensurePrefs(context);
		gamePadSwitch = prefs.getBoolean("game_pad_switch", false); 
		return gamePadSwitch;
	}

	/**
	 * @return the showGamePad
	 */
	public boolean isShowGamePad() {
		ensurePrefs(context);
		showGamePad = prefs.getBoolean("is_show_game_pad", false); 
		return showGamePad;
	}

	/**
	 * @return the supportGamepad
	 */
	public int getSupportGamepad() {
		ensurePrefs(context);
		// Defaults to 1 rather than 0, unlike the other int settings here.
		supportGamepad = prefs.getInt("support_gamepad", 1); 
		return supportGamepad;
	}

	/**
	 * @return the lowProgressive
	 */
	public boolean isLowProgressive() {
		ensurePrefs(context);
		lowProgressive = prefs.getBoolean("IsLowProgressive", false);
		return lowProgressive;
	}

	/**
	 * 是否手机登录
	 * @return the isphone
	 */
	public boolean isPhone() {
		ensurePrefs(context);
		isPhone = prefs.getBoolean("isphone", false);
		return isPhone;
	}

	/**
	 * 获取码率 720p
	 * @return the axis720p
	 */
	public String get720p() {
		ensurePrefs(context);
		// Used when nothing is stored, in the same four-integer string form as get1080p.
		axis720p = prefs.getString("is720p", "0 0 1280 720");
		return axis720p;
	}

}
