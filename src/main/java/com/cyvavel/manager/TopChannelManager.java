/*
 * Singleton that loads channel lists either from the network through the inherited getWebList or
 * from a bundled assets JSON file. The network methods pass url, parameters and request type to
 * getWebList with a parser built from imgPath and rethrow failures unchanged; the assets methods
 * read the topchannel2.json asset and parse it with an empty image path.
 */
package com.cyvavel.manager;

import com.cyvavel.base.App;
import com.cyvavel.entry.TopChannel;
import com.cyvavel.manager.parser.json.LocalChannelJsonParser;
import com.cyvavel.manager.parser.json.TopChannelJsonParser;
import com.cyvavel.utils.StringUtils;

import java.util.List;
import java.util.Map;

public class TopChannelManager extends BaseManager {

	private static TopChannelManager manager = null;

	public static synchronized TopChannelManager getInstance() {
		if (manager == null) {
			manager = new TopChannelManager();
		}
		return manager;
	}

	public List<TopChannel> getTopChannelByWeb(String url,
			Map<String, String> params, String httpType, String imgPath)
			throws Exception {
		List<TopChannel> newsList = null;
		try {
			newsList = (List<TopChannel>) getWebList(url, params, httpType,
					new TopChannelJsonParser(imgPath));
		} catch (Exception e) {
			throw e;
		}
		return newsList;
	}
	
	public List<TopChannel> getLocalChannelByWeb(String url,
			Map<String, String> params, String httpType, String imgPath)
			throws Exception {
		List<TopChannel> newsList = null;
		try {
			newsList = (List<TopChannel>) getWebList(url, params, httpType,
					new LocalChannelJsonParser(imgPath));
		} catch (Exception e) {
			throw e;
		}
		return newsList;
	}
	
	
	/**
	 * 通过assets目录下的json文件来获取固定栏目列表的list
	 * */
	public List<TopChannel> getTopChannelByAssest() throws Exception{
		// Both assets methods read the same file; only the parser differs, so which list comes out
		// depends on the parser chosen.
		String defaultJson = StringUtils.readFromAssets(App.getInstance(), "topchannel2.json");
		List<TopChannel> newsList = null;
		try {
			newsList = new TopChannelJsonParser("").getObjectList(defaultJson);
		} catch (Exception e) {
			throw e;
		}
		return newsList;
	}
	
	/**
	 * 通过assets目录下的json文件获取本地频道的list
	 * */
	public List<TopChannel> getDishListByAssest() throws Exception{
		String defaultJson = StringUtils.readFromAssets(App.getInstance(), "topchannel2.json");
		List<TopChannel> newsList = null;
		try {
			newsList = new LocalChannelJsonParser("").getObjectList(defaultJson);
		} catch (Exception e) {
			throw e;
		}
		return newsList;
	}

}
