/*
 * Reads display, telephony, connectivity and location facts about the device, mostly through the
 * App instance so callers need no Context. Screen size flows one way. initDisplayHeight must first
 * run with a live Activity to measure and save the status bar height and an
 * orientation-independent screen size. After that, getPhysicalWidth/Height, getDisplayWidth/Height
 * and getStatusBarHeight only read those saved preferences. Device type, device id and xdpi are
 * computed on first use and cached in static fields. Network helpers give either a coarse
 * wifi/mobile label or a generation label, and initCurrentLocation returns a saved position or
 * starts a location client.
 */
package com.cyvavel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Window;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.cyvavel.base.App;
import com.cyvavel.base.DeviceTypes;

import java.lang.reflect.Field;

public class DeviceParameter {

	/**
	 * 设备类型
	 */
	private static DeviceTypes deviceType = null;

	/**
	 * 设备id
	 */
	private static String deviceId = null;

	/**
	 * 屏幕X方向每英寸像素数
	 */
	private static float xdpi = -1;

	/**
	 * NETWORKTYPE_INVALID is the four-letter text "null", not a Java null, so callers must compare
	 * it with equals.
	 */
	public static final String NETWORKTYPE_INVALID = "null";
	public static final String NETWORKTYPE_WAP = "wap";
	public static final String NETWORKTYPE_2G = "2G";
	public static final String NETWORKTYPE_3G = "3G";
	public static final String NETWORKTYPE_4G = "4G";
	public static final String NETWORKTYPE_WIFI = "wifi";

	/**
	 * 显示参数对象
	 */
	public static DisplayMetrics getDisplayMetrics() {
		// Every metric getter below reads these application-wide metrics, whereas the physical
		// size getters return the values saved by initDisplayHeight.
		return App.getInstance().getResources().getDisplayMetrics();
	}

	/**
	 * 初始化状态栏高度及屏幕宽高
	 * @param activity
	 */
	public static void initDisplayHeight(Activity activity){
		int statusBarHeight = 0;    //状态栏高度
		Window window = activity.getWindow();
		try {
			// The status bar height is read through reflection on a platform-internal dimension
			// resource; if the class or field is missing, the exception is printed, the height
			// stays 0 and the fallback below takes over.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = activity.getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		DisplayMetrics dm = DeviceParameter.getDisplayMetrics();
		int height = dm.heightPixels;   //手机屏幕高度
		int width = dm.widthPixels;  //手机屏幕宽度

		Rect rect = new Rect();
		window.getDecorView().getWindowVisibleDisplayFrame(rect);
		// A window drawn from the very top on a large or xlarge device means the bar was not
		// subtracted, so it is added back to the height. Otherwise, a frame whose top plus bottom
		// falls short of the screen height (or exceeds it on xlarge) adds the gap under the frame
		// to the bar. Example: height 1920, bar 72, frame top 72 and bottom 1776 give 1848<1920,
		// so the bar becomes 72+144=216.
		if (rect.top ==0 && getDeviceType() != DeviceTypes.NORMAL)
			height += statusBarHeight;//屏幕顶部没空出状态栏，但用户确实有状态栏
		else if (rect.top+rect.bottom <height ||
				(rect.top+rect.bottom >height && getDeviceType() == DeviceTypes.XLARGE)){
			statusBarHeight += height - rect.bottom;//最下方空出高度不是状态栏，可能有虚拟按键
		}

		// With no positive bar height measured, xlarge devices assume 48 pixels; the height then
		// grows by the bar height, which on other devices adds 0 or a negative value.
		if(statusBarHeight <= 0){
			if (DeviceParameter.isDeviceXLarge())
				statusBarHeight = 48;
			height += statusBarHeight;
		}

		PreferenceUtils.saveStatusBarHeight(statusBarHeight, activity);
		// The larger dimension is always stored as the height, so the saved pair is the same in
		// either orientation; xlarge devices use their own keys, matching the lookups in
		// getPhysicalWidth and getPhysicalHeight.
		if(DeviceParameter.isDeviceXLarge()){
			if (height > width){
				PreferenceUtils.saveIntPreference("physicalHeight_xlarge", height);
				PreferenceUtils.saveIntPreference("physicalWidth_xlarge", width);
			}else{
				PreferenceUtils.saveIntPreference("physicalHeight_xlarge", width);
				PreferenceUtils.saveIntPreference("physicalWidth_xlarge", height);
			}
		}else{
			if (height > width){
				PreferenceUtils.saveIntPreference("physicalHeight", height);
				PreferenceUtils.saveIntPreference("physicalWidth", width);
			}else{
				PreferenceUtils.saveIntPreference("physicalHeight", width);
				PreferenceUtils.saveIntPreference("physicalWidth", height);
			}
		}
	}

	public static float getXDPI() {
		// -1 marks the value as not yet read; after the first call the cached xdpi is returned
		// even if the display metrics later change.
		if (xdpi == -1) {
			DisplayMetrics dm = getDisplayMetrics();
			xdpi = dm.xdpi;
		}
		return xdpi;
	}
	public static int getStatusBarHeight(Context context){
		return PreferenceUtils.getStatusBarHeight(context);
	}
	/**
	 * 获取设备类型
	 * @return
	 */
	public static DeviceTypes getDeviceType() {
		// check device type
		if (deviceType != null) {
			return deviceType;
		} else {
			App appContext = App.getInstance();
			// The low four bits of screenLayout hold the screen size class; 4 maps to XLARGE, 3 to
			// LARGE and anything else to NORMAL. The result is cached, so later configuration
			// changes do not alter it.
			if ((appContext.getResources().getConfiguration().screenLayout & 0x0f) == 4) {
				deviceType = DeviceTypes.XLARGE;
			} else if ((appContext.getResources().getConfiguration().screenLayout & 0x0f) == 3) {
				deviceType = DeviceTypes.LARGE;
			} else {
				deviceType = DeviceTypes.NORMAL;
			}
			return deviceType;
		}
	}

	/**
	 * 获取设备类型
	 * @return 2：平板 5：其它
	 */
	public static int getDeviceTypeInt() {
		DeviceTypes deviceType = getDeviceType();
		// Only XLARGE yields 2; LARGE and NORMAL both yield 5.
		return deviceType == DeviceTypes.XLARGE ? 2: 5;
	}


	/**
	 * 获取屏幕宽度
	 * @param context
	 * @param orientation
	 * @return
	 */
	public static int getDisplayWidth(Context context, int orientation){
		int displayWidth = 0;
		// Portrait width is the stored short side and landscape width the stored long side; any
		// other orientation value returns 0.
		if (orientation == Configuration.ORIENTATION_PORTRAIT){
			displayWidth = DeviceParameter.getPhysicalWidth(context);//竖屏下显示width
		}else if(orientation == Configuration.ORIENTATION_LANDSCAPE){
			displayWidth = DeviceParameter.getPhysicalHeight(context);//横屏下显示height
		}
		return displayWidth;
	}

	/**
	 * 获取屏幕高度
	 * @param context
	 * @param orientation
	 * @return
	 */
	public static int getDisplayHeight(Context context, int orientation){
		int displayHeight = 0;
		if (orientation == Configuration.ORIENTATION_PORTRAIT){
			// The status bar height is taken off the vertical side in each orientation: a stored
			// 1080x1920 with a 72 pixel bar gives 1848 in portrait and 1008 in landscape.
			displayHeight = DeviceParameter.getPhysicalHeight(context)- getStatusBarHeight(context);//竖屏下显示height
		}else if(orientation == Configuration.ORIENTATION_LANDSCAPE){
			displayHeight= DeviceParameter.getPhysicalWidth(context)- getStatusBarHeight(context);//横屏下显示width
		}
		return displayHeight;
	}
	/**
	 * 获取手机屏幕width
	 * @param context
	 * @return
	 */
	public static int getPhysicalWidth(Context context) {
		// Reads the value initDisplayHeight saved under the key for the current device type, or 0
		// if it has not run yet.
		return isDeviceXLarge() ? PreferenceUtils.getIntPreference("physicalWidth_xlarge", 0, context)
				: PreferenceUtils.getIntPreference("physicalWidth", 0,context);
	}
	/**
	 * 获取手机屏幕height
	 * @param context
	 * @return
	 */
	public static int getPhysicalHeight(Context context) {
		// Uses the same key choice as getPhysicalWidth and returns the long side, or 0 before
		// initDisplayHeight.
		return isDeviceXLarge() ? PreferenceUtils.getIntPreference("physicalHeight_xlarge", 0, context)
				: PreferenceUtils.getIntPreference("physicalHeight", 0, context);
	}

	/**
	 * 获得屏幕高度
	 *
	 * @return
	 */
	public static float getScreenHeight() {
		DisplayMetrics dm = getDisplayMetrics();
		return dm.heightPixels;

	}

	/**
	 * 获得屏幕宽度
	 *
	 * @return
	 */
	public static float getScreenWidth() {
		DisplayMetrics dm = getDisplayMetrics();
		return dm.widthPixels;
	}

	/**
	 * Gives the same width as getScreenWidth, but as an int instead of a float.
	 */
	public static int getIntScreenWidth() {
		DisplayMetrics dm = getDisplayMetrics();
		return dm.widthPixels;
	}

	/**
	 * 获取屏幕密度
	 *
	 * @return
	 */
	public static float getDensity() {
		DisplayMetrics dm = getDisplayMetrics();
		return dm.density;
	}

	/**
	 * 获得用户设备信息
	 *
	 * @return
	 */
	public static String getDeviceId() {
		// check deviceId
		if (deviceId != null) {
			// A null cache means no id was found yet; if both the telephony id and the fallback
			// come back null, the lookup repeats on each call.
			return deviceId;
		} else {
			Context appContext = App.getInstance();
			TelephonyManager tm = (TelephonyManager) appContext
					.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = tm.getDeviceId();
			// An empty or missing telephony id falls back to the ANDROID_ID setting, and whichever
			// value is found gets cached.
			if (TextUtils.isEmpty(deviceId)) {
				deviceId = android.provider.Settings.System.getString(
						appContext.getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);
			}
		}

		return deviceId;
	}

	/**
	 * 获得设备的android_ID
	 *
	 * @return
	 */
	public static String getAndroid_ID() {
		return android.provider.Settings.System.getString(App.getInstance()
				.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
	}

	/**
	 * 获取设备IMEI (仅对Android手机有效)
	 *
	 * @return
	 */
	public static String getIMEI() {
		TelephonyManager tm = (TelephonyManager) App.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
		// Unlike getDeviceId, nothing is cached here, so each call queries the telephony service
		// again.
		return tm.getDeviceId();
	}
	/**
	 * 获取SIM卡IMSI
	 * @return
	 */
	public static String  getIMSI(){
		TelephonyManager telephonyManager = (TelephonyManager) App.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getSubscriberId();
	}

	/**
	 * 是否平板
	 * @return
	 */
	public static boolean isDeviceXLarge() {
		return getDeviceType() == DeviceTypes.XLARGE;
	}

	/**
	 * 获取SIM卡运营商
	 * @return
	 */
	public static String getProvidersName() {
		TelephonyManager telephonyManager =(TelephonyManager) App.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
		String IMSI = telephonyManager.getSubscriberId();
		String ProvidersName = null;
		// IMSI号前面3位460是国家，紧接着后面2位00 02 04 07 08是中国移动，01 06 09是中国联通，03 05 11是中国电信。
		if (null != IMSI){
			if (IMSI.startsWith("46000") || IMSI.startsWith("46002") || IMSI.startsWith("46004")
					|| IMSI.startsWith("46007") || IMSI.startsWith("46008")){
				ProvidersName ="中国移动";
			}else if(IMSI.startsWith("46001") || IMSI.startsWith("46006") || IMSI.startsWith("46009")){
				ProvidersName ="中国联通";
			}else if(IMSI.startsWith("46003") || IMSI.startsWith("46005") || IMSI.startsWith("46011")){
				ProvidersName ="中国电信";
			}
		}
		return ProvidersName;
	}

	/**
	 * 获取当前网络类型（wifi、mobile）
	 * @return
	 */
	public static String getNetWorkType() {
		// This is coarser than getNetWorkType(Context). Ethernet counts as wifi, and mobile yields
		// the literal "mobile", which is not one of the NETWORKTYPE constants. A missing manager,
		// no active network or any other type falls back to wifi rather than the invalid marker.
		String netWorkType = "";
		ConnectivityManager connectivityManager = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
			if (activeNetworkInfo != null) {
				int type = activeNetworkInfo.getType();
				if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_ETHERNET) { //以太网连接也按wifi处理
					netWorkType = NETWORKTYPE_WIFI;
				} else if (type == ConnectivityManager.TYPE_MOBILE) {
					netWorkType = "mobile";
				}
			}
		}
		return TextUtils.isEmpty(netWorkType) ? NETWORKTYPE_WIFI : netWorkType;
	}

	/**
	 * 获取当前网络类型（2G、3G、4G、wifi）
	 * @return
	 */
	public static String getNetWorkType(Context context) {
		String mNetWorkType = null;
		try {
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = manager.getActiveNetworkInfo();
			// The result starts as the "null" marker, so a connected network that is neither WIFI
			// nor MOBILE keeps it. Any exception, such as one from a missing connectivity service,
			// also yields the marker.
			mNetWorkType = NETWORKTYPE_INVALID;

			if (networkInfo != null && networkInfo.isConnected()) {
				String type = networkInfo.getTypeName();

				if (type.equalsIgnoreCase("WIFI")) {
					mNetWorkType = NETWORKTYPE_WIFI;
				} else if (type.equalsIgnoreCase("MOBILE")) {
					// Mobile connections are graded by the telephony network subtype.
					mNetWorkType = mobileNetworkType(context);
				}
			} else {
				mNetWorkType = NETWORKTYPE_INVALID;
			}
		} catch (Exception e) {
			mNetWorkType = NETWORKTYPE_INVALID;
		}
		return mNetWorkType;
	}

	/**
	 * 获取设备系统版本号
	 *
	 * @return
	 */
	public static String getOSVersion() {
		// Preset to "0" so that an exception while reading the release string still returns a
		// value.
		String os = "0";
		try {
			os = android.os.Build.VERSION.RELEASE;
		} catch (Exception e) {
		}
		return os;
	}

	private static String mobileNetworkType(Context context) {
		String mNetWorkType = null;
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Each subtype code maps to a generation label; 18 through 20 fall through to 4G, and 0 or
		// any code not listed gives the "null" marker.
		switch (telephonyManager.getNetworkType()) {
			case 1: //连接类型为GPRS
				mNetWorkType = NETWORKTYPE_2G;
				break;
			case 2: //连接类型为EDGE
				mNetWorkType = NETWORKTYPE_2G;
				break;
			case 3: //连接类型为UMTS
				mNetWorkType = NETWORKTYPE_3G;
				break;
			case 4: //连接类型为CDMA
				mNetWorkType = NETWORKTYPE_2G;
				break;
			case 5: //连接类型为EVDO_0
				mNetWorkType = NETWORKTYPE_3G;
				break;
			case 6: //连接类型为EVDO_A
				mNetWorkType = NETWORKTYPE_3G;
				break;
			case 7: //连接类型为1xRTT
				mNetWorkType = NETWORKTYPE_2G;
				break;
			case 8: //连接类型为HSDPA
				mNetWorkType = NETWORKTYPE_3G;
				break;
			case 9: //连接类型为HSUPA
				mNetWorkType = NETWORKTYPE_3G;
				break;
			case 10: //连接类型为HSPA
				mNetWorkType = NETWORKTYPE_3G;
				break;
			case 11: //连接类型为IDEN
				mNetWorkType = NETWORKTYPE_2G;
				break;
			case 12: //连接类型为EVDO_B
				mNetWorkType = NETWORKTYPE_3G;
				break;
			case 13: //连接类型为LTE
				mNetWorkType = NETWORKTYPE_4G;
				break;
			case 14: //连接类型为EHRPD
				mNetWorkType = NETWORKTYPE_3G;
				break;
			case 15: //连接类型为HSPAP
				mNetWorkType = NETWORKTYPE_3G;
				break;
			case 16: //连接类型为GSM
				mNetWorkType = NETWORKTYPE_2G;
				break;
			case 17: //连接类型为TD_SCDMA
				mNetWorkType = NETWORKTYPE_3G;
				break;
			case 18: //连接类型为IWLAN
			case 19: //连接类型为LTE_CA
			case 20: //连接类型为NR
				mNetWorkType = NETWORKTYPE_4G;
				break;
			case 0: //未知连接类型
				mNetWorkType = NETWORKTYPE_INVALID;
				break;
			default:
				mNetWorkType = NETWORKTYPE_INVALID;
				break;
		}
		return mNetWorkType;
	}

	/**
	 * 定位当前坐标
	 * @param context
	 * @param listener 定位成功后的回调函数
	 */
	public static LocationClient initCurrentLocation(Context context, final LocationListener listener){
		// The default string doubles as the "nothing stored" marker. When a saved latitude differs
		// from it, the listener fires at once and the returned client is never started.
		String lat = PreferenceUtils.getStringPreference("latitude", "4.9E-324", context);
		String lng = PreferenceUtils.getStringPreference("longitude", "4.9E-324", context);
		LocationClient mLocationClient = new LocationClient(context);
		if (lat.length() > 0 && lng.length() > 0 && !lat.equals("4.9E-324")) {
			listener.success(lat,lng);
		}else {
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);
			option.setCoorType("bd09ll");//返回的定位结果是百度经纬度
			option.setProdName("Location");
			int span = 5000;
			option.setScanSpan(span);
			mLocationClient.setLocOption(option);
			// With a 5000 ms scan span, this listener keeps firing until the client is stopped. A
			// fix counts only if its latitude text differs from the marker, and it is saved before
			// the callback, so the next call takes the stored path.
			mLocationClient.registerLocationListener(new BDLocationListener() {
				@Override
				public void onReceiveLocation(BDLocation location) {
					if (location != null) {
						String latitude = String.valueOf(location.getLatitude());
						String longitude = String.valueOf(location.getLongitude());
						if (latitude.length() > 0 && longitude.length() > 0 && !latitude.equals("4.9E-324")) {
							PreferenceUtils.saveStringPreference("latitude", latitude, context);
							PreferenceUtils.saveStringPreference("longitude", longitude, context);
							listener.success(latitude, longitude);

							// The client stopped here is the one held by App, and only when App
							// has one; the caller can pass the returned client to destoryLocation.
							if (App.getInstance().getLocaClient() != null)
								DeviceParameter.destoryLocation(App.getInstance().getLocaClient());
						}
					}
				}
			});
			mLocationClient.start();
			mLocationClient.requestLocation();
		}
		return mLocationClient;
	}

	/**
	 * 停止定位
	 * @param bdLocClient
	 */
	public static void destoryLocation(LocationClient bdLocClient) {
		// Accepts null, so it can be called before any client exists.
		if (bdLocClient != null)
			bdLocClient.stop();
	}

	/**
	 * Receives latitude and longitude as strings, either the saved values or those from a fresh
	 * fix.
	 */
	public interface LocationListener
	{
		void success(String lat, String lng);
	}

	/**
	 * dp转px
	 */
	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest value for positive inputs: 15 dp at
		// density 1.5 gives 22.5+0.5=23 px.
		int px = (int) (dipValue * scale + 0.5f);
		return px;
	}
	/**
	 * px转dp
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Uses the same rounding: 100 px at density 3 gives 33.33+0.5, which the cast turns into
		// 33 dp.
		return (int) (pxValue / scale + 0.5f);
	}

}
