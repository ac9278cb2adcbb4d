/*
 * Holds process-wide state for the app as a singleton that `onCreate` publishes and `getInstance`
 * returns. Activities register through `addActivity` and keep the returned weak reference so they
 * can later deregister with `removeActivity`, while `exit` finishes every one still alive. A
 * string-keyed object cache also backs the stored memory size and cover path, beside per-edition
 * page, flag, date, history and image state for the "Sx" and "Rm" variants. `onTerminate` closes
 * activities, the database and the location client, then writes the cached log text.
 */
package com.cyvavel.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.baidu.frontia.FrontiaApplication;
import com.baidu.location.LocationClient;
import com.cyvavel.db.DBConnectManager;
import com.cyvavel.entry.AskGovernment;
import com.cyvavel.entry.PaperHistory;
import com.cyvavel.entry.PaperImage;
import com.cyvavel.manager.UserManager;
import com.cyvavel.utils.CommonUtils;
import com.cyvavel.utils.DeviceParameter;
import com.cyvavel.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class App extends FrontiaApplication {
	/**
	 * Stays null until `onCreate` runs, so `getInstance` throws if called before then.
	 */
	private static App instance = null;

	/** current user id */
	private String userId;

	/** if user is login, save user's login status */
	private boolean isLoginStatusRead;

	/** News time stamp Map */
	private Map<String, Long> newsInterval = new HashMap<String, Long>();

	public static final String KEY_CURRENT_MENU_TYPE = "SlidingMenuType";
	public static final String KEY_CURRENT_MENU_ID = "SlidingMenuId";
	public static final String KEY_SYSTEM_MAX_MEMORY = "system_max_memory";
	public static final String KEY_COVER_IMAGE_PATH = "CoverImagePath";

	/** cache data like some common bitmap etc. */
	private HashMap<String, Object> cache = new HashMap<String, Object>();
	private ArrayList<PaperHistory> sxHistoryList;
	private ArrayList<PaperHistory> rmHistoryList;

	/**
	 * Both flags start at 1, while the page counters below start at the int default of 0.
	 */
	private int paperSxFlag = 1;
	private int paperRmFlag = 1;

	private int paperSxPage;
	private int paperRmPage;

	/**
	 * Returned by `getDishiCurrent` until `setDishiCurrent` replaces it.
	 */
	private String dishiCurrent = "太原市";

	public String getDishiCurrent() {
		return dishiCurrent;
	}

	public void setDishiCurrent(String dishiCurrent) {
		this.dishiCurrent = dishiCurrent;
	}

	private int dateSxPage;
	private int dateRmPage;

	public int getDateSxPage() {
		return dateSxPage;
	}

	public void setDateSxPage(int dateSxPage) {
		this.dateSxPage = dateSxPage;
	}

	public int getDateRmPage() {
		return dateRmPage;
	}

	public void setDateRmPage(int dateRmPage) {
		this.dateRmPage = dateRmPage;
	}

	private ArrayList<PaperImage> imageSxList;
	private ArrayList<PaperImage> imageRmList;

	public ArrayList<PaperImage> getImageSxList() {
		return imageSxList;
	}

	public void setImageSxList(ArrayList<PaperImage> imageSxList) {
		this.imageSxList = imageSxList;
	}

	public ArrayList<PaperImage> getImageRmList() {
		return imageRmList;
	}

	public void setImageRmList(ArrayList<PaperImage> imageRmList) {
		this.imageRmList = imageRmList;
	}

	private String rmDate;
	private String sxDate;

	private String rmorsx;

	public int getPaperSxPage() {
		return paperSxPage;
	}

	public void setPaperSxPage(int paperSxPage) {
		this.paperSxPage = paperSxPage;
	}

	public int getPaperRmPage() {
		return paperRmPage;
	}

	public void setPaperRmPage(int paperRmPage) {
		this.paperRmPage = paperRmPage;
	}

	public int getPaperSxFlag() {
		return paperSxFlag;
	}

	public void setPaperSxFlag(int paperSxFlag) {
		this.paperSxFlag = paperSxFlag;
	}

	public int getPaperRmFlag() {
		return paperRmFlag;
	}

	public void setPaperRmFlag(int paperRmFlag) {
		this.paperRmFlag = paperRmFlag;
	}

	private AskGovernment forum;

	/** whether the first toast is displayed */
	private boolean isFirstToast = true;

	public boolean isFirstToast() {
		return isFirstToast;
	}

	public void setFirstToast(boolean isFirstToast) {
		this.isFirstToast = isFirstToast;
	}

	private boolean isPaperDownloading;

	/** whether a paper is being downloaded */
	public boolean isPaperDownloading() {
		return isPaperDownloading;
	}

	public void setPaperDownloading(boolean isPaperDownloading) {
		this.isPaperDownloading = isPaperDownloading;
	}

	/** record the current running Activity index Activity reference */
	private List<WeakReference<Activity>> mActivities = new LinkedList<WeakReference<Activity>>();

	public boolean isLoginStatusRead() {
		return isLoginStatusRead;
	}

	public void setLoginStatusRead(boolean isLoginStatusRead) {
		this.isLoginStatusRead = isLoginStatusRead;
	}

	/** whether the application is running */
	private boolean isAppRunning;

	public boolean isAppRunning() {
		return isAppRunning;
	}

	public void setAppRunning(boolean isAppRunning) {
		this.isAppRunning = isAppRunning;
	}

	public String getRmorsx() {
		return rmorsx;
	}

	public void setRmorsx(String rmorsx) {
		this.rmorsx = rmorsx;
	}

	public ArrayList<PaperHistory> getSxHistoryList() {
		return sxHistoryList;
	}

	public void setSxHistoryList(ArrayList<PaperHistory> sxHistoryList) {
		this.sxHistoryList = sxHistoryList;
	}

	public ArrayList<PaperHistory> getRmHistoryList() {
		return rmHistoryList;
	}

	public void setRmHistoryList(ArrayList<PaperHistory> rmHistoryList) {
		this.rmHistoryList = rmHistoryList;
	}

	public void setForum(AskGovernment forum) {
		this.forum = forum;
	}

	public AskGovernment getForum() {
		return forum;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Read once at creation, and nothing shown here refreshes it later.
		userId = UserManager.getUserId(this.getApplicationContext());

		// Both dates start as the same current date and change only through their setters.
		rmDate = CommonUtils.getCurrentDate();
		sxDate = CommonUtils.getCurrentDate();
	}

	public WeakReference<Activity> addActivity(Activity act) {
		// The `LinkedList` is not thread-safe, so add, remove and `exit` all lock on it. The
		// returned reference is the handle `removeActivity` needs, because `WeakReference`
		// compares by identity and a new wrapper around the same activity would not match.
		synchronized (mActivities) {
			WeakReference<Activity> soft = new WeakReference<Activity>(act);
			mActivities.add(soft);
			return soft;
		}
	}

	public int getCurrentRunningActivitySize() {
		// Reads without the lock and also counts references whose activity has already been
		// collected but not removed.
		return mActivities.size();
	}

	/** Baidu location client */
	private LocationClient location;

	public LocationClient getLocaClient() {
		// Returns null until `setLocationClient` has been called.
		return this.location;
	}

	public void setLocationClient(LocationClient location) {
		this.location = location;
	}

	public String getTopActivity() {
		ActivityManager manager = (ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the most recent task is requested, so index 0 is that task. A null or empty
		// returned list yields null.
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
		// With a limit of 1, index 0 is the most recent task, and a null or empty list returns
		// null.
		if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
			return (runningTaskInfos.get(0).topActivity).getClassName()
					.toString();
		} else
			return null;
	}

	/**
	 * remove Activity
	 * 
	 * @param act
	 */
	public void removeActivity(WeakReference<Activity> act) {
		synchronized (mActivities) {
			// Removes only the exact wrapper instance returned by `addActivity`, and an unknown
			// reference leaves the list unchanged.
			mActivities.remove(act);
		}
	}

	/** Close all the opened Activity */
	public void exit() {
		synchronized (mActivities) {
			// Cleared references are skipped, and the list is emptied afterwards so later
			// registrations start from an empty list.
			for (WeakReference<Activity> act : mActivities) {
				Activity a = act.get();
				if (a != null) {
					a.finish();
				}
			}
			mActivities.clear();
		}
	}

	/** returns the application instance, set in onCreate */
	public static App getInstance() {
		// Fails fast with a message rather than returning null before `onCreate` has set the
		// instance.
		if (instance == null) {
			// not init when application create
			throw new NullPointerException("app not create should be terminated!");
		} else {
			return instance;
		}
	}

	/**
	 * The cache is an unsynchronized `HashMap` holding `Object` values, so callers must cast to
	 * the type that was stored.
	 */
	public Object get(String key) {
		return cache.get(key);
	}

	public Object remove(String key) {
		return cache.remove(key);
	}

	public void put(String key, Object value) {
		cache.put(key, value);
	}

	public void clearCache() {
		cache.clear();
	}

	/** get the current system max memory LMK memory size */
	public int getSystemMaxMemory() {
		// The cast matches what `saveSystemMaxMemory` stores, since the int is autoboxed to
		// `Integer`. For example, after `saveSystemMaxMemory(64)` this returns 64, and with no
		// entry it returns 16. A non-Integer stored through `put` under this key would throw
		// `ClassCastException`.
		Integer memory = (Integer) cache.get(KEY_SYSTEM_MAX_MEMORY);
		if (memory == null) {
			// when not set default is 16MB
			return 16;
		}
		return memory;
	}

	/** storing the current system max memory LMK memory size */
	public void saveSystemMaxMemory(int memory) {
		cache.put(KEY_SYSTEM_MAX_MEMORY, memory);
	}

	/**
	 * Has an empty body, so calling it changes no state.
	 */
	public synchronized void init() {

	}

	public Map<String, Long> getNewsInterval() {
		return newsInterval;
	}

	/**
	 * Writes into whatever map is current, so after `setNewsInterval` entries go into the
	 * replacement map. A null replacement would make this throw.
	 */
	public void setItemNewsInterval(String key, long val) {
		this.newsInterval.put(key, val);
	}

	public void setNewsInterval(Map<String, Long> newsInterval) {
		this.newsInterval = newsInterval;
	}

	public String getRmDate() {
		return rmDate;
	}

	public void setRmDate(String rmDate) {
		this.rmDate = rmDate;
	}

	public String getSxDate() {
		return sxDate;
	}

	public void setSxDate(String sxDate) {
		this.sxDate = sxDate;
	}

	public String getCoverPath() {
		// No dedicated setter exists, so the value must be placed with `put(KEY_COVER_IMAGE_PATH,
		// ...)`. Returns null when absent.
		return (String) cache.get(KEY_COVER_IMAGE_PATH);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		// Activities are finished before the database is closed, then the location client is
		// destroyed and the log cache is written last.
		exit();
		DBConnectManager.closeDB();
		DeviceParameter.destoryLocation(location);
		Utils.setLogText(getApplicationContext(), Utils.logStringCache);
	}
}
