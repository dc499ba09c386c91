/*
 * Contract for a top-level build driver. It holds an MKBuildingObject with the project, event
 * definition and platform, and delegates the work to a pluggable IBuilder. It also takes options
 * for which script names to open, a maskat string, and whether the IAX file is opened.
 */
package jp.co.melmelor.fw.producer.maskat.maskatbuild.core;

import java.util.List;

import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.core.IMKContainer;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IMKBuilder {
	
	public void setMKBO(MKBuildingObject mkbo);
	
	public MKBuildingObject getMKBO();

	IProject getProject();

	int getPlatform();

	void build() throws CoreException;

	IBuilder getBuilder();

	void setBuilder(IBuilder builder);

	void build(IProgressMonitor progressMonitor) throws CoreException;

	IMKContainer getEventDef();

	void setOpenJSNames(List<String> openJsNames);

	void setMaskat(String maskat);

	void setIAXIsOpen(boolean open);
	
}
