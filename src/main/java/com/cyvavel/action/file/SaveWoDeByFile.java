/*
 * Configures the paged writer for the "wode_list_by_web" list.
 */
package com.cyvavel.action.file;

/**
 * Caches one page of "my questions" in the file GetWoDeListByFile reads: path_dir / key + "_" + page_num.
 */
public class SaveWoDeByFile extends SaveListByFile {

	public SaveWoDeByFile() {
		super("key", "wode_list_by_web", true);
	}
}
