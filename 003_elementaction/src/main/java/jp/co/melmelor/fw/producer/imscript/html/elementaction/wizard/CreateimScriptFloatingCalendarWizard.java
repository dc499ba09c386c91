/*
 * Builds a floatingCalendar tag from the element, year, month and calendar-id values on
 * CreateimScriptFloatingCalendarWizardPage and inserts it into the edited document. addPages
 * creates the only page. performFinish either writes IMART markup into the source editor or pastes
 * a prefixed self-closing tag into the design browser, and in design mode may then sync design to
 * source. The page adapters are read directly for their data-bind flags, so the page controls must
 * exist before finishing. Attributes whose value is null or empty are omitted, which is how a
 * blank optional calendar id drops out.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.utils.ImscriptUtil;

import org.eclipse.ui.IEditorInput;

public class CreateimScriptFloatingCalendarWizard extends AbstractCreateElementWizard {

	/**
	 * Assigned in addPages and dereferenced without a null check in both insertion paths.
	 */
	CreateimScriptFloatingCalendarWizardPage page;
	private IEditorInput input;

	/**
	 * コンストラクタ
	 * 
	 * @param manager
	 *            AbstractVisualWebEditorManager
	 * @param input
	 *            IEditorInput
	 */
	public CreateimScriptFloatingCalendarWizard(AbstractVisualWebEditorManager manager,IEditorInput input) {
		super(manager);
		this.input=input;
		setWindowTitle(ImScriptInternational.common_wizard_Title);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard
	 *      #finishPage()
	 */
	@Override
	protected void finishPage() {
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see org.eclipse.jface.wizard.Wizard#addPages()
	 */
	@Override
	public void addPages() {
		super.addPages();
		page = new CreateimScriptFloatingCalendarWizardPage(this.input,0);
		page.setManager(getManager());
		addPage(page);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see org.eclipse.jface.wizard.IWizard#performFinish()
	 */
	@Override
	public boolean performFinish() {
		try {
			// The source-editor mode writes markup text; every other mode pastes into the design
			// browser.
			if (this.isSourceEditor() != true) {
				addIcon2Design();
			} else {
				addIcon2Source();
			}
			return true;
		} catch (Exception e) {
			// A failure in either path is printed and reported as false, so the wizard stays open.
			e.printStackTrace();
			return false;
		}
	}

	private void addIcon2Source() {
		StringBuffer appString = new StringBuffer();
		// Attribute order is element, year, month, calenderId, and that spelling is the attribute
		// name written into the markup. Each attribute string comes from
		// getVariableIndetifyForSource.
		appString.append("<IMART type=\"floatingCalendar\"");
		if (page.getElement() != null && !page.getElement().equals(""))
			appString.append(getVariableIndetifyForSource("element",page.elementId
					.isDatabindVar(), page.getElement()));
		if (page.getYear() != null && !page.getYear().equals(""))
			appString.append(getVariableIndetifyForSource("year",page.year.isDatabindVar(),
					page.getYear()));
		if (page.getMonth() != null && !page.getMonth().equals(""))
			appString.append(getVariableIndetifyForSource("month",page.month.isDatabindVar(),
					page.getMonth()));
		if (page.getCalanderID() != null && !page.getCalanderID().equals(""))
			appString.append(getVariableIndetifyForSource("calenderId",page.calendIdField
					.isDatabindVar(), page.getCalanderID()));
		appString.append("></IMART>");

		getManager().getSynchronizer().modifyTextInSourceEditor(
				appString.toString());

	}

	private void addIcon2Design() {
		StringBuffer appString = new StringBuffer();

		// The design form uses the configured prefix and is self-closing. Each value is preceded
		// by whatever getVariableIndetify returns for that field's data-bind flag.
		appString.append("<" + ImscriptUtil.getImScriptPrifix() + ":floatingCalendar type=\"floatingCalendar\"");

		if (page.getElement() != null && !page.getElement().equals(""))
			appString.append(" element=\"" + getVariableIndetify(page.elementId.isDatabindVar()) + page.getElement() + "\"");
		if (page.getYear() != null && !page.getYear().equals(""))
			appString.append(" year=\"" + getVariableIndetify(page.year.isDatabindVar()) + page.getYear() + "\"");
		if (page.getMonth() != null && !page.getMonth().equals(""))
			appString.append(" month=\"" + getVariableIndetify(page.month.isDatabindVar()) + page.getMonth() + "\"");
		if (page.getCalanderID() != null && !page.getCalanderID().equals(""))
			appString.append(" calenderId=\"" + getVariableIndetify(page.calendIdField.isDatabindVar()) + page.getCalanderID() + "\"");

		appString.append("/>");

		// Backslashes are escaped before either quote, so the backslashes added for quotes are not
		// doubled again. The two quote steps could swap order, since neither inserts the other's
		// quote character. Trace: one backslash becomes four, a double quote becomes a backslash
		// plus the quote, and a single quote becomes two backslashes plus the quote.
		String htmlFragment = StringUtil.replaceAllChar(appString.toString(), '\\', "\\\\\\\\");
		htmlFragment = StringUtil.replaceAllChar(htmlFragment, '"', "\\\"");
		htmlFragment = StringUtil.replaceAllChar(htmlFragment, '\'', "\\\\'");
		WebBrowser browser = getManager().getDesigner().getBrowser();
		// The fragment sits in a single-quoted literal inside a script that is itself a
		// double-quoted literal given to execScript. Each layer strips one escape level, so four
		// backslashes become two and then one.
		String strHtml = "var ss=document.selection.createRange(); ss.pasteHTML('" + htmlFragment + "');";
		browser.execute(" window.execScript(\"" + strHtml + "\")");

		// チェックをする　とき
		if(isNeedDesignToSource()){
			getManager().getSynchronizer().designToSource();
		}

		// 毎回必ず実行
		browser.setFocusOnControl(false);
		browser.setFocusType("Text");

	}

}
