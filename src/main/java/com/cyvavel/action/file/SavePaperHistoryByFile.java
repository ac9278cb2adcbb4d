/*
 * Configures the shared writer with no page suffix, so each key always keeps one file holding its
 * latest non-empty list.
 */
package com.cyvavel.action.file;

/**
 * Writes a list (paper issue history, or the inquiry area's forum lists) to one file per key,
 * {@code path_dir/key}: the file GetPaperHistoryByFile and GetAskGovernmentByFile read back.
 * An empty or missing list leaves the file as it is.
 */
public class SavePaperHistoryByFile extends SaveListByFile {

	public SavePaperHistoryByFile() {
		super("key", "news_list_by_web", false);
	}
}
