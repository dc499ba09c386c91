/*
 * Provides the encoding step of the HTML new-file wizard: a page holding one EncodingCombo inside
 * an eight-column group. createControl builds the content composite, the group and the combo, then
 * marks the page complete at once, so Next is enabled without any input. On Next, getNextPage
 * copies the combo's selected encoding into static fields of the two template variable resolver
 * classes and returns the wizard's template page, so templates expanded there see that encoding.
 * setHtmlEncoding preselects a project's encoding, and getEncoding supplies the text that the
 * wizard's finish step writes the file with.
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
 * The page is passed to EncodingCombo as its Listener, but handleEvent is empty, so combo events
 * change nothing here. The selection is read only when getNextPage, setHtmlEncoding or getEncoding
 * runs.
 */
public class ImScriptHTMLEncodingWizardPage extends WizardPage implements Listener {

	/**
	 * @param pageName
	 */
	protected ImScriptHTMLEncodingWizardPage(String pageName,IStructuredSelection selection) {
		super(pageName);
		setTitle( ImScriptInternational.NewVisualHTMLEncodingWizardPageTitle );
		setDescription(ImScriptInternational.NewVisualHTMLEncodingWizardPageDescription);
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

		// The result is a plain one-column grid, not a ScrolledComposite. An override that adds
		// scrolling must still return the composite that createControl installs as the page
		// control.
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
			composite.setSize(minSize);
			/* 親コンポジットが、ScrolledCompositeのインスタンスでScrolledCompositeの追加 */
			if (composite.getParent() instanceof ScrolledComposite) {
				ScrolledComposite scrolledComposite = (ScrolledComposite) composite
						.getParent();
				// Using the preferred size as the scrolled composite's minimum makes scroll bars
				// appear only when the visible area is smaller, while the expand flags stretch the
				// content when there is more room.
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
		createGroup.setText(ImScriptInternational.NewVisualHTMLEncodingWizardPageSetting);

		/* ページエンコードに関しての採用 */
		int compositeColumns = 8;
		// ecCombo is assigned only here, so setHtmlEncoding, getNextPage and getEncoding all need
		// createControl to have run first. The column count passed in is kept equal to the group's
		// eight columns.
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
		// The cast assumes the page belongs to an ImScriptHTMLWizard. The resolver fields are set
		// before the template page is returned, so it sees the current selection.
		return ((ImScriptHTMLWizard)getWizard()).fNewFileTemplatesPage;
	}

	/**
	 * プロジェクトのencodeにする
	 */
	public void setHtmlEncoding(ImScriptCoreProject project) {
		ecCombo.setSelectedEncoding(project.getEncoding());
		// This static charset is also written by the JS and JSSP encoding pages, so whichever page
		// calls last decides what templates see.
		EncodingTemplateVariableResolverIMScript.charset = project.getCharset();
		// ここでとりあえずエンコードを動的にセットします
		setDefultTemplateVariableResolve();
	}


	/**
	 * とりあえずエンコードを動的にセットします
	 */
	private void setDefultTemplateVariableResolve(){
		EncodingTemplateVariableResolverIMScript.isFromProject = true;
		EncodingTemplateVariableResolverIMScriptPageCoding.isFromProject = true;
		// Both flags are forced to true on every call, and pageEncoding is overwritten with the
		// combo's current selection.
		EncodingTemplateVariableResolverIMScriptPageCoding.pageEncoding = ecCombo.getSelectedEncoding();
	}

	/**
	 * エンコーディング
	 * @return
	 */
	public String getEncoding() {

		// performFinish encodes the new file with this text. Blank text falls back to the platform
		// default writer, and a name the JVM rejects shows an error and keeps the wizard open.
		return ecCombo.getEncoding().getText();
	}

}
