/*
 * Callback contract that reports either a downloaded JSONArray or the exception that ended the
 * download.
 */
package com.ralleza.clientappname.app.handlers.listeners;

import org.json.JSONArray;

public interface IJSONDownloader {
	void downloadSuccess(JSONArray arr);
	void downloadError(Exception ex);
}
