/*
 * Holds the keys and integer codes for the question-posting screens: forum selection modes, photo
 * request steps, the page size, audit states and the string tags under which values are passed.
 */
package com.cyvavel.constants;

public class AskConstants {

	public static final String TAG_SELECT_FORUM_MODE = "select_forum_mode";
	public static final int TAG_SELECT_FORUM_MODE_DETAILS = 1;
	public static final int TAG_SELECT_FORUM_MODE_LEADER = 0;
	public static final String TAG_FORUM = "forum";

	/**
	 * These four values (0 to 3) equal ActionConstants' PHOTOHRAPH_REQUEST_CODE 1,
	 * PHOTOZOOM_REQUEST_CODE 2 and PHOTO_RESULT_CODE 3, so either set matches the same request
	 * numbers.
	 */
	public final static int NONE = 0;// 无
	public final static int PHOTOHRAPH = 1;// 拍照
	public final static int PHOTOZOOM = 2; // 相册选择
	public final static int PHOTORESOULT = 3;// 结果

	public final static int LOADING_TOTAL = 15;// 分页
	public final static int ASK_REQUEST_SOURCE_ID = 5;// 向提问传递的ID
	public static final String IDENTIFYING = "00000000000";// 当前位置识别 返回到哪里去
	public static final String TIME = "1396404939";// 当前发表时间
	public static final String IMAGE_UNSPECIFIED = "image/*";// 任意图片类型
	public final static int INTENT_FORUM = 1001;// 发起提问链接
	public static final int TO_RELEASE_RULES_FOR_QUESTION_ACT = 4;// 跳转到发帖规则

	public static final String TAG_TYPES_ID = "typesId";

	/**
	 * The audit states are 0, 1 and 2, so an int left at Java's default of 0 counts as under
	 * review.
	 */
	public static final int TAG_AUDIT_ING = 0;
	public static final int TAG_AUDIT_OK = 1;
	public static final int TAG_AUDIT_NO = 2;

	public static final String TAG_TID = "tid";
	public static final String TAG_SORT = "sort";
	public static final String TAG_TYPE = "tag_type";
	public static final String TAG_UID = "tag_uid";
	public static final String TAG_IS_PAST = "is_past";// 我的问政详情 接口不同
	public static final String TAG_IS_SHOW_EVALUATION = "isShowEvaluation";// 评价隐藏

}
