/*
 * Builds a list of JSFile objects from an event definition as soon as it is constructed. Each
 * component becomes one file named by its ID, and each of its events whose remote URL points at
 * MKJSServlet becomes a JSFunction named by the event ID. Results are fixed after construction:
 * getFiles returns the list filled in the constructor, and getApplicationId reads the header value
 * of the EventDef.
 */
package jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.Component;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.Event;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.EventDef;

public abstract class AbstractIMSResult implements IIMSResult{


	public AbstractIMSResult(ILayoutDef layoutdef, IMKContainer eventdef){
		init(layoutdef,eventdef);
	}

	private void init(ILayoutDef layoutdef, IMKContainer eventdef){
		// A null layoutdef is allowed here and just leaves layout null.
		if(layoutdef!=null){
			layout=layoutdef.getLayout();
		}
		// Only an EventDef yields files; any other container leaves the file list empty and
		// eventdef null, so getApplicationId would then throw a NullPointerException.
		if(eventdef instanceof EventDef){
			this.eventdef=(EventDef)eventdef;
			List<Component> components =((EventDef) eventdef).getChildren();
			createFiles(components);
		}
	}


	private void createFiles(List<Component>components){
		String fileName=null;
		JSFile file=null;
		String functionName=null;
		Iterator<Component> iter = components.iterator();
		while(iter.hasNext()){
			Component element = iter.next();
			fileName=element.getID();
			file = new JSFile(fileName);
			List<Event> events = element.getChildren();
			Iterator <Event> iterator=events.iterator();
			while(iterator.hasNext()){
				Event event = iterator.next();
				String remoteUrl = event.getRemoteUrl();
				// The URL matches when it equals MKJSServlet or ends in "/MKJSServlet":
				// "app/MKJSServlet" matches, while "MKJSServletX" and a null URL do not.
				boolean add = "MKJSServlet".equals(remoteUrl) || (remoteUrl != null && remoteUrl.endsWith("/MKJSServlet"));
				if(add){
					functionName = event.getID();
					file.addFunction(new JSFunction(functionName));
				}
			}
			// The file is added even when none of its events matched, so the list has one file per
			// component, in component order.
			files.add(file);
		}
	}

	private AbstractElement layout;
	private List<JSFile> files = new ArrayList<JSFile>();
	private EventDef eventdef;

	@Override
	public String getApplicationId() {
		return eventdef.getHeaderValue();
	}

	@Override
	public List<JSFile> getFiles() {
		return files;
	}

}
