/*
 * Turns an event definition into a list of service IDs when it is constructed. Each event sent to
 * MKServiceServlet gives one ID, made of its component's ID and the event's ID joined by a hyphen.
 * The list is worked out once in init and getServiceIds returns that same list; getApplicationId
 * reads the EventDef header value.
 */
package jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.Component;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.Event;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.EventDef;

public abstract class AbstractJavaEEResult implements IJavaEEResult{

	public AbstractJavaEEResult(ILayoutDef layoutdef, IMKContainer eventdef){
		init(layoutdef,eventdef);
	}

	@SuppressWarnings("unchecked")
	private void init(ILayoutDef layoutdef, IMKContainer eventdef){
		// Unlike the IMS result, there is no null check here, so layoutdef must not be null.
		layout=layoutdef.getLayout();
		if(eventdef instanceof EventDef){
			this.eventdef=(EventDef)eventdef;
			this.components =((EventDef) eventdef).getChildren();
			// Components must be assigned before this call, because computeServices iterates that
			// field; with a container that is not an EventDef, serviceIds stays null.
			this.serviceIds=computeServices();
		}
	}

	@Override
	public String getApplicationId() {
		return eventdef.getHeaderValue();
	}

	public List<String> getServiceIds(){
		return serviceIds;
	}

	private List<String> computeServices(){
		String componentID=null;
		String eventID=null;
		List<String> services = new ArrayList<String>();
		Iterator<Component> iter = components.iterator();
		while(iter.hasNext()){
			Component element = iter.next();
			// String concatenation turns a null component ID into "null", so a null ID gives a
			// prefix of "null-".
			componentID=element.getID()+"-";
			List<Event> events = element.getChildren();
			Iterator <Event> iterator=events.iterator();
			while(iterator.hasNext()){
				Event event = iterator.next();
				String remoteUrl = event.getRemoteUrl();
				// Only events sent to MKServiceServlet, by exact name or path suffix, become
				// services; events without a URL are skipped.
				boolean add = "MKServiceServlet".equals(remoteUrl) || (remoteUrl != null && remoteUrl.endsWith("/MKServiceServlet"));
				if(add){
					eventID = event.getID();
					// For example, component "btn" with event "click" gives "btn-click"; every
					// matching event of a component shares the same prefix.
					services.add(componentID+eventID);
				}
			}
		}
		return services;
	}

	private AbstractElement layout;
	private List <Component> components;
	private List<String> serviceIds;
	private EventDef eventdef;


}
