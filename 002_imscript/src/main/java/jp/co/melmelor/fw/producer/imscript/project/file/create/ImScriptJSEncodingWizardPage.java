/*
 * Provides the encoding step of the JavaScript new-file wizard as a page with a single
 * EncodingCombo in an eight-column group. createControl lays out the composite, group and combo
 * and enables Next immediately by marking the page complete. Leaving the page through getNextPage
 * pushes the combo's selected encoding into static fields of the two template variable resolver
 * classes before handing back the wizard's template page. setJsEncoding preselects a project's
 * encoding and charset, and getEncoding exposes the combo text to the wizard.
 */
package jp.co.melmelor.fw.producer.imscript.project.file.create;

import jp.co.melmelor.fw.producer.imscript.javascript.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.javascript.ui.preferences.templates.EncodingTemplateVariableResolverIMScript;
import jp.co.melmelor.fw.producer.imscript.javascript.ui.preferences.templates.EncodingTemplateVariableResolverIMScriptPageCoding;
import jp.co.melmelor.fw.producer.imscript.project.manager.EncodingCombo;
import jp.co.melmelor.fw.producer.imscript.project.manager.ImScriptCoreProject;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;

/**
 * handleEvent is empty, so although the page is given to EncodingCombo as its Listener, no state
 * changes on combo events. The encoding is read only on demand.
 */
public class ImScriptJSEncodingWizardPage extends WizardPage implements Listener {

	/**
	 * @param pageName
	 */
	protected ImScriptJSEncodingWizardPage(String pageName,IStructuredSelection selection) {
		super(pageName);
		setTitle( ImScriptInternational.NewVisualJSEncodingWizardPageTitle );
		setDescription(ImScriptInternational.NewVisualJSEncodingWizardPageDescription);
		currentSelection = selection;

	}

	/** 現在選択している選択肢 */
	private IStructuredSelection currentSelection;

	/** エンコードコンボ */
	private EncodingCombo ecCombo;

	/*
	 * (非 Javadoc)
	 *
	 * @see
	 * org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets
	 * .Composite)
	 */
	public void createControl(Composite parent) {
		/* コンテンツ域のコンポジット */
		Composite scrolledComposite = createScrolledComposite(parent);

		/* 編集部分グループ */
		createContentsForCreatingWizardGroup(scrolledComposite);

		/* WizardPageのコントロールのセット */
		setControl(scrolledComposite);
		/* 次へボタンのアクティブ化 */
		setPageComplete(true);
	}

	/**
	 * スクロールする場合は、このメソッドをオーバーライド ページの中身はこの中に生成する
	 *
	 * @param parent
	 * @return コンポジット
	 */
	protected Composite createScrolledComposite(Composite parent) {
		// スクロール不要の場合 1カラムのレイアウト
		Composite composite = createComposite(parent, 1);
		// A plain one-column composite is returned; an override adding scrolling must still return
		// the composite that becomes the page control.
		return composite;
	}

	/**
	 * GridLayoutのコンポジットを作成します
	 *
	 * @param parent
	 * @param numColumns
	 * @return コンポジット
	 */
	protected Composite createComposite(Composite parent, int numColumns) {
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = numColumns;
		composite.setLayout(layout);
		GridData data = new GridData(SWT.FILL);
		data.horizontalIndent = 0;
		data.verticalAlignment = SWT.FILL;
		data.horizontalAlignment = SWT.FILL;
		composite.setLayoutData(data);
		return composite;
	}

	/**
	 * この関数でサイズ調整可能
	 *
	 * @param composite：コンポジット
	 */
	protected void setSize(Composite composite) {
		if (composite != null) {
			/* サイズの最適化 */
			Point minSize = composite.computeSize(SWT.DEFAULT, SWT.DEFAULT);
			// computeSize with SWT.DEFAULT on both axes yields the preferred size, which becomes
			// the composite's actual size.
			composite.setSize(minSize);
			/* 親コンポジットが、ScrolledCompositeのインスタンスでScrolledCompositeの追加 */
			if (composite.getParent() instanceof ScrolledComposite) {
				ScrolledComposite scrolledComposite = (ScrolledComposite) composite
						.getParent();
				// Using that size as the minimum means the scrolled composite shows scroll bars
				// only when its area is smaller, while the expand flags let the content fill
				// larger areas.
				scrolledComposite.setMinSize(minSize);
				scrolledComposite.setExpandHorizontal(true);
				scrolledComposite.setExpandVertical(true);
			}
		}
	}

	/**
	 * 各エンコードの採用をするためのグループを作成します
	 *
	 * @param composite
	 */
	private void createContentsForCreatingWizardGroup(Composite composite) {
		/* 作成用グループ */
		Group createGroup = createGroup(composite, 8);
		createGroup.setText(ImScriptInternational.NewVisualJSEncodingWizardPageSetting);

		/* ページエンコードに関しての採用 */
		int compositeColumns = 8;
		// This is the only assignment of ecCombo, so setJsEncoding, getNextPage and getEncoding
		// depend on createControl having run. The eight columns passed match the group's layout.
		ecCombo = new EncodingCombo(createGroup, this, compositeColumns);
	}

	/**
	 * グループを作成
	 *
	 * @param parent
	 * @param numColumns
	 * @return グループ
	 */
	protected Group createGroup(Composite parent, int numColumns) {
		Group group = new Group(parent, SWT.NULL);
		GridLayout layout = new GridLayout();
		layout.numColumns = numColumns;
		group.setLayout(layout);
		GridData data = new GridData(SWT.FILL);
		data.horizontalIndent = 0;
		data.verticalAlignment = SWT.FILL;
		data.horizontalAlignment = SWT.FILL;
		// The group grabs extra horizontal space, so it widens with the page.
		data.grabExcessHorizontalSpace = true;
		group.setLayoutData(data);
		return group;
	}

	/**
	 * ラベルを作成します
	 *
	 * @param composite
	 * @param Label
	 * @return ラベル
	 */
	protected Label createLabel(Composite composite, String Label) {
		Label label = new Label(composite, SWT.LEFT);
		label.setText(Label);
		GridData gd = new GridData(SWT.FILL);
		gd.verticalAlignment = GridData.CENTER;
		gd.horizontalAlignment = SWT.FILL;
		label.setLayoutData(gd);
		return label;
	}

	/*
	 * (非 Javadoc)
	 *
	 * @see org.eclipse.swt.widgets.Listener#handleEvent(org.eclipse.swt.widgets
	 * .Event)
	 */
	public void handleEvent(Event event) {
	}

	/*
	 * (非 Javadoc)
	 *
	 * @see org.eclipse.jface.wizard.WizardPage#getNextPage()
	 */
	public IWizardPage getNextPage() {

		// ここでとりあえずエンコードを動的にセットします
		setDefultTemplateVariableResolve();

		// The cast requires the page to belong to an ImScriptJSWizard. The statics are refreshed
		// just before the template page is shown.
		return ((ImScriptJSWizard)getWizard()).fNewFileTemplatesPage;
	}

	/**
	 * プロジェクトのencodeにする
	 */
	public void setJsEncoding(ImScriptCoreProject project) {
		ecCombo.setSelectedEncoding(project.getEncoding());
		// The charset lands in a static field that the HTML and JSSP encoding pages also write, so
		// the last caller wins.
		EncodingTemplateVariableResolverIMScript.charset = project.getCharset();
		setDefultTemplateVariableResolve();
	}


	/**
	 * とりあえずエンコードを動的にセットします
	 */
	private void setDefultTemplateVariableResolve(){
		EncodingTemplateVariableResolverIMScript.isFromProject = true;
		EncodingTemplateVariableResolverIMScriptPageCoding.isFromProject = true;
		// Both isFromProject flags become true on each call, and pageEncoding takes the combo's
		// current selection.
		EncodingTemplateVariableResolverIMScriptPageCoding.pageEncoding = ecCombo.getSelectedEncoding();
	}

	/**
	 * エンコーディング
	 * @return
	 */
	public String getEncoding() {

		// Returns the text shown in the combo, read through its getEncoding widget rather than
		// getSelectedEncoding.
		return ecCombo.getEncoding().getText();
	}

}
