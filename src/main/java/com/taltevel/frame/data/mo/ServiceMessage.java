package com.taltevel.frame.data.mo;

import java.util.List;

/**
 * A service call: which service, class and method, who calls it, and its parameters.
 * JSONUtil.serviceMessageToJSONStringer writes it; a null versionId is written as "1".
 */
public class ServiceMessage {

	private String service;
	private String clazz;
	private String method;
	private String uid;
	private String platform;
	private String apiKey;
	private String versionId;
	private List<Object> parameters;

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	public String getClazz() {
		return clazz;
	}

	public void setClazz(String clazz) {
		this.clazz = clazz;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getApiKey() {
		return apiKey;
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public String getVersionId() {
		return versionId;
	}

	public void setVersionId(String versionId) {
		this.versionId = versionId;
	}

	public List<Object> getParameters() {
		return parameters;
	}

	public void setParameters(List<Object> parameters) {
		this.parameters = parameters;
	}
}
