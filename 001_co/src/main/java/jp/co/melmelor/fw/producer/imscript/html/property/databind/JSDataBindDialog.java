/*
 * Shows a dialog that lists candidate data-bind expressions read from a JavaScript file and
 * returns the one the user picks. The file is compiled with Rhino and rebuilt as normalized source
 * text. getVarString keeps the text outside the lexer's type-2 elements, and names following "var"
 * are collected from that text. Each name is expanded to every dotted member chain that follows it
 * in the full source, and is shown with its constructor type where it is assigned with new. Every
 * entry is a string prefixed with "0=" for the tree's content and label providers. OK or a
 * double-click stores the selected name for getDataBindString.
 */
package jp.co.melmelor.fw.producer.imscript.html.property.databind;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.melmelor.fw.producer.imscript.html.resource.ImScriptHtmlInternational;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.StatusDialog;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.wst.javascript.ui.internal.common.ContentElement;
import org.eclipse.wst.javascript.ui.internal.common.LexerCacheForJavaScript;
import org.eclipse.wst.javascript.ui.internal.editor.ContentElementProvider;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.EvaluatorException;
import org.mozilla.javascript.Script;

/**
 * 
 * JSDataBindDialogです．
 */
public class JSDataBindDialog extends StatusDialog {
	
	/**
	 * JsファイルパスString */
	private String jsFilePath;
	
	/** 選択されたDatabind文字列 */
	private String dataBindString = null;
	
	/** Tree */
	private TreeViewer treeViewer;

	/**
	 * コンストラクタです。
	 * @param parentShell 
	 * @param jsFilePath 
	 */
	public JSDataBindDialog(Shell parentShell,String jsFilePath) {
		super(parentShell);
		this.jsFilePath = jsFilePath;
	}

	/**
	 * jsファイルのnameを取得する。
	 *
	 * @param jsPath the js path
	 * @return the js name
	 */
	private String getJsName(String jsPath){
		if(jsPath.length() > 0){
			// Example: "/w/p/index.js" gives "index.js"; a path without "/" is returned whole,
			// since lastIndexOf returns -1.
			return jsPath.substring(jsPath.lastIndexOf("/")+1);
		}else{
			return "";
		}
	}
	
	/* (非 Javadoc)
	 * @see org.eclipse.jface.dialogs.TrayDialog#configureShell(org.eclipse.swt.widgets.Shell)
	 */
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		// Jsファイル名をタイトルに表示します．
		shell.setText(ImScriptHtmlInternational.Js_Dialog_SelectJs_Description + " (" + getJsName(jsFilePath) + ")");
	}

	
	/**
	 * Databindのデータ値
	 * @return 
	 */
	public String getDataBindString(){
		return dataBindString;
	}
	/* (非 Javadoc)
	 * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets.Composite)
	 */
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		
		treeViewer = new TreeViewer(container, SWT.SINGLE | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
			
		Tree tree = treeViewer.getTree();
		GridData gridData2 = new GridData(SWT.FILL, SWT.FILL, true, true);
		tree.setLayoutData(gridData2);
		
		
        treeViewer.setContentProvider(new JSDataBindTreeContentProvider());
		
		treeViewer.setLabelProvider(new JSDataBindTreeLabelProvider());
		// The tree is filled once, when the dialog area is built; a missing or uncompilable file
		// gives an empty tree.
		treeViewer.setInput(getDataFromJSFile(getFileDoc(jsFilePath)));
		treeViewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				// A double-click goes through okPressed, so it closes the dialog only when an
				// element is selected.
				okPressed();
			}
		});
		return container;
	}

	/* (非 Javadoc)
	 * @see org.eclipse.jface.dialogs.Dialog#createButtonsForButtonBar(org.eclipse.swt.widgets.Composite)
	 */
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL,
			true);
		createButton(parent, IDialogConstants.CANCEL_ID,
			IDialogConstants.CANCEL_LABEL, false);
	}
	
	/* (非 Javadoc)
	 * @see org.eclipse.jface.dialogs.Dialog#getInitialSize()
	 */
	protected Point getInitialSize() {
		// The initial dialog size is fixed at 339 by 375 pixels.
		return new Point(339, 375);
	}
	
	/**
	 * Treeで選択した内容が設定する．
	 */
	protected void okPressed() {
		
        // With nothing selected, the dialog stays open and dataBindString stays null.
        if(treeViewer != null && 
        		treeViewer.getSelection() != null && 
        		((StructuredSelection)treeViewer.getSelection()).getFirstElement() != null){
        	
        	// The first element is cast to DataBindTreeBean and its name is kept from the third
        	// character on; for example "0=foo.bar" gives "foo.bar".
        	dataBindString = ((DataBindTreeBean)((StructuredSelection)treeViewer.getSelection()).getFirstElement()).getName().substring(2);
			super.okPressed();
        }
	}
	
	/**
	 * 1.JSファイルコードを読み込み，抽象構文木を作成する
	 * 2.抽象構文木の中からグローバル変数名を取出す
	 * 3.グローバル変数名を含む全ての式を抽出する
	 * 
	 * @param jsDocString the js doc string
	 * @return the data from js file
	 */
	private static Vector getDataFromJSFile(String jsDocString){
		
		Vector result = new Vector();
		if(jsDocString != null){
			// A null document yields an empty vector.
			Vector varVector = getDeclareVars(getVarString(jsDocString));
			// 変数参照属性値
			for (Iterator iterator = varVector.iterator(); iterator.hasNext();) {
				String var = ((String) iterator.next()).trim();
				
				// The bare name is listed first, e.g. "0=obj".
				result.add("0=" + var); //$NON-NLS-1$
				
				// The whole group is optional, so find also matches empty text at positions where
				// group 1 is null, and the check below skips those. Example: for "obj" and source
				// "obj.name.first", group 1 is "obj.name.first".
				Pattern p = Pattern.compile("\\b(" + var + "(\\.[a-zA-Z_$]+[0-9]*)*)?");  // 全局变量名常规表达式
				Matcher m = p.matcher(jsDocString);
			
				while (m.find()) {
					String data = m.group(1);
					if (data != null) {
						// Removing before adding keeps each entry once, moved to the position of
						// its latest match.
						result.remove("0=" + data.trim());
						result.add("0=" + data.trim());
					}
				}
			}
			
			// The same var names, each mapped to "name -- Type" when a type was found, or to the
			// plain name otherwise; HashMap order decides the order in which these entries are
			// re-appended.
			Map globalVariablesAndType  = getDeclareVarsAndType(getVarString(jsDocString));
			for (Iterator iter = globalVariablesAndType.keySet().iterator(); iter.hasNext();) {
				String var = (String)iter.next();
				String varAndType = (String)globalVariablesAndType.get(var);
				
				// The plain "0=name" entry is replaced by the typed one at the end of the list.
				result.remove("0=" + var.trim());
				result.add("0=" + varAndType.trim());
				
			}
		}
		
		return result;
	}
	
	
	
	/**
	 * ファイルコードを取得する．
	 * 
	 * @param filePath 
	 * @return the file doc
	 */
	private static String getFileDoc(String filePath){
		// Context.exit in the finally always pairs with this enter, so the thread's Rhino context
		// is released even when compiling fails.
		Context cx = Context.enter();
		try {
			Script script = null;
			File jsFile = new File(filePath);
			if(jsFile.exists()){
				FileReader reader = null;
				try {
					reader = new FileReader(filePath);
					// IO and compile errors are printed and leave script null, which makes the
					// method return null.
					script = cx.compileReader(reader, "databind", 1, null);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (EvaluatorException e) {
					e.printStackTrace();
				} finally {
					if(reader != null){
						try {
							reader.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
			if(script != null){
				// Rhino rebuilds source text from the compiled script with indent 0, so the
				// regexes work on normalized formatting.
				return cx.decompileScript(script, 0);
			}else{
				return null;
			}
		} finally {
			Context.exit();
		}
	}
	
	/**
	 * 変数を取得する．
	 * 
	 * @param varsString the vars string
	 * @return the declare vars 
	 */
	private static Vector getDeclareVars(String varsString){
		Vector result = new Vector();
		// Example: "var a = 1; var b;" gives [a, b]; a name matched twice is kept once, at its
		// later position.
		Pattern p = Pattern.compile("var\\s*([\\w]+)");
		Matcher m = p.matcher(varsString);
		while (m.find()) {
			String var = m.group(1);
			result.remove(var);
			result.add(var);
		}
		return result;
	}
	
	/**
	 * 変数（+クラス型）を取得す．
	 * 
	 * @param varsString the vars string
	 * @return the declare vars and type 
	 */
	private static Map getDeclareVarsAndType(String varsString){
		Map result = new HashMap();
		Vector vars = new Vector();
		Pattern p = Pattern.compile("var\\s*([\\w]+)");
		Matcher m = p.matcher(varsString);
		while (m.find()) {
			String var = m.group(1);
			vars.remove(var);
			vars.add(var);
		}
		
		for (Iterator iter = vars.iterator(); iter.hasNext();) {
			String var = (String)iter.next();	
			String type = getVarType(var,varsString);
			String varString = var;
			if(type != null){
				// Example: "d" with type "Date" becomes "d -- Date".
				varString = varString + " -- " +type;
			}
			
			result.put(var, varString);
		}
		
		return result;
	}
	
	/**
	 * 変数タイプを取得する．
	 * 
	 * @param var the var
	 * @param varsString the vars string
	 * @return the var type
	 */
	private static String getVarType(String var,String varsString){
		String type = null;
		// Example: for "d" and "var d = new Date()", the type is "Date"; only the first match
		// counts, and the type is null without a new assignment.
		Pattern p = Pattern.compile("var\\s*"+var+"\\s*=\\s*new\\s*([\\w]+)");
		Matcher m = p.matcher(varsString);
		if (m.find()) {
			type =m.group(1);
		}
		return type;
	}
	
	// 変数宣言要素の位置を基にコード文字列を切り出す（要素タイプ2が変数宣言）
	private static String getVarString(String doc){
		
		StringBuffer result = new StringBuffer();
		ContentElementProvider fContentElementProvider = new ContentElementProvider() {
			public List getContentElements(Object inputElement) {
				List vec = null;
				// The document string serves as both the cache key and the text; release frees
				// that cache entry after parsing.
				LexerCacheForJavaScript lc = LexerCacheForJavaScript.getCache(inputElement, (String) inputElement);
				vec = lc.parseForFunctionsNVariables();
				LexerCacheForJavaScript.release(inputElement);
				List contentList = new ArrayList();
				for (Iterator it = vec.iterator(); it.hasNext();) {
					ContentElement coe = (ContentElement) it.next();
					if (coe.getType() == 2) {
						contentList.add(coe);
					}
				}
				return contentList;
			}
		};
		List list = fContentElementProvider.getContentElements(doc);
		
		// The text before each declaration element is kept and the elements themselves are
		// skipped. For example, elements at offset 10 with length 5 and at offset 20 with length 3
		// keep doc[0,9), doc[15,19) and the text from 23 on.
		int startIndex = 0;
		for(int i = 0;i < list.size();i ++){
			ContentElement element = (ContentElement)list.get(i);
			if(element.getType() == 2){
				if(element.getOffset() -1 > startIndex){
					result.append(doc.substring(startIndex, element.getOffset()-1));
					startIndex = element.getOffset()+element.getLength();
				}
				else if(element.getOffset() >= startIndex){
					startIndex = element.getOffset()+element.getLength();
				}
				else{
					// An element that starts before the end of the previous one makes the whole
					// result empty, so no variables are listed.
					return "";
				}
			}
		}
		// The text after the last declaration element is kept too.
		result.append(doc.substring(Math.min(startIndex, doc.length())));
		return result.toString();
	}

}
