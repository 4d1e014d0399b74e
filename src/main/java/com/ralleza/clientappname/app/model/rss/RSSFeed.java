/*
 * Holds a parsed feed's title, its publication date and its items, with itemcount kept in step
 * with the list. Items are matched by link for removal and lookup, and each new item goes first.
 */
package com.ralleza.clientappname.app.model.rss;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

public class RSSFeed implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String title = null;
	private String pubdate = null;
	private int itemcount = 0;
	private List<RSSItem> items = new Vector<RSSItem>(0);

	public void setTitle(String title){
		this.title = title;
	}
	public String getTitle(){
		return title;
	}
	public void setPubdate(String pubdate){
		this.pubdate = pubdate;
	}
	public String getPubdate(){
		return pubdate;
	}
	public int getItemcount(){
		return itemcount;
	}
	public List<RSSItem> getAllItems() {
		return items;
	}
	
	/**
	 * Inserts at index 0, so after adding A and then B, B is item 0. Returns the new count: 2 in
	 * that case.
	 */
	public int addItem(RSSItem item){
		items.add(0,item);
		itemcount++;
		return itemcount;
	}
	
	/**
	 * Removes only the first item whose link equals the given item's link, and lowers itemcount
	 * only when something is removed.
	 */
	public void removeItem(RSSItem item) {
		
		for (int i=0 ; i < items.size(); i++) {
			RSSItem storedItem = items.get(i);
			if (storedItem.getLink().equals(item.getLink())) {
				items.remove(i);
				itemcount--;
				break;
			}
		}
			
	}
	
	/**
	 * A Vector throws ArrayIndexOutOfBoundsException for a bad index, and this catch turns that
	 * into a null result; for example, getItem(5) on a feed with three items returns null.
	 */
	public RSSItem getItem(int location){
		RSSItem item = null;
		try{
			item = items.get(location);
		}
		catch(ArrayIndexOutOfBoundsException e){
		}
		return item;
	}
	public int size() {
		return items.size();
	}
	/**
	 * Compares by link rather than by object identity, so a new object with the same link counts
	 * as present.
	 */
	public boolean contains(RSSItem item) {
		boolean contains = false;
		for (int i=0 ; i < items.size(); i++) {
			RSSItem storedItem = items.get(i);
			if (storedItem.getLink().equals(item.getLink())) {
				contains = true;
				break;
			}
		}
		
		return contains;
	}
	

}
