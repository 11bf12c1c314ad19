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

	public String getClazz() {
		return clazz;
	}

	public String getMethod() {
		return method;
	}

	public String getUid() {
		return uid;
	}

	public String getPlatform() {
		return platform;
	}

	public String getApiKey() {
		return apiKey;
	}

	public String getVersionId() {
		return versionId;
	}

	public List<Object> getParameters() {
		return parameters;
	}
}
