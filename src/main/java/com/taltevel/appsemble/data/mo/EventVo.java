/*
 * Getters and setters for an event's title, its descr and descrBr texts, separate date and time
 * Date values and a background image reference; nothing here converts or checks them.
 */
package com.taltevel.appsemble.data.mo;

import java.util.Date;

/**
 * An event; JSONUtil fills it from the server's JSON (key = property name).
 */
public class EventVo {

	private String title;
	private String descr;
	private String descrBr;
	/**
	 * Date and time are stored in two Date fields, and nothing in this class combines them.
	 */
	private Date eventDate;
	private Date eventTime;
	private String bgImage;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public String getDescrBr() {
		return descrBr;
	}

	public void setDescrBr(String descrBr) {
		this.descrBr = descrBr;
	}

	/**
	 * The stored Date reference is returned as is, so changes made to it by a caller are seen
	 * here.
	 */
	public Date getEventDate() {
		return eventDate;
	}

	public void setEventDate(Date eventDate) {
		this.eventDate = eventDate;
	}

	public Date getEventTime() {
		return eventTime;
	}

	public void setEventTime(Date eventTime) {
		this.eventTime = eventTime;
	}

	public String getBgImage() {
		return bgImage;
	}

	public void setBgImage(String bgImage) {
		this.bgImage = bgImage;
	}
}
