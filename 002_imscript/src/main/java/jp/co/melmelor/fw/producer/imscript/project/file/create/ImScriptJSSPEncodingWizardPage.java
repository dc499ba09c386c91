/*
 * Provides the encoding step of the JSSP new-file wizard: one EncodingCombo placed in an
 * eight-column group on a wizard page. createControl builds the composite, group and combo and
 * marks the page complete straight away, so Next needs no input. When the user advances,
 * getNextPage stores the combo's selected encoding in static fields of the two template variable
 * resolver classes, then returns the wizard's HTML template page, which expands templates with
 * that encoding. setJsspEncoding preselects a project's encoding, and getEncoding returns the
 * combo text.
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
 * クリエーション画面のWizardPage
 *
 */
public class ImScriptJSSPEncodingWizardPage extends WizardPage implements
		Listener {

	/**
	 * @param pageName
	 */
	protected ImScriptJSSPEncodingWizardPage(String pageName,IStructuredSelection selection) {
		super(pageName);
		setTitle( ImScriptInternational.NewVisualJSSPEncodingWizardPageTitle );
		setDescription(ImScriptInternational.NewVisualJSSPEncodingWizardPageDescription);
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
		// A plain one-column composite is returned, not a ScrolledComposite. An override that
		// scrolls must still return the composite installed as the page control.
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
				// The preferred size computed above becomes the scrolled composite's minimum, so
				// scroll bars appear only when space is short, while expansion lets the content
				// fill extra room.
				scrolledComposite.setMinSize(minSize);
				scrolledComposite.setExpandHorizontal(true);
				scrolledComposite.setExpandVertical(true);
			}
		}
	}

	/**
	 * 各エンコードの採用をするためのグループを作成します
	 *
	 * @param composite コンポジット
	 */
	private void createContentsForCreatingWizardGroup(Composite composite) {
		/* 作成用グループ */
		Group createGroup = createGroup(composite, 8);
		createGroup.setText(ImScriptInternational.NewVisualJSSPEncodingWizardPageSetting);

		/* ページエンコードに関しての採用 */
		int compositeColumns = 8;
		// ecCombo is set only here, so every method that reads it requires createControl first.
		// The column count given to the combo equals the group's eight columns.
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
		// Grabbing excess horizontal space lets the group widen with the page.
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

		// The cast assumes an ImScriptJSSPWizard owns this page, and the next page is its
		// htmlNewFileTemplatesPage rather than a JSSP-specific one.
		return ((ImScriptJSSPWizard)getWizard()).htmlNewFileTemplatesPage;
	}

	/**
	 * プロジェクトのencodeにする
	 */
	public void setJsspEncoding(ImScriptCoreProject project) {
		ecCombo.setSelectedEncoding(project.getEncoding());
		// The static charset is shared with the HTML and JS encoding pages, so the most recent
		// caller determines the value used by templates.
		EncodingTemplateVariableResolverIMScript.charset = project.getCharset();
		setDefultTemplateVariableResolve();
	}

	/**
	 * とりあえずエンコードを動的にセットします
	 */
	private void setDefultTemplateVariableResolve(){
		EncodingTemplateVariableResolverIMScript.isFromProject = true;
		EncodingTemplateVariableResolverIMScriptPageCoding.isFromProject = true;
		// Each call sets both isFromProject flags to true and replaces pageEncoding with the
		// combo's current selection.
		EncodingTemplateVariableResolverIMScriptPageCoding.pageEncoding = ecCombo.getSelectedEncoding();
	}

	/**
	 * エンコーディング
	 * @return
	 */
	public String getEncoding() {

		// Returns the text currently shown in the combo, taken from its getEncoding widget, which
		// may be typed text rather than the selected entry.
		return ecCombo.getEncoding().getText();
	}

}
