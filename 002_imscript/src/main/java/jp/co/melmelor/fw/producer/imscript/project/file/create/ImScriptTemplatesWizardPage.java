/*
 * Shared wizard page that lists the templates of one context type from the plugin's template
 * store, shows the selected template's raw pattern as a preview, and expands a template into text
 * on request. Subclasses supply only the context type and UI strings. The last chosen template
 * name is stored in the plugin preferences under a key derived from the context type, so pages
 * with the same context type share it; createControl preselects that template and
 * saveLastSavedPreferences records the current selection.
 */
package jp.co.melmelor.fw.producer.imscript.project.file.create;

import jp.co.melmelor.fw.producer.imscript.javascript.JavaScriptPlugin;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.templates.DocumentTemplateContext;
import org.eclipse.jface.text.templates.Template;
import org.eclipse.jface.text.templates.TemplateBuffer;
import org.eclipse.jface.text.templates.TemplateContextType;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * 新規ファイルのテンプレートを選択するページ.<br>
 * テンプレートはプラグインのテンプレートストアから、コンテキストタイプで取得する.
 * 最後に使ったテンプレートの名前はプラグインの設定に保存する.
 */
public class ImScriptTemplatesWizardPage extends WizardPage {

	/** テンプレートのコンテキストタイプ */
	private String contextTypeId;
	/**
	 * Text shown above the template list; previewLabel is shown above the preview box.
	 */
	private String templateLabel;
	private String previewLabel;

	/**
	 * Both stay null until createControl runs, which is why getSelectedTemplate checks the viewer
	 * first.
	 */
	private TableViewer templateViewer;
	private Text preview;

	/**
	 * コンストラクタ
	 * @param pageName ページ名
	 * @param contextTypeId テンプレートのコンテキストタイプ
	 * @param title タイトル
	 * @param description 説明
	 * @param templateLabel テンプレート一覧のラベル
	 * @param previewLabel プレビューのラベル
	 */
	protected ImScriptTemplatesWizardPage(String pageName, String contextTypeId, String title,
			String description, String templateLabel, String previewLabel) {
		// No image descriptor is passed, so the page has no banner image of its own.
		super(pageName, title, null);
		setDescription(description);
		this.contextTypeId = contextTypeId;
		this.templateLabel = templateLabel;
		this.previewLabel = previewLabel;
	}

	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout());

		new Label(composite, SWT.NONE).setText(templateLabel);
		templateViewer = new TableViewer(composite, SWT.BORDER | SWT.SINGLE | SWT.FULL_SELECTION);
		templateViewer.getControl().setLayoutData(new GridData(GridData.FILL_BOTH));
		// The input is the template array itself, one row per template.
		templateViewer.setContentProvider(ArrayContentProvider.getInstance());
		templateViewer.setLabelProvider(new LabelProvider() {
			public String getText(Object element) {
				Template template = (Template) element;
				return template.getName() + " - " + template.getDescription();
			}
		});
		// Templates are read once when the control is built; later changes to the store do not
		// appear in this list.
		templateViewer.setInput(getTemplates());

		new Label(composite, SWT.NONE).setText(previewLabel);
		preview = new Text(composite, SWT.BORDER | SWT.MULTI | SWT.READ_ONLY | SWT.V_SCROLL | SWT.H_SCROLL);
		preview.setLayoutData(new GridData(GridData.FILL_BOTH));

		// The listener is added after the preview exists and before the initial selection, so the
		// setSelection below fires it and fills the preview.
		templateViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				Template template = getSelectedTemplate();
				preview.setText(template != null ? template.getPattern() : "");
			}
		});
		Template last = getLastTemplate();
		if (last != null) {
			// Passing true also scrolls the preselected row into view.
			templateViewer.setSelection(new StructuredSelection(last), true);
		}
		setControl(composite);
	}

	private Template[] getTemplates() {
		// The template store returns only the enabled templates of this context type.
		return JavaScriptPlugin.getDefault().getTemplateStore().getTemplates(contextTypeId);
	}

	/** 前回使ったテンプレート、なければ最初のテンプレート、どちらもなければnull */
	private Template getLastTemplate() {
		Template[] templates = getTemplates();
		// When nothing was saved, or the saved template has since been removed, no name matches
		// and the loop falls through to the fallback.
		String name = getPreferenceStore().getString(getPreferenceKey());
		for (int i = 0; i < templates.length; i++) {
			if (templates[i].getName().equals(name)) {
				return templates[i];
			}
		}
		// E.g. saved name Basic with templates [Empty, Basic] returns Basic; with Basic removed it
		// returns Empty; with no templates at all, null.
		return templates.length > 0 ? templates[0] : null;
	}

	/** 選択されたテンプレート（選択がなければnull） */
	public Template getSelectedTemplate() {
		// Before createControl the viewer does not exist, so there is no selection to read.
		if (templateViewer == null) {
			return null;
		}
		// With the SINGLE style at most one row is selected; an empty selection yields null from
		// getFirstElement.
		return (Template) ((IStructuredSelection) templateViewer.getSelection()).getFirstElement();
	}

	/**
	 * テンプレートを展開した文字列を返す.
	 * @param template 展開するテンプレート（nullは前回使ったテンプレート）
	 * @return 展開した文字列、テンプレートがなければnull
	 */
	public String getTemplateString(Template template) {
		// Passing null, as when the page was never shown, uses the saved or first template so the
		// wizard can still produce content.
		if (template == null) {
			template = getLastTemplate();
		}
		if (template == null) {
			return null;
		}
		// The context type is looked up in the plugin registry under the same id used to list the
		// templates, so its registered resolvers expand the variables.
		TemplateContextType type =
			JavaScriptPlugin.getDefault().getTemplateContextRegistry().getContextType(contextTypeId);
		// A fresh empty document at offset 0 and length 0 serves only as the evaluation context;
		// nothing is inserted anywhere.
		DocumentTemplateContext context = new DocumentTemplateContext(type, new Document(), 0, 0);
		try {
			// evaluate translates the pattern and lets the context type resolve each variable; the
			// buffer then holds the expanded text.
			TemplateBuffer buffer = context.evaluate(template);
			return buffer.getString();
		} catch (Exception e) {
			JavaScriptPlugin.logError(e);
			return null;
		}
	}

	/** 選択されたテンプレートの名前を、次回の既定として保存する */
	public void saveLastSavedPreferences() {
		// Saves only when a row is selected; an unbuilt page or empty selection leaves the
		// previous preference as it was.
		Template template = getSelectedTemplate();
		if (template != null) {
			getPreferenceStore().setValue(getPreferenceKey(), template.getName());
		}
	}

	private IPreferenceStore getPreferenceStore() {
		return JavaScriptPlugin.getDefault().getPreferenceStore();
	}

	private String getPreferenceKey() {
		// E.g. context id X gives key X.lastTemplate; pages that share a context type therefore
		// share one key.
		return contextTypeId + ".lastTemplate";
	}
}
