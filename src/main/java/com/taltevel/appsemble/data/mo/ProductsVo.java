/*
 * Getters and setters for one product's texts, add time, picture and thumbnail references and the
 * promoImg flag, with no logic beyond storing them.
 */
package com.taltevel.appsemble.data.mo;

import java.util.Date;

/**
 * A product; JSONUtil fills it from the server's JSON (key = property name).
 */
public class ProductsVo {

	private String title;
	private String descr;
	private String descrBr;
	private Date addTime;
	private String picture;
	private String thumbnail;
	/**
	 * A primitive boolean, so it is false when never set; its getter is getPromoImg, not
	 * isPromoImg.
	 */
	private boolean promoImg;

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

	public Date getAddTime() {
		return addTime;
	}

	/**
	 * Stores the caller's Date reference without copying it.
	 */
	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public boolean getPromoImg() {
		return promoImg;
	}

	public void setPromoImg(boolean promoImg) {
		this.promoImg = promoImg;
	}
}
