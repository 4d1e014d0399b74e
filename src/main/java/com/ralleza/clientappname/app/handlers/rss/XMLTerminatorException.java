/*
 * SAXException subtype that PullRSSParser throws to stop parsing once the first item's date equals
 * the cached latest date.
 */
package com.ralleza.clientappname.app.handlers.rss;

import org.xml.sax.SAXException;

public class XMLTerminatorException extends SAXException {

	private static final long serialVersionUID = 3L;

}
