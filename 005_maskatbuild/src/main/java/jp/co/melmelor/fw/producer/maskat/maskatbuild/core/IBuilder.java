/*
 * Contract for a builder that turns a parsed event definition and layout definition into generated
 * output inside a given project, reporting progress on the supplied monitor and signalling failure
 * with a CoreException.
 */
package jp.co.melmelor.fw.producer.maskat.maskatbuild.core;

import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.core.ILayoutDef;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.core.IMKContainer;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IBuilder {

	public void build(IProject maskatProject, final IMKContainer eventDef,ILayoutDef layoutDef, IProgressMonitor monitor) throws CoreException;
	
}
