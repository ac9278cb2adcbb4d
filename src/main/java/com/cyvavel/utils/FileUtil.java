package com.cyvavel.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;

/**
 * 文件处理工具类
 *
 */
public class FileUtil {
	/**
	 * Resolved once, when the class loads.
	 */
	private static final String SDPATH = Environment.getExternalStorageDirectory().getPath();

	/**
	 * 获取文件扩展名
	 */
	public static String getFileExt(File f) {
		String ext = "";
		if (f.exists()) {
			String name = f.getName();
			// A name with no dot gives lastIndexOf -1, so the whole name is returned. A file that
			// does not exist returns "".
			int i = name.lastIndexOf(".");
			ext = name.substring(i + 1);
		}
		return ext;
	}

	/**
	 * 获取文件主干名（无扩展名）
	 */
	public static String getFileNameNoExt(File f) {
		String name = "";
		if (f.exists()) {
			String fileName = f.getName();
			int i = fileName.lastIndexOf(".");
			// A name with no dot is returned whole.
			name = i == -1 ? fileName : fileName.substring(0, i);
		}
		return name;
	}

	public static final String SHOW_KB = "KB";
	public static final String SHOW_MB = "MB";
	public static final String SHOW_GB = "GB";

	/**
	 * 获取文件大小
	 * @param f
	 * @param unit 单位
	 * @param scale 小数位数
	 */
	public static String getFileSize(File f, String unit, int scale) {
		long size = f.length();
		long val = 1024;
		if (SHOW_MB.equals(unit)) {
			// This product is computed in int arithmetic. It fits: 1024 * 1024 * 1024 is 2^30,
			// below Integer.MAX_VALUE.
			val = 1024 * 1024;
		} else if (SHOW_GB.equals(unit)) {
			val = 1024 * 1024 * 1024;
		}
		double result = (double) size / val;
		// new BigDecimal(double) carries the binary value of the double, so the scale is applied
		// to the exact double.
		BigDecimal bigDecimal = new BigDecimal(result).setScale(scale, BigDecimal.ROUND_HALF_UP);//四舍五入保留scale位小数
		return bigDecimal.doubleValue() + unit;
	}

	/**
	 * 根据默认路径检查SD是否可用
	 * @param defaultFileSize 默认需要最小文件(kb)
	 */
	public static boolean checkSDIsAvailable(int defaultFileSize) {
		StatFs localStatFs = new StatFs(SDPATH);
		long blockSize = localStatFs.getBlockSize();
		long freeBlocks = localStatFs.getAvailableBlocks();
		// Bytes are converted to KB before the comparison. For example, 1000 blocks of 4096 bytes
		// gives 4000 KB.
		long availableSize = freeBlocks * blockSize / 1024;
		return availableSize >= defaultFileSize;
	}

	/**
	 * 判断是否有SD卡或者手机存储可以使用
	 */
	public static boolean checkSDcanUse() {

		String sdcard = Environment.getExternalStorageState();
		if (sdcard.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 判断此路径的文件夹是否存在
	 * @param path
	 * @return 不存在时返回true
	 */
	public static boolean isDirExist(String path) {
		File file = new File(path);
		if(!file.exists()) {
			// The result is inverted: true means the path does not exist.
			return true;
		}
		return false;
	}

	/**
	 * 判断此路径的文件是否存在
	 * @param path
	 * @param name
	 * @return
	 */
	public static boolean isFileExist(String path,String name) {
		File file = new File(path + File.separator + name);
		return file.exists();
	}

	/**
	 * 根据路径创建文件夹 (能创建多级目录)
	 * @param path
	 * @return
	 */
	public static boolean createDir(String path) {
		File file = new File(path);
		if (!file.exists()) {
			return file.mkdirs();
		}
		return true;
	}

	/**
	 * 根据路径创建文件
	 * @param path 文件路径
	 * @param name 文件名（包括扩展名）
	 * @return
	 */
	public static boolean createFile(String path, String name){
		if (createDir(path)) {
			File file = new File(path + File.separator + name);
			try {
				return file.createNewFile();
			} catch (IOException e) {
			}
		}
		return false;
	}

	/**
	 * 绝对路径下写入流数据
	 * @param ins 输入流
	 * @param path 绝对路径
	 * @param fileName 文件名（包括扩展名）
	 * @param isReplace 是否覆盖
	 * @return
	 */
	public static boolean writeFile2Dir(InputStream ins, String path, String fileName, boolean isReplace) {
		int len = 0;
		byte[] buf = new byte[1024];
		FileOutputStream fos = null;
		try {
			if(FileUtil.isFileExist(path, fileName)) {
				if (!isReplace) {
					// With isReplace false, an existing file is left as it is and the call still
					// reports success.
					return true;
				}
			} else {
				if (!FileUtil.createFile(path, fileName)) {
					return false;
				}
			}
			// A FileOutputStream truncates an existing file. The input stream is not closed here,
			// so the caller still owns it.
			fos = new FileOutputStream(path + File.separator + fileName);

			while ((len = ins.read(buf)) != -1) {//data区全读完
				fos.write(buf, 0, len);
			}
			fos.flush();
			return true;
		} catch (Exception e) {
			return false;
		} finally {//全拷贝成功,再关闭 IO流
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {

			}
		}
	}

	/**
	 * 写入流数据到SD卡指定目录中
	 * @param ins 输入流
	 * @param relativePath SD卡后相对路径
	 * @param fileName 存储文件名（包括扩展名）
	 * @param isReplace 是否覆盖
	 * @return
	 */
	public static boolean writeFile2SD(InputStream ins, String relativePath, String fileName, boolean isReplace) {
		return writeFile2Dir(ins, SDPATH + File.separator + relativePath, fileName, isReplace);
	}

	/**
	 * 根据相对SDCard路径创建文件，并写入内容
	 * @param content 写入文件内容
	 * @param relativePath 文件路径（不包括文件名）
	 * @param fileName 文件名（包括扩展名）
	 * @return
	 */
	public static boolean writeStrFile2SD(String content, String relativePath, String fileName) {
		return writeStr2Dir(content, SDPATH + File.separator + relativePath, fileName);
	}

	/**
	 * 根据绝对路径创建文件，并写入内容
	 * @param content 写入文件内容
	 * @param path 绝对路径
	 * @param fileName 文件名（包括扩展名）
	 * @return
	 */
	private static boolean writeStr2Dir(String content, String path, String fileName) {
		FileOutputStream fos = null;
		try {
			File file = new File(path + File.separator + fileName);
			if (!file.exists()) {
				File parent = file.getParentFile();
				if (!parent.exists()) {
					parent.mkdirs();
				}
				file.createNewFile();
			}
			fos = new FileOutputStream(file);
			// Uses the platform default charset.
			fos.write(content.getBytes());
			fos.flush();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {

			}
		}
	}


	/**
	 * 获取本应用手机缓存目录
	 * /cache
	 * @param context
	 * @return
	 */
	public static String getPhoneCacheDirPath(Context context) {
		File phoneCache = context.getCacheDir();
		return phoneCache != null ? phoneCache.getPath() : "";//返回 /data/data/packageName/cache
	}

	/**
	 * 根据相对路径写入流数据到手机缓存目录中
	 * @param ins
	 * @param relativePath 相对路径（相对于手机缓存目录下的路径）
	 * @param fileName 文件名（包括扩展名）
	 * @param isReplace 是否覆盖
	 * @return
	 */
	public static boolean writeFile2PhoneCache(Context context, InputStream ins, String relativePath, String fileName, boolean isReplace) {
		String PHONE_CACHE_DIR = getPhoneCacheDirPath(context);
		return writeFile2Dir(ins, PHONE_CACHE_DIR + File.separator + relativePath, fileName, isReplace);
	}

	/**
	 * 从手机缓存中读取文件
	 * @param context
	 * @param relativePath
	 * @param fileName
	 * @return
	 */
	public static File getFileFromPhoneCache(Context context,String relativePath, String fileName) {
		String PHONE_CACHE_DIR = getPhoneCacheDirPath(context);
		File file = new File(PHONE_CACHE_DIR + File.separator + relativePath + File.separator + fileName);
		return file;
	}

	/**
	 * 获取手机缓存中文件的路径，文件不存在时返回空串
	 * @param context
	 * @param relativePath
	 * @param fileName
	 * @return
	 */
	public static String getFileStringFromPhoneCache(Context context,String relativePath, String fileName) {
		String PHONE_CACHE_DIR = getPhoneCacheDirPath(context);
		String str = PHONE_CACHE_DIR + File.separator + relativePath + File.separator + fileName;
		File file = new File(str);
		if (!file.exists()) {
			str = "";
		}
		return str;
	}

	/**
	 * 递归删除目录下的所有文件（目录本身保留）
	 *
	 * @param file
	 */
	public static void delFile(File file) {
		if (file.isDirectory()) {// 判断是否是文件夹
			File[] childFiles = file.listFiles();
			// listFiles can return null, for example on an I/O error. Only files are removed, and
			// directories stay in place, including nested ones.
			for (File childFile : childFiles) {
				delFile(childFile);// 递归调用删除方法
			}
			return;
		}
		file.delete();// 不是文件夹直接删除
	}

}
