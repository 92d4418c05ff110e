/*
 * Static helpers for the client: screen scale factors from the screen size and density held in
 * TellanorApplication, direction axis values from an angle, channel and network checks, app and
 * camera probes, input checks, and the game-entry and device-login flows. Login builds a
 * device_login request and hands the reply to LoginResponseHandler, which stores the account in
 * UserConfig and may call registerPush, which in turn starts PushAliasTask. Several public static
 * fields (the last read network states, the cached user agent, loadingDialog, isAxisNormal) are
 * shared state that persists between calls.
 */
package cn.tellanor.client.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Toast;

import cn.tellanor.client.activities.GameActivity;
import cn.tellanor.client.activities.TellanorApplication;
import cn.tellanor.client.activities.LineUpActivity;
import cn.tellanor.client.activities.SelectServerActivity;
import cn.tellanor.client.activities.WelcomeActivity;
import cn.tellanor.client.entity.AXISEntity;
import cn.tellanor.client.entity.ServerEntity;
import cn.tellanor.client.service.LineUpTipsServer;
import cn.tellanor.dangbei12.R;

import com.tellanor.clientcore.GoogleAnalytics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.tsz.afinal.http.AjaxParams;

public class ClientUtils {
    /**
     * Cached user agent string; it stays null until getUserAgent succeeds once, and after that
     * every call returns this value.
     */
    private static String userAgent;

    /**
     * 按屏幕宽度和密度计算横向缩放值
     */
    public static float getScaledWidth(float width){
        // Returns screenWidth divided by the given width. It is further divided by 1.22 when
        // density is exactly 2 and the screen is at most 1280 wide, or by 1.2 when density is
        // above 2 and the screen is at most 1920 wide; wider screens always get the plain ratio.
        // Example: a 1280 screen at density 2 with width 640 gives 1280/640/1.22 ≈ 1.64.
        if(TellanorApplication.screenWidth > 1920){
            if(TellanorApplication.screenDensity >= 2) {
                width = TellanorApplication.screenWidth / width;
            }else{
                width = TellanorApplication.screenWidth / width;
            }
        }else if(TellanorApplication.screenDensity == 2 && TellanorApplication.screenWidth <= 1280){
            if(TellanorApplication.screenDensity >= 2) {
                width = TellanorApplication.screenWidth / width / 1.22f;
            }else{
                width = TellanorApplication.screenWidth / width;
            }
        }else if(TellanorApplication.screenDensity > 2){
            width = TellanorApplication.screenWidth / width / 1.2f;
        }else{

            width = TellanorApplication.screenWidth / width;
        }
        return width;
    }

    /**
     * 按屏幕高度和密度计算纵向缩放值
     */
    public static float getScaledHeight(float height){
        // Picks its branch exactly as getScaledWidth does, still keyed on screen width and
        // density, but divides screenHeight. Example: a 1920x1080 screen at density 3 with height
        // 540 gives 1080/540/1.2 ≈ 1.67.
        if(TellanorApplication.screenWidth > 1920){
            if(TellanorApplication.screenDensity >= 2) {
                height = TellanorApplication.screenHeight / height;
            }else{
                height = TellanorApplication.screenHeight / height;
            }
        }else if(TellanorApplication.screenDensity == 2 && TellanorApplication.screenWidth <= 1280){
            if(TellanorApplication.screenDensity >= 2) {
                height = TellanorApplication.screenHeight / height / 1.22f;
            }else{
                height = TellanorApplication.screenHeight / height;
            }
        }else if(TellanorApplication.screenDensity > 2){
            height = TellanorApplication.screenHeight / height / 1.2f;
        }else{
            height = TellanorApplication.screenHeight / height;
        }
        return height;
    }

    /** 视频坐标宽度不超过1280时为true */
    public static boolean isAxisNormal = true;
    /**
     * 开启一个读写AXIS坐标的线程
     * @param context
     */
    public static void startAxisMonitor(final Context context ){
        // Each call starts a new, separate thread running VideoAxisReader; no handle to it is kept
        // here.
        new Thread(new VideoAxisReader(context)).start();
    }

    /**
     * 通过坐标值计算方向操作的X,Y轴的坐标值
     * @param angle
     * @return
     */
    public static AXISEntity computeAxisValue(int angle,int firstOrthogonaly,int firstOrthogonalX){
        // Angle 0 gives Y=1, ±90 gives X=±1 with Y=0, and 180 gives Y=-1. The sign of the angle
        // picks X's sign (zero or negative means negative X), and the exact multiples of 45 take
        // fixed cases while the others interpolate linearly.
        AXISEntity axis = new AXISEntity();
        switch(Math.abs(angle)){
            case 0:
                axis.AXIS_X = 0;
                axis.AXIS_Y = 1.0f;
                // At angle 0, a non-positive firstOrthogonaly zeroes Y, so the result is (0,0)
                // instead of (0,1).
                if(firstOrthogonaly <= 0) axis.AXIS_Y = 0;

                break;
            case 45:
                axis.AXIS_X = 1.0f;
                // Because the switch matched the absolute value, angle <= 0 here can only mean
                // -45.
                if(angle <= 0){
                    axis.AXIS_X = -1.0f;
                }
                axis.AXIS_Y = 1.0f;
                break;
            case 90:
                axis.AXIS_X = 1.0f;
                if(angle <= 0){
                    axis.AXIS_X = -1.0f;
                }
                axis.AXIS_Y = 0;
                break;
            case 135:
                axis.AXIS_X = 1.0f;
                if(angle <= 0){
                    axis.AXIS_X = -1.0f;
                }
                axis.AXIS_Y = -1.0f;
                break;
            case 180:
                axis.AXIS_X = 0;
                axis.AXIS_Y = -1.0f;
                break;
            default:
                //按绝对值来处理
                if(Math.abs(angle) < 45){
                    axis.AXIS_X = (Math.abs(angle)/45f);
                    axis.AXIS_Y = 1.0f;
                    if(angle <= 0){
                        axis.AXIS_X = (Math.abs(angle)/45f) * -1;
                    }
                }else if(Math.abs(angle) > 45 && Math.abs(angle) < 90){
                    axis.AXIS_X = 1.0f;
                    if(angle <= 0){
                        axis.AXIS_X = -1.0f;
                    }
                    axis.AXIS_Y = (90-Math.abs(angle))/45.0f;
                }else if(Math.abs(angle) > 90 && Math.abs(angle) < 135){
                    axis.AXIS_X = 1.0f;
                    if(angle <= 0){
                        axis.AXIS_X = -1.0f;
                    }
                    axis.AXIS_Y = -((Math.abs(angle)-90)/45.0f);
                    Logger.log(axis.AXIS_X+"==Y轴坐标==>"+axis.AXIS_Y);
                }else if(Math.abs(angle) > 135){
                    axis.AXIS_X = (180-angle)/45.0f;
                    axis.AXIS_Y = -1.0f;
                    if(angle <= 0){
                        axis.AXIS_X = (180+angle)/45.0f * -1;
                    }
                }
                break;
        }
        return axis;
    }
    /**获取渠道*/
    public static String getChannelName(Context context){
        // Reads the CHANNEL meta-data entry from the app's own manifest; it falls back to
        // "tellanor" only when the package lookup throws NameNotFoundException.
        String cName = "tellanor";
        ApplicationInfo appInfo;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            cName = appInfo.metaData.get("CHANNEL").toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return cName;
    }

    /**获取CPU核数*/
    public static int getCpuCoreCount(){
        // Counts the entries under /sys/devices/system/cpu/ that CpuDirFilter accepts; any
        // failure, including listFiles returning null, keeps the default of 1.
        int count = 1;
        try {

            File file = new File("/sys/devices/system/cpu/");
            File[] files = file.listFiles(new CpuDirFilter());
            count = files.length;
        } catch (Exception e) {
        }
        return count;
    }

    /** 秒数转换成月数(按每月31天计) */
    public static int secondsToMonths(long second){
        // Chained integer divisions truncate at each step, for example 5,000,000 s → 83333 min →
        // 1388 h → 57 days → 1 month of 31 days.
        return (int) (second/60/60/24/31);
    }

    /** 根据带宽和延迟判断线路等级,0最好,2最差 */
    public static int getServerQuality(Context context, ServerEntity server){
        // Level 0 needs bandwidth above band_perfect and a max ping of at most 100. Level 2 is
        // bandwidth not above band_perfect and below band_well. Everything else stays 1, including
        // high bandwidth with a ping above 100. The thresholds are parsed from string resources on
        // each call and must be valid floats.
        int level = 1;
        float bandwidth = server.getBandwidth();
        if(bandwidth > Float.parseFloat(context.getString(R.string.band_perfect))){
            if(server.getMax_ping() <= 100){
                level = 0;
            }
        }else if(!(bandwidth > Float.parseFloat(context.getString(R.string.band_well)))
                && bandwidth < Float.parseFloat(context.getString(R.string.band_well))){
            level = 2;
        }
        return level;
    }

    /**
     * 显示充值的dialog
     * @param activity
     */
    public static void showTopUpDialog(Activity activity){
        // Confirm dialog showing the un_buy_game message; the top-up button goes to
        // ConversionDismissListener and cancel goes to PlainDismissListener, and both receive the
        // dialog instance.
        GameDialog dialog = new GameDialog(activity);
        dialog.showConfirmDialog(activity.getString(R.string.un_buy_game), new ConversionDismissListener(dialog, activity), activity.getString(R.string.dialog_top_up), new PlainDismissListener(dialog), activity.getString(R.string.dialog_cancel));
        dialog.show();
    }

    /**
     * 检测服务是否在运行
     * @param context
     * @param serviceName
     * @return
     */
    public static boolean isServiceRunning(Context context,String serviceName){
        // Scans at most the first 200 running services ActivityManager reports, and serviceName
        // must be the fully qualified class name for equals to match.
        List<ActivityManager.RunningServiceInfo> mServiceList = ((ActivityManager)context.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE)) .getRunningServices(200);
        for(int i=0;i<mServiceList.size();i++)
        {
            if(mServiceList.get(i).service.getClassName().equals(serviceName)){
                return true;
            }
        }
        return false;
    }

    /**
     * Entry gate for a game. A server must be fully selected first. An ongoing queue for the same
     * game is resumed, and a queue for a different game needs confirmation. Otherwise the game
     * info is fetched through loadGameInfo.
     */
    public static void enterGame(Activity activity,String gameId){
        int selectServerFlag = UserConfig.getInstance(activity).getSelectServerFlag();
        int selectedServerId =UserConfig.getInstance(activity).getSelectServer();

        // Selection is complete only with flag 2 and a server id other than -999. Otherwise flag 1
        // picks the select_server_break message and any other flag the not-selected message, and
        // the user is sent to SelectServerActivity with select_server_after_back set.
        if(selectServerFlag != 2 || selectedServerId == -999){

            TellanorToast.makeText(activity, selectServerFlag == 1?R.string.select_server_break:R.string.not_select_server_tips, Toast.LENGTH_LONG).show();
            Intent intent = new Intent(activity,SelectServerActivity.class);
            intent.putExtra("select_server_after_back", true);
            activity.startActivity(intent);
            return;
        }
        // A running LineUpTipsServer marks an active queue, and LineUpActivity.currentGameId says
        // which game it is for; gameId must parse as an int for this comparison.
        if(isServiceRunning(activity, "cn.tellanor.client.service.LineUpTipsServer")){

            if(LineUpActivity.currentGameId == Integer.parseInt(gameId))
                activity.startActivity(new Intent(activity,LineUpActivity.class));
                else{
                // Different game: LineUpClickListener, given gameId, handles the re-queue button,
                // and the message names the game currently queued.
                GameDialog mGameDialog = new GameDialog(activity);
                String str = String.format(activity.getString(R.string.change_game_dialog_content), LineUpActivity.currentGameName);
                mGameDialog.showTwoButtonDialog(activity.getString(R.string.change_game), str, new LineUpClickListener(mGameDialog, activity,gameId), activity.getString(R.string.relineup_btn), new PlainDismissListener(mGameDialog), activity.getString(R.string.cancel));
                mGameDialog.show();
            }
        }else{
            loadGameInfo(activity,gameId);
        }
    }

    /** 用系统浏览器打开链接 */
    public static void openInBrowser(Context context, String url){
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Targets the stock browser component explicitly first; a device without it throws
        // ActivityNotFoundException.
        intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No stock browser on this device: whichever app views links, if there is one.
            intent.setComponent(null);
            // If no app can view the URI either, nothing is started and the caller gets no
            // feedback.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        }
    }

    /**
     * 登出.
     * @param context
     */
    public static void logout(Context context) {
        // Stops the queue service first, then drops the GlsConnectManager connection.
        stopLineUpService(context);
        GlsConnectManager.getInstance().stopConnection();
    }

    public static void stopLineUpService(Context context){
        if(isServiceRunning(context, "cn.tellanor.client.service.LineUpTipsServer")){
            context.stopService(new Intent(context,LineUpTipsServer.class));
        }
    }

    /**
     * Last-read states of the Wi-Fi, mobile and Ethernet networks. Each stays null until first
     * read and keeps its previous value whenever a refresh in getNetworkType fails.
     */
    public static NetworkInfo.State wifiState = null;
    public static NetworkInfo.State mobileState = null;
    public static NetworkInfo.State ethernetState = null;
    /**
     * 得到网络状态.
     */
    public static NetworkType getNetworkType(Context context) {
        NetworkType networkType = NetworkType.NONE;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        cm.getActiveNetworkInfo();
        try {
            try {
                // getNetworkInfo returns null for a network type the device lacks; the resulting
                // NullPointerException is caught, so that state keeps its last value.
                ClientUtils.wifiState = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();

            }catch (StackOverflowError er){
                // 获取失败时保留上次的状态
            }
        }catch (Exception e){
            // 获取失败时保留上次的状态
        }
        try {
            ClientUtils.mobileState = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
        }catch (Exception e){
            // 获取失败时保留上次的状态
        }
        try {
            ClientUtils.ethernetState = cm.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET).getState();
        }catch (Exception e){
            // 获取失败时保留上次的状态
        }
        // Priority is a connected Ethernet, then Wi-Fi, then mobile; the result is NONE when no
        // read state is CONNECTED. Example: Ethernet DISCONNECTED, Wi-Fi CONNECTED and mobile
        // CONNECTED gives WIFI.
        if(ClientUtils.ethernetState != null && NetworkInfo.State.CONNECTED == ClientUtils.ethernetState){
            networkType = NetworkType.ETHERNET;
        }else if(ClientUtils.wifiState != null && NetworkInfo.State.CONNECTED == ClientUtils.wifiState){
            networkType = NetworkType.WIFI;
        }else if((ClientUtils.ethernetState!=null&&ClientUtils.wifiState!=null&&ClientUtils.mobileState!=null)&&(NetworkInfo.State.CONNECTED != ClientUtils.wifiState && NetworkInfo.State.CONNECTED != ClientUtils.mobileState && NetworkInfo.State.CONNECTED != ClientUtils.ethernetState)){
            networkType = NetworkType.NONE;
        }else if(ClientUtils.mobileState != null && NetworkInfo.State.CONNECTED == ClientUtils.mobileState){
            networkType = NetworkType.MOBILE;
        }
        return networkType;
    }

    /**只获取三种网络类型ethernet、mobile、wifi,其他都是NONE*/
    public static NetworkType getNetworkTypeOrNone(Context context){
        // Any NetworkType other than ETHERNET, MOBILE or WIFI falls through to the default branch
        // and becomes NONE.
        NetworkType mNetworkType = ClientUtils.getNetworkType(context);
        switch (mNetworkType) {
            case ETHERNET:
            case MOBILE:
            case WIFI:
                break;
            case NONE:

            default:
                mNetworkType = NetworkType.NONE;
                break;
        }
        return mNetworkType;
    }
    /**
     * 检测是否银河盒子
     * @param context
     * @return
     */
    public static boolean isGalaChannel(Context context){
        // Substring match on the channel name, so any name containing galabox or galapad counts,
        // for example one with a suffix.
        return getChannelName(context).contains("galabox") || getChannelName(context).contains("galapad");
    }

    public static boolean isSpecialChannel(Context context){
        // True when the channel name contains any of the five listed substrings.
        String channel = ClientUtils.getChannelName(context);
        return channel.contains("xiaomi") || channel.contains("leshi") || channel.contains("huanlewo") || channel.contains("huaweizhongduan") || channel.contains("huaweiott");

    }

    public static void registerPush(Context context,String uid){
        // Obtains the agent through the static factory, makes the no-argument call, and registers
        // a PushRegisterCallback on it. It then starts PushAliasTask so the call with uid runs off
        // the main thread.
        com.umeng.message.i pushAgent = com.umeng.message.i.a(context);
        pushAgent.h();
        pushAgent.a(new PushRegisterCallback(pushAgent));
        new PushAliasTask(pushAgent, uid).execute();
    }

    static void loadGameInfo(final Activity activity,String gameId){
        // Both icons get bounds equal to their minimum size, because a Drawable needs bounds
        // before it can draw. They are then handed to LoadGameInfoCallback.
        Drawable coinIcon = activity.getResources().getDrawable(R.drawable.tellanor_money_icon);
        coinIcon.setBounds(0, 0, coinIcon.getMinimumWidth(), coinIcon.getMinimumHeight());
        Drawable goldIcon = activity.getResources().getDrawable(R.drawable.main_title_gold_icon);
        goldIcon.setBounds(0, 0, goldIcon.getMinimumWidth(), goldIcon.getMinimumHeight());
        // Replaces the shared static loadingDialog even when gameId is null and no request is
        // sent.
        loadingDialog = new GameDialog(activity);
        if(gameId != null){
            // GameList/game_info request identified by the stored device uuid and login token; the
            // reply goes to LoadGameInfoCallback.
            AjaxParams params = new AjaxParams();
            params.put("m", "GameList");
            params.put("a","game_info");
            params.put("deviceid",UserConfig.getInstance(activity).getUuid());
            params.put("logintoken", UserConfig.getInstance(activity).getLoginToken());
            params.put("gameid",gameId);
            new HttpTask(activity, ConStantUrl.getInstance(activity).getApiUrl(), params, true,new LoadGameInfoCallback(coinIcon,goldIcon,activity)).execute();
        }
    }


    public static boolean hasBackCamera() {
        return hasCameraFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
    }
    public static boolean hasFrontCamera() {
        return hasCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }
    public static boolean hasAnyCamera() {
        return hasBackCamera() || hasFrontCamera();
    }
    private static boolean hasCameraFacing(int facing) {
        // Enumerating cameras by facing needs API 9 (Gingerbread), so older devices report no
        // camera. Otherwise it returns true on the first camera whose facing matches.
        if (getSdkVersion() < Build.VERSION_CODES.GINGERBREAD) {
            return false;
        }
        final int numberOfCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < numberOfCameras; id++) {
            Camera.getCameraInfo(id, info);
            if (facing == info.facing) {
                return true;
            }
        }
        return false;
    }

    static public int getSdkVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }

    public static void showSignDialog(Context context,boolean isSign){
        GameDialog dialog = new GameDialog(context);
        // Two-button dialog whose go_sign button is handled by SignClickListener.
        dialog.showTwoButtonDialog(context.getString(R.string.balance_sheet), context.getString(R.string.un_buy_game), new SignClickListener(dialog, context), context.getString(R.string.go_sign), new PlainDismissListener(dialog), context.getString(R.string.dialog_cancel));
        dialog.show();
    }

    /**
     * 设备登录
     */
    public static void loginDevice(Context context,RequestCallback listener,String loginToken,boolean isPurchase) {
        // Passes isPurchase false and cost 0, so the handler shows no cost toast, and runs the
        // request with isDialog false.
        doDeviceLogin(context,false, 0,listener,loginToken,isPurchase,false);
    }

    public static void loginWithToken(final Context context,boolean isPurchase, final RequestCallback listener,String loginToken,boolean isPurchases) {
        // Same as loginDevice but with isDialog true; only isPurchases is forwarded, and it
        // controls autonewacc.
        doDeviceLogin(context,false, 0,listener,loginToken,isPurchases,true);
    }

    public static boolean hideKeyboard(Context context,IBinder windowToken){
        // True comes either from the input method manager or from the default when an exception is
        // caught.
        boolean flag = true;
        try{
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            flag = imm.hideSoftInputFromWindow(windowToken, 0);
        }catch(Exception e){
            e.printStackTrace();
        }
        return flag;
    }

    public static boolean showKeyboard(Context context,View view){
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.showSoftInput(view, 0);
    }

    /**验证手机号*/
    public static boolean isValidPhone(String number){
        // Requires 11 characters, a leading 1, a second digit of 3, 5, 7 or 8 or the prefix 147,
        // and digits throughout. Example: 13812345678 passes, and 14612345678 fails on its third
        // character.
        if(!TextUtils.isEmpty(number) && number.length()==11){
            if( number.charAt(0)=='1' && (number.charAt(1)=='3' || number.charAt(1)=='5' ||
                    number.charAt(1)=='8' || number.charAt(1)=='7' || (number.charAt(1)=='4'&&number.charAt(2)=='7')) ){
                for(int i=0;i<number.length();i++){
                    if(Character.isDigit(number.charAt(i))==false){
                        return false;
                    }
                }
                return true;
            }

        }
        return false;
    }

    /**
     * 判断邮箱正确性
     * @param email
     * @return
     */
    public static boolean isValidEmail(String email){
        return !TextUtils.isEmpty(email) && email.matches("^([a-zA-Z0-9_\\.-])+@(([a-zA-Z0-9-])+\\.)+([a-zA-Z0-9]{2,4})+$");
    }

    /**获取IMSI号*/
    public static String getImsi(Context context) {
        TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A null subscriber id, returned when none is available, becomes the empty string.
        String imsi = mTelephonyMgr.getSubscriberId();
        if (imsi == null) {
            imsi = "";
        }
        return imsi;
    }

    /** px 转化成sp或者dp */
    public static int pxToSp(Context context, float pxValue) {
        // Divides by scaledDensity and rounds half up by adding 0.5 before truncating: 31 px at
        // 2.0 gives 15.5 + 0.5 = 16.
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / scale + 0.5f);
    }
    public static String getUserAgent(Context context) {
        // A throwaway WebView is built only until one call succeeds. After a failure the cache
        // stays null, this call returns null, and the next call tries again.
        if (null != userAgent)
            return userAgent;
        try {
            userAgent = new WebView(context).getSettings().getUserAgentString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userAgent;
    }

    /**
     * Shared dialog reference that every loadGameInfo call replaces; only the most recent instance
     * is kept.
     */
    public static GameDialog loadingDialog;

    /** 检测应用是否已安装 */
    public static boolean isAppInstalled(Context context, String packageName){
        boolean installed = false;
        // Null or empty names return false without a lookup. MATCH_UNINSTALLED_PACKAGES also
        // matches packages removed with their data retained, and those count as installed here.
        if(packageName != null && !"".equals(packageName)){
            try {
                context.getPackageManager().getApplicationInfo(packageName, PackageManager.MATCH_UNINSTALLED_PACKAGES);
                installed = true;
            } catch (PackageManager.NameNotFoundException e) {
            } catch (Exception e) {
            }
        }
        return installed;
    }


    public static boolean launchApp(Context ctx, String packageName) {
        boolean res = false;
        try {
            // Throws NameNotFoundException, caught below, when the package is absent, so the
            // result is false.
            PackageInfo pi = ctx.getPackageManager().getPackageInfo(
                    packageName, 0);
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.setPackage(pi.packageName);

            // Any ACTION_MAIN activity in the package qualifies, not only launcher ones, and the
            // first one returned is started.
            List<ResolveInfo> apps = ctx.getPackageManager()
                    .queryIntentActivities(intent, 0);

            // An empty list makes next() throw NoSuchElementException; the generic handler catches
            // it and the method returns false.
            ResolveInfo ri = apps.iterator().next();
            if (ri != null) {
                packageName = ri.activityInfo.packageName;
                String className = ri.activityInfo.name;

                intent = new Intent(Intent.ACTION_MAIN);
                ComponentName cn = new ComponentName(packageName, className);
                intent.setComponent(cn);

                ctx.startActivity(intent);
                res = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception t) {
            t.printStackTrace();
        }

        return res;
    }

    /**
     * 根据设备屏幕尺寸进行分辨率的设置.
     * @param context
     * @return
     */
    public static float getScreenScale(Context context) {
        float scale = 1.0f;
        DisplayMetrics dm = new DisplayMetrics();
        // The context must be an Activity, because it is cast to read the display metrics.
        Activity activity = (Activity)context;
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        // Density 3.0 gives 1.5 and densityDpi 213 (tvdpi) gives 1.0. A 1920x1080 screen gives 1.6
        // at density 1.0 and 1.5 otherwise. Any other screen gives 1.0 at density 2.0 and its own
        // density otherwise, for example 1280x720 at 1.5 gives 1.5.
        if (density != 3.0f) {
            if (dm.densityDpi == 213) {
                scale = 1.0f;
            } else if (dm.widthPixels == 1920
                    && dm.heightPixels == 1080) {
                if (density == 1.0f) {
                    scale = 1.6f;
                } else {
                    scale = 1.5f;
                }
            } else {
                if (density == 2.0f) {
                    scale = 1.0f;
                } else {
                    scale = density;
                }
            }
        } else {
            scale = 1.5f;
        }

        return scale;
    }

    public static int secondsToDays(long second){
        // Truncates to whole days of 86,400 s, so 172,799 s gives 1.
        return (int) (second/60/60/24);
    }


    /**
     * 设置设备登录
     */
    public static void doDeviceLogin(final Context context,final boolean isPurchase, final int costAmount, final RequestCallback listener,final String loginToken,boolean isPurchases,boolean isDialog) {
        final UserConfig userInfo = UserConfig.getInstance(context);

        // Initializes the GoogleAnalytics client before every login request with the device uuid,
        // user agent, screen size, language, app name, package, version code and channel.
        GoogleAnalytics.Init("1", "UA-00000000-0", userInfo.getUuid(), userInfo.getUuid(), ClientUtils.getUserAgent(context), TellanorApplication.screenWidth + "*" + TellanorApplication.screenHeight, Locale.getDefault().getLanguage(), AppInfoUtils.getAppName(context), context.getPackageName(), "" + AppInfoUtils.getVersionCode(context), ClientUtils.getChannelName(context));
        // device_login request, where pid carries the channel name and version carries the app's
        // version code.
        AjaxParams params = new AjaxParams();
        params.put("deviceid",userInfo.getUuid());
        params.put("a", "device_login");
        params.put("m", "Client");
        params.put("pid", ClientUtils.getChannelName(context));
        params.put("version", "" + AppInfoUtils.getVersionCode(context));
        params.put("type",GameActivity.loadConfig(context));
        params.put("gls", "1");
        // Gala channels send the platform account and nickname held in WelcomeActivity and set
        // autonewacc; isPurchases sets autonewacc as well.
        if(isGalaChannel(context)){
            params.put("paccount", WelcomeActivity.platformAccount);
            params.put("nickname",WelcomeActivity.platformNickname);
            params.put("autonewacc", "1");
        }
        if(isPurchases){
            params.put("autonewacc", "1");
        }
        // A null or empty token is left out of the request, but the raw value still reaches
        // LoginResponseHandler, which treats null and empty differently.
        if(loginToken != null && !"".equals(loginToken)){
            params.put("logintoken", loginToken);
        }
        // isDialog goes to HttpTask, while isPurchase and costAmount only drive the handler's cost
        // toast.
        new HttpTask(context, ConStantUrl.getInstance(context).getApiUrl(), params, isDialog,new LoginResponseHandler(userInfo, loginToken, context, isPurchase, costAmount, listener)).execute();
    }

}
