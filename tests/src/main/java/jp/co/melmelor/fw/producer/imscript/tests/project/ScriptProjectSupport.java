package jp.co.melmelor.fw.producer.imscript.tests.project;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import jp.co.melmelor.fw.producer.imscript.project.manager.ImScriptProjectWizard;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

/**
 * Runs the script project wizard in a real WizardDialog, as a user would.
 */
public class ScriptProjectSupport {

	/** A WizardDialog whose Next and Finish buttons the tests can press. */
	public static class Dialog extends WizardDialog {
		final ImScriptProjectWizard wizard;

		Dialog(ImScriptProjectWizard wizard) {
			super(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), wizard);
			this.wizard = wizard;
		}

		public Dialog(IWizard wizard) {
			super(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), wizard);
			this.wizard = null;
			setBlockOnOpen(false);
			open();
		}

		public void next() {
			nextPressed();
		}

		public void finish() {
			finishPressed();
		}
	}

	/** The stand-in server folder stubs/debug-server of the checkout. */
	public static File standInServer() {
		File dir = new File("").getAbsoluteFile();
		while (dir != null) {
			File server = new File(dir, "stubs/debug-server");
			if (server.isDirectory()) {
				return server;
			}
			dir = dir.getParentFile();
		}
		throw new IllegalStateException("stubs/debug-server not found");
	}

	/** Opens the wizard, as File > New > Project... finds it, with its pages created. */
	public static Dialog open() {
		ImScriptProjectWizard wizard;
		try {
			wizard = (ImScriptProjectWizard) PlatformUI.getWorkbench().getNewWizardRegistry()
					.findWizard("jp.co.melmelor.fw.producer.imscript.project.manager.ImScriptProjectWizard").createWizard();
		} catch (CoreException e) {
			throw new IllegalStateException(e);
		}
		wizard.init(PlatformUI.getWorkbench(), StructuredSelection.EMPTY);
		Dialog dialog = new Dialog(wizard);
		dialog.setBlockOnOpen(false);
		dialog.open();
		return dialog;
	}

	/** Types the project name on the first page and the server folder on the second. */
	public static void fill(Dialog dialog, String name, String serverPath) {
		texts(dialog.wizard.getPage("MainPage").getControl()).get(0).setText(name);
		dialog.next();
		// The detail page: context path, then the server folder.
		texts(dialog.wizard.getPage("DetailPage").getControl()).get(1).setText(serverPath);
		flush();
	}

	public static List<Text> texts(Control control) {
		List<Text> list = new ArrayList<Text>();
		collect(control, Text.class, list);
		return list;
	}

	public static List<Combo> combos(Control control) {
		List<Combo> list = new ArrayList<Combo>();
		collect(control, Combo.class, list);
		return list;
	}

	@SuppressWarnings("unchecked")
	private static <T> void collect(Control control, Class<T> type, List<T> list) {
		if (type.isInstance(control)) {
			list.add((T) control);
		}
		if (control instanceof Composite) {
			Control[] children = ((Composite) control).getChildren();
			for (int i = 0; i < children.length; i++) {
				collect(children[i], type, list);
			}
		}
	}

	public static void flush() {
		Display display = Display.getCurrent();
		while (display.readAndDispatch()) {
			// run pending UI work
		}
	}

	/** A plain project of the workspace, created if missing, and open. */
	public static IProject plainProject(String name) throws CoreException {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		if (!project.exists()) {
			project.create(null);
		}
		project.open(null);
		return project;
	}

	/** Writes the text (UTF-8) into the file, creating it if missing. */
	public static IFile write(IFile file, String text) throws CoreException {
		ByteArrayInputStream in = new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
		if (file.exists()) {
			file.setContents(in, true, false, null);
		} else {
			file.create(in, true, null);
		}
		return file;
	}

	public static IWorkbenchPage page() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
	}

	/**
	 * Closes the dialogs a failed test left open, so that no later test finds or waits behind
	 * them.
	 */
	public static void closeDialogs() {
		Display display = Display.getCurrent();
		for (Shell shell : display.getShells()) {
			if (!shell.isDisposed() && shell.getData() instanceof org.eclipse.jface.dialogs.Dialog) {
				((org.eclipse.jface.dialogs.Dialog) shell.getData()).close();
			}
		}
		flush();
	}
}
