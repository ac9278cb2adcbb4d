/*
 * Downloads one date's paper issue on a background thread so it can be read offline. It fetches
 * the page images, each page's linked article details and their media, then every news list page
 * with its cover images. Each result is saved through file actions. getData starts a
 * DownLoadThread with a map that carries position, date, key, pDir, tagId and a Handler. Each
 * progress value goes through sendMessage, which writes it into App's history entry at position
 * and posts it to the Handler. When the download completes, downloadFinish saves the history list
 * and marks the date as done in a serialized state map.
 */
package com.cyvavel.activity.controller;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.cyvavel.action.file.SaveNewsListByFile;
import com.cyvavel.action.file.SavePaperHistoryByFile;
import com.cyvavel.action.file.SavePaperImgByFile;
import com.cyvavel.activity.act.PaperFragmentAct;
import com.cyvavel.base.App;
import com.cyvavel.controller.ActionController;
import com.cyvavel.entry.Area;
import com.cyvavel.entry.Items;
import com.cyvavel.entry.Media;
import com.cyvavel.entry.NewsDetail;
import com.cyvavel.entry.NewsGroup;
import com.cyvavel.entry.NewsItem;
import com.cyvavel.entry.PaperHistory;
import com.cyvavel.entry.PaperImage;
import com.cyvavel.manager.NewsDetailManager;
import com.cyvavel.manager.NewsListManager;
import com.cyvavel.manager.PaperManager;
import com.cyvavel.utils.CheckUtils;
import com.cyvavel.utils.CommonUtils;
import com.cyvavel.utils.FileUtils;
import com.cyvavel.utils.ImageUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaperDownLoadController {
	private NewsDetailManager detailManager;
	private PaperManager manager;
	private NewsListManager listManager;
	private FragmentActivity context;
	/**
	 * Screen width and height from the activity, appended to the image request as w and h.
	 */
	private int[] metrics;
	/**
	 * Chooses App's "rm" history list or the other one in sendMessage and downloadFinish,
	 * independent of App.getRmorsx(), which picks the server.
	 */
	private String paperFlag;

	/**
	 * 报纸下载
	 * 
	 * @param context
	 */
	public PaperDownLoadController(PaperFragmentAct context, String paperFlag) {
		this.context = context.getContext();
		this.paperFlag = paperFlag;
		metrics = context.getMetrics();
		manager = PaperManager.getInstance();
		detailManager = NewsDetailManager.getInstance();
		listManager = NewsListManager.getInstance();
	}

	public void getData(Map<String, Object> map) {
		Thread thread = new DownLoadThread(map);
		thread.start();
	}

	public class DownLoadThread extends Thread {

		private Map<String, Object> map;

		/**
		 * 按照日期缓存新闻和图片
		 * 
		 * @param map
		 */
		public DownLoadThread(Map<String, Object> map) {
			this.map = map;
		}

		public void run() {
			// Index into the selected history list; it is also sent as arg1 of every progress
			// message.
			int position = (Integer) map.get("position");
			int pageNo = 0;
			String date = (String) map.get("date");
			String key = (String) map.get("key");
			String pDir = (String) map.get("pDir");
			String type = (String) map.get("type");
			String tagId = (String) map.get("tagId");
			Handler handler = (Handler) map.get("handler");
			boolean flag = true;
			List<NewsGroup> mNewList = null;
			String requestUrlString;
			int imgCount = 0;

			try {

				// Progress codes: 1 means started, 100 means finished, and -100 means the network
				// was lost or the download failed. The values in between grow with the work done.
				sendMessage(1, position, handler);
				
				if ("rm".equals(App.getInstance().getRmorsx())) {
					requestUrlString = MessageFormat.format("http://api-a.example:82/"
							+ "i/statuses/getlist.json?tagtype=10&data={0}&coords=1", date);
				}else {
					requestUrlString = MessageFormat.format("http://203.0.113.36:8181/"
							+ "i/statuses/getlist.json?tagtype=10&data={0}&coords=1", date);
				}

				requestUrlString += "&w=" + metrics[0] + "&h=" + metrics[1];

				if (CommonUtils.isNetworkConnected()) {
					// The downloading flag is cleared on every network-loss or failure exit and
					// in downloadFinish.
					App.getInstance().setPaperDownloading(true);
					ArrayList<PaperImage> imageList = (ArrayList<PaperImage>) manager.getPaperImgByWeb(
							requestUrlString, null, "GET");
					if (CheckUtils.isNoEmptyList(imageList)) {

						Map<String, Object> params = new HashMap<String, Object>();
						params.put("news_list_by_web", imageList);
						// The image list is stored with the date as page_num in pDir + "_img", the
						// location PaperFileController reads in image mode.
						params.put("page_num", date);
						params.put("key", key);
						params.put("path_dir", pDir + "_img");

						ActionController.postFile(context, SavePaperImgByFile.class, params, null);

						// The image fetch time is stored under key + 1 + date, for example "k1d"
						// for key "k" and date "d"; the list pass later uses "k0d".
						App.getInstance().setItemNewsInterval(key + 1 + date, System.currentTimeMillis());

						int size = imageList.size();
						imgCount = size;
						// Progress uses middle = size / 2. With 10 images, middle is 5. The first
						// image reports j = 2..4, and only for areas whose detail parsed. Images 1
						// to 7 then report 6 to 12.
						int middle = size / 2;
						for (int i = 0; i < size; i++) {

							PaperImage image = imageList.get(i);
							// Connectivity is checked before every single download, so a lost
							// network stops the thread at the next file rather than at the end.
							if (CommonUtils.isNetworkConnected()) {
								ImageUtils.downLoadImageUrl(image.getImg(), null);
							} else {
								sendMessage(-100, position, handler);
								App.getInstance().setPaperDownloading(false);
								return;
							}

							ArrayList<Area> areaList = image.getAreas();
							int listSize = areaList.size();
							for (int j = 0; j < listSize; j++) {

								Area area = areaList.get(j);
								String newsid = area.getNewsid();
								String responseString;
								if (CommonUtils.isNetworkConnected()) {
									responseString = detailManager.getNewsJson(newsid, "7", "0", tagId);
								} else {
									sendMessage(-100, position, handler);
									App.getInstance().setPaperDownloading(false);
									return;
								}

								// 存储单个的新闻Json详情页
								detailManager.saveNewsDetailJson(responseString, newsid);

								// A detail that fails to parse skips its media downloads and its
								// progress message, but its JSON has already been saved.
								NewsDetail detail = detailManager.getNewsDetailObj(responseString);
								if (detail != null) {
									List<Media> mediaList = detail.getArticle().getMedias();
									if (CheckUtils.isNoEmptyList(mediaList)) {
										int length = mediaList.size();
										for (int k = 0; k < length; k++) {
											String mediaUrl = mediaList.get(k).getImg_url();
											if (CheckUtils.isNoEmptyStr(mediaUrl)) {
												if (CommonUtils.isNetworkConnected()) {
													ImageUtils.downLoadImageUrl(mediaUrl, newsid);
												} else {
													sendMessage(-100, position, handler);
													App.getInstance().setPaperDownloading(false);
													return;
												}

											}
										}
									}

									if (i == 0 && j < middle && j > 1) {
										sendMessage(j, position, handler);
									}
								}

							}

							// Only images 1 to 7 report progress, so at most seven messages come
							// from this loop.
							if (i < 8 && i > 0) {
								sendMessage(middle + i, position, handler);
							}
						}
					}

					// Pages through the news list until the server returns an empty page. Each
					// request after the first adds maxid, taken from the last group name of the
					// previous page, so the next page follows it. For example, 3 images and 2
					// non-empty pages make three requests, with pageNo 0, 1 and 2.
					while (flag) {

						// Only the first three pages report progress, as imgCount - 3 + pageNo, or
						// imgCount + pageNo when fewer than 3 images were found. With 10 images,
						// pages 0 to 2 report 7, 8 and 9.
						if (pageNo < 3) {
							if(imgCount>=3){
								sendMessage(imgCount-3+pageNo, position, handler);
							}else{
								sendMessage(imgCount+pageNo, position, handler);
							}
						}
						String url;
						if ("rm".equals(App.getInstance().getRmorsx())) {
							url = MessageFormat.format("http://api-a.example:82/"
									+ "i/paper/getlist.json?tagid={0}&type={1}", "8", "3");
						}else {
							url = MessageFormat.format("http://203.0.113.36:8181/"
									+ "i/paper/getlist.json?tagid={0}&type={1}", "88", "33");
						}
						url += "&timestamp=" + "0";
						if (CheckUtils.isNoEmptyStr(date)) {
							url += "&date=" + date;
						}
						if (CheckUtils.isNoEmptyList(mNewList)) {
							String maxId = mNewList.get(mNewList.size() - 1).getGroup_name();
							url += "&maxid=" + maxId;
						}

						if (CommonUtils.isNetworkConnected()) {
							mNewList = listManager.getNewsListByWeb(url, null, "GET", key + 0
									+ date);
						} else {
							sendMessage(-100, position, handler);
							App.getInstance().setPaperDownloading(false);
							return;
						}

						// An empty or missing page ends the loop through the flag. Nothing is
						// saved for it and pageNo is not advanced.
						if (CheckUtils.isEmptyList(mNewList)) {
							flag = false;
							continue;
						}
						Map<String, Object> params = new HashMap<String, Object>();
						params.put("news_list_by_web", mNewList);
						// Each page is saved under its page number in pDir + date, the location
						// PaperFileController reads in list mode.
						params.put("page_num", pageNo);
						params.put("key", key);
						params.put("path_dir", pDir + date);

						ActionController.postFile(context, SaveNewsListByFile.class, params, null);

						int groupSize = mNewList.size();
						// Walks groups, then items, then sub-items, and downloads each non-empty
						// cover URL.
						for (int i = 0; i < groupSize; i++) {
							NewsGroup newsGroup = mNewList.get(i);
							List<Items> itemsList = newsGroup.getItems();
							int itemsSize = itemsList.size();
							for (int j = 0; j < itemsSize; j++) {
								List<NewsItem> newsItemList = itemsList.get(j).getItems_sub();
								if (CheckUtils.isNoEmptyList(newsItemList)) {
									int newsSize = newsItemList.size();
									for (int k = 0; k < newsSize; k++) {
										String newsCoverUrl = newsItemList.get(k).getCover();
										if (CheckUtils.isNoEmptyStr(newsCoverUrl)) {
											if (CommonUtils.isNetworkConnected()) {
												ImageUtils.downLoadImageUrl(newsCoverUrl, null);
											} else {
												sendMessage(-100, position, handler);
												App.getInstance().setPaperDownloading(false);
												return;
											}

										}
									}
								}
							}
						}

						pageNo++;

					}

					// Reached only after the paging loop ends on an empty page; 100 is sent before
					// the history is saved.
					App.getInstance().setItemNewsInterval(key + 0 + date, System.currentTimeMillis());
					sendMessage(100, position, handler);
					downloadFinish(map);

				} else {
					sendMessage(-100, position, handler);
					App.getInstance().setPaperDownloading(false);
				}
			} catch (Exception e) {
				// 网络已断开或下载出错，则通知下载失败
				sendMessage(-100, position, handler);
				App.getInstance().setPaperDownloading(false);
			}

		}

		/**
		 * The downloading flag is cleared first, so it is reset even if saving the history throws.
		 * Exceptions here are swallowed, and the 100 already sent is not withdrawn.
		 */
		private void downloadFinish(Map<String, Object> map) {

			App.getInstance().setPaperDownloading(false);
			try {

				if (map != null) {
					String key = (String) map.get("key");
					String pDir = (String) map.get("pDir");
					String date = (String) map.get("date");

					Map<String, Object> params = new HashMap<String, Object>();
					
					params.put("key", key);
					params.put("path_dir", pDir + "_history");
					
					ArrayList<PaperHistory> historyArrayList;
					// Saves the whole history list chosen by paperFlag, which includes the
					// download values sendMessage wrote, to pDir + "_history".
					if ("rm".equalsIgnoreCase(PaperDownLoadController.this.paperFlag)) {
						historyArrayList = App.getInstance().getRmHistoryList();
					} else {
						historyArrayList = App.getInstance().getSxHistoryList();
					}
					params.put("news_list_by_web", historyArrayList);

					ActionController.postFile(context, SavePaperHistoryByFile.class, params, null);

					String pathString = FileUtils.getFileUrl(pDir + "_history_down", key);
					// The per-date state map is read from pDir + "_history_down" under the key; a
					// missing file starts an empty map.
					Map<String, String> mDownLoadStates = (HashMap<String, String>) FileUtils
							.unserializeObject(pathString);
					
					if (mDownLoadStates == null) {
						mDownLoadStates = new HashMap<String, String>();
					}
					// The date arrives in yyyy-MM-dd form and is stored in yyyyMMdd form, which is
					// the form history entries hold before PaperFileController converts them.
					String key2 = CommonUtils.getFormatDate(date, "yyyy-MM-dd", "yyyyMMdd");
					mDownLoadStates.put(key2, "100");
					FileUtils.serializeObject(pathString, mDownLoadStates);

				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Stores the value as a string on the history entry at currentIndex, then posts it as what and
	 * obj with the index in arg1. The Handler delivers it on its own looper, not on the download
	 * thread.
	 */
	private void sendMessage(int i, int currentIndex, Handler handler) {
		if ("rm".equalsIgnoreCase(paperFlag)) {
			App.getInstance().getRmHistoryList().get(currentIndex).setDownLoad(i + "");
		} else {
			App.getInstance().getSxHistoryList().get(currentIndex).setDownLoad(i + "");
		}
		Message message = handler.obtainMessage();
		message.obj = i + "";
		message.what = i;
		message.arg1 = currentIndex;
		handler.sendMessage(message);
	}
}
