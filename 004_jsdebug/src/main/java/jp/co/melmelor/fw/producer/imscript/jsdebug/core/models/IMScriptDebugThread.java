package jp.co.melmelor.fw.producer.imscript.jsdebug.core.models;

import jp.co.melmelor.fw.producer.imscript.jsdebug.core.IMScriptDebugConstants;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugEvent;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.model.IBreakpoint;
import org.eclipse.debug.core.model.IStackFrame;
import org.eclipse.debug.core.model.IThread;

/**
 * The script engine of the server as one thread. It is suspended while the server waits at a
 * stop and holds that stop's stack frame. Resuming and stepping fire RESUME events, which the
 * server listener turns into the reply to the server.
 */
public class IMScriptDebugThread extends IMScriptDebugElement implements IThread {

	private volatile IMScriptDebugStackFrame fFrame;

	private volatile boolean fStepping = false;

	/**
	 * @param target debug target
	 */
	public IMScriptDebugThread(IMScriptDebugTarget target) {
		super(target);
	}

	/**
	 * Suspends the thread at the stop the server reported.
	 * @param data stop data "path,line,xml"
	 */
	void suspended(String data) {
		int detail = fStepping ? DebugEvent.STEP_END : DebugEvent.BREAKPOINT;
		fStepping = false;
		fFrame = new IMScriptDebugStackFrame(this, data);
		fireSuspendEvent(detail);
	}

	/**
	 * Leaves the stop and fires the RESUME event with the given detail.
	 */
	private void resumed(int detail, boolean stepping) {
		fStepping = stepping;
		IMScriptDebugStackFrame frame = fFrame;
		fFrame = null;
		if (frame != null) {
			frame.setTerminated(true);
		}
		fireResumeEvent(detail);
	}

	public IStackFrame[] getStackFrames() throws DebugException {
		IMScriptDebugStackFrame frame = fFrame;
		return frame == null ? new IStackFrame[0] : new IStackFrame[] { frame };
	}

	public boolean hasStackFrames() throws DebugException {
		return fFrame != null;
	}

	public int getPriority() throws DebugException {
		return 0;
	}

	public IStackFrame getTopStackFrame() throws DebugException {
		return fFrame;
	}

	public String getName() throws DebugException {
		return "Script"; //$NON-NLS-1$
	}

	/**
	 * @return the script breakpoints on the line of the current stop
	 */
	public IBreakpoint[] getBreakpoints() {
		IMScriptDebugStackFrame frame = fFrame;
		if (frame == null) {
			return new IBreakpoint[0];
		}
		IBreakpoint[] breakpoints = DebugPlugin.getDefault().getBreakpointManager().getBreakpoints(IMScriptDebugConstants.ID_PAGEBASE_DEBUG_MODEL);
		for (int i = 0; i < breakpoints.length; i++) {
			IMarker marker = breakpoints[i].getMarker();
			try {
				if (marker != null && frame.getSourceName().equals(marker.getResource().getProjectRelativePath().toString())
						&& marker.getAttribute(IMarker.LINE_NUMBER, -1) == frame.getLineNumber()) {
					return new IBreakpoint[] { breakpoints[i] };
				}
			} catch (CoreException e) {
			}
		}
		return new IBreakpoint[0];
	}

	public boolean canResume() {
		return isSuspended();
	}

	public boolean canSuspend() {
		return false;
	}

	public boolean isSuspended() {
		return fFrame != null && !isTerminated();
	}

	public void resume() throws DebugException {
		resumed(DebugEvent.CLIENT_REQUEST, false);
	}

	public void suspend() throws DebugException {
	}

	public boolean canStepInto() {
		return isSuspended();
	}

	public boolean canStepOver() {
		return isSuspended();
	}

	public boolean canStepReturn() {
		return isSuspended();
	}

	public boolean isStepping() {
		return fStepping;
	}

	public void stepInto() throws DebugException {
		resumed(DebugEvent.STEP_INTO, true);
	}

	public void stepOver() throws DebugException {
		resumed(DebugEvent.STEP_OVER, true);
	}

	public void stepReturn() throws DebugException {
		resumed(DebugEvent.STEP_RETURN, true);
	}

	public boolean canTerminate() {
		return getDebugTarget().canTerminate();
	}

	public boolean isTerminated() {
		return getDebugTarget().isTerminated();
	}

	public void terminate() throws DebugException {
		getDebugTarget().terminate();
	}
}
