/*
 * Models one event of a component, holding its ID and the remote URL it is sent to. The result
 * builders read the URL to decide whether the event is kept.
 */
package jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel;

import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.core.AbstractElement;

public class Event extends AbstractElement {

	private String id;
	private String remoteUrl;



	public String getRemoteUrl() {
		return remoteUrl;
	}

	public void setRemoteUrl(String url){
		this.remoteUrl = url;
	}

	/**
	 * IdプロパティのIDを返します.
	 * @return Id プロパティのID
	 */
	public String getID() {
		return id;
	}
	
	public void setID(String id){
		this.id=id;		
	}
	
	
	/**
	 * IDとリモートURLを持つEventを生成します.
	 * @param id イベントのID
	 * @param remoteUrl イベントのリモートURL
	*/
	public Event(String id, String remoteUrl){
		// The base constructor does nothing, so the ID and URL set here are the event's whole
		// state.
		super();
		this.id=id;
		this.remoteUrl = remoteUrl;
	}

}
