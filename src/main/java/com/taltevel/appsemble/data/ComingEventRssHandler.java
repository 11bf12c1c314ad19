/*
 * Turns a SAX-parsed RSS stream into a list of XmlMessage items. startDocument must run first,
 * because it creates the list and the text buffer. startElement opens a new message at each item
 * and characters gathers text. endElement stores that text in the field named by the closing tag,
 * and adds the message to the list when its item closes. Tags before the first item are ignored,
 * and the encoded content is stored unchanged.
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

public class ComingEventRssHandler extends DefaultHandler{

	private List<XmlMessage> XmlMessages;
	private XmlMessage currentXmlMessage;
	private StringBuilder builder;
	/**
	 * Marks that the current item already has an image URL, so the first of description or encoded
	 * to yield one wins; it is reset at each item start.
	 */
	private boolean bolGetImage;
    
	/**
	 * Null until startDocument runs; after that it is the same list the handler fills.
	 */
	public List<XmlMessage> getXmlMessages(){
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
		if (this.currentXmlMessage != null){
			if (localName.equalsIgnoreCase("title")){
				currentXmlMessage.setTitle(StringUtil.operTitle(builder.toString()));
			} else if (localName.equalsIgnoreCase("link")){
				currentXmlMessage.setLink(builder.toString());
			} else if (localName.equalsIgnoreCase("description")){
				currentXmlMessage.setDescription(builder.toString());
				String imgUrl = PictureUtil.getPhotoUrl(builder.toString());
				// For example, if description closes first and both it and encoded give URLs, the
				// description's URL is kept.
				if (!bolGetImage && imgUrl != null) {
					currentXmlMessage.setImgUrl(imgUrl);
					bolGetImage = true;
				}
			} else if (localName.equalsIgnoreCase("pubDate")){
				currentXmlMessage.setDate(builder.toString());
			} else if (localName.equalsIgnoreCase("encoded")){
				String imgUrl = PictureUtil.getImgUrl(builder.toString());
				if (!bolGetImage && imgUrl != null) {
					currentXmlMessage.setImgUrl(imgUrl);
					bolGetImage = true;
				}
				currentXmlMessage.setFulWord(builder.toString());
			} else if (localName.equalsIgnoreCase("item")){
				XmlMessages.add(currentXmlMessage);
			}
			// The buffer is cleared after each closed element and at each element start, so every
			// field receives only its own text.
			builder.setLength(0);
		}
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
		if (localName.equalsIgnoreCase("item")){
			this.currentXmlMessage = new XmlMessage();
			bolGetImage = false;
		}
		// Text read before this element (such as the channel's) is not part of it.
		builder.setLength(0);
	}

}
