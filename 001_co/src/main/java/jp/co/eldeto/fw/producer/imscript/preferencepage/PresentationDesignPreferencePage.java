/*
 * Offers a choice between the Design and Source pages of the im-script HTML editor and stores the
 * chosen combo index under PREFERENCE_DESIGN in the HtmlPlugin preference store. createContents
 * builds the combo and loads the stored index. Apply and OK write the current index back and then
 * save the plugin preferences. Restore Defaults changes only the combo. The perform methods all
 * read designCombo, so createContents has to run before any of them.
 */
package jp.co.eldeto.fw.producer.imscript.preferencepage;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.IMartDesignerUIMessages;
import jp.co.melmelor.fw.producer.imscript.html.HtmlPlugin;
import jp.co.melmelor.fw.producer.imscript.html.editor.ImscriptHtmlEditor;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class PresentationDesignPreferencePage extends PreferencePage implements
		IWorkbenchPreferencePage {

	/**
	 * Set only in createContents; its selection index is the stored preference value.
	 */
	CCombo designCombo;

	public static String PREFERENCE_DESIGN = "design_html";
	public static String PREFERENCE_SOURCE = "source_html";

	protected void performApply() {
		this.getPreferenceStore().setValue(PREFERENCE_DESIGN, this.designCombo.getSelectionIndex());
		// Without this save, the value stays in the in-memory store and is not written to disk.
		doSavePreferenceStore();
	}

	public boolean performOk() {
		this.getPreferenceStore().setValue(PREFERENCE_DESIGN, this.designCombo.getSelectionIndex());
		doSavePreferenceStore();
		return super.performOk();

	}

	protected Control createContents(Composite parent) {

        Composite composite = new Composite(parent, SWT.NONE);
        RowLayout layout = new RowLayout();
        composite.setLayout(layout);

        Label designLabel = new Label(composite, SWT.NULL);
        designCombo = new CCombo(composite, SWT.BORDER);
        designLabel.setText(IMartDesignerUIMessages.Jsp_FormDesign_If_Design);
        // Each label is inserted at the editor's matching page index, so the saved selection index
        // can be used directly as an editor page index.
        designCombo.add("Design", ImscriptHtmlEditor.DESIGN_PAGE_IDX);
        designCombo.add("Source", ImscriptHtmlEditor.SOURCE_PAGE_IDX);
        // On first use the key has no value, so getInt returns 0 and index 0 is selected.
        designCombo.select(getPreferenceStore().getInt(PREFERENCE_DESIGN));

        // Read-only, so the selection index always points at one of the two listed entries.
        designCombo.setEditable(false);
        designCombo.setBackground(this.getShell().getDisplay()
				.getSystemColor(SWT.COLOR_WHITE));

        return composite;
	}

	protected void performDefaults() {
        // Nothing is stored here; the default reaches the store only when Apply or OK runs
        // afterwards.
        designCombo.select(ImscriptHtmlEditor.DESIGN_PAGE_IDX);
	}

	protected IPreferenceStore doGetPreferenceStore() {
		return HtmlPlugin.getDefault().getPreferenceStore();
	}

	/**
	 * Like doGetPreferenceStore, this always returns the plugin's store, so reads and writes go to
	 * HtmlPlugin's store even if another store was set on the page.
	 */
	public IPreferenceStore getPreferenceStore() {
		return HtmlPlugin.getDefault().getPreferenceStore();
	}

	public void init(IWorkbench workbench) {
	}

	protected void doSavePreferenceStore() {
		HtmlPlugin.getDefault().savePluginPreferences();
	}

}
