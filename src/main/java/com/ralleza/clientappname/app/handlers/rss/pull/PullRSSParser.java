/*
 * Turns an RSS stream into an RSSFeed with an XmlPullParser, matching element names against a
 * Mapping from the listener instead of fixed RSS tag names. parseXml dispatches events to
 * startElement, endElement and text, which share the flag fields, the current item and the buffer
 * sb. A start tag sets a matching flag and clears sb, text is appended while a flag is set, and
 * the end tag stores the trimmed text in the current item or the feed. cacheChecked is never
 * reset, so a second parseXml on the same instance skips the early-stop check.
 */
package com.ralleza.clientappname.app.handlers.rss.pull;

import android.util.Log;

import com.ralleza.clientappname.app.Web2AppActivity;
import com.ralleza.clientappname.app.handlers.rss.FeedDownloadListener;
import com.ralleza.clientappname.app.handlers.rss.XMLTerminatorException;
import com.ralleza.clientappname.app.model.Mapping;
import com.ralleza.clientappname.app.model.rss.RSSEnclosure;
import com.ralleza.clientappname.app.model.rss.RSSFeed;
import com.ralleza.clientappname.app.model.rss.RSSItem;

import java.io.IOException;

import org.xml.sax.InputSource;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class PullRSSParser {
	/**
	 * Each flag is set at a matching start tag and cleared at its end tag; text reads the field
	 * flags, and endElement reads rssItem.
	 */
	private boolean rssChannel = false;
	private boolean rssItem = false;
	private boolean rssTitle = false;
	private boolean rssLink = false;
	private boolean rssPubdate = false;
	private boolean rssDescription = false;
	private boolean rssContent = false;
	
	private boolean rssCategory = false;

	private boolean cacheChecked = false;
	/**
	 * Raised at each start tag and lowered at each end tag, so it holds the current nesting level.
	 */
	private int depth = 0;

	private RSSItem item;
	private RSSFeed feed;

	/**
	 * Replaced at every start tag, so an element containing child elements keeps only the text
	 * that follows its last nested start tag.
	 */
	private StringBuffer sb;

	private FeedDownloadListener feedDownloadListener;

	private Mapping feedSpecificRSSTags;

	/**
	 * Leaves the listener and mapping null, yet the parsing methods dereference both, so parsing
	 * needs the other constructor.
	 */
	public PullRSSParser() {
		this.feedDownloadListener = null;
		this.feedSpecificRSSTags = null;
	}
	
	public PullRSSParser(FeedDownloadListener listener) {
		super();
		this.feedDownloadListener = null;
		this.feedSpecificRSSTags = null;
		if (listener == null) {
			throw new IllegalArgumentException("FeedDownloadListener cannot be null!");
		}
		this.feedDownloadListener = listener;
		// A null mapping from the listener is replaced by a default Mapping, so the handlers can
		// call its getters without null checks.
		this.feedSpecificRSSTags = this.feedDownloadListener.getAppSpecificRSSTags();
		if (this.feedSpecificRSSTags == null) {
			this.feedSpecificRSSTags = new Mapping();
		}

	}
	
	public RSSFeed getFeed() {
		return feed;
	}

    /**
     * Only the InputSource's byte stream is used, decoded with the mapping's encoding. When the
     * parser fails or the early stop throws, the exception propagates and endDocument is not
     * called.
     */
    public void parseXml(InputSource is) throws XmlPullParserException, IOException, XMLTerminatorException {

        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(is.getByteStream() , feedSpecificRSSTags.getEncoding());

        int eventType = xmlPullParser.getEventType();
        // next() does not report comments or processing instructions, and it delivers CDATA
        // content as TEXT.
        while (eventType != XmlPullParser.END_DOCUMENT) {

            if (eventType == XmlPullParser.START_DOCUMENT) {
                startDocument();

            } else if (eventType == XmlPullParser.START_TAG) {
                String elementName = xmlPullParser.getName();
                startElement( elementName, xmlPullParser);

            } else if (eventType == XmlPullParser.END_TAG) {
                String elementName = xmlPullParser.getName();
                endElement( elementName, xmlPullParser);

            } else if (eventType == XmlPullParser.TEXT) {
                String text = xmlPullParser.getText();
                text( text);
            }
            eventType = xmlPullParser.next();
        }

        endDocument();
     }


	private void startDocument()  {

		this.feedDownloadListener.parsingData();
		this.feed = new RSSFeed();
		Log.i(Web2AppActivity.TAG,this.feedSpecificRSSTags.getDocumentStart());
	}

	private void endDocument() {

		this.feedDownloadListener.loadingData();
		Log.i(Web2AppActivity.TAG, this.feedSpecificRSSTags.getDocumentEnd());
	}

	private void startElement(String name, XmlPullParser xmlPullParser) {

		String qName = name;
		// Prefixed names are rebuilt as prefix:local; for example, prefix media and name thumbnail
		// give media:thumbnail. Mapping entries must therefore use the document's own prefix.
		if (xmlPullParser.getPrefix() != null && !xmlPullParser.getPrefix().trim().equals("")) {
			qName = xmlPullParser.getPrefix().trim() + ":" + name.trim();
		}
		depth++;
		sb = new StringBuffer();
		
		// These are separate ifs, so a name equal to several mapping entries triggers each of
		// them. A channel start creates a placeholder item that receives channel-level link,
		// description, content and category. It is replaced at the first item start and never
		// added to the feed.
		if (qName.equals(this.feedSpecificRSSTags.getChannel()))
		{
			item = new RSSItem();
			this.rssChannel = true;
		}
		if (qName.equals(this.feedSpecificRSSTags.getItem())) 
		{
		   item = new RSSItem();
		   this.rssItem = true;
		}
		if (qName.equals(this.feedSpecificRSSTags.getTitle())) 
		{
			this.rssTitle = true;
		}
		if (qName.equals(this.feedSpecificRSSTags.getLink())) 
		{
			this.rssLink = true;
		}
		if (qName.equals(this.feedSpecificRSSTags.getPubDate())) 
		{
			this.rssPubdate = true;
		}
		if (qName.equals(this.feedSpecificRSSTags.getDescription())) 
		{
			this.rssDescription = true;
		}
		
		if (qName.equals(this.feedSpecificRSSTags.getContent())) 
		{
			this.rssContent = true;
		}
		
		if (qName.equals(this.feedSpecificRSSTags.getCategory())) 
		{
			this.rssCategory = true;
		}
		
		if (qName.equals(this.feedSpecificRSSTags.getMedia())) 
		{
			// A missing attribute sets the thumbnail to null.
			item.setMediaThumbnail(xmlPullParser.getAttributeValue(null, feedSpecificRSSTags.getMediaAttribute()));
		}
		
		if (qName.equals(this.feedSpecificRSSTags.getEnclosure()))
		{
			item.addEnclosure(new RSSEnclosure(xmlPullParser.getAttributeValue(null, "url"), xmlPullParser.getAttributeValue(null, "length"), xmlPullParser.getAttributeValue(null, "type")));
		}
			
	}

	private void endElement(String name, XmlPullParser xmlPullParser) throws XMLTerminatorException  {

		String qName = name;
		if (xmlPullParser.getPrefix() != null && !xmlPullParser.getPrefix().trim().equals("")) {
			qName = xmlPullParser.getPrefix().trim() + ":" + name.trim();
		}
		depth--;
		
		if (qName.equals(this.feedSpecificRSSTags.getChannel())) 
		{
			this.rssChannel = false;
		}
		if (qName.equals(this.feedSpecificRSSTags.getItem())) 
		{
			// An item joins the feed only at its end tag, so an item cut off by the early stop or
			// a parse error is never added.
			this.feed.addItem(item);
			this.rssItem = false;
		}
		if (qName.equals(this.feedSpecificRSSTags.getTitle())) 
		{
			// A title inside an item belongs to that item; outside one it becomes the feed title.
			if (rssItem) {
				this.item.setTitle(sb.toString().trim());
			} else {
				this.feed.setTitle(sb.toString().trim());
			}
			
			this.rssTitle = false;
		}
		if (qName.equals(this.feedSpecificRSSTags.getPubDate())) 
		{
			if (rssItem) {
				
				// The first item's date is compared with the newest cached one; if equal, parsing stops.
				if (!cacheChecked) {
					cacheChecked = true;
					String latestPubDate = feedDownloadListener.getLatestItemPubDate();
					
					// Both strings are trimmed and then compared exactly, so the same date written
					// in another format does not match.
					if(latestPubDate != null && latestPubDate.trim().equals(sb.toString().trim()) )
					{
						this.item.updateChecked();
						// Throwing leaves the current item out of the feed and ends parseXml, and
						// PullRSSDownloadTask reports this as a download failure.
						throw new XMLTerminatorException();
					}
				}
				
				this.item.setPubdate(sb.toString().trim());
			} else {
				this.feed.setPubdate(sb.toString().trim());
			}
			this.rssPubdate = false;
		}
		if (qName.equals(this.feedSpecificRSSTags.getLink())) 
		{
			// The link goes to the current item even outside an item, where that is the
			// placeholder or the previous item.
			this.item.setLink(sb.toString().trim());
			this.rssLink = false;
		}
		if (qName.equals(this.feedSpecificRSSTags.getDescription())) 
		{
			this.item.setDescription(sb.toString().trim());
			this.rssDescription = false;
		}
		
		if (qName.equals(this.feedSpecificRSSTags.getContent())) 
		{
			this.item.setContent(sb.toString().trim());
			this.rssContent = false;
		}
		
		if (qName.equals(this.feedSpecificRSSTags.getCategory())) 
		{
			this.item.addCategory(sb.toString().trim());
			this.rssCategory = false;
		}
}

	/**
	 * Text is kept only while one of these flags is set. Any start tag still clears sb, including
	 * tags nested inside a description.
	 */
	private void text(String text) {
		if (this.rssTitle 
				|| this.rssLink 
				|| this.rssCategory 
				|| this.rssDescription
				|| this.rssContent
				|| this.rssPubdate) {
			this.sb.append(text);
		}
	}


	
}
