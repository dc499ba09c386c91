/*
 * Checks a JavaScript document in two stages and posts findings to an Eclipse IReporter. Rhino
 * first compiles the text with an IMScriptErrorReporter installed, and any RhinoException ends the
 * run there. A JSLint script, compiled once into a static field, then runs on the text: an
 * error-marker result yields one message from the ErrorReport it filled, while an HTML report is
 * split and parsed to flag undeclared globals inside functions, unused locals and top-level
 * globals no function uses. A lexer pass also flags identifiers assigned at top level without var.
 */
package jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.syntax.validation;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.melmelor.fw.producer.imscript.javascript.JavaScriptPlugin;
import jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.api.LanguageAPI;
import jp.co.melmelor.fw.producer.imscript.javascript.utils.DocUtils;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.wst.javascript.core.internal.jsparser.lexer.ILexer;
import org.eclipse.wst.javascript.core.internal.jsparser.lexer.LexerException;
import org.eclipse.wst.javascript.core.internal.jsparser.node.EOF;
import org.eclipse.wst.javascript.core.internal.jsparser.node.TBlank;
import org.eclipse.wst.javascript.core.internal.jsparser.node.TIdentifier;
import org.eclipse.wst.javascript.core.internal.jsparser.node.Token;
import org.eclipse.wst.javascript.ui.internal.common.ContentElement;
import org.eclipse.wst.javascript.ui.internal.common.LexerCacheForJavaScript;
import org.eclipse.wst.javascript.ui.internal.editor.ContentElementProvider;
import org.eclipse.wst.validation.internal.ConfigurationManager;
import org.eclipse.wst.validation.internal.ProjectConfiguration;
import org.eclipse.wst.validation.internal.ValidatorMetaData;
import org.eclipse.wst.validation.internal.core.Message;
import org.eclipse.wst.validation.internal.core.ValidationException;
import org.eclipse.wst.validation.internal.operations.LocalizedMessage;
import org.eclipse.wst.validation.internal.provisional.core.IMessage;
import org.eclipse.wst.validation.internal.provisional.core.IReporter;
import org.eclipse.wst.validation.internal.provisional.core.IValidationContext;
import org.eclipse.wst.validation.internal.provisional.core.IValidator;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ErrorReporter;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.Scriptable;

public final class JavaScriptValidator implements IValidator {

	/**
	 * Always this instance; it is the owner under which this file's earlier messages are cleared.
	 */
	private JavaScriptValidator INSTANCE = this;

	/**
	 * Shared by all instances: the constructor fills it through getScript, and validate runs it
	 * once per call without recompiling.
	 */
	private static Script fulljslintScript;

	/**
	 * True only when a validator whose unique name equals this class's name is among the project's
	 * enabled incremental validators; a failure to read the configuration is logged and yields
	 * false.
	 */
	public static boolean isEnabled(IProject project) {
		try {

			ProjectConfiguration projectconfiguration = ConfigurationManager.getManager().getProjectConfiguration(project);
			ValidatorMetaData[] ava = projectconfiguration.getEnabledIncrementalValidators(true);
			for (int i = 0; i < ava.length; i++) {
				ValidatorMetaData validatormetadata = ava[i];
				if( validatormetadata.getValidatorUniqueName().equals( JavaScriptValidator.class.getName() ) ){
					return true;
				}
			}

		} catch (InvocationTargetException e) {
			JavaScriptPlugin.logError(e);
		}
		return false;
	}

	public void cleanup(IReporter ireporter) {
	}

	public IResource getResource(String file){

		return ResourcesPlugin.getWorkspace().getRoot().getFile(new Path(file));
	}

	/**
	 * Runs the whole pipeline for one document and needs fulljslintScript to have been compiled,
	 * which the constructor attempts. Every stage below only adds messages to reporter, and
	 * nothing is returned.
	 */
	public void validate(IReporter reporter, IFile file, String name, IDocument doc) throws IOException, ValidationException {

		reporter.removeAllMessages(INSTANCE, file);

        // Each call gets its own Rhino context and fresh standard scope, so meReport and
        // scriptText never carry over between runs; the finally block exits the context.
        Context cx = Context.enter();
        Scriptable scope = cx.initStandardObjects();

        ErrorReporter errorReporter = cx.getErrorReporter();
        IMScriptErrorReporter meErrorReporter = new IMScriptErrorReporter(errorReporter, reporter, file, this);
        cx.setErrorReporter(meErrorReporter);
		try {
			cx.compileString(doc.get(), name, 1, null);
			// The original reporter is restored before the lint run, so problems raised inside the
			// lint script itself are not posted against the user's file.
			cx.setErrorReporter(errorReporter);
			ErrorReport report = new ErrorReport();
			// The lint script reads the document from scriptText; when it returns the error
			// marker, reason and line are read back from this object.
			scope.put("meReport", scope,report);
			scope.put("scriptText", scope, doc.get ());
			Object eval = fulljslintScript.exec(cx, scope);
			// script error.
			if("$ME_JS_ERROR".equals(eval)){
				// A null reason stays null and still produces a message; only the exact trimmed
				// debugger text is suppressed.
				String reason = report.reason == null ? null : report.reason.trim();
				if(reason == null || !"Expected an identifier and instead saw 'debugger'.".equals(reason)){ // ignore the debugger directive
					LocalizedMessage msg = new LocalizedMessage(IMessage.NORMAL_SEVERITY, reason, file);
					msg.setLineNo(report.line);
					reporter.addMessage(this, msg);
				}
			}else if(eval instanceof String){
				// Only text after the first </table> is parsed, 8 being that tag's length; a tag
				// at index 0 is not cut, since the test is > 0.
				if ( ((String)eval).indexOf("</table>") > 0) {
					eval = ((String)eval).substring(((String)eval).indexOf("</table>") + 8);
				}
				// Splitting on <div> and </div> makes each report section, such as a Global or Var
				// line or a function header, its own string in report order.
				Pattern pattern = Pattern.compile("</?div>");
				String[] strings = pattern.split((String)eval);
				// Names declared with var outside function bodies; a name used inside a function
				// counts as declared when it is here.
				Vector globalVars = this.getDeclareVars(getVarString(doc.get()));
				processFunctionOutput(strings,reporter,file,globalVars,doc);

				processInvalidClassMember(doc,reporter,file);

				processGlobals((String) eval, reporter, doc,file);
			}
		} catch (RhinoException e) {
			// ignore
			// error has already been added to reporter.
		} finally {
			Context.exit();
		}

	}

	// a resource is skipped if it or any of its parents is derived or team private
	public boolean isDerivedOrTeamPrivate(IResource theResource) {
		boolean skipIt = theResource.isDerived() || theResource.isTeamPrivateMember();
		if (!skipIt) {
			IResource parent = theResource.getParent();
			while (!skipIt && parent != null) {
				skipIt = parent.isDerived() || parent.isTeamPrivateMember();
				parent = parent.getParent();
			}
		}
		return skipIt;
	}

	public void validate(IValidationContext helper, IReporter reporter)
			throws ValidationException {
	// will not validate.
	}

	/**
	 * Reports each name in a function's Global section that LanguageAPI does not know, that is not
	 * a declared function (init aside) and not var-declared at top level. The message uses the
	 * function's header line, not the line of the use.
	 */
	private void processFunctionGlobalVariables(String string, IReporter reporter, int lineNo, Object file,String functionName,Vector globalVars,IDocument doc){
		// <tt>? is <tt with an optional >, and dots are allowed, so <tt>window.x</tt> yields
		// window.x, checked as one whole name.
		Pattern pattern = Pattern.compile("<tt>?([\\w\\.]+)</?tt>?");
		Matcher m = pattern.matcher(string);

		while (m.find()) {
			String var = m.group(1);
			// not browser var
			if(!checkBrowserVar(var) && !checkBrowserVar2(var,doc.get())){
				// not declare var
				if(!globalVars.contains(var)){
					IMessage message = createValidationMessage("undeclared.variable", var, functionName, lineNo, file);
					reporter.addMessage(this, message);
				}
			}
		}

	}

	/**
	 * The message text is looked up by key in the Messages bundle with var and functionName as its
	 * two parameters; functionName is null for file-level findings.
	 */
	private static IMessage createValidationMessage(String key,int severity,String var,String functionName,int line,Object file){
		IMessage message = new Message("jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.syntax.validation.Messages",
				severity, key, new String[]{var,functionName}, file);
		message.setLineNo(line);
		return message;
	}

	private static IMessage createValidationMessage(String key,String var,String functionName,int line,Object file){
		return createValidationMessage(key, IMessage.NORMAL_SEVERITY, var, functionName, line, file);
	}

	/**
	 * Returns true if LanguageAPI knows the name, either directly or among its common functions.
	 */
	private boolean checkBrowserVar(String var){
		if(!LanguageAPI.getInstance().contains(false, var)){
			return LanguageAPI.getInstance().getCommonFunction().contains(var);
		}
		return true;
	}

	private boolean checkBrowserVar2(String var,String doc){
		// The whole document is rescanned for every name checked. Removing init means the name
		// init is still reported unless another check accepts it.
		Vector functions = getAllFunctions(doc);
		functions.remove("init");
		return functions.contains(var);
	}

	/**
	 * Walks the report pieces in order, holding the latest function header's line and name as
	 * state; Global and Var pieces that follow are charged to that function.
	 */
	private void processFunctionOutput(String[] strings,IReporter reporter, Object file,Vector globalVars,IDocument doc){
		// -1 means no function header seen yet, so Global and Var pieces before the first header
		// are skipped here.
		int lineNo = -1;
		String functionName = null;

		for (int i = 0; i < strings.length; i++) {

			String string = strings[i];
			if(string.startsWith("<p>Function:</p><ol style=\"padding-left:0.5in\">")
					||string.startsWith("</li><li ")){
				string = string.substring(string.indexOf("<li value=") + "<li value=".length());
				lineNo=Integer.parseInt(string.substring(0, string.indexOf(">")));
				functionName = string.substring(string.indexOf(">") + "><tt>".length(),string.indexOf("</tt>"));
			}else
				if(string.startsWith("Global:&nbsp; ")
						&&lineNo >=0){
				processFunctionGlobalVariables(string, reporter, lineNo, file,functionName,globalVars,doc);
			} else if (string.startsWith("Var:&nbsp; ")
						&&lineNo >=0) {

				processFunctionLocalVariables(string, reporter, lineNo, file,functionName);
			}
		}
	}

	/**
	 * Compiles js/fulljslint.js from the class path on the first call only and caches it; the
	 * context is entered just for compilation, and the stream is closed after exiting it.
	 */
	public final Script getScript() throws IOException {

		if (fulljslintScript == null) {
			InputStream resourceAsStream = null;

			Context cx = Context.enter();
			try {
				resourceAsStream = getClass().getClassLoader().getResourceAsStream(
						"js/fulljslint.js");
				InputStreamReader reader = new InputStreamReader(resourceAsStream);
				fulljslintScript = cx.compileReader(reader, "JS lint", 1, null);
			} finally {
				Context.exit();
				if (resourceAsStream != null) {
					resourceAsStream.close();
				}
			}
		}

		return fulljslintScript;
	}

	public JavaScriptValidator getInstance(){
		if(INSTANCE == null){
			new JavaScriptValidator();
		}
		return INSTANCE;
	}

	/**
	 * After the first successful compile, getScript returns the cached script. A failure is logged
	 * rather than thrown, and the assignment is skipped, so the static field keeps its old value.
	 */
	public JavaScriptValidator() {
		super();
		try {
			fulljslintScript = this.getScript();
		} catch (Exception e) {
			JavaScriptPlugin.logError(e);
		}
	}

	/**
	 * Reports each local in a Var section that JSLint marks unused, at the function's header line.
	 */
	private void processFunctionLocalVariables(String string,
			IReporter reporter, int line, Object file, String functionName) {
		Pattern pattern = Pattern.compile("</?tt>");
		String[] strings = pattern.split(string);
		// After the label at index 0, pieces come as name-then-follower pairs. For "Var:&nbsp;
		// <tt>a</tt>, <tt>b</tt><small>&nbsp;(unused)</small>" the pairs are (a, ", ") and (b,
		// marker), so only b is reported.
		for (int i = 1; i < strings.length; i++) {
			String var = strings[i];
			if(i + 1 < strings.length){
				String next = strings[++i];
				if(next.startsWith("<small>&nbsp;(unused)</small>")){
					IMessage message = createValidationMessage("unused.variable", var, functionName, line, file);
					reporter.addMessage(this, message);
				}
			}
		}
	}

	/**
	 * Lexes the whole document and flags every identifier token, inside functions or not, whose
	 * text is assigned at top level but never var-declared there; each message carries the token's
	 * exact offset and length.
	 */
	private void processInvalidClassMember(IDocument doc,IReporter reporter, Object file){

        	String script = doc.get();

        	LexerCacheForJavaScript cache = LexerCacheForJavaScript.getCache(script, script);
        	List tokens = new LinkedList();

        	Token token;
        	Stack contexts = new Stack();
        	// For "var a = 1; b = 2;" this holds [b], so every b token is flagged.
        	Vector varsVector = getNoDeclareVars(getVarString(doc.get()));
        	try {
        		for(ILexer parser = cache.getParser(0, true); !((token = parser.next()) instanceof EOF); ){
        			tokens.add(token);
        			String text = token.getText();
        			if((token instanceof TBlank)){
        				continue;
        			} else if((token instanceof TIdentifier) && (varsVector.contains(text))){
        				IMessage message = createValidationMessage("invalid.class.member", IMessage.NORMAL_SEVERITY, text, null, token.getLine(),file);
        				message.setOffset(token.getLPOffset());
        				message.setLength(text.length());

        				reporter.addMessage(this, message);
        			}
        		}

        	} catch (LexerException e) {
				JavaScriptPlugin.logError(e);
			} catch (IOException e) {
				JavaScriptPlugin.logError(e);
			}finally {
				LexerCacheForJavaScript.release(script);
			}
          	contexts.empty();
	}

	/**
	 * Keeps only the text outside function bodies, after comments are removed. Each piece after the
	 * first split on "function" adds only what follows its last "}". For example, "var a; function f(){var b;}
	 * var c;" gives "var a;  var c;".
	 */
	private static String getVarString(String doc){
		String varsString = "";
		String functionRegex = "function";
		doc = DocUtils.deleteComment(doc);
		Pattern pattern = Pattern.compile(functionRegex);
		String[] strings = pattern.split(doc);
		for (int i = 0; i < strings.length; i++) {
			String varString = strings[i];
			if(i > 0 && varString.indexOf("}") >= 0){
				varsString = varsString + varString.substring(varString.lastIndexOf("}") + 1);
			}else{
				varsString += varString;
			}
		}

		return varsString;
	}

	private static Vector getAllVars(String varsString){
		Vector result = new Vector();
		// A name not preceded by a word character or dot, then = not followed by =: "a = 1" gives
		// a, while "o.x = 1" and "a == b" give nothing.
		Pattern p = Pattern.compile("(?<![\\w.])([\\w]+)\\s*=(?!=)");
		Matcher m = p.matcher(varsString);
		String var;
		while( m.find() )
		{
			var = m.group(1);
			// Removing before adding keeps each name once, at the position of its last match; the
			// next two methods do the same.
			result.remove(var);
			result.add(var);
		}
		return result;
	}

	private static Vector getAllFunctions(String doc){
		Vector result = new Vector();
		Pattern p = Pattern.compile("function\\s*([\\w]+)");
		Matcher m = p.matcher(doc);
		String var;
		while( m.find() )
		{
			var = m.group(1);
			result.remove(var);
			result.add(var);
		}
		return result;
	}

	private static Vector getDeclareVars(String varsString){
		Vector result = new Vector();
		// Only the first name after each var is taken: "var a, b;" gives [a].
		Pattern p = Pattern.compile("var\\s+([\\w]+)");
		Matcher m = p.matcher(varsString);
		String var;
		while( m.find() )
		{
			var = m.group(1);
			result.remove(var);
			result.add(var);
		}
		return result;
	}

	private static Vector getNoDeclareVars(String varsString){
		Vector vars = getAllVars(varsString);
		Vector declareVars = getDeclareVars(varsString);
		vars.removeAll(declareVars);
		return vars;
	}

	/**
	 * The first pattern wants the top-level Global section right before the function list; the
	 * second takes any Global div when there is no function list. With neither, the empty string
	 * is split.
	 */
	private String[] getGlobals(String JSCheckResult,String doc){
		String globalsString="";
		Pattern p = Pattern.compile("<div>Global:&nbsp; (.*)</div><p>Function:</p><ol style=\"padding-left:0.5in\">");
		Matcher m = p.matcher(JSCheckResult);
		if( m.find()){
			globalsString = m.group(1);
		}else{
			p = Pattern.compile("<div>Global:&nbsp; (.*)</div>");
			m = p.matcher(JSCheckResult);
			if( m.find()){
				globalsString = m.group(1);
			}
		}
		p = Pattern.compile("</?tt>");
		return formatFunctionArray(p.split(globalsString));

	}

	/**
	 * Parses the function list into one Function per <li> item, holding the header line and name
	 * plus that item's split Parameter, Var and Global sections.
	 */
	private Function[] getFunction(String JSCheckResult,String doc){
		ArrayList< Function> result=new  ArrayList< Function>();
		String functionsString="";
		Pattern p = Pattern.compile("<p>Function:</p><ol style=\"padding-left:0.5in\">(.*)</ol>");
		Matcher m = p.matcher(JSCheckResult);
		if( m.find()){
			functionsString = m.group(1);
		}
		Pattern pattern = Pattern.compile("</li>");
		String[] strings = pattern.split(functionsString);

		for (int i = 0; i < strings.length; i++) {
			String valueString = strings[i];
			if (valueString.indexOf("<li value=") < 0) {
				continue;
			}
			String func = valueString.substring(valueString.indexOf("<li value=") + "<li value=".length());
			int lineNo=Integer.parseInt(func.substring(0, func.indexOf(">")));
			String functionName = func.substring(func.indexOf(">") + "><tt>".length(),func.indexOf("</tt>"));

			Function function=new Function(functionName, lineNo);

			pattern = Pattern.compile("</?div>");
			String[] children = pattern.split(valueString.substring(valueString.indexOf("<div>")));
			Pattern pattern2 = Pattern.compile("</?tt>");
			for (int j = 0; children!=null&&j < children.length; j++) {

				String childrenString = children[j];
				if(childrenString.startsWith("Parameter:&nbsp; ")){
					function.parameters=formatFunctionArray(pattern2.split(childrenString.substring("Parameter:&nbsp;".length())));
				}else if(childrenString.startsWith("Var:&nbsp; ")){

					function.vars=formatFunctionArray(pattern2.split(childrenString.substring("Var:&nbsp;".length())));

				}else if(childrenString.startsWith("Global:&nbsp; ")){

					function.globals=formatFunctionArray(pattern2.split(childrenString.substring("Global:&nbsp;".length())));
				}
			}

			result.add(function);
		}
		return result.toArray(new Function[result.size()]);

	}

	class Function{

		Function(String name, int lineNo){
			this.name=name;
			this.lineNo=lineNo;
		}
		public String name;
		public int lineNo;
		public String[] parameters;
		public String[] vars;
		public String[] globals;
	}

	/**
	 * Merges the pieces of a <tt> split into names, appending &nbsp;(?) or &nbsp;(unused) when the
	 * next piece starts with that marker. Blank, comma and marker pieces are dropped, and the last
	 * piece is kept unless it is a marker. For example, ["", "a", "<small>&nbsp;(unused)</small>",
	 * "b"] gives ["a&nbsp;(unused)", "b"].
	 */
	public String[] formatFunctionArray(String[] values){
		List<String> result = new ArrayList<String>();
		List valuesList=Arrays.asList(values);
		for (int i = 0; i < valuesList.size()-1; i++) {
			String value1 = (String)valuesList.get(i);
			String value2 = (String)valuesList.get(i+1);
			if(value1.trim().equals("")||value1.trim().equals(",")
					||value1.trim().startsWith("<small>&nbsp;(?)</small>")
					||value1.trim().startsWith("<small>&nbsp;(unused)</small>")){
				continue;
			}
			if(value2.trim().startsWith("<small>&nbsp;(?)</small>")){
				result.add(value1+"&nbsp;(?)");
			}else
				if (value2.trim().startsWith("<small>&nbsp;(unused)</small>")) {
				result.add(value1+"&nbsp;(unused)");
			}else {
				result.add(value1);
			}
		}
		// The last piece has no follower, so it is added unless it is itself a marker; unlike
		// pieces in the loop, a blank last piece is kept.
		String value =(String) valuesList.get(valuesList.size()-1);
		if (!value.trim().startsWith("<small>&nbsp;(?)</small>")
				&&!value.trim().startsWith("<small>&nbsp;(unused)</small>")) {
			result.add(value);
		}
		if (result.size() == 0) {
			String[] results=new String[0];
			return results;
		}
		return result.toArray(new String[result.size()]);
	}

	private void processGlobals(String string,IReporter reporter,IDocument doc,Object file){


		Vector unusedGlobalVars = new Vector();

		Vector functionsName=this.getAllFunctions(doc.get());


		// Starts from the top-level Global names that carry no marker suffix and are not function
		// names; any also in some function's Global list counts as used and is removed below.
		String[] unusedGlobalVarsString=this.getGlobals(string,doc.get());
		for (int i = 0; unusedGlobalVarsString!=null&&i < unusedGlobalVarsString.length; i++) {
			String value =unusedGlobalVarsString[i];
			// Entries with a (?) or (unused) suffix contain &nbsp; after the name and are skipped.
			if(value.indexOf("&nbsp;")>0||functionsName.contains(value)){
				continue;
			}

			unusedGlobalVars.add(unusedGlobalVarsString[i]);
		}


		Function[] functions=this.getFunction(string,doc.get());

		Vector usedGlobalVars = new Vector();

		for (int i = 0; i < functions.length; i++) {
			Function function = functions[i];
			for (int j = 0; function.globals!=null&&j < function.globals.length; j++) {
				String value =function.globals[j];
				if(value.indexOf("&nbsp;")>0||functionsName.contains(value)){
					continue;
				}
				usedGlobalVars.add(value);
			}
		}

		unusedGlobalVars.removeAll(usedGlobalVars);

		doc.get();


		IDocument input = doc;
		ContentElementProvider fContentElementProvider = new JSContentElementProvider();
		List list = fContentElementProvider.getContentElements(input);
		for(int i = 0; i < list.size(); i++)
        {
            ContentElement element = (ContentElement)list.get(i);
            // Only elements of type 1 are checked, and one is reported only when its name is still
            // in the unused set.
            if(element.getType() == 1)
            {

            	String name = element.getName();
            	if(unusedGlobalVars.contains(name)){
                	int line = 0;
                	try {
                		// getLineOfOffset is zero-based, hence +1; if the offset is invalid the
                		// error is logged and line stays 0.
                		line = doc.getLineOfOffset(element.getOffset()) + 1;
                	} catch (BadLocationException e) {
                		JavaScriptPlugin.logError(e);
                	}
                	IMessage message = createValidationMessage("unused.variable.global",IMessage.NORMAL_SEVERITY, name, null, line,file);
    				message.setOffset(element.getOffset());
    				message.setLength(element.getLength());
    	            reporter.addMessage(this, message);
            	}
            }
        }

	}
}
