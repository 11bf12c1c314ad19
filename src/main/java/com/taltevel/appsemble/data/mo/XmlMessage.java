/*
 * Holds one item's fields behind plain getters and setters, with no logic or checks; each field
 * stays null until set. The date is kept as the received text, unlike the Date in RssVo.
 */
package com.taltevel.appsemble.data.mo;

import android.graphics.drawable.Drawable;

/**
 * A feed item (the SAX handlers fill it) or a gallery item (JSONUtil fills it).
 */
public class XmlMessage {

	private String title;
	private String link;
	private String description;
	private String imgUrl;
	private String date;
	private String fulWord;
	/**
	 * The only field that is not a String; it holds a Drawable object, which plain text cannot
	 * fill.
	 */
	private Drawable image;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getFulWord() {
		return fulWord;
	}

	public void setFulWord(String fulWord) {
		this.fulWord = fulWord;
	}

	public Drawable getImage() {
		return image;
	}

	public void setImage(Drawable image) {
		this.image = image;
	}
}
