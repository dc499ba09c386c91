/*
 * Palette action that inserts a back-to-menu tag into the active ImscriptHtmlEditor without a
 * wizard. performFinish picks the path. In the design view it pastes a prefixed tag into the
 * embedded browser by script and then, while needDesignToSource is true, syncs design to source.
 * In the source view it hands a plain IMART tag to the synchronizer. Any exception on either path
 * makes performFinish return false, and run(IAction) then shows an error dialog.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.action.extend;

import java.util.Map;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;
import jp.co.melmelor.fw.producer.imscript.html.editor.ImscriptHtmlEditor;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.ElementactionPlugin;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.utils.ImscriptUtil;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.osgi.util.NLS;
import org.eclipse.ui.IEditorPart;

/**
 * メニューに戻るアクションクラス
 */
public class CreateimScriptBackToMenuAction extends AbstractCreateElementAction {
  // デザインからソースに同期することが必要かどうかを判定します。
  private boolean needDesignToSource = true;

  public CreateimScriptBackToMenuAction() {
    super();
    setDescription(NLS.bind(ImScriptInternational.common_page_description, "backToMenu"));
    setText(NLS.bind(ImScriptInternational.common_page_description, "backToMenu"));
    setToolTipText(NLS.bind(ImScriptInternational.common_page_description, "backToMenu"));
  }

  public void run(IAction action) {
    IEditorPart ep = getActiveEditor();
    if (ep != null && ep instanceof ImscriptHtmlEditor) {
      // 戻るアイコンを追加します
      if (!performFinish()) {
        // Reached only when performFinish caught an exception; the stack trace has already been
        // printed there.
        MessageDialog.openError(ep.getSite().getShell(), getText(), "backToMenu could not be inserted.");
      }
    }
  }

  /**
   * 終了処理
   * 
   * @return 追加に成功した場合true
   */
  public boolean performFinish() {

    // isSourceEditor decides the target: false sends the tag to the design browser, and true
    // writes text into the source editor.
    try {
      if (!isSourceEditor()) {
        // デザインエディター場合
        addIcon2Design();
      } else {
        // ソースエディター場合
        addIcon2Source();
      }

      return true;

    } catch (Exception e) {
      e.printStackTrace();
    }

    return false;
  }

  /**
   * ソースエディターに
   */
  private void addIcon2Source() {
    StringBuffer appString = new StringBuffer();
    appString.append("<IMART type=\"backToMenu\"");
    appString.append("></IMART>");

    // ソースエディターに追加
    getManager().getSynchronizer().modifyTextInSourceEditor(appString.toString());
  }

  /**
   * デザインエディターに
   */
  @SuppressWarnings("restriction")
  private void addIcon2Design() {
    StringBuffer appString = new StringBuffer();
    appString.append("<" + ImscriptUtil.getImScriptPrifix() + ":backToMenu type=\"backToMenu\"");
    appString.append("/>");

    // With a prefix p, the fragment is <p:backToMenu type="backToMenu"/>. Replacing each double
    // quote with backslash-quote gives <p:backToMenu type=\"backToMenu\"/>, which can sit inside
    // the double-quoted execScript argument below, while the pasteHTML argument is single-quoted.
    String htmlFragment = StringUtil.replaceAllChar(appString.toString(), '"', "\\\"");
    WebBrowser browser = getManager().getDesigner().getBrowser();
    String strHtml =
        "var ss=document.selection.createRange(); ss.pasteHTML('" + htmlFragment + "');";

    // The script pastes the fragment at the page's current selection range. The sync must follow
    // the paste so the source view receives the new tag.
    browser.execute(" window.execScript(\"" + strHtml + "\")");
    if (isNeedDesignToSource()) {
      // デザインからソースに同期
      getManager().getSynchronizer().designToSource();
    }
    browser.setFocusOnControl(false);
    browser.setFocusType("Text");

  }

  public boolean isNeedDesignToSource() {

    return needDesignToSource;
  }

  public void run() {


  }

  @Override
  public void setInitDataForPalette(Map paraMap) {
    setText((String) paraMap.get("label"));
    setToolTipText((String) paraMap.get("tooltip"));
    String s = (String) paraMap.get("icon");
    if (s != null && s.length() != 0) {
      ImageDescriptor toolIcon = ElementactionPlugin.getImageDescriptor(s);
      setImageDescriptor(toolIcon);
    }
  }

}
