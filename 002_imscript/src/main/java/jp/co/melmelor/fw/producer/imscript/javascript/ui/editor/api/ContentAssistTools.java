package jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.api;

import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.melmelor.fw.producer.imscript.javascript.JavaScriptPlugin;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;

public class ContentAssistTools {

	/**
	 * Returns null for null input, for names assigned from each other in a cycle, or on any
	 * exception. Each dot-separated prefix is resolved in
	 * turn. When one resolves to a different name, the rest of the expression is re-tokenized from
	 * that name, so "a.b" with a typed as Foo continues as "Foo.b".
	 */
	public static String getClassFor(IDocument document, int offset, String estring) {
		
		try {
			if (estring == null)
				return null;
			// Holds the prefix resolved so far; it starts empty, so the first token yields ".a",
			// and the leading dot is removed just below.
			String className = "";
			StringTokenizer st_prefix = new StringTokenizer(estring, ".", false);
			Set<String> seen = new HashSet<String>();
			while (st_prefix.hasMoreTokens()) {
				String prefix = className + "." + st_prefix.nextToken();
				
				if(prefix.startsWith(".")) {
					prefix = prefix.substring(1);
				}
				
				String tempClassName = getOneClassFor(document, offset, prefix);
				
				// getOneClassFor returns the prefix itself when nothing resolves it, so equality
				// means the expression keeps growing token by token.
				if(tempClassName.equals(prefix)) {
					className = tempClassName;
				}
				else {
					// resolved to a type: restart resolution with the type replacing the prefix
					className = className + "."	+ getOneClassFor(document, offset, prefix);
					// Rebuilds the expression as the resolved name followed by the unread tokens,
					// e.g. "a.b" with a resolved to Foo becomes ".Foo.b".
					String newEstring = className;
					while (st_prefix.hasMoreTokens())
						newEstring += "." + st_prefix.nextToken();
					// Assignments such as "a = b;" and "b = a;" rewrite the expression back to a
					// string seen before, so the loop stops there instead of running forever.
					if (!seen.add(newEstring))
						return null;
					// StringTokenizer skips empty tokens, so the leading dot from className and
					// the added trailing dot produce no empty token.
					st_prefix = new StringTokenizer(newEstring + ".", ".", false);
					// Cleared because the restarted pass builds the prefix again from the first
					// token of the rewritten expression.
					className = "";
				}
			}
			// A single trailing dot is carried onto the result, e.g. "a." gives "Foo."; a double
			// dot is not.
			if (estring.endsWith(".") && !estring.endsWith(".."))
				className += ".";
			return className;
		}
		catch(Exception e) {
			return null;
		}
	}

	/**
	 * Returns the first hit in priority order, so an explicit type annotation beats any
	 * assignment; the assignment searches read comment-stripped text, while the parameter lookups
	 * read the raw document because they need the comments.
	 */
	private static String getOneClassFor(IDocument document, int offset, String prefix) {
		String text = stripComments(document);
		String className = getParameterType(document, offset, prefix);
		
		if (className != null)
			return className;
		
		className = getVarParameterType(document, offset, prefix);
		if (className != null)
			return className;
		
		className = getClassName(text, offset, prefix);
		if (className != null) {
			// A result ending in document.getElementById is reported as the type name "element".
			if (className.endsWith("document.getElementById"))
				return "element";
			// A value of exactly "function" counts as unresolved, so the prefix comes back
			// unchanged.
			if (className.equals("function"))
				return prefix;
			return className;
		 }
		 if (isString(text, offset, prefix))
			return "String";
		 return prefix;
	}

	private static String getVarParameterType(IDocument document, int offset,
			String prefix) {
		
		String text = document.get();
		String found = null;
		
		// Opening parentheses are dropped, so "foo(" is matched as "foo".
		prefix = prefix.replaceAll("\\(", "");
		Pattern p = Pattern.compile("var\\s+/\\*\\*\\s*(\\w+)\\s*\\*/\\s*" + Pattern.quote(prefix));
		Matcher m = p.matcher(text);
		found = null;

		// Matches arrive in document order; the last declaration starting before the caret wins,
		// and the loop stops at the first one at or past it.
		while (m.find()) {
			if (m.start(1) < offset)
				found = m.group(1);
			else  break;
		}
		return found;
	}

	private static String getParameterType(IDocument document, int offset, String prefix) {
		String text = document.get();

		// find first occurrence of keyword "function" backwards
		int ix = text.lastIndexOf("function", offset);
		if (ix == -1)
			return null;
		
		// find first occurrence of "{" after "function"
		int iy = text.indexOf('{', ix);
		if (iy == -1)
			return null;
		
		Pattern p = Pattern.compile("/\\*\\*\\s*(\\w+)\\s*\\*/\\s*" + Pattern.quote(prefix));
		String toSearch = text.substring(ix, iy);
		Matcher m = p.matcher(toSearch);
		if (m.find())
			return m.group(1);

		// if no parameter found: search the jsdoc comment preceding the function (if exists)
		try {
			// find header of function
			int fline = document.getLineOfOffset(ix);
			int sline = document.getLineOffset(fline);
			
			// Steps back over blank characters before the function's line, so the check below sees
			// the last real characters.
			while (sline > 1 && Character.isWhitespace(document.getChar(sline - 1))) {
				sline--;
			}
			
			if (sline > 1 && document.getChar(sline - 1) == '/' && document.getChar(sline - 2) == '*') {
				iy = text.lastIndexOf("/**", sline);
				if (iy < 0)
					return null;
				p = Pattern.compile("@param\\s*\\{(\\w+)\\}\\s*" + Pattern.quote(prefix));
				toSearch = text.substring(iy, sline);
				m = p.matcher(toSearch);
				if (m.find())
					return m.group(1);
			}
		} catch (BadLocationException e) {
			JavaScriptPlugin.logError(e);
		}
		return null;
	}

	/**
	 * For "name = new X.Y" it keeps the last match before the offset, or else the first one after
	 * it. Only when no such match exists does it try the general "name = expr;" form, with the
	 * same rule.
	 */
	private static String getClassName(String text, int offset, String prefix) {

		String className = null;
		try {
		     Pattern p = Pattern.compile("\\b" + prefix + "\\s*=\\s*new\\s+([\\w\\.]+)");
	         Matcher m = p.matcher(text);
	         while (m.find()) {
	        	 if (m.start(1) < offset)
	        		 className = m.group(1);
	        	 else {
	        		 if (className == null) {
	        			 className = m.group(1);
	        		 }
	        		 break;
	        	 }
	         }
	         if (className != null)
	        	 return className;
	         p = Pattern.compile("\\b" + prefix + "\\s*=\\s*(.*);");
	         m = p.matcher(text);
	         while (m.find()) {
	        	 if (m.start(1) < offset)
	        		 className = m.group(1);
	        	 else {
	        		 if (className == null) {
	        			 className = m.group(1);
	        			 return className;
	        		 }
	        		 return className;
	        	 }
	         }
       }
	   catch(Exception e) {}
	   return className;
	}

	/**
	 * Looks anywhere in the text for the prefix assigned a quoted literal made only of word
	 * characters and spaces, e.g. x = 'hello world'.
	 */
	private static boolean isString(String s, int offset, String prefix) {
		Pattern p = Pattern.compile("\\b" + Pattern.quote(prefix) + "\\s*=\\s*['\"][\\w\\s]*['\"]");
		Matcher m = p.matcher(s);
		return m.find();
	}

	private static String stripComments(IDocument document) {
		String doc = document.get();
		String stripped = doc.replaceAll("//.*\n?", "\n");
		stripped = stripped.replaceAll("/\\*[^\\*/]*(\\*/)?", "\n");
		return stripped;
	}

}
