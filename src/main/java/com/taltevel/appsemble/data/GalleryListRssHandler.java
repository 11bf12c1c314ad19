/*
 * Collects one XmlMessage per item element during a SAX parse. startDocument creates the list and
 * the text buffer. startElement opens a message on item and takes image urls from attributes.
 * characters appends text to the buffer. endElement assigns the buffered text to the open
 * message's title, link, description or date, and adds the message to the list when item closes.
 * The buffer is cleared at every start and end tag, so each field gets only the text since the
 * previous tag.
 */
package com.taltevel.appsemble.data;

import com.taltevel.appsemble.data.mo.XmlMessage;
import com.taltevel.frame.util.PictureUtil;
import com.taltevel.frame.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for a photo feed: each item element becomes an XmlMessage whose imgUrl is the url of
 * its enclosure or media:content element, else the first image of its description.
 */
public class GalleryListRssHandler extends DefaultHandler {

	/**
	 * Created in startDocument, so it is null before parsing starts.
	 */
	private List<XmlMessage> XmlMessages;
	/**
	 * Non-null only between an item's start and end tags, so channel-level titles and links are
	 * skipped.
	 */
	private XmlMessage currentXmlMessage;
	private StringBuilder builder;

	public List<XmlMessage> getXmlMessages() {
		return this.XmlMessages;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		builder.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);
		// localName is empty when the parser is not namespace-aware, so the qualified name is used
		// instead; this is why "media:content" is matched as well.
		String tag = localName.length() > 0 ? localName : name;
		if (this.currentXmlMessage != null) {
			if (tag.equalsIgnoreCase("title")) {
				currentXmlMessage.setTitle(StringUtil.operTitle(builder.toString()));
			} else if (tag.equalsIgnoreCase("link")) {
				currentXmlMessage.setLink(builder.toString().trim());
			} else if (tag.equalsIgnoreCase("description")) {
				currentXmlMessage.setDescription(builder.toString());
				// The description's first image is used only when no url is set yet; an enclosure
				// or content url set in startElement overwrites it, whichever comes first.
				if (currentXmlMessage.getImgUrl() == null) {
					currentXmlMessage.setImgUrl(PictureUtil.getPhotoUrl(builder.toString()));
				}
			} else if (tag.equalsIgnoreCase("pubDate")) {
				currentXmlMessage.setDate(builder.toString().trim());
			} else if (tag.equalsIgnoreCase("item")) {
				XmlMessages.add(currentXmlMessage);
				currentXmlMessage = null;
			}
		}
		// Clearing here keeps text between elements out of the next field.
		builder.setLength(0);
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		XmlMessages = new ArrayList<XmlMessage>();
		builder = new StringBuilder();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		String tag = localName.length() > 0 ? localName : name;
		// A nested item would replace the open message, which would then be dropped.
		if (tag.equalsIgnoreCase("item")) {
			this.currentXmlMessage = new XmlMessage();
		} else if (this.currentXmlMessage != null
				&& (tag.equalsIgnoreCase("enclosure") || tag.equalsIgnoreCase("content") || tag.equalsIgnoreCase("media:content"))
				&& attributes.getValue("url") != null) {
			// The url attribute is taken only inside an item and only when present.
			currentXmlMessage.setImgUrl(attributes.getValue("url"));
		}
		builder.setLength(0);
	}

}
