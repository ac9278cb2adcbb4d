/*
 * Configures the paged writer, but names the file by the "type" parameter instead of "key".
 */
package com.cyvavel.action.file;

/**
 * Caches one page of the government-hall groups in the file that GetZhengWuListByFile reads:
 * path_dir / type + "_" + page_num.
 */
public class SaveZhengWuByFile extends SaveListByFile {

	public SaveZhengWuByFile() {
		super("type", "zhengwu_list_by_web", true);
	}
}
