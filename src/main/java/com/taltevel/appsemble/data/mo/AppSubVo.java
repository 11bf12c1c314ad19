/*
 * Serializable entry for one section of an app, holding its id, headline, code, layout, icon image
 * and icon text; AppInfoVo keeps a list of these.
 */
package com.taltevel.appsemble.data.mo;

import java.io.Serializable;

public class AppSubVo implements Serializable {

	private static final long serialVersionUID = -8991166825419367313L;

	private Long subId;
	private String headline;
	private String code;
	private String layout;
	private String iconImg;
	private String iconText;
	
		/**
		 * Leaves every field null, to be filled through the setters.
		 */
		public AppSubVo() {
		}

		/**
		 * Sets all six fields in one call; the arguments follow field order, so swapping two
		 * String arguments still compiles.
		 */
		public AppSubVo(Long subId, String headline, String code, String layout, String iconImg, String iconText) {
			this.subId = subId;
			this.headline = headline;
			this.code = code;
			this.layout = layout;
			this.iconImg = iconImg;
			this.iconText = iconText;
	}

	public String getHeadline() {
		return headline;
	}

	public void setHeadline(String headline) {
		this.headline = headline;
	}

	public String getIconImg() {
		return iconImg;
	}

	public void setIconImg(String iconImg) {
		this.iconImg = iconImg;
	}

	public String getIconText() {
		return iconText;
	}

	public void setIconText(String iconText) {
		this.iconText = iconText;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getLayout() {
		return layout;
	}

	public void setLayout(String layout) {
		this.layout = layout;
	}

	public Long getSubId() {
		return subId;
	}

	public void setSubId(Long subId) {
		this.subId = subId;
	}
}
