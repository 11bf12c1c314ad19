/*
 * Holds one news item's fields behind plain getters and setters, with no logic, defaults or
 * checks, so every field stays null until its setter is called.
 */
package com.taltevel.appsemble.data.mo;

import java.util.Date;

/**
 * A news item; JSONUtil fills it from the server's JSON (key = property name).
 */
public class RssVo {

	private String title;
	private String title2;
	private String description;
	private String content;
	private String img4List;
	/**
	 * The setter keeps the caller's Date object itself, not a copy, so a later change to that Date
	 * shows through getPublishDate.
	 */
	private Date publishDate;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle2() {
		return title2;
	}

	public void setTitle2(String title2) {
		this.title2 = title2;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImg4List() {
		return img4List;
	}

	public void setImg4List(String img4List) {
		this.img4List = img4List;
	}

	public Date getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(Date publishDate) {
		this.publishDate = publishDate;
	}
}
