/*
 * Stand-in for the WST validation framework (org.eclipse.wst.validation), whose served builds do
 * not load in this Eclipse: only the members this project calls.
 */
package org.eclipse.wst.validation.internal.operations;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.Platform;
import org.eclipse.wst.validation.internal.provisional.core.IMessage;
import org.eclipse.wst.validation.internal.provisional.core.IReporter;
import org.eclipse.wst.validation.internal.provisional.core.IValidator;

/**
 * Turns messages into problem markers on their resource, at the message's line (and offset and
 * length when given); each marker remembers the validator that reported it.
 */
public class WorkbenchReporter implements IReporter {

	/** Marker attribute naming the validator class that made the marker. */
	public static final String VALIDATION_MARKER_OWNER = "owner";

	public void addMessage(IValidator origin, IMessage message) {
		Object target = message.getTargetObject();
		if (!(target instanceof IResource) || !((IResource) target).exists()) {
			return;
		}
		try {
			IMarker marker = ((IResource) target).createMarker(IMarker.PROBLEM);
			marker.setAttribute(IMarker.MESSAGE, message.getText(origin.getClass().getClassLoader()));
			marker.setAttribute(IMarker.SEVERITY, toMarkerSeverity(message.getSeverity()));
			marker.setAttribute(VALIDATION_MARKER_OWNER, origin.getClass().getName());
			if (message.getLineNumber() > 0) {
				marker.setAttribute(IMarker.LINE_NUMBER, message.getLineNumber());
			}
			if (message.getOffset() >= 0) {
				marker.setAttribute(IMarker.CHAR_START, message.getOffset());
				marker.setAttribute(IMarker.CHAR_END, message.getOffset() + message.getLength());
			}
		} catch (CoreException e) {
			log(e);
		}
	}

	public void removeAllMessages(IValidator origin, Object object) {
		if (!(object instanceof IResource) || !((IResource) object).exists()) {
			return;
		}
		try {
			IMarker[] markers = ((IResource) object).findMarkers(IMarker.PROBLEM, false, IResource.DEPTH_ZERO);
			for (int i = 0; i < markers.length; i++) {
				if (origin.getClass().getName().equals(markers[i].getAttribute(VALIDATION_MARKER_OWNER, null))) {
					markers[i].delete();
				}
			}
		} catch (CoreException e) {
			log(e);
		}
	}

	private static int toMarkerSeverity(int severity) {
		switch (severity) {
		case IMessage.HIGH_SEVERITY:
			return IMarker.SEVERITY_ERROR;
		case IMessage.NORMAL_SEVERITY:
			return IMarker.SEVERITY_WARNING;
		default:
			return IMarker.SEVERITY_INFO;
		}
	}

	private static void log(CoreException e) {
		ILog.of(Platform.getBundle("org.eclipse.wst.validation")).log(e.getStatus());
	}
}
