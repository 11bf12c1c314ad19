package com.taltevel.appsemble.data.mo;

/**
 * The about page; JSONUtil fills it from the server's JSON (key = property name).
 */
public class AboutUsVo {

	private String title;
	private String content;
	private String image;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
