/*
 * Stand-in for xUtils 3's RequestParams: a URL and the form fields posted to it.
 */
package org.xutils.http;

import java.util.ArrayList;
import java.util.List;

public class RequestParams {

	private final String uri;
	private final List<String[]> bodyParams = new ArrayList<String[]>();

	public RequestParams(String uri) {
		this.uri = uri;
	}

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new String[] { name, value });
	}

	public String getUri() {
		return uri;
	}

	/**
	 * Pairs are String arrays here; xUtils returns KeyValue objects.
	 */
	public List<String[]> getBodyParams() {
		return bodyParams;
	}
}
