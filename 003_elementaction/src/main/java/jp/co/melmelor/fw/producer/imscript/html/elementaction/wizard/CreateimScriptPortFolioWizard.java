/*
 * Adds one attribute page and, on finish, inserts a portFolio element into either the source
 * editor or the design view. addPages must run before performFinish because both insertion methods
 * read page. Each insertion method adds only attributes whose value is non-null and non-empty, and
 * passes the field's data-bind flag along. The source path hands an IMART element to the
 * synchronizer. The design path escapes a prefixed tag into script that a browser runs to paste it
 * at the current selection, then may sync the design back to source.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.utils.ImscriptUtil;

import org.eclipse.swt.SWT;
import org.eclipse.ui.IEditorInput;

/**
 * ポートフォリオタグを追加するためのウィザード
 */
public class CreateimScriptPortFolioWizard extends AbstractCreateElementWizard {

	/**
	 * Assigned in addPages; null until the wizard has added its pages.
	 */
	CreateimScriptPortFolioWizardPage page;
	private IEditorInput input;

	/**
	 * コンストラクタ
	 * @param manager エディタマネージャ
	 */
	public CreateimScriptPortFolioWizard(AbstractVisualWebEditorManager manager,IEditorInput input) {
		super(manager);
		this.input = input;
		this.setWindowTitle(ImScriptInternational.common_wizard_Title);
	}

	protected void finishPage() {
	}

	@Override
	public void addPages() {
		super.addPages();

		page = new CreateimScriptPortFolioWizardPage(input,SWT.NONE);
		page.setManager(getManager());
		addPage(page);
	}

	public boolean performFinish() {
		// Any exception is printed and false is returned, which keeps the wizard open instead of
		// closing it.
		try {
			if (!isSourceEditor())
				addIcon2Design();
			else
				addIcon2Source();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

    /**
     * ソースエディタにポートフォリオ要素を追加する
     */
    private void addIcon2Source() {


		StringBuffer appString = new StringBuffer();

	    appString.append("<IMART type=\"portFolio\"");


	    // Attribute names need not match the getter names: getxCenterP feeds "xCenterPoint" and
	    // getyCenterP feeds "yCenterPoint".
	    if (page.getData()!=null && !(page.getData().equals(""))){
	    	appString.append(getVariableIndetifyForSource("data",
	    			page.data.isDatabindVar(),page.getData()));
	    }
	    if (page.getImageHeight()!=null && !(page.getImageHeight().equals(""))){
	    	appString.append(getVariableIndetifyForSource("imageHeight",
	    			page.imageHeight.isDatabindVar(), page.getImageHeight()));
	    }
	    if (page.getImageWidth()!=null && !(page.getImageWidth().equals(""))){
	    	appString.append(getVariableIndetifyForSource("imageWidth",
	    			page.imageWidth.isDatabindVar(),page.getImageWidth()));
	    }
	    if (page.getxDataSize()!=null && !(page.getxDataSize().equals(""))){
	    	appString.append(getVariableIndetifyForSource("xDataSize",
	    			page.xDataSize.isDatabindVar(),page.getxDataSize()));
	    }
	    if (page.getxScaleCount()!=null && !(page.getxScaleCount().equals(""))){
	    	appString.append(getVariableIndetifyForSource("xScaleCount",
	    			page.xScaleCount.isDatabindVar(),page.getxScaleCount()));
	    }
	    if (page.getxCenterP()!=null && !(page.getxCenterP().equals(""))){
	    	appString.append(getVariableIndetifyForSource("xCenterPoint",
	    			page.xCenterPoint.isDatabindVar(),page.getxCenterP()));
	    }
	    if (page.getyDataSize()!=null && !(page.getyDataSize().equals(""))){
	    	appString.append(getVariableIndetifyForSource("yDataSize",
	    			page.yDataSize.isDatabindVar(),page.getyDataSize()));
	    }
	    if (page.getyScaleCount()!=null && !(page.getyScaleCount().equals(""))){
	    	appString.append(getVariableIndetifyForSource("yScaleCount",
	    			page.yScaleCount.isDatabindVar(),page.getyScaleCount()));
	    }
	    if (page.getyCenterP()!=null && !(page.getyCenterP().equals(""))){
	    	appString.append(getVariableIndetifyForSource("yCenterPoint",
	    			page.yCenterPoint.isDatabindVar(),page.getyCenterP()));
	    }

	    // The source form uses an explicit closing tag, while the design form below is
	    // self-closing.
	    appString.append("></IMART>");

			getManager().getSynchronizer().modifyTextInSourceEditor(appString.toString());
    }

    /**
     * デザインビューにポートフォリオ要素を追加する
     */
	private void addIcon2Design() {

		 StringBuffer appString = new StringBuffer();

		 // The element prefix comes from ImscriptUtil, and the type attribute is always written
		 // first.
		 appString.append("<"+ImscriptUtil.getImScriptPrifix()+":portFolio type=\"portFolio\"");
		 if (page.getData()!=null && !(page.getData().equals(""))){
		    	appString.append(" data=\""+getVariableIndetify(page.data.isDatabindVar())+page.getData()+"\"");
		 }
		 if (page.getImageHeight()!=null && !(page.getImageHeight().equals(""))){
		    	appString.append(" imageHeight=\""+getVariableIndetify(page.imageHeight.isDatabindVar())+
		    			page.getImageHeight()+"\"");
		 }
		 if (page.getImageWidth()!=null && !(page.getImageWidth().equals(""))){
		    	appString.append(" imageWidth=\""+getVariableIndetify(page.imageWidth.isDatabindVar())+
		    			page.getImageWidth()+"\"");
		 }
		 if (page.getxDataSize()!=null && !(page.getxDataSize().equals(""))){
		    	appString.append(" xDataSize=\""+getVariableIndetify(page.xDataSize.isDatabindVar())+
		    			page.getxDataSize()+"\"");
		 }
		 if (page.getxScaleCount()!=null && !(page.getxScaleCount().equals(""))){
		    	appString.append(" xScaleCount=\""+getVariableIndetify(page.xScaleCount.isDatabindVar())+
		    			page.getxScaleCount()+"\"");
		 }
		 if (page.getxCenterP()!=null && !(page.getxCenterP().equals(""))){
		    	appString.append(" xCenterPoint=\""+getVariableIndetify(page.xCenterPoint.isDatabindVar())+
		    			page.getxCenterP()+"\"");
		 }
		 if (page.getyDataSize()!=null && !(page.getyDataSize().equals(""))){
		    	appString.append(" yDataSize=\""+getVariableIndetify(page.yDataSize.isDatabindVar())+
		    			page.getyDataSize()+"\"");
		 }
		 if (page.getyScaleCount()!=null && !(page.getyScaleCount().equals(""))){
		    	appString.append(" yScaleCount=\""+getVariableIndetify(page.yScaleCount.isDatabindVar())+
		    			page.getyScaleCount()+"\"");
		 }
		 if (page.getyCenterP()!=null && !(page.getyCenterP().equals(""))){
		    	appString.append(" yCenterPoint=\""+getVariableIndetify(page.yCenterPoint.isDatabindVar())+
		    			page.getyCenterP()+"\"");
		 }

		 appString.append("/>");

		 // The fragment sits inside two script string literals, a single-quoted pasteHTML argument
		 // inside the double-quoted execScript argument, so a backslash becomes four. Backslashes
		 // must be escaped first, or the escapes added for quotes would be doubled again. Trace: a
		 // single quote becomes \\' here, the outer literal reduces it to \', and the inner
		 // literal reads it as '.
		 String htmlFragment =  StringUtil.replaceAllChar(appString.toString(), '\\', "\\\\\\\\");
		 htmlFragment =  StringUtil.replaceAllChar(htmlFragment, '\'', "\\\\'");
		 htmlFragment =  StringUtil.replaceAllChar(htmlFragment, '"', "\\\"");

		 // ブラウザ取得
		 WebBrowser browser = getManager().getDesigner().getBrowser();

		 // 挿入
		 String strHtml = "var ss=document.selection.createRange(); ss.pasteHTML('"+htmlFragment+"');";

		 // The outer double-quoted literal is why double quotes were escaped as \" above.
		 browser.execute(" window.execScript(\"" + strHtml + "\")");

		 // The source text is regenerated only when the editor reports it is needed, and this
		 // happens before focus returns to the browser.
		 if (isNeedDesignToSource()) getManager()
		    .getSynchronizer().designToSource();
		// フォーカスを設定
		 browser.setFocusOnControl(false);
		 browser.setFocusType("Text");

	}
}
