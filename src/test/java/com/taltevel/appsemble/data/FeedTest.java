/*
 * Checks the RSS path end to end and the image grid. RequestGetLocalXml fetches the feed served by
 * StubServer and parses it into XmlMessage items under two feed types. PictureUtil.getDrawable
 * groups the item images into rows.
 */
package com.taltevel.appsemble.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.taltevel.appsemble.ServerTestBase;
import com.taltevel.appsemble.data.mo.XmlMessage;
import com.taltevel.appsemble.manager.Const;
import com.taltevel.frame.data.DataProcessor;
import com.taltevel.frame.data.net.RequestGetLocalXml;
import com.taltevel.frame.util.PictureUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** An RSS feed fetched and read into items, and the items' images laid out in rows of four. */
public class FeedTest extends ServerTestBase {

	@Test
	public void eachItemHoldsOnlyItsOwnText() throws Exception {
		// The same feed is read under both types, and each must give two items whose first carries
		// only its own title and link; the type doubles as the assertion message, so a failure
		// names the feed.
		for (String type : new String[] { "news", "comingEvent" }) {
			// get is called directly, so the parsed list comes back on this thread instead of
			// through a callback, which is why the listener is null.
			List<?> items = (List<?>) new RequestGetLocalXml(RuntimeEnvironment.getApplication(), null, type, 0, false,
					DataProcessor.getInstance(), 0, null).get(Const.SERVER_URL + "upload/feed.xml");
			assertEquals(type, 2, items.size());
			assertEquals(type, "First", ((XmlMessage) items.get(0)).getTitle());
			assertEquals(type, "http://example.com/1", ((XmlMessage) items.get(0)).getLink());
		}
	}

	@Test
	public void aShortLastRowOfImagesIsKept() {
		List<XmlMessage> messages = new ArrayList<XmlMessage>();
		// Five distinct ColorDrawables, so assertSame can tell which image landed in which slot.
		for (int i = 0; i < 5; i++) {
			messages.add(new XmlMessage());
			messages.get(i).setImage(new ColorDrawable(i));
		}
		List<Drawable[]> rows = PictureUtil.getDrawable(messages);
		// Five images make one full row of four and a row of one; dropping the remainder would
		// leave a single row.
		assertEquals(2, rows.size());
		// The fifth image must open the second row, so order is kept across the row break.
		assertSame(messages.get(4).getImage(), rows.get(1)[0]);
	}
}
