/*
 * Plain getters and setters over ten String fields, with no checks or conversion. Latitude and
 * longitude are kept as text here, unlike ContactVo's Float pair, so they must be parsed before
 * use as numbers.
 */
package com.taltevel.appsemble.data.mo;

/**
 * A branch of the contact directory; JSONUtil fills it from the server's JSON (key = property name).
 */
public class ContactDirectoryVo {

	private String title;
	private String imageUrl;
	private String address1;
	private String address2;
	private String email;
	private String phone;
	private String fax;
	private String website;
	/**
	 * Held as text, exactly as the server sends it; no numeric check is made.
	 */
	private String latitude;
	private String longitude;

	/**
	 * Every getter returns null for a field that was never set.
	 */
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getAddress1() {
		return address1;
	}

	public void setAddress1(String address1) {
		this.address1 = address1;
	}

	public String getAddress2() {
		return address2;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
}
