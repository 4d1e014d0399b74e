/*
 * Lazily builds the options menu from appModel's options-menu data the first time one is
 * requested; if a subclass has not set appModel by then, no items are added.
 */
package com.ralleza.clientappname.app;

import android.app.Activity;
import android.view.Menu;

import com.ralleza.clientappname.app.model.AppModel;
import com.ralleza.clientappname.app.ui.menus.OptionMenu;

public class BaseActivity extends Activity {

	protected OptionMenu optionMenu = null;
	protected AppModel appModel = null;
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	if(optionMenu == null && appModel != null && appModel.getOptionsMenu() != null) {
    		optionMenu = new OptionMenu(this, appModel.getOptionsMenu());
    	}    	
    	if(optionMenu != null) {
			optionMenu.initMenu(menu);    		
    	}
        return true;
	}  
	
	public AppModel getAppModel() {
		return appModel;
	}
}
