/*
 * Keeps the signed-in user's profile and session flags in shared preferences, one key per field,
 * and serializes the ids of the user's comments to a file. saveUser and saveUserInfo write a whole
 * profile and mark the session as logged in; getUserInfoList reads it back as a fixed-position
 * list that saveUserInfo accepts, and logOff removes the profile keys. The avatar key is suffixed
 * with the stored user id, so the id must be saved before the avatar and is read back for every
 * avatar lookup.
 */
package com.cyvavel.manager;

import android.content.Context;

import com.cyvavel.entry.User;
import com.cyvavel.utils.CheckUtils;
import com.cyvavel.utils.FileUtils;
import com.cyvavel.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class UserManager {
	/**
	 * Preference keys; changing a value leaves data already stored under the old key unread.
	 */
	public static final String USER_FIRST_INSTALL = "user_first_install";
	public static final String USER_PEOPLE_LOGIN="isPeopleLogin";
	public static final String USER_WEIBO_LOGIN="isWeiboLogin";     
	public static final String USER_QQ_LOGIN = "isQQLogin";          
	public static final String KEY_LOGIN_NAME = "loginname";
	public static final String KEY_USERID = "user_id";
	public static final String KEY_USERNAME = "user_name";
    public static final String KEY_USERAVATAR = "useravatar";
    public static final String KEY_TYPE = "user_type";
	public static final String KEY_TOKEN = "user_token";
	public static final String KEY_LOGINED="isLogined";
	public static final String USER_COMMENT_IDS = "user_comment_ids";
	public static final String KEY_GENDER = "user_gender";
	public static final String KEY_LOCAL = "user_localPro";
	public static final String KEY_PHONE = "user_phone";
	public static final String KEY_EMAIL = "user_email";
	public static final String KEY_CHANGENAME = "user_changename";
	public static final String KEY_PASSWORD = "user_password";
	public static final String KEY_PEOPLE_ID = "user_uid";
	/**
	 * Maps action codes 1, 2 and 5 to 9 to readable names; 3, 4 and any other code give UNKNOWN.
	 */
	public static String actionToString(int action) {
		String actionString;
		switch (action) {
		case 1:
			actionString = "ACTION_AUTHORIZING";
			break;
		case 2:
			actionString = "ACTION_GETTING_FRIEND_LIST";
			break;
		case 5:
			actionString = "ACTION_SENDING_DIRECT_MESSAGE";
			break;
		case 6:
			actionString = "ACTION_FOLLOWING_USER";
			break;
		case 7:
			actionString = "ACTION_TIMELINE";
			break;
		case 8:
			actionString = "ACTION_USER_INFOR";
			break;
		case 9:
			actionString = "ACTION_SHARE";
			break;

		default:
			actionString = "UNKNOWN";
			break;
		}
		return actionString;
	}
	/**
	 * Writes every profile field from a User and marks the session logged in; the id is written
	 * before the avatar so the avatar lands under this user's key.
	 */
	public static void saveUser(Context context,User user){
		saveLoginName(context, user.getLoginName());
		saveUserName(context, user.getName());
		saveUserId(context, user.getId());
		// The stored gender is the display label, e.g. flag "f" is saved as the female label, not
		// as the flag.
		saveUserGender(context, UserManager.getGenderName(user.getGender()));
		saveUserEmail(context, user.getEmail());
		saveUserPhone(context, user.getPhone());
		saveUserLocal(context, user.getProvince());
		saveUserChangeName(context, user.getNamechange());
		savePeopleId(context, user.getUid());
		
		// An empty photo leaves the avatar already stored for this id untouched.
		if(CheckUtils.isNoEmptyStr(user.getPhoto())){
			saveUserAvatar(context, user.getPhoto());
		}
		saveUserToken(context, user.getToken());
		saveUserType(context, user.getType());
		setLogined(context, true);
		
		// Type "1", "2" or "3" turns on the people, Weibo or QQ login flag; any other type sets
		// none, and no flag is cleared here, so a flag set by an earlier login stays on.
		String flag = user.getType();
		if("1".equals(flag)){
			setPeopleLogin(context, true);
		}else if("2".equals(flag)){
			setWeiboLogin(context, true);
		}else if("3".equals(flag)){
			setQQLogin(context, true);
		}
		
	}
	

	/**
	 * Converts a display label to a one-letter flag: the male label gives "m", the female label
	 * "f", and the undisclosed label or any other text gives "n"; empty input gives an empty
	 * string.
	 */
	public static String getGenderFlag(String flag) {

		if (CheckUtils.isEmptyStr(flag)) {
			return "";
		}
		if ("男".equals(flag)) {
			return "m";
		}else if("女".equals(flag)){
			return "f";
		}else if("保密".equals(flag)){
			return "n";
		}else{
			return "n";
		}
	}
	
	/**
	 * Inverse of getGenderFlag: "m" and "f" give the male and female labels, "n" or any other flag
	 * gives the undisclosed label, and empty input gives an empty string.
	 */
	public static String getGenderName(String flag){
		if (CheckUtils.isEmptyStr(flag)) {
			return "";
		}
		if ("m".equals(flag)) {
			return "男";
		}else if("f".equals(flag)){
			return "女";
		}else if("n".equals(flag)){
			return "保密";
		}else{
			return "保密";
		}
	}
	/**
	 * Appends id to the caller's list, mutating it, then serializes the whole list to the
	 * comment-ids file, replacing its contents; the list passed in must already hold the earlier
	 * ids, e.g. from getCommentIdList, or they are lost from the file.
	 */
	public static void saveCommentId(String id,ArrayList<String> mCommentIds){
		String filename = FileUtils.getFileUrl(USER_COMMENT_IDS, USER_COMMENT_IDS);
		mCommentIds.add(id);
		FileUtils.serializeObject(filename, mCommentIds);
	}
	
	public static ArrayList<String> getCommentIdList(){
		String filename = FileUtils.getFileUrl(USER_COMMENT_IDS, USER_COMMENT_IDS);
		// Returns the deserialized object cast to a list of strings.
		return (ArrayList<String>) FileUtils.unserializeObject(filename);
	}

	/**
	 * Defaults to true, so it reads true until setFirstInstall stores false.
	 */
	public static boolean isFirstInstall(Context context) {
		return PreferenceUtils.getBoolPreference(USER_FIRST_INSTALL, true,
				context);
	}

	public static void setFirstInstall(Context context) {
		PreferenceUtils.saveBoolPreference(USER_FIRST_INSTALL, false, context);
	}

	public static boolean isWeiboLogin(Context context) {
		return PreferenceUtils.getBoolPreference(USER_WEIBO_LOGIN, false,
				context);
	}

	public static void setWeiboLogin(Context context, boolean isLogin) {
		PreferenceUtils.saveBoolPreference(USER_WEIBO_LOGIN, isLogin, context);
	}
	
	public static boolean isQQLogin(Context context) {
		return PreferenceUtils.getBoolPreference(USER_QQ_LOGIN, false,
				context);
	}

	public static void setQQLogin(Context context, boolean isLogin) {
		PreferenceUtils.saveBoolPreference(USER_QQ_LOGIN, isLogin, context);
	}

	public static boolean isPeopleLogin(Context context) {
		return PreferenceUtils.getBoolPreference(USER_PEOPLE_LOGIN, false, context);
	}
	public static void setPeopleLogin(Context context, boolean isPeopleLogin){
		PreferenceUtils.saveBoolPreference(USER_PEOPLE_LOGIN, isPeopleLogin, context);
	}

	public static boolean isLogined(Context context) {
		return PreferenceUtils.getBoolPreference(KEY_LOGINED, false, context);
	}
	public static void setLogined(Context context,boolean isLogined){
		PreferenceUtils.saveBoolPreference(KEY_LOGINED, isLogined, context);
	}

	public static String getUserName(Context context) {
		return PreferenceUtils.getStringPreference(KEY_USERNAME, "", context);
	}

	public static void saveUserName(Context context, String username) {
		PreferenceUtils.saveStringPreference(KEY_USERNAME, username, context);
	}
	
	public static String getLoginName(Context context) {
		return PreferenceUtils.getStringPreference(KEY_LOGIN_NAME, "", context);
	}

	public static void saveLoginName(Context context, String loginname) {
		PreferenceUtils.saveStringPreference(KEY_LOGIN_NAME, loginname, context);
	}
	
	public static String getUserId(Context context) {
		return PreferenceUtils.getStringPreference(KEY_USERID, "", context);
	}

	public static void saveUserId(Context context, String userid) {
		PreferenceUtils.saveStringPreference(KEY_USERID, userid, context);
	}
	public static String getPeopleId(Context context) {
		return PreferenceUtils.getStringPreference(KEY_PEOPLE_ID, "", context);
	}

	public static void savePeopleId(Context context, String uid) {
		PreferenceUtils.saveStringPreference(KEY_PEOPLE_ID, uid, context);
	}

	/**
	 * Reads the avatar under the key suffixed with the current user id, e.g. id "42" reads key
	 * "useravatar42", so avatars of different users are kept apart.
	 */
	public static String getUserAvatar(Context context) {
		String userId = getUserId(context);
		String userAvatar = PreferenceUtils.getStringPreference(KEY_USERAVATAR
				+ userId, "", context);
		return userAvatar;
	}

	/**
	 * 保存当前用户的头像地址
	 * 
	 * @param context
	 * @param userAvatar
	 */
	public static void saveUserAvatar(Context context, String userAvatar) {
		String userId = getUserId(context);
		PreferenceUtils.saveStringPreference(KEY_USERAVATAR + userId,
				userAvatar, context);
	}

	public static String getUserToken(Context context) {

		return PreferenceUtils.getStringPreference(KEY_TOKEN, "", context);
		
	}

	public static void saveUserToken(Context context, String token) {
		PreferenceUtils.saveStringPreference(KEY_TOKEN, token, context);
	}
	public static String getUserType(Context context){
		return PreferenceUtils.getStringPreference(KEY_TYPE, "", context);
	}
	public static void saveUserType(Context context,String type){
		PreferenceUtils.saveStringPreference(KEY_TYPE, type, context);
	}
	
	public static String getUserGender(Context context){
		return PreferenceUtils.getStringPreference(KEY_GENDER, "", context);
	}
	
	public static void saveUserGender(Context context,String gender){
		PreferenceUtils.saveStringPreference(KEY_GENDER, gender, context);
	}
	
	public static String getUserLocal(Context context){
		return PreferenceUtils.getStringPreference(KEY_LOCAL, "", context);
	}
	
	public static void saveUserLocal(Context context,String local){
		PreferenceUtils.saveStringPreference(KEY_LOCAL, local, context);
	}

	public static String getUserEmail(Context context){
		return PreferenceUtils.getStringPreference(KEY_EMAIL, "", context);
	}
	
	public static void saveUserEmail(Context context,String email){
		PreferenceUtils.saveStringPreference(KEY_EMAIL, email, context);
	}
	public static String getUserPhone(Context context){
		return PreferenceUtils.getStringPreference(KEY_PHONE, "", context);
	}
	
	public static void saveUserPhone(Context context,String phone){
		PreferenceUtils.saveStringPreference(KEY_PHONE, phone, context);
	}
	
	public static String getUserChangeName(Context context){
		// Defaults to "0" when nothing is stored, unlike the other string getters, which default
		// to an empty string.
		return PreferenceUtils.getStringPreference(KEY_CHANGENAME, "0", context);
	}
	public static void saveUserChangeName(Context context,String istrue){
		PreferenceUtils.saveStringPreference(KEY_CHANGENAME,istrue, context);
	}
	/**
	 * Removes the login flags and profile keys listed below; the first-install flag and the
	 * comment-id file are kept.
	 */
	public static void logOff(){
		PreferenceUtils.removePreference(KEY_LOGIN_NAME);
		PreferenceUtils.removePreference(KEY_USERNAME);
		PreferenceUtils.removePreference(KEY_USERAVATAR);
		PreferenceUtils.removePreference(KEY_USERID);
		PreferenceUtils.removePreference(KEY_TOKEN);
		PreferenceUtils.removePreference(KEY_TYPE);
		PreferenceUtils.removePreference(KEY_LOGINED);
		PreferenceUtils.removePreference(USER_PEOPLE_LOGIN);
		PreferenceUtils.removePreference(USER_WEIBO_LOGIN);
		PreferenceUtils.removePreference(USER_QQ_LOGIN);
		PreferenceUtils.removePreference(KEY_GENDER);
		PreferenceUtils.removePreference(KEY_LOCAL);
		PreferenceUtils.removePreference(KEY_EMAIL);
		PreferenceUtils.removePreference(KEY_PHONE);
		PreferenceUtils.removePreference(KEY_CHANGENAME);
		PreferenceUtils.removePreference(KEY_PEOPLE_ID);
	}
	
	/**
	 * The list has 12 entries, or 13 when a login flag is set, and saveUserInfo reads it back by
	 * the same positions; the avatar is looked up with the currently stored id.
	 */
	public static List<String> getUserInfoList(Context context){
		List<String> userInfo = new ArrayList<String>();
		String loginName = getLoginName(context);//0
		String name = getUserName(context);//1
		String photo = getUserAvatar(context);//2
		String uid = getUserId(context);//3
		String token = getUserToken(context);//4
		String type = getUserType(context);//5
		String gender = getUserGender(context);//6
		String province = getUserLocal(context);//7
		String email = getUserEmail(context);//8
		String phone = getUserPhone(context);//9
		String nameChange = getUserChangeName(context);//10
		
		String peopleUid = getPeopleId(context);//11
		boolean peopleFlag = isPeopleLogin(context);//12
		boolean weiboFlag  = isWeiboLogin(context);
		boolean qqFlag = isQQLogin(context);
		userInfo.add(loginName);
		userInfo.add(name);
		userInfo.add(photo);
		userInfo.add(uid);
		userInfo.add(token);
		userInfo.add(type);
		userInfo.add(gender);
		userInfo.add(province);
		userInfo.add(email);
		userInfo.add(phone);
		userInfo.add(nameChange);
		userInfo.add(peopleUid);
		// Index 12 holds one login-type code, with the people flag taking priority over Weibo and
		// then QQ; with no flag set the entry is omitted.
		if(peopleFlag){
			userInfo.add("1");
		}else if(weiboFlag){
			userInfo.add("2");
		}else if(qqFlag){
			userInfo.add("3");
		}
		return userInfo;
		
	}

	/**
	 * Restores a list from getUserInfoList. A non-empty list must have at least 12 entries or
	 * get(11) throws IndexOutOfBoundsException; the gender entry is stored as given, so it should
	 * already be the display label.
	 */
	public static void saveUserInfo(List<String> userInfo,Context context){
		if(CheckUtils.isNoEmptyList(userInfo)){
			int len = userInfo.size();
			saveLoginName(context, userInfo.get(0));
			saveUserName(context, userInfo.get(1));
			// The id goes first: saveUserAvatar keys the avatar by the stored id.
			saveUserId(context, userInfo.get(3));
			saveUserAvatar(context, userInfo.get(2));
			saveUserToken(context, userInfo.get(4));
			saveUserType(context, userInfo.get(5));
			saveUserGender(context, userInfo.get(6));
			saveUserLocal(context, userInfo.get(7));
			saveUserEmail(context, userInfo.get(8));
			saveUserPhone(context, userInfo.get(9));
			saveUserChangeName(context, userInfo.get(10));
			savePeopleId(context, userInfo.get(11));
			setLogined(context, true);
			
			// The login-type entry is optional; without it no login flag is changed, though the
			// session is still marked logged in.
			if(len > 12){
				String flag =userInfo.get(12);
				if("1".equals(flag)){
					setPeopleLogin(context, true);
				}else if("2".equals(flag)){
					setWeiboLogin(context, true);
				}else if("3".equals(flag)){
					setQQLogin(context, true);
				}
			}
		}
	}
	
}
