/*
 * Bundles the project, event definition, layout definition and platform code for one build, so
 * they travel together to a builder. The fields are set only in the constructor and have no
 * setters.
 */
package jp.co.melmelor.fw.producer.maskat.maskatbuild.core;

import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.core.ILayoutDef;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.core.IMKContainer;

import org.eclipse.core.resources.IProject;

public class MKBuildingObject {

	private IProject project;

	private IMKContainer eventDef;

	private ILayoutDef layoutDef;

	private int platform;

	public MKBuildingObject(IProject project,IMKContainer eventDef,ILayoutDef layoutDef,int platform){
		this.project = project;
		this.eventDef = eventDef;
		this.layoutDef = layoutDef;
		this.platform = platform;
	}

	public IMKContainer getEventDef() {
		return eventDef;
	}

	public ILayoutDef getLayoutDef() {
		return layoutDef;
	}

	public int getPlatform() {
		return platform;
	}

	public IProject getProject() {
		return project;
	}

}
