/*
 * Reads the bundled asset json.txt and maps it into an AppModel with Jackson's ObjectMapper. Any
 * failure, such as a missing asset or JSON that does not fit AppModel, is printed and the method
 * returns null.
 */
package com.ralleza.clientappname.app.handlers;

import android.app.Activity;

import com.flurry.org.codehaus.jackson.map.ObjectMapper;
import com.ralleza.clientappname.app.model.AppModel;

import java.io.InputStream;

public class AppJSONParser {

	public AppModel parseApplication(Activity activity) {

		ObjectMapper mapper = new ObjectMapper();
		AppModel model = null;
		try {
			InputStream input = activity.getAssets().open("json.txt");
			model = mapper.readValue(input, AppModel.class);

		} catch (Exception ex) {
			ex.printStackTrace();

		}

		return model;
	}
}
