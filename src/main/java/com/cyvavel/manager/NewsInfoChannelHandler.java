/*
 * SAX handler that turns an XML channel list into TopChannel objects. startDocument creates the
 * list, each ITEM element starts a new channel that is added when the element closes, and text
 * inside CATNAME is appended to that channel's name. The last element name seen is kept in
 * tagName, so one instance parses one document at a time.
 */
package com.cyvavel.manager;

import com.cyvavel.entry.TopChannel;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class NewsInfoChannelHandler extends BaseHandler {

	public static final String TAG_CHANNELNAME = "CATNAME";
	public static final String TAG_CHANNELID = "CATID";
	public static final String TAG_CHANNELURL = "CATURL";

	private TopChannel channel;
	private List<TopChannel> channels;
	private String tagName;

	@Override
	public List<TopChannel> getObjectList() {
		return channels;
	}

	@Override
	public void startDocument() throws SAXException {
		channels = new ArrayList<TopChannel>();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		// tagName is not cleared at element end, so whitespace after a closing CATNAME still lands
		// in that branch; trim makes it an empty append.
		this.tagName = localName;

		if (localName.equalsIgnoreCase("ITEM")) {
			channel = new TopChannel();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		if (localName.equalsIgnoreCase("ITEM")) {
			channels.add(channel);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		String value = new String(ch, start, length);
		value = value.replaceAll("<[.[^<]]*>", "").trim();
		if (tagName.equalsIgnoreCase(TAG_CHANNELID)) {

		} else if (tagName.equalsIgnoreCase(TAG_CHANNELNAME)) {
			// Appends instead of setting because the parser may deliver one element's text in
			// several characters calls.
			channel.setName(channel.getName() + value);
		} else if (tagName.equalsIgnoreCase(TAG_CHANNELURL)) {
		}
	}

}
