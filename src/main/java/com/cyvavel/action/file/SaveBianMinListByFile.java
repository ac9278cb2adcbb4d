/*
 * Configures the shared paged list writer to name the file by "key" and take the list from
 * "bianmin_list_by_web".
 */
package com.cyvavel.action.file;

/**
 * Caches the services menu in path_dir / key + "_" + page_num, the file BianMinFuWuActivity reads
 * back; a null or empty list leaves the cache as it was.
 */
public class SaveBianMinListByFile extends SaveListByFile {

	public SaveBianMinListByFile() {
		super("key", "bianmin_list_by_web", true);
	}
}
