/*
 * Getters and setters for the contact-us fields. Latitude and longitude are Float objects, so a
 * value that is never set stays null instead of 0.
 */
package com.taltevel.appsemble.data.mo;

/**
 * The contact-us details; JSONUtil fills it from the server's JSON (key = property name).
 */
public class ContactVo {

	private String image;
	private String address1;
	private String address2;
	private String email;
	private String phone;
	private String fax;
	private String website;
	/**
	 * A boxed Float stays null when never set; unboxing a null to float throws
	 * NullPointerException.
	 */
	private Float latitude;
	private Float longitude;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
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

	/**
	 * Returns the stored reference, which may be null.
	 */
	public Float getLatitude() {
		return latitude;
	}

	public void setLatitude(Float latitude) {
		this.latitude = latitude;
	}

	public Float getLongitude() {
		return longitude;
	}

	public void setLongitude(Float longitude) {
		this.longitude = longitude;
	}
}
