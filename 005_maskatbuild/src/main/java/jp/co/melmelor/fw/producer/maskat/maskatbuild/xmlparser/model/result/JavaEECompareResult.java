/*
 * Maps service names to Location values and keeps a separate list of the names in the order they
 * were added. put, putAll and remove change both the list and the map, while size, isEmpty and the
 * lookups read only the map. appID is an unrelated plain property.
 */
package jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.model.result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.iax.core.Location;

public class JavaEECompareResult {

	private String appID;
	private HashMap<String,Location> serviceLocationMap = new HashMap<String,Location>();
	private List<String> services = new ArrayList<String>();

	public JavaEECompareResult() {

	}

	public String getAppID(){
		return appID;
	}

	public void setAppID(String id){
		this.appID = id;
	}

	public boolean containsKey(Object key) {
		return serviceLocationMap.containsKey(key);
	}

	public boolean containsValue(Object value) {
		return serviceLocationMap.containsValue(value);
	}

	public Location get(Object key) {
		return serviceLocationMap.get(key);
	}

	public boolean isEmpty() {
		return serviceLocationMap.isEmpty();
	}


	/**
	 * A key put twice is listed twice but mapped once, so getKeys can be longer than size.
	 */
	public Location put(String key, Location value) {
		services.add(key);
		return serviceLocationMap.put(key,value);
	}


	public void putAll(Map<? extends String, ? extends Location> map) {
		services.addAll(map.keySet());
		serviceLocationMap.putAll(map);
	}


	public Location remove(Object key) {
		services.remove(key);
		return serviceLocationMap.remove(key);
	}


	public int size() {
		return serviceLocationMap.size();
	}

	/**
	 * Returns the internal list itself, so changes made by the caller alter it but leave the map
	 * as it was.
	 */
	public List<String> getKeys(){
		return services;
	}


}
