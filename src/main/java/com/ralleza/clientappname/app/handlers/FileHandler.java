/*
 * Keeps RSS feeds and bookmarks as Java-serialized RSSFeed objects in the app's private files
 * directory, and loads bitmaps from the APK assets. One shared instance holds the Context passed
 * when it is first created. writeFile and readFile do all the disk work: feeds are stored per
 * server id as rssfeed<id>.txt and bookmarks in bookmarks.txt. Reading a missing or unreadable
 * file returns null, and errors are logged rather than thrown. clearCache removes every file in
 * that directory, bookmarks included.
 */
package com.ralleza.clientappname.app.handlers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.ralleza.clientappname.app.Web2AppActivity;
import com.ralleza.clientappname.app.model.rss.RSSCategory;
import com.ralleza.clientappname.app.model.rss.RSSFeed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.HashMap;

public class FileHandler {

    private Context mContext;

    /**
     * Created lazily on the first getInstance call. The Context passed then is kept in this static
     * field, and contexts passed on later calls are ignored.
     */
    private static FileHandler instance = null;
    
    public static FileHandler getInstance(Context context)
    {
        if (instance == null)
            instance = new FileHandler(context);

        return instance;
    }

    private FileHandler(Context context) {
        mContext = context;
    }

    public void saveBookmarks(RSSFeed feed) { writeFile("bookmarks.txt", feed); }
    public RSSFeed getAllBookmarks() {     return readFile("bookmarks.txt"); }

    public void writeFeedToFile(int feedId, RSSFeed feed) {
        // Uses the same naming scheme that getAllFeeds reads; for example, feedId 42 gives
        // rssfeed42.txt. Writing again overwrites the earlier copy.
        String fileName = "rssfeed" + feedId + ".txt";
        writeFile(fileName, feed);
    }

    /**
     * Loads the cached feed of every category with a positive server id, keyed by the category's
     * own id rather than the server id. For example, a category with id 3 and server id 42 reads
     * rssfeed42.txt and is stored under key 3. A category whose file is missing or unreadable
     * still gets an entry with a null value, so containsKey does not mean a feed exists.
     */
    public HashMap<Integer, RSSFeed> getAllFeeds(ArrayList<RSSCategory> category) {
    	HashMap<Integer, RSSFeed> feeds = new HashMap<Integer, RSSFeed>();

        RSSCategory cat;
        String fileName;
        RSSFeed feed;
    	for (int i=0; i<category.size(); i++) {
    		cat = category.get(i);
    		int feedId = cat.getServerId();
            if (feedId > 0) {
                fileName = "rssfeed" + feedId + ".txt";

                feed = readFile(fileName);

                feeds.put(cat.getId(), feed);
            }
    	}
        return feeds;
    }

    /**
     * Stores the feed with Java serialization in app-private storage and replaces any earlier
     * file. Failures are only logged, so callers cannot tell a save failed.
     */
    private void writeFile(String fileName, RSSFeed feed) {
        FileOutputStream fos = null;
        ObjectOutputStream os;
        try {
            fos = mContext.openFileOutput(fileName, Context.MODE_PRIVATE);
            os = new ObjectOutputStream(fos);
            os.writeObject(feed);
            // Closing the object stream first flushes its buffered data to the file. The finally
            // block closes fos again, so the handle is also released when writing threw.
            os.close();
            fos.close();

        } catch (FileNotFoundException e) {
            Log.e(Web2AppActivity.TAG, e.getMessage());
        } catch (IOException e) {
            Log.e(Web2AppActivity.TAG, e.getMessage());
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    Log.e(Web2AppActivity.TAG, e.getMessage());
                }
            }
        }
    }

    /**
     * Returns null when the file does not exist; any read or deserialization error is logged and
     * also gives null.
     */
    private RSSFeed readFile(String fileName) {
    	RSSFeed feed = null;
    	// getFileStreamPath resolves the name in the same private directory that openFileOutput
    	// writes to, so this check matches what writeFile created.
    	File file = mContext.getFileStreamPath(fileName);
    	if (file.exists()) {
	        FileInputStream fis = null;
	        ObjectInputStream is;
	        try {
	            fis = mContext.openFileInput(fileName);
	            is = new ObjectInputStream(fis);
	            feed = (RSSFeed) is.readObject();
	            is.close();
	            fis.close();
	            
	        } catch (FileNotFoundException e) {
	            Log.e(Web2AppActivity.TAG, e.getMessage());
	        } catch (StreamCorruptedException e) {
	            Log.e(Web2AppActivity.TAG, e.getMessage());
	        } catch (IOException e) {
	            Log.e(Web2AppActivity.TAG, e.getMessage());
			} catch (ClassNotFoundException e) {
	            Log.e(Web2AppActivity.TAG, e.getMessage());
			} finally {
	            if (fis != null) {
	                try {
	                    fis.close();
	                } catch (IOException e) {
	                    Log.e(Web2AppActivity.TAG, e.getMessage());
	                }
	            }
			}
    	}
    	return feed;
    }
    
    /**
     * Removes every cached feed and the bookmarks file, since all of them live in getFilesDir.
     */
    public void clearCache() { deleteDirectory(mContext.getFilesDir()); }

    // Deletes all files below the given path; directories themselves are kept.
    private void deleteDirectory(File path) {
    	if( path.exists() ) {
    		File[] files = path.listFiles();
	    	for(int i=0; i<files.length; i++) {
	    		if(files[i].isDirectory()) {
	    			deleteDirectory(files[i]);
	    		}
	    		else {
	    			files[i].delete();
	    		}
	    	}
    	}
	}

    /**
     * Returns null for a null name, a missing asset, or data BitmapFactory cannot decode. The
     * stream is closed whenever it was opened.
     */
    public static Bitmap loadBitmapFromAsset(Activity activity, String fileName) {
        Bitmap bit = null;

        if (fileName != null) {
            InputStream is = null;
            try {
                is = activity.getAssets().open(fileName);
                bit = BitmapFactory.decodeStream(is);

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return bit;
    }
}
