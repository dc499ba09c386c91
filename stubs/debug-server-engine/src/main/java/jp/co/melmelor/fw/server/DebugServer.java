/*
 * Stand-in for the application server that the script debugger launches (the real server is an
 * outside program). It plays only the script engine's side of the debug connection:
 *
 *   java jp.co.melmelor.fw.server.DebugServer -d <server folder> -http <http.xml> -conf <imart.xml> [-viewport <port>]
 *
 * It reads the two configuration files, takes the scripts (*.js) under the source-path directories
 * of the configuration (platform/service/{application,resource}/jssp/source-path/general/directory;
 * a relative directory is taken from the folder holding the configuration's conf folder, and a
 * directory inside a "pages" folder stands for that whole folder) and, with -viewport, walks them
 * line by line, talking to the IDE on localhost:<port>, one frame per connection
 * (1 op byte, 3-byte big-endian length, text):
 *   0x20 "path"             -> ACK "line,line,..." : the breakpoints of a script;
 *   0x22 "path,line,xml"    -> 0x10 run on | 0x12 / 0x13 step | 0x14 step out : a stop.
 * It stops at each breakpoint line, and at each line with code while stepping. The XML holds the
 * script's global and local (enclosing function) variables declared with var, each with its
 * initializer text once its line has run, else undefined. It does not run the scripts and serves
 * no pages; it ends when all scripts are walked or the IDE stops listening.
 */
package jp.co.melmelor.fw.server;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Stand-in application server: see the top of this file.
 */
public class DebugServer {

	static final int ACK = 0;
	static final int NO_DEBUG = 0x10;
	static final int STEP_INTO = 0x12;
	static final int STEP_OVER = 0x13;
	static final int STEP_OUT = 0x14;
	static final int STEP_GET_BREAK_POINT = 0x20;
	static final int STEP_SET_DATA = 0x22;

	private static final String[][] SOURCE_PATHS = {
		{ "platform", "service", "application", "jssp", "source-path", "general" },
		{ "platform", "service", "resource", "jssp", "source-path", "general" } };

	private final int port;

	private int replyOp;

	private String replyData;

	DebugServer(int port) {
		this.port = port;
	}

	public static void main(String[] args) throws Exception {
		Map<String, String> options = new HashMap<String, String>();
		for (int i = 0; i + 1 < args.length; i += 2) {
			options.put(args[i], args[i + 1]);
		}
		File conf = new File(options.get("-conf"));
		File http = new File(options.get("-http"));
		Document imart = read(conf);
		Document httpConf = read(http);
		System.out.println("Stand-in server: home " + options.get("-d") + ", conf " + conf + ", http " + http);
		NodeList apps = httpConf.getElementsByTagName("web-app");
		for (int i = 0; i < apps.getLength(); i++) {
			Element app = (Element) apps.item(i);
			String root = app.hasAttribute("root-directory") ? app.getAttribute("root-directory") : app.getAttribute("document-directory");
			System.out.println("web-app " + app.getAttribute("id") + ": " + root);
		}
		List<File> scripts = scripts(imart, conf.getAbsoluteFile().getParentFile().getParentFile());
		System.out.println("scripts: " + scripts);
		if (options.get("-viewport") == null) {
			return;
		}
		try {
			new DebugServer(Integer.parseInt(options.get("-viewport").trim())).walk(scripts);
		} catch (ConnectException e) {
			System.out.println("The debugger is not listening any more: " + e.getMessage());
		}
	}

	private static Document read(File file) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
	}

	/**
	 * The scripts under the source-path directories of the configuration, sorted.
	 */
	static List<File> scripts(Document imart, File base) throws IOException {
		Set<File> roots = new TreeSet<File>();
		for (String[] names : SOURCE_PATHS) {
			Element node = imart.getDocumentElement();
			for (int i = 0; node != null && i < names.length; i++) {
				node = child(node, names[i]);
			}
			if (node == null) {
				continue;
			}
			NodeList dirs = node.getElementsByTagName("directory");
			for (int i = 0; i < dirs.getLength(); i++) {
				File dir = new File(dirs.item(i).getTextContent().trim());
				if (!dir.isAbsolute()) {
					dir = new File(base, dir.getPath());
				}
				for (File up = dir; up != null; up = up.getParentFile()) {
					if (up.getName().equals("pages")) {
						dir = up;
						break;
					}
				}
				roots.add(dir.getCanonicalFile());
			}
		}
		Set<File> scripts = new TreeSet<File>();
		for (File root : roots) {
			collect(root, scripts);
		}
		return new ArrayList<File>(scripts);
	}

	private static Element child(Element parent, String name) {
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && node.getNodeName().equals(name)) {
				return (Element) node;
			}
		}
		return null;
	}

	private static void collect(File file, Set<File> scripts) {
		File[] files = file.listFiles();
		if (files == null) {
			if (file.getName().endsWith(".js") && file.getPath().contains("pages")) {
				scripts.add(file);
			}
			return;
		}
		for (File f : files) {
			collect(f, scripts);
		}
	}

	/**
	 * Walks the scripts line by line, stopping at breakpoints and, while stepping, at each line
	 * with code.
	 */
	void walk(List<File> scripts) throws IOException {
		boolean stepping = false;
		int stepOutAfter = Integer.MAX_VALUE;
		for (File script : scripts) {
			String path = script.getAbsolutePath();
			Script source = new Script(Files.readAllLines(script.toPath(), java.nio.charset.Charset.defaultCharset()));
			request(STEP_GET_BREAK_POINT, path);
			Set<Integer> breakpoints = new TreeSet<Integer>();
			for (String line : replyData.split(",")) {
				if (line.trim().length() > 0) {
					breakpoints.add(Integer.valueOf(line.trim()));
				}
			}
			for (int line = 1; line <= source.lines.size(); line++) {
				if (line > stepOutAfter) {
					stepping = true;
					stepOutAfter = Integer.MAX_VALUE;
				}
				if (!source.code[line - 1] || (!stepping && !breakpoints.contains(line))) {
					continue;
				}
				request(STEP_SET_DATA, path + "," + line + "," + source.variables(line));
				stepping = replyOp == STEP_INTO || replyOp == STEP_OVER;
				int[] function = source.function(line);
				if (replyOp == STEP_OUT && function != null) {
					stepOutAfter = function[1];
				}
			}
			stepOutAfter = Integer.MAX_VALUE;
		}
	}

	/**
	 * Sends one frame and reads the reply frame into replyOp and replyData.
	 */
	private void request(int op, String data) throws IOException {
		try (Socket socket = new Socket("localhost", port)) {
			OutputStream out = socket.getOutputStream();
			byte[] bytes = data.getBytes();
			out.write(op);
			out.write((bytes.length >> 16) & 0xff);
			out.write((bytes.length >> 8) & 0xff);
			out.write(bytes.length & 0xff);
			out.write(bytes);
			out.flush();
			InputStream in = socket.getInputStream();
			replyOp = in.read();
			int len = 0;
			for (int i = 0; i < 3 && replyOp != -1; i++) {
				len = (len << 8) | in.read();
			}
			byte[] reply = new byte[Math.max(len, 0)];
			new DataInputStream(in).readFully(reply);
			replyData = new String(reply);
			if (replyOp == -1) {
				replyOp = NO_DEBUG;
			}
		}
	}

	/**
	 * A script's lines with code, its functions (first and last line) and its var declarations.
	 */
	static class Script {

		private static final int[] BLOCK = new int[0];

		final List<String> lines;

		final boolean[] code;

		final List<int[]> functions = new ArrayList<int[]>();

		/** name, initializer text, line, function (or null) of each declaration */
		final List<Object[]> vars = new ArrayList<Object[]>();

		Script(List<String> lines) {
			this.lines = lines;
			code = new boolean[lines.size()];
			Deque<int[]> blocks = new ArrayDeque<int[]>();
			boolean comment = false;
			boolean function = false;
			for (int l = 0; l < lines.size(); l++) {
				String text = lines.get(l);
				int i = 0;
				while (i < text.length()) {
					char c = text.charAt(i);
					if (comment) {
						comment = !text.startsWith("*/", i);
						i += comment ? 1 : 2;
					} else if (text.startsWith("//", i)) {
						break;
					} else if (text.startsWith("/*", i)) {
						comment = true;
						i += 2;
					} else if (c == '"' || c == '\'') {
						code[l] = true;
						for (i++; i < text.length() && text.charAt(i) != c; i++) {
							if (text.charAt(i) == '\\') {
								i++;
							}
						}
						i++;
					} else if (Character.isJavaIdentifierStart(c)) {
						int j = i;
						while (j < text.length() && Character.isJavaIdentifierPart(text.charAt(j))) {
							j++;
						}
						String word = text.substring(i, j);
						if (word.equals("function")) {
							function = true;
						} else if (word.equals("var")) {
							declare(text.substring(j), l + 1, current(blocks));
						}
						code[l] = true;
						i = j;
					} else {
						if (c == '{') {
							int[] block = function ? new int[] { l + 1, lines.size() } : BLOCK;
							if (function) {
								functions.add(block);
							}
							blocks.push(block);
							function = false;
						} else if (c == '}') {
							if (!blocks.isEmpty() && blocks.peek() != BLOCK) {
								blocks.peek()[1] = l + 1;
							}
							blocks.poll();
						} else if (!Character.isWhitespace(c) && c != ';') {
							code[l] = true;
						}
						i++;
					}
				}
			}
		}

		private static int[] current(Deque<int[]> blocks) {
			for (int[] block : blocks) {
				if (block != BLOCK) {
					return block;
				}
			}
			return null;
		}

		/**
		 * Records the declarators of "var a = 1, b" (the text after var, up to ';').
		 */
		private void declare(String text, int line, int[] function) {
			int end = text.indexOf(';');
			text = end < 0 ? text : text.substring(0, end);
			int depth = 0;
			int start = 0;
			for (int i = 0; i <= text.length(); i++) {
				char c = i < text.length() ? text.charAt(i) : ',';
				if ("([{".indexOf(c) >= 0) {
					depth++;
				} else if (")]}".indexOf(c) >= 0) {
					depth--;
				} else if (c == ',' && depth <= 0) {
					String part = text.substring(start, i);
					int eq = part.indexOf('=');
					String name = (eq < 0 ? part : part.substring(0, eq)).trim();
					if (name.length() > 0) {
						vars.add(new Object[] { name, eq < 0 ? "undefined" : part.substring(eq + 1).trim(), line, function });
					}
					start = i + 1;
				}
			}
		}

		/**
		 * The innermost function around the line, or null.
		 */
		int[] function(int line) {
			int[] inner = null;
			for (int[] f : functions) {
				if (f[0] <= line && line <= f[1] && (inner == null || f[0] >= inner[0])) {
					inner = f;
				}
			}
			return inner;
		}

		/**
		 * The global and local variables at a stop on the line, as XML.
		 */
		String variables(int line) {
			int[] function = function(line);
			StringBuilder global = new StringBuilder();
			StringBuilder local = new StringBuilder();
			for (Object[] var : vars) {
				StringBuilder group = var[3] == null ? global : var[3] == function ? local : null;
				if (group != null) {
					String value = ((Integer) var[2]).intValue() < line ? (String) var[1] : "undefined";
					group.append("<variable name=\"").append(escape((String) var[0])).append("\" value=\"")
							.append(escape(value)).append("\"/>");
				}
			}
			return "<debug><global>" + global + "</global><local>" + local + "</local></debug>";
		}

		private static String escape(String text) {
			return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
		}
	}
}
