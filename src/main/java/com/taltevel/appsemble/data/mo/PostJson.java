/*
 * Message object carrying a post for a thread: thread id, message text, author name and email, and
 * creation time. It also has forum key and API version fields that start with preset values. Each
 * field has a plain getter and setter, and the class extends MoliscMessage.
 */
package com.taltevel.appsemble.data.mo;

import com.taltevel.frame.data.mo.MoliscMessage;

import org.json.JSONObject;

public class PostJson extends MoliscMessage {

	private static final long serialVersionUID = 1L;

	private String forum_api_key="YOUR_FORUM_API_KEY";
	/**
	 * Starts at 1.1 for each new instance; the setter can replace it.
	 */
	private String api_version="1.1";
	/**
	 * Unlike the two fields above, these start null until set.
	 */
	private String thread_id;
	private String message;
	private String author_name;
	private String author_email;
	private String createdAt;


	@Override
	public void toObject(JSONObject jObj) {

	}

	public String getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public String getForum_api_key() {
		return forum_api_key;
	}

	public void setForum_api_key(String forum_api_key) {
		this.forum_api_key = forum_api_key;
	}

	public String getApi_version() {
		return api_version;
	}

	public void setApi_version(String api_version) {
		this.api_version = api_version;
	}

	public String getThread_id() {
		return thread_id;
	}

	public void setThread_id(String thread_id) {
		this.thread_id = thread_id;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getAuthor_name() {
		return author_name;
	}

	public void setAuthor_name(String author_name) {
		this.author_name = author_name;
	}

	public String getAuthor_email() {
		return author_email;
	}

	public void setAuthor_email(String author_email) {
		this.author_email = author_email;
	}

}
