/*
 * Builds one stack frame of a suspended script from a debug-server message of the form path, line,
 * XML. The constructor parses that text once into a source name, a line number and up to two
 * variable nodes, one for the global XML section and one for the local one, each wrapping its
 * section's child nodes. Stepping, resume, suspend and terminate requests and their can/is queries
 * are forwarded to the owning thread. isTerminated is the exception: it reads a flag kept here and
 * changed through setTerminated.
 */
package jp.co.melmelor.fw.producer.imscript.jsdebug.core.models;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import jp.co.eldeto.fw.producer.core.util.XmlRegister;
import jp.co.melmelor.fw.producer.imscript.jsdebug.JsdebugPlugin;
import jp.co.melmelor.fw.producer.imscript.jsdebug.core.Messages;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.model.IRegisterGroup;
import org.eclipse.debug.core.model.IStackFrame;
import org.eclipse.debug.core.model.IThread;
import org.eclipse.debug.core.model.IVariable;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class IMScriptDebugStackFrame extends IMScriptDebugElement implements
		IStackFrame {

	/**
	 * Path from the 'pages' segment onward, used as the source name and inside the display name.
	 */
	private String fFileName;

	private int lineNumber;

	private IMScriptDebugThread fThread;

	private boolean fTerminated = false;

	/**
	 * Holds the global variable first and then the local one, each present only if its XML element
	 * was found.
	 */
	private List fVariables;

	protected IMScriptDebugStackFrame(IMScriptDebugThread thread, String data) {
		super((IMScriptDebugTarget) thread.getDebugTarget());
		fThread = thread;
		initData(data);
	}

	private void initData(String inputData) {

		// With null data nothing is parsed: the file name stays null, the line stays 0 and the
		// variable list is never created.
		if (inputData == null) return;

		EntityResolver resolver = null;
		fVariables = new ArrayList();
		String[] datas = inputData.split(",", 3);

		String filePath = datas[0];
		filePath = filePath.substring(filePath.indexOf("pages"));
		IPath path = new Path(filePath);
		fFileName = path.toString();

		lineNumber = Integer.parseInt(datas[1]);
		inputData = datas[2];

		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();

			// resolver is always null at this point, so the builder always gets an
			// XmlRegister.NullEntityResolver.
			if (resolver == null) {
				resolver = new XmlRegister.NullEntityResolver();
			}
			builder.setEntityResolver(resolver);

			Document document = builder.parse(new InputSource(new StringReader(inputData)));

			NodeList globalNodes = document.getElementsByTagName(Messages.getString("IMScriptDebugStackFrame.XML_NODE_GLOBAL")); //$NON-NLS-1$

			// Only the first matching element is used, and a missing element adds no variable; the
			// same holds for the local section below.
			Node globalNode = globalNodes.item(0);

			if (globalNode != null) {
				// The global label carries the file name, as in '(pages/index.js)'; the local
				// label below also carries the line, as in '(pages/index.js 12)'.
				fVariables.add(new IMScriptDebugVariable(this, globalNode.getNodeName(),
								null, Messages.getString("IMScriptDebugStackFrame.VARIABLE_GLOBAL_LIST") +   //$NON-NLS-1$
								"("+fFileName+")" , 0, //$NON-NLS-1$ //$NON-NLS-2$
								globalNode.getChildNodes()));
			}

			NodeList localNodes = document.getElementsByTagName(Messages.getString("IMScriptDebugStackFrame.XML_NODE_LOCAL")); //$NON-NLS-1$

			Node localNode = localNodes.item(0);

			if (localNode != null) {
				fVariables.add(new IMScriptDebugVariable(this, localNode.getNodeName(),
								null, Messages.getString("IMScriptDebugStackFrame.VARIABLE_LOCAL_LIST") +  //$NON-NLS-1$
								"("+fFileName+" "+lineNumber+")", 0, //$NON-NLS-1$ //$NON-NLS-2$
								localNode.getChildNodes()));
			}
		} catch (ParserConfigurationException e) {
			// A parse failure is logged and keeps whatever variables were already added, so
			// hasVariables can then return false.
			JsdebugPlugin.logError("Cann't get variable info from XML for parser 's configuration", e); //$NON-NLS-1$
		} catch (IOException e) {
			JsdebugPlugin.logError("Cann't get variable info from XML for read XML error", e); //$NON-NLS-1$
		} catch (SAXException e) {
			JsdebugPlugin.logError("Cann't get variable info from XML for parser XML error", e); //$NON-NLS-1$
		}

	}

	public IThread getThread() {
		return fThread;
	}

	public IVariable[] getVariables() throws DebugException {
		return (IVariable[])fVariables.toArray(new IVariable[fVariables.size()]);
	}

	public boolean hasVariables() throws DebugException {
		return fVariables.size() > 0;
	}

	public int getLineNumber() throws DebugException {
		return lineNumber;
	}

	/**
	 * -1 for both character bounds tells the debug UI the range is unknown, so it places the frame
	 * by line number alone.
	 */
	public int getCharStart() throws DebugException {
		return -1;
	}

	public int getCharEnd() throws DebugException {
		return -1;
	}

	/**
	 * For example 'pages/index.js(12)'.
	 */
	public String getName() throws DebugException {
		return fFileName + "(" + lineNumber + ")";    //$NON-NLS-1$ //$NON-NLS-2$
	}

	public IRegisterGroup[] getRegisterGroups() throws DebugException {
		return new IRegisterGroup[0];
	}

	public boolean hasRegisterGroups() throws DebugException {
		return false;
	}

	/**
	 * Because the checks come from the thread, every frame of one thread reports the same stepping
	 * state.
	 */
	public boolean canStepInto() {
		return fThread.canStepInto();
	}

	public boolean canStepOver() {
		return fThread.canStepOver();
	}

	public boolean canStepReturn() {
		return fThread.canStepReturn();
	}

	public boolean isStepping() {
		return fThread.isStepping();
	}

	public void stepInto() throws DebugException {
		fThread.stepInto();
	}

	public void stepOver() throws DebugException {
		fThread.stepOver();
	}

	public void stepReturn() throws DebugException {
		fThread.stepReturn();
	}

	public boolean canResume() {
		return fThread.canResume();
	}

	public boolean canSuspend() {
		return fThread.canSuspend();
	}

	public boolean isSuspended() {
		return fThread.isSuspended();
	}

	public void resume() throws DebugException {
		fThread.resume();
	}

	public void suspend() throws DebugException {
		fThread.suspend();
	}

	public boolean canTerminate() {
		return fThread.canTerminate();
	}

	/**
	 * terminate() does not change this flag; only setTerminated does.
	 */
	public boolean isTerminated() {
		return fTerminated;
	}

	public void terminate() throws DebugException {
		fThread.terminate();
	}

	public void setTerminated(boolean isTerminated) {
		fTerminated = isTerminated;
	}

	/**
	 * The same value shown before the line number in getName.
	 */
	public String getSourceName() {
		return fFileName;
	}
}
