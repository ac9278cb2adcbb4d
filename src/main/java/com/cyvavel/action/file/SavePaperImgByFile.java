/*
 * Configures the paged writer for "news_list_by_web". Each date gets its own file under the key.
 */
package com.cyvavel.action.file;

/**
 * Writes one issue's page images to {@code path_dir/key_date} ("page_num" holds the date as a
 * String), the file GetPaperImgByFile reads back.
 */
public class SavePaperImgByFile extends SaveListByFile {

	public SavePaperImgByFile() {
		super("key", "news_list_by_web", true);
	}
}
