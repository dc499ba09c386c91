package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import java.io.File;
import java.util.List;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.ISelectionStatusValidator;
import org.eclipse.ui.dialogs.SelectionStatusDialog;

/**
 * Selects a file from two trees: the web application folder of the workspace and the document
 * folder of the debug server in the file system. The selection of the tree used last is the
 * result; the validator decides whether OK is enabled.
 */
public class FileSelectDialog extends SelectionStatusDialog {

	private final ILabelProvider workspaceLabelProvider;
	private final ITreeContentProvider workspaceContentProvider;
	private final ILabelProvider fileLabelProvider;
	private final ITreeContentProvider fileContentProvider;

	private IFolder webAppFolder;
	private File serverDocFolder;
	private ISelectionStatusValidator validator;
	private boolean allowMultiple = true;

	/** The elements selected in the tree used last. */
	private Object[] selection = new Object[0];

	/**
	 * @param parent the parent shell
	 * @param labelProvider labels of the workspace tree
	 * @param contentProvider content of the workspace tree
	 * @param fileLabelProvider labels of the file system tree
	 * @param fileContentProvider content of the file system tree
	 */
	public FileSelectDialog(Shell parent, ILabelProvider labelProvider, ITreeContentProvider contentProvider,
			ILabelProvider fileLabelProvider, ITreeContentProvider fileContentProvider) {
		super(parent);
		this.workspaceLabelProvider = labelProvider;
		this.workspaceContentProvider = contentProvider;
		this.fileLabelProvider = fileLabelProvider;
		this.fileContentProvider = fileContentProvider;
		setShellStyle(getShellStyle() | SWT.RESIZE);
	}

	/**
	 * @param webAppFolder root of the workspace tree
	 * @param serverDocFolder root of the file system tree
	 */
	public void setInput(IFolder webAppFolder, File serverDocFolder) {
		this.webAppFolder = webAppFolder;
		this.serverDocFolder = serverDocFolder;
	}

	public void setValidator(ISelectionStatusValidator validator) {
		this.validator = validator;
	}

	public void setAllowMultiple(boolean allowMultiple) {
		this.allowMultiple = allowMultiple;
	}

	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		createMessageArea(composite);
		Composite trees = new Composite(composite, SWT.NONE);
		trees.setLayout(new GridLayout(2, true));
		trees.setLayoutData(new GridData(GridData.FILL_BOTH));
		createTree(trees, webAppFolder == null ? "" : webAppFolder.getFullPath().toString(), //$NON-NLS-1$
				workspaceLabelProvider, workspaceContentProvider, webAppFolder);
		createTree(trees, serverDocFolder == null ? "" : serverDocFolder.getPath(), //$NON-NLS-1$
				fileLabelProvider, fileContentProvider, serverDocFolder);
		validate();
		return composite;
	}

	private void createTree(Composite parent, String title, ILabelProvider labelProvider,
			ITreeContentProvider contentProvider, Object input) {
		Group group = new Group(parent, SWT.NONE);
		group.setText(title);
		group.setLayout(new GridLayout(1, false));
		group.setLayoutData(new GridData(GridData.FILL_BOTH));
		final TreeViewer viewer = new TreeViewer(group, (allowMultiple ? SWT.MULTI : SWT.SINGLE) | SWT.BORDER);
		GridData data = new GridData(GridData.FILL_BOTH);
		data.widthHint = convertWidthInCharsToPixels(40);
		data.heightHint = convertHeightInCharsToPixels(18);
		viewer.getTree().setLayoutData(data);
		viewer.setLabelProvider(labelProvider);
		viewer.setContentProvider(contentProvider);
		if (input != null) {
			viewer.setInput(input);
		}
		viewer.addSelectionChangedListener(event -> {
			selection = ((IStructuredSelection) event.getSelection()).toArray();
			validate();
		});
		viewer.addDoubleClickListener(event -> {
			if (getOkButton() != null && getOkButton().isEnabled()) {
				okPressed();
			}
		});
	}

	private void validate() {
		IStatus status = (validator == null) ? new Status(IStatus.OK, "jp.co.eldeto.fw.producer.visualwebeditor", "") //$NON-NLS-1$ //$NON-NLS-2$
				: validator.validate(selection);
		updateStatus(status);
	}

	protected void computeResult() {
		setResult(List.of(selection));
	}
}
