/*
 * Holds one video's fields behind plain getters and setters, with no logic or checks; each field
 * stays null until set.
 */
package com.taltevel.appsemble.data.mo;

/**
 * A video; JSONUtil fills it from the server's JSON (key = property name).
 */
public class VideoVo {

	private String title;
	/**
	 * Kept as text exactly as received; nothing here parses it into a number of seconds.
	 */
	private String durationTime;
	private String uploadPeople;
	/**
	 * A boxed Long, so it is null when unset, and unboxing it to a long then throws
	 * NullPointerException.
	 */
	private Long contViews;
	private String thumbnailUrl;
	private String videoUrl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDurationTime() {
		return durationTime;
	}

	public void setDurationTime(String durationTime) {
		this.durationTime = durationTime;
	}

	public String getUploadPeople() {
		return uploadPeople;
	}

	public void setUploadPeople(String uploadPeople) {
		this.uploadPeople = uploadPeople;
	}

	public Long getContViews() {
		return contViews;
	}

	public void setContViews(Long contViews) {
		this.contViews = contViews;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
}
