/*
 * Serves a socket-based debug protocol for a script runtime: a server socket on the port taken
 * from the JavaScript plugin preferences accepts one connection at a time, reads one request
 * frame, stores its op code and text as the current request, and hands control to the debug
 * target. While the target stays suspended, the socket thread polls a volatile flag.
 * handleDebugEvents sets that flag after writing the reply frame for a resume or step event to the
 * same connection's output stream. Both directions use one frame layout: an op byte, a three-byte
 * big-endian length, then the payload bytes. close() shuts the streams and the server socket,
 * which ends the accept loop.
 */
package jp.co.melmelor.fw.producer.imscript.jsdebug.core.models;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.ServerSocket;
import java.net.Socket;

import jp.co.melmelor.fw.producer.imscript.javascript.JavaScriptPlugin;
import jp.co.melmelor.fw.producer.imscript.jsdebug.JsdebugPlugin;
import jp.co.melmelor.fw.producer.imscript.jsdebug.core.Messages;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.DebugEvent;
import org.eclipse.debug.core.IDebugEventFilter;
import org.eclipse.debug.core.IDebugEventSetListener;

public class IMDebugServerListener implements Runnable, IDebugEventSetListener, IDebugEventFilter{

	/**
	 * Op codes carried in the first byte of each frame. handleDebugEvents writes only NO_DEBUG,
	 * STEP_INTO, STEP_OVER and STEP_OUT, and START is stored as the op when a thread is created.
	 */
	public static final byte ACK = 0;
	public static final byte NAK = 1;
	public static final int START = 1;

	public static final byte NO_DEBUG = 0x10;
	public static final byte STEP_BREAK = 0x11;
	public static final byte STEP_INTO = 0x12;
	public static final byte STEP_OVER = 0x13;
	public static final byte STEP_OUT = 0x14;
	public static final byte STEP_GO = 0x15;
	public static final byte STEP_GET_BREAK_POINT = 0x20;
	public static final byte STEP_IS_BREAK_POINT = 0x21;
	public static final byte STEP_SET_DATA = 0x22;
	public static final byte STEP_SET_ERROR = 0x23;

	public static final String INPUT_DATA = Messages.getString("IMDebugServerListener.INPUT_DATA"); //$NON-NLS-1$

	private InputStream in;
	private OutputStream out;
	private ServerSocket serverSocket;
	/**
	 * Holds the most recent request: set from each incoming frame, and overwritten with START and
	 * a fixed message when a thread CREATE event arrives.
	 */
	private int op;
	private String inputData;
	private IMScriptDebugTarget debugTarget;

	/**
	 * Set on the debug-event thread once a reply has been handled and read by the socket thread's
	 * polling loop; volatile so the write is seen there without locking.
	 */
	private volatile boolean isOutDataByEvent = false;

	public IMDebugServerListener (IMScriptDebugTarget target) throws CoreException{

		debugTarget = target;

		String debugServerPort = JavaScriptPlugin.getDefault().getPreferenceStore().getString("jp.co.melmelor.fw.producer.imscript.javascript.preference.debug_server_port"); //$NON-NLS-1$
		// A non-numeric preference value makes parseInt throw NumberFormatException, which leaves
		// the constructor without being wrapped in a CoreException.
		int viewPort = Integer.parseInt(debugServerPort);

		// A port already in use gives a BindException, which is reported with the configured port
		// number so the user can change the setting.
		try {
			serverSocket = new ServerSocket(viewPort);
		} catch (BindException e) {
			IStatus status = new Status(IStatus.ERROR, "jp.co.melmelor.fw.producer.imscript.jsdebug",  //$NON-NLS-1$
					IStatus.ERROR, "Please check the Script Producer Debug Port Number. The current setting is " + //$NON-NLS-1$
					"'" + viewPort + "'.", e); //$NON-NLS-1$
			throw new CoreException(status);
		} catch (SecurityException e){
			IStatus status = new Status(IStatus.ERROR, "jp.co.melmelor.fw.producer.imscript.jsdebug", IStatus.ERROR, e.getMessage(), e); //$NON-NLS-1$
			throw new CoreException(status);
		} catch (IOException e) {
			IStatus status = new Status(IStatus.ERROR, "jp.co.melmelor.fw.producer.imscript.jsdebug", IStatus.ERROR, e.getMessage(), e); //$NON-NLS-1$
			throw new CoreException(status);
		}
	}

	private byte[] readData(InputStream in)
		throws IOException {

		int len = 0;
		// Reads the three length bytes big-endian: 0x00, 0x01, 0x02 give ((0<<8)|1)<<8|2 = 258, so
		// a payload is at most 16,777,215 bytes. A stream that ends inside the header throws
		// EOFException.
		for (int i = 0; i < 3; i++) {
			int b = in.read();
			if (b == -1) {
				throw new EOFException();
			}
			len = (len << 8) | b;
		}

		byte[] byteData = new byte[len];

		// readFully blocks until all len bytes have arrived and throws EOFException if the stream
		// ends first.
		new DataInputStream(in).readFully(byteData);

		return byteData;
	}

	private void writeData(OutputStream out, int op, byte[] data)
			throws Exception {
		// out is null while no connection is open, and the frame is then dropped without notice.
		// The op is written as its low eight bits and the length as three bytes, mirroring
		// readData, so lengths above 16,777,215 lose their high bits.
		if (out != null) {
			out.write(op);
			int len = data.length;
			out.write((len >> 16) & 0xff);
			out.write((len >> 8) & 0xff);
			out.write((len) & 0xff);
			out.write(data);
		}
	}

	/**
	 * Encodes the text with the platform default charset, the same one run(Socket) uses to decode
	 * requests; failures are only printed.
	 */
	public void sendMessageToServer(int op, String outPutData){
		try {
			writeData(out, op, outPutData.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void handleDebugEvents(DebugEvent[] events) {

		// Only the first event is examined, and only when it is the sole event in the set and
		// comes from a thread whose target is available.
		if (events.length == 0) {
			return;
		}
		DebugEvent debugEvent = events[0];

		boolean isAvailable = false;
		try {
			if(debugEvent.getSource() instanceof IMScriptDebugThread){
				isAvailable = ((IMScriptDebugTarget)((IMScriptDebugThread)debugEvent.getSource()).getDebugTarget()).isAvailable();

				if (events.length == 1 && isAvailable) {
					// Each reply has an empty payload, so its frame is the op byte followed by
					// three zero bytes. Step details map to the matching op, with STEP_RETURN sent
					// as STEP_OUT; a breakpoint or any other resume sends NO_DEBUG.
					if (debugEvent.getKind() == DebugEvent.RESUME) {
						if (debugEvent.getDetail() == DebugEvent.STEP_OVER) {
							writeData(out, STEP_OVER, "".getBytes()); //$NON-NLS-1$
							isOutDataByEvent = true;
						} else if (debugEvent.getDetail() == DebugEvent.STEP_INTO) {
							writeData(out, STEP_INTO, "".getBytes()); //$NON-NLS-1$
							isOutDataByEvent = true;
						} else if (debugEvent.getDetail() == DebugEvent.STEP_RETURN) {
							writeData(out, STEP_OUT, "".getBytes()); //$NON-NLS-1$
							isOutDataByEvent = true;
						} else if (debugEvent.getDetail() == DebugEvent.STEP_END) {
							// only marks the event as handled, nothing is sent
							isOutDataByEvent = true;
						} else if (debugEvent.getDetail() == DebugEvent.BREAKPOINT) {
							writeData(out, NO_DEBUG, "".getBytes()); //$NON-NLS-1$
							isOutDataByEvent = true;

						} else {
							writeData(out, NO_DEBUG, "".getBytes()); //$NON-NLS-1$
							isOutDataByEvent = true;
						}
					} else if (debugEvent.getKind() == DebugEvent.CREATE) {
						// A thread CREATE event sends nothing and replaces the stored request with
						// START and a fixed message.
						setOp(START);
						setInputData(Messages.getString("IMDebugServerListener.DEBUG_CREATE")); //$NON-NLS-1$
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			JsdebugPlugin.logError("Can't Send Request to Debug Server", e); //$NON-NLS-1$
		}
	}

	private void run(Socket socket) {

		try {

			in = socket.getInputStream();
			out = socket.getOutputStream();
			// -1 means the peer closed without sending, and the connection is closed with no
			// request stored.
			op = in.read();

			if (op != -1) {

				byte[] byteData = readData(in);

				inputData = new String(byteData);

				setOp(op);
				setInputData(inputData);

				debugTarget.run();

				// The wait lasts while the target is suspended and available, and the inner loop
				// sleeps 10 ms between checks of the flag. Once the flag is set, the outer loop
				// keeps re-checking without sleeping until the suspension ends.
				while (debugTarget.isSuspended() && debugTarget.isAvailable()) {
					// Wait for event
					while (!isOutDataByEvent && debugTarget.isAvailable()) {
						try {
							Thread.sleep(10);
						} catch (InterruptedException e) {
							// An interrupt ends the wait at once; the finally block still closes
							// the streams, and the flag keeps its current value.
							return;
						}
					}
				}

				// Cleared so the next connection waits for its own reply.
				isOutDataByEvent = false;
			}

		} catch (IOException e) {
			IStatus status = new Status(IStatus.ERROR, "jp.co.melmelor.fw.producer.imscript.jsdebug", IStatus.ERROR, e.getMessage(), e); //$NON-NLS-1$
			JsdebugPlugin.getDefault().getLog().log(status);
		} finally {
			// The fields are set to null after closing, so writeData drops any late event reply
			// instead of writing to a closed stream.
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException ignore) {
			} finally {
				in = null;
			}
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException ignore) {
			} finally {
				out = null;
			}
		}

	}

	public String getInputData() {
		return inputData;
	}

	public void setInputData(String inputData) {
		this.inputData = inputData;
	}

	public int getOp() {
		return op;
	}

	public void setOp(int op) {
		this.op = op;
	}

	public void run() {
		try {
			// isBound stays true after the socket is closed, so the loop ends when accept throws
			// after close() has shut the server socket.
			while (serverSocket.isBound()) {
				Socket socket = null;
				try {
					socket = serverSocket.accept();
					// Connections are handled one at a time on this thread; the next accept waits
					// until run(socket) returns.
					run(socket);
				} finally {
					try {
						if (socket != null)
							socket.close();
					} catch (IOException ignore) {
					}
				}
			}
		} catch (IOException ignore) {
		}
	}

	/**
	 * Closing the server socket unblocks a pending accept in run(), which ends the listener
	 * thread.
	 */
	public void close() {
		try {
			if (in != null)
				in.close();
		} catch (IOException ignore) {
		}
		try {
			if (out != null)
				out.close();
		} catch (IOException ignore) {
		}
		try {
			if (serverSocket != null && !serverSocket.isClosed())
				serverSocket.close();
		} catch (IOException ignore) {
		}
	}

	/**
	 * Passes every event through unchanged.
	 */
	public DebugEvent[] filterDebugEvents(DebugEvent[] events) {
		return events;
	}
}
