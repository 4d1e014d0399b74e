package com.ralleza.clientappname.app.model;

import com.flurry.org.codehaus.jackson.annotate.JsonProperty;
import com.ralleza.clientappname.app.model.ui.TopBar;

import java.io.Serializable;

/**
 * Root of the JSON app description. Each section binds from the key on its annotation and stays
 * null when that key is absent, so callers must check before use.
 */
public class AppModel implements Serializable {
	
	/**
	 * Changing this value makes previously serialized AppModel copies fail to deserialize with an
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 11L;
   
	@JsonProperty("app_config")
    private AppConfig appConfig = null;

    @JsonProperty("left_menu")
    private LeftMenu leftMenu = null;

    @JsonProperty("options_menu")
    private OptionsMenu optionsMenu = null;

    @JsonProperty("top_bar")
    private TopBar topBar = null;

    /**
	 * @return the appConfig
	 */
	public AppConfig getAppConfig() {
		return appConfig;
	}

	/**
	 * @param appConfig the appConfig to set
	 */
	public void setAppConfig(AppConfig appConfig) {
		this.appConfig = appConfig;
	}

	/**
	 * @return the leftMenu
	 */
	public LeftMenu getLeftMenu() {
		return leftMenu;
	}

	/**
	 * @param leftMenu the leftMenu to set
	 */
	public void setLeftMenu(LeftMenu leftMenu) {
		this.leftMenu = leftMenu;
	}

	/**
	 * @return the topBar
	 */
	public TopBar getTopBar() {
		return topBar;
	}

	/**
	 * @param topBar the topBar to set
	 */
	public void setTopBar(TopBar topBar) {
		this.topBar = topBar;
	}

	/**
	 * @return the optionsMenu
	 */
	public OptionsMenu getOptionsMenu() {
		return optionsMenu;
	}

	/**
	 * @param optionsMenu the optionsMenu to set
	 */
	public void setOptionsMenu(OptionsMenu optionsMenu) {
		this.optionsMenu = optionsMenu;
	}

}
