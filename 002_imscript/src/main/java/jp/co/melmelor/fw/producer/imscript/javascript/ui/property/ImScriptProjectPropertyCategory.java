/*
 * Category property page that sets a fixed description and shows an empty four-column composite.
 * It implements the progress-runnable and listener interfaces, but its run and handleEvent bodies
 * are empty, so calling them has no effect.
 */
package jp.co.melmelor.fw.producer.imscript.javascript.ui.property;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.IWorkbenchPropertyPage;
import org.eclipse.ui.dialogs.PropertyPage;

public class ImScriptProjectPropertyCategory extends PropertyPage implements IWorkbenchPropertyPage
																,IRunnableWithProgress,Listener {
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
	}

	public void handleEvent(Event event) {
		
	}


	public ImScriptProjectPropertyCategory() {
		super();
		setDescription("Script Producer Project Property Category");
	}

	/** {@inheritDoc} */
	protected Control createContents( Composite parent ) {
		// Dialog units are set up from the parent's font before the composite is built.
		initializeDialogUnits(parent);

		Composite composite = new Composite(parent,SWT.NONE);
		// Four columns with unequal widths; no child controls are added.
		composite.setLayout(new GridLayout(4 , false));
		GridData gd_composite = new GridData(GridData.FILL_BOTH);
	  
		return composite;
	}

}
