/*
 * Background job that finds an image for a news item, first in ImageCache and then, if allowed, by
 * download. It then rewrites the news-detail JSON that NewsDetailManager holds for newsId so that
 * the image URL points at the local cache file. run() lowers the thread priority, reads the cache
 * (a full read or a size-sampled decode), and on a hit or a successful download swaps the escaped
 * URL for the escaped file path under a class-wide lock. The task drops its cache reference at the
 * end, so it is meant to run once.
 */
package com.cyvavel.imageloader;

import android.graphics.Bitmap;
import android.os.Process;

import com.cyvavel.base.ImageCache;
import com.cyvavel.manager.NewsDetailManager;
import com.cyvavel.utils.CheckUtils;
import com.cyvavel.utils.CommonUtils;
import com.cyvavel.utils.ImageUtils;

import java.io.File;

public class PaperImageLoaderTask implements Runnable {
	public String imgUrl;
	private boolean cacheOnly = false;
	private ImageCache imageCache;
	
	public int imageWidth = -1;
	public int imageHeight = -1;
	public String newsId; //每个缓存的图片都分配一个newsid 
															//避免同时刷新一堆页面时 同一id的数组覆盖

	public PaperImageLoaderTask(String url, String newsId,
			boolean cacheOnly,int imageWidth,int imageHeight) {
		this.imgUrl = url;
		this.cacheOnly = cacheOnly;
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
		this.imageCache = ImageCache.getInstance();
		this.newsId =newsId;
	}

	@Override
	public void run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		
		Bitmap bitmap = null;
		// A value of -1 in either dimension means no target size was given, so the image is read
		// in full; otherwise it is decoded sampled to imageWidth x imageHeight.
		if(imageWidth==-1||imageHeight==-1){//有宽高  就不全
			bitmap = imageCache.getBitmapFromDisk(imgUrl);
		}else{
			bitmap =  imageCache.getBitmapFromCache(imgUrl,imageWidth,imageHeight);
		}
		if (bitmap != null) {
			File cacheFile = imageCache.getFileForKey(imgUrl);
			if (cacheFile.exists()) {
				// Both strings get their slashes written as \/ so they match text in the stored
				// JSON that uses that escaping; for example, a/b.jpg becomes a\/b.jpg before the
				// replace.
				String imgString = imgUrl.replace("/", "\\/");
				String filePath = cacheFile.getPath().replace("/", "\\/");
				//详情展现对应的json   进行更新掉url获取新的地址
				synchronized(PaperImageLoaderTask.class){
					String json = NewsDetailManager.getInstance()
							.getNewsDetailJsonByFile(newsId);
					if (CheckUtils.isNoEmptyStr(json)) {
						json = json.replace(imgString, filePath);
						NewsDetailManager.getInstance().saveNewsDetailJson(json,
								newsId);
					}
				}
			}
		}

		// Downloads only on a cache miss, when the task is not cache-only and the network is
		// connected.
		if (bitmap == null && !cacheOnly && CommonUtils.isNetworkConnected()) {
			downloadBitmapFromNet(imgUrl);
		}
		
		// After this the task cannot run again, since both run() and downloadBitmapFromNet use
		// imageCache.
		imageCache = null;
	}

	/**
	 * Downloads into the cache file for the URL, patches the JSON for newsId the same way run()
	 * does, and then decodes the file in full or sampled to the set size; a failed download or any
	 * exception returns null.
	 */
	public Bitmap downloadBitmapFromNet(String imageUrl) {
		
		try {
			File aimfile = imageCache.getFileForKey(imageUrl);
			String path = aimfile.getPath();
			
			boolean successDownload = ImageManager.download(imageUrl,aimfile);
			if (successDownload) {
				String imgString = imageUrl.replace("/", "\\/");
				String filePath = path.replace("/", "\\/");
				// 详情展现对应的json   进行更新掉url获取新的地址
				synchronized(PaperImageLoaderTask.class){
					String json = NewsDetailManager.getInstance().getNewsDetailJsonByFile(newsId);
					
					if (CheckUtils.isNoEmptyStr(json)) {
						json = json.replace(imgString, filePath);
						NewsDetailManager.getInstance().saveNewsDetailJson(json,newsId);
					}
				}
				
				if(imageWidth==-1||imageHeight==-1){//有宽高  就不全
					return ImageUtils.readImageFromFile(aimfile);
				}else{
					return ImageUtils.decodeSampledBitmapFromFile(path, imageWidth, imageHeight);
				}
			}
		} catch (Exception e) {
		}

		return null;

	}

}
