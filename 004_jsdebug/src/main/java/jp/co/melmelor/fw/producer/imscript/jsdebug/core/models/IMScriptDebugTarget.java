package jp.co.melmelor.fw.producer.imscript.jsdebug.core.models;

import java.util.ArrayList;
import java.util.List;

import jp.co.melmelor.fw.producer.imscript.jsdebug.JsdebugPlugin;
import jp.co.melmelor.fw.producer.imscript.jsdebug.breakpoints.JSDebugBreakPoint;
import jp.co.melmelor.fw.producer.imscript.jsdebug.core.IMScriptDebugConstants;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IMarkerDelta;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugEvent;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.IDebugEventSetListener;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.model.IBreakpoint;
import org.eclipse.debug.core.model.IDebugTarget;
import org.eclipse.debug.core.model.IMemoryBlock;
import org.eclipse.debug.core.model.IProcess;
import org.eclipse.debug.core.model.IThread;
import org.eclipse.jdt.launching.IJavaLaunchConfigurationConstants;

/**
 * Debug target of the server's script engine. It listens on the debug port
 * (IMDebugServerListener) and answers each request the server sends:
 * <ul>
 * <li>STEP_GET_BREAK_POINT "path": ACK with the comma separated lines of the enabled script
 * breakpoints of that script;</li>
 * <li>STEP_IS_BREAK_POINT "path,line": ACK when an enabled script breakpoint is on that line,
 * else NAK;</li>
 * <li>STEP_SET_DATA "path,line,xml": the engine stopped there; the thread suspends with that
 * frame, and the listener replies with the user's step or resume;</li>
 * <li>STEP_SET_ERROR "text": a script error, logged; ACK.</li>
 * </ul>
 * Other requests get NAK. The script path is matched from its "pages" segment on, against
 * the project relative path of the breakpoint's file in the launched project.
 */
public class IMScriptDebugTarget extends IMScriptDebugElement implements IDebugTarget, IDebugEventSetListener {

	private ILaunch fLaunch;

	private String fName;

	private boolean fSupportsTerminate;

	private IProcess fProcess;

	private boolean fSupportsDisconnect;

	private IMDebugServerListener fListener;

	private volatile IMScriptDebugThread fThread;

	private volatile boolean fTerminated = false;

	private volatile boolean fDisconnected = false;

	/**
	 * Opens the debug port and starts listening for the server.
	 * @param launch launch
	 * @param name name of the target
	 * @param supportsTerminate whether the target can be terminated
	 * @param process the server process, or null
	 * @param supportsDisconnect whether the target can be disconnected
	 * @throws CoreException when the debug port cannot be opened
	 */
	public IMScriptDebugTarget(ILaunch launch, String name, boolean supportsTerminate, IProcess process,
			boolean supportsDisconnect) throws CoreException {
		super(null);
		fLaunch = launch;
		fName = name;
		fSupportsTerminate = supportsTerminate;
		fProcess = process;
		fSupportsDisconnect = supportsDisconnect;
		fListener = new IMDebugServerListener(this);
		DebugPlugin.getDefault().addDebugEventListener(fListener);
		DebugPlugin.getDefault().addDebugEventFilter(fListener);
		DebugPlugin.getDefault().addDebugEventListener(this);
		Thread thread = new Thread(fListener, name);
		thread.setDaemon(true);
		thread.start();
		fireCreationEvent();
	}

	/**
	 * Answers the request the listener has just read (getOp, getInputData).
	 */
	public void run() {
		int op = fListener.getOp();
		String data = fListener.getInputData();
		switch (op) {
		case IMDebugServerListener.STEP_GET_BREAK_POINT:
			fListener.sendMessageToServer(IMDebugServerListener.ACK, getBreakpointLines(data));
			break;
		case IMDebugServerListener.STEP_IS_BREAK_POINT:
			int comma = data.lastIndexOf(',');
			boolean found = comma > 0 && ("," + getBreakpointLines(data.substring(0, comma)) + ",").indexOf("," + data.substring(comma + 1).trim() + ",") >= 0; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			fListener.sendMessageToServer(found ? IMDebugServerListener.ACK : IMDebugServerListener.NAK, ""); //$NON-NLS-1$
			break;
		case IMDebugServerListener.STEP_SET_DATA:
			if (fThread == null) {
				fThread = new IMScriptDebugThread(this);
				fThread.fireCreationEvent();
			}
			fThread.suspended(data);
			break;
		case IMDebugServerListener.STEP_SET_ERROR:
			JsdebugPlugin.log(data);
			fListener.sendMessageToServer(IMDebugServerListener.ACK, ""); //$NON-NLS-1$
			break;
		default:
			fListener.sendMessageToServer(IMDebugServerListener.NAK, ""); //$NON-NLS-1$
		}
	}

	/**
	 * @param scriptPath the server's path of a script
	 * @return the comma separated lines of the enabled script breakpoints of that script
	 */
	private String getBreakpointLines(String scriptPath) {
		int pages = scriptPath.indexOf("pages"); //$NON-NLS-1$
		if (pages < 0 || !DebugPlugin.getDefault().getBreakpointManager().isEnabled()) {
			return ""; //$NON-NLS-1$
		}
		String sourceName = scriptPath.substring(pages).replace('\\', '/');
		String projectName = ""; //$NON-NLS-1$
		try {
			ILaunchConfiguration configuration = fLaunch.getLaunchConfiguration();
			if (configuration != null) {
				projectName = configuration.getAttribute(IJavaLaunchConfigurationConstants.ATTR_PROJECT_NAME, ""); //$NON-NLS-1$
			}
		} catch (CoreException e) {
		}
		List lines = new ArrayList();
		IBreakpoint[] breakpoints = DebugPlugin.getDefault().getBreakpointManager().getBreakpoints(IMScriptDebugConstants.ID_PAGEBASE_DEBUG_MODEL);
		for (int i = 0; i < breakpoints.length; i++) {
			IMarker marker = breakpoints[i].getMarker();
			try {
				if (breakpoints[i] instanceof JSDebugBreakPoint && breakpoints[i].isEnabled() && marker != null
						&& (projectName.length() == 0 || projectName.equals(marker.getResource().getProject().getName()))
						&& sourceName.equals(marker.getResource().getProjectRelativePath().toString())) {
					lines.add(String.valueOf(((JSDebugBreakPoint) breakpoints[i]).getLineNumber()));
				}
			} catch (CoreException e) {
			}
		}
		return String.join(",", lines); //$NON-NLS-1$
	}

	/**
	 * @return whether the target still talks to the server
	 */
	public boolean isAvailable() {
		return !fTerminated && !fDisconnected;
	}

	/**
	 * Ends the target when the server process of its launch ends.
	 * @see org.eclipse.debug.core.IDebugEventSetListener#handleDebugEvents(org.eclipse.debug.core.DebugEvent[])
	 */
	public void handleDebugEvents(DebugEvent[] events) {
		for (int i = 0; i < events.length; i++) {
			if (events[i].getKind() == DebugEvent.TERMINATE && events[i].getSource() instanceof IProcess
					&& ((IProcess) events[i].getSource()).getLaunch() == fLaunch) {
				shutdown();
			}
		}
	}

	/**
	 * Closes the debug port and reports the end of the thread and the target.
	 */
	private synchronized void shutdown() {
		if (fTerminated) {
			return;
		}
		fTerminated = true;
		fListener.close();
		DebugPlugin.getDefault().removeDebugEventListener(fListener);
		DebugPlugin.getDefault().removeDebugEventFilter(fListener);
		DebugPlugin.getDefault().removeDebugEventListener(this);
		if (fThread != null) {
			fThread.fireTerminateEvent();
		}
		fireTerminateEvent();
	}

	public IDebugTarget getDebugTarget() {
		return this;
	}

	public ILaunch getLaunch() {
		return fLaunch;
	}

	public IProcess getProcess() {
		return fProcess;
	}

	public IThread[] getThreads() throws DebugException {
		IMScriptDebugThread thread = fThread;
		return thread == null || fTerminated ? new IThread[0] : new IThread[] { thread };
	}

	public boolean hasThreads() throws DebugException {
		return getThreads().length > 0;
	}

	public String getName() throws DebugException {
		return fName;
	}

	public boolean supportsBreakpoint(IBreakpoint breakpoint) {
		return IMScriptDebugConstants.ID_PAGEBASE_DEBUG_MODEL.equals(breakpoint.getModelIdentifier());
	}

	public boolean canTerminate() {
		return fSupportsTerminate && !fTerminated;
	}

	public boolean isTerminated() {
		return fTerminated;
	}

	public void terminate() throws DebugException {
		shutdown();
	}

	public boolean canResume() {
		return isSuspended();
	}

	public boolean canSuspend() {
		return false;
	}

	public boolean isSuspended() {
		IMScriptDebugThread thread = fThread;
		return thread != null && thread.isSuspended();
	}

	public void resume() throws DebugException {
		if (fThread != null) {
			fThread.resume();
		}
	}

	public void suspend() throws DebugException {
	}

	public void breakpointAdded(IBreakpoint breakpoint) {
	}

	public void breakpointRemoved(IBreakpoint breakpoint, IMarkerDelta delta) {
	}

	public void breakpointChanged(IBreakpoint breakpoint, IMarkerDelta delta) {
	}

	public boolean canDisconnect() {
		return fSupportsDisconnect && isAvailable();
	}

	public void disconnect() throws DebugException {
		fDisconnected = true;
		shutdown();
	}

	public boolean isDisconnected() {
		return fDisconnected;
	}

	public boolean supportsStorageRetrieval() {
		return false;
	}

	public IMemoryBlock getMemoryBlock(long startAddress, long length) throws DebugException {
		return null;
	}
}
