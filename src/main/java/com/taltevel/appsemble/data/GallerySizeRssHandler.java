package com.taltevel.appsemble.data;

import com.taltevel.appsemble.data.mo.XmlMessage;

/**
 * SAX handler for the feed of one photo at a chosen size: its first item.
 */
public class GallerySizeRssHandler extends GalleryListRssHandler {

	public XmlMessage getXmlImage() {
		if (getXmlMessages() == null || getXmlMessages().isEmpty()) {
			return null;
		}
		return getXmlMessages().get(0);
	}

}
