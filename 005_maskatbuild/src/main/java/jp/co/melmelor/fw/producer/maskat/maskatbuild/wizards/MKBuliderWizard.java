/*
 * Two-page wizard. The first page collects the build settings, and the second, skipped for Java
 * EE, picks the maskat folder and the scripts to open. The build then runs in a forked operation
 * that cannot be cancelled. performFinish wraps the first page's building object in an MKBuilder
 * and passes the second page's choices only for the JavaScript platform. Failures are shown in an
 * error dialog and keep the wizard open.
 */
package jp.co.melmelor.fw.producer.maskat.maskatbuild.wizards;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import jp.co.melmelor.fw.producer.maskat.maskatbuild.Activator;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.core.Constant;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.core.IMKBuilder;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.core.MKBuildingObject;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.core.control.MKBuilder;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.resource.MKInternational;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizardContainer;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.osgi.util.NLS;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

public class MKBuliderWizard extends Wizard implements INewWizard{

	private MKBuliderWizardPage buildPage;
	private MKBuliderSelectJSWizardPage jsPage;
	private ISelection selection;

	/**
	 * コンストラクタ
	 */
	public MKBuliderWizard() {
		super();
		setWindowTitle(MKInternational.I18N_MASKAT_BUILDING_WIZARD);
		setNeedsProgressMonitor(true);
	}

	/**
	 * ページを構築する
	 */
	public void addPages() {
		buildPage = new MKBuliderWizardPage(selection);
		jsPage = new MKBuliderSelectJSWizardPage(selection);
		addPage(buildPage);
		addPage(jsPage);
	}

	@Override
	public IWizardPage getNextPage(IWizardPage page) {
		// J2EEの場合は次ページなし
		if(buildPage.getPlatform() == Constant.PLATFORM_JAVAEE)return null;
		// The second page is refreshed just before it appears, so its list follows the building
		// object currently chosen on the first page.
		jsPage.setMKBO(buildPage.getMkbo());
		return super.getNextPage(page);
	}

	@Override
	public boolean canFinish() {
		return super.canFinish();
	}

	/**
	 * ビルド処理
	 */
	public boolean performFinish() {
		// The checked names are read here on the UI thread, before the operation is forked,
		// because SWT widgets cannot be accessed from the background thread that runs op.
		final List<String> selects = jsPage.getSelects();
		final IRunnableWithProgress op = new IRunnableWithProgress() {
			public void run(IProgressMonitor monitor)
					throws InvocationTargetException {
				// 情報構造体の取得
				MKBuildingObject mkbo = buildPage.getMkbo();
				IMKBuilder builder = getBuilder(mkbo);
				// JavaScriptの場合
				if(mkbo.getPlatform() == Constant.PLATFORM_IMS){
					builder.setMaskat(jsPage.getMaskat());
					builder.setOpenJSNames(selects);
				}
				try {
					// Ten units of work are declared, and the app ID is bound into the task name.
					monitor.beginTask(NLS.bind(MKInternational.I18N_BUILDING_APPLACATION, buildPage.getAppID()), 10);
					builder.build(monitor);
				} catch (CoreException e) {
					throw new InvocationTargetException(e);
				} finally {
					// Runs whether or not the build throws, so the monitor is always closed.
					monitor.done();
				}
			}
		};
		IWizardContainer container = getContainer();
		try {
			// The first argument forks the operation onto another thread, and the second makes it
			// non-cancelable.
			container.run(true, false, op);
		} catch (InterruptedException e) {
			Activator.getDefault().log(e);
			return false;
		} catch (InvocationTargetException e) {
			Activator.getDefault().log(e);
			// The CoreException wrapped inside the runnable is unwrapped here so that its own
			// message is shown. Returning false keeps the wizard open.
			Throwable realException = e.getTargetException();
			MessageDialog.openError(getShell(), MKInternational.I18N_ERROR, realException.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Builderを生成する
	 * @param mkbo
	 * @return
	 */
	private IMKBuilder getBuilder(MKBuildingObject mkbo) {
		return new MKBuilder(mkbo);
	}

	/**
	 * 選択内容を取得する
	 */
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		this.selection = selection;
	}
}
