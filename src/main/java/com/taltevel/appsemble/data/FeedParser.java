/*
 * Contract for parsers that return a feed's items as XmlMessage objects.
 */
package com.taltevel.appsemble.data;

import com.taltevel.appsemble.data.mo.XmlMessage;

import java.util.List;

public interface FeedParser {
	List<XmlMessage> parse();
}
