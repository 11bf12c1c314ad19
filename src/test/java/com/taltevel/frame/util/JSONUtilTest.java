package com.taltevel.frame.util;

import static org.junit.Assert.assertEquals;

import com.taltevel.appsemble.data.mo.ContactVo;
import com.taltevel.appsemble.data.mo.EventVo;

import java.util.Date;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Beans to and from the server's JSON, as the pages convert them. */
@RunWith(RobolectricTestRunner.class)
public class JSONUtilTest {

	@Test
	public void aWholeNumberFillsAFloatProperty() throws Exception {
		ContactVo contact = (ContactVo) JSONUtil.convertToBean(new JSONObject("{\"latitude\":5,\"longitude\":114.5}"),
				"ContactVo", true);
		assertEquals(5f, contact.getLatitude(), 0f);
		assertEquals(114.5f, contact.getLongitude(), 0f);
	}

	@Test
	public void aWrittenDateIsReadBack() throws Exception {
		EventVo event = new EventVo();
		event.setEventDate(new Date(1284517230000L));
		String json = JSONUtil.wrapObject(event).toString();
		EventVo back = (EventVo) JSONUtil.convertToBean(new JSONObject(json), "EventVo", true);
		assertEquals(event.getEventDate(), back.getEventDate());
	}
}
