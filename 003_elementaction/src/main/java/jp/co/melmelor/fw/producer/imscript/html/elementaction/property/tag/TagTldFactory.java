/*
 * Holds one shared map from tag name to tag model. The map is filled eagerly when the class
 * initializes, by parsing the plugin's conf/imscript_property.tld through TagTldParser. Later
 * addTags calls merge further maps into it, with new entries replacing existing ones of the same
 * name and null maps ignored.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.property.tag;

import java.util.HashMap;
import java.util.Map;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.ElementactionPlugin;

public class TagTldFactory {
	private static TagTldFactory tagsFactory = new TagTldFactory();
	
	private String osPath = "";
	
	private Map tags = null;
	
	private TagTldFactory() {
		osPath = Util.getPluginOSPathString(ElementactionPlugin.getDefault());
		tags = new HashMap();
		init();
	}
	
	private void init() {
		
		addTags(TagTldParser.parser(osPath + "/conf/imscript_property.tld"));
	}

	public static TagTldFactory getInstance() {
		return tagsFactory;
	}
	
	public Map getTags() {
		return this.tags;
	}
	public void addTags(Map tags) {
		if (tags != null) {
			this.tags.putAll(tags);
		}
	}
	
	public static void main(String[] args) {
		TagTldFactory.getInstance();
	}
}
