package com.ralleza.clientappname.app.common;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Util {

	public static final int SHORT_DESCRIPTION_LENGTH = 150;

	private static final Pattern YOUTUBE_ID = Pattern.compile(
			"(?:youtube\\.com/watch\\?(?:.*&)?v=|youtu\\.be/|youtube\\.com/embed/)([\\w-]+)");

	private static final Pattern IMAGE_SRC = Pattern.compile(
			"<img[^>]*?\\ssrc\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);

	public static boolean isYoutubeUrl(String url) {
		return url != null && (url.contains("youtube.com") || url.contains("youtu.be"));
	}

	/**
	 * Reads the id from the watch?v=, youtu.be/ and embed/ forms; null for any other url.
	 */
	public static String getYoutubeVideoId(String url) {
		if (url == null) return null;
		Matcher matcher = YOUTUBE_ID.matcher(url);
		return matcher.find() ? matcher.group(1) : null;
	}

	/**
	 * The src of the first img tag, or null when the html has none.
	 */
	public static String getImageUrlFromHtml(String html) {
		if (html == null) return null;
		Matcher matcher = IMAGE_SRC.matcher(html);
		return matcher.find() ? matcher.group(1) : null;
	}

	/**
	 * Plain text without tags or entities, cut to SHORT_DESCRIPTION_LENGTH characters with "...".
	 * A text that is already short and plain comes back unchanged.
	 */
	public static String getShortenDescription(String text) {
		if (text == null) return null;
		String plain = text.replaceAll("<[^>]*>", " ")
				.replace("&nbsp;", " ")
				.replace("&quot;", "\"")
				.replace("&#39;", "'")
				.replaceAll("&(?!amp;)#?\\w+;", "")
				.replaceAll("&amp;(?!#?\\w+;)", "&")
				.replaceAll("\\s+", " ")
				.trim();
		if (plain.length() > SHORT_DESCRIPTION_LENGTH) {
			plain = plain.substring(0, SHORT_DESCRIPTION_LENGTH - 3).trim() + "...";
		}
		return plain;
	}
}
