/*
 * A modal status dialog that creates or edits one API member of a class model, either a method or
 * a property. The constructor stores the member, whether it may be edited, and an add/edit mode.
 * createDialogArea builds a three-column grid of fields plus a parameter table with add, edit and
 * remove buttons, then calls refreshView to copy the member into the widgets. Parameter changes go
 * into a working list that the table shows. On OK, okPressed checks the name and looks for
 * duplicates among the parent class's members; only if these pass does it build a new Method or
 * Property, which replaces detailModel and is read back through getObjectMember.
 */
package jp.co.melmelor.fw.producer.imscript.javascript.ui.preferences.api.dialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel.IMSClassModel;
import jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel.node.IMethod;
import jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel.node.IObjectMember;
import jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel.node.IParameter;
import jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel.node.impl.Method;
import jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel.node.impl.Parameter;
import jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel.node.impl.Property;
import jp.co.melmelor.fw.producer.imscript.javascript.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.api.LanguageAPI;
import jp.co.melmelor.fw.producer.imscript.javascript.ui.preferences.api.paramtable.ParamTableContentProvider;
import jp.co.melmelor.fw.producer.imscript.javascript.ui.preferences.api.paramtable.ParamTableLabelProvider;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.StatusDialog;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

public class APIDetailDialog extends StatusDialog {
	private Composite editorContainer;
	/**
	 * Holds the member being shown. It is replaced by a newly built Method or Property when OK
	 * succeeds, and its parent class is used for the duplicate checks.
	 */
	private IObjectMember detailModel = null;
	/**
	 * Holds ADD_FLAG or EDIT_FLAG. It decides whether the name can be edited and whether the
	 * edited member is left out of the duplicate checks.
	 */
	private int buttonFunFlag = -1;

	private Text text_Name;
	private CCombo combo_Type;
	private CCombo combo_Static;
	private Text text_ReturnType;
	/**
	 * Holds the type ID stored with the member, kept apart from the display name in
	 * text_ReturnType. It is set by refreshView and by the type selection dialog.
	 */
	private String returnType_ID;
	private Text text_Description;
	private Button button_Select;

	private TableViewer tableViewer_Param;
	private Button button_Add;
	private Button button_Edit;
	private Button button_Del;

	private Label label_ReturnType;
	private Label label_ParamList;

	/* Method用の引数リスト */
	private ArrayList parameters = new ArrayList();

	/**
	 * dialog editable falg
	 */
	boolean enableFlag = true;


	/** dialog buttons add flag */
	public final static int ADD_FLAG = 0;

	/** dialog buttons edit flag */
	public final static int EDIT_FLAG = 1;


	public final static int PROPERTY_FLAG =0;

	public final static int METHOD_FLAG =1;


	/**
	 * constructor
	 *
	 * @param parentShell parent shell
	 */
	public APIDetailDialog(
		Shell parentShell,
		IObjectMember detail,
		boolean enableFlag,
		int buttonFunFlag
	) {
		super(parentShell);

		this.detailModel = detail;
		this.enableFlag = enableFlag;
		this.buttonFunFlag = buttonFunFlag;

	}


	/* (非 Javadoc)
	 * @see org.eclipse.jface.window.Window#configureShell(org.eclipse.swt.widgets.Shell)
	 */
	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);

		shell.setText(ImScriptInternational.API_APIDetailDialog_Title);

	}

	public IObjectMember getObjectMember() {
		return this.detailModel;
	}

	/**
	 * Replaces the member and reloads every widget, so it can only run after createDialogArea has
	 * built them.
	 */
	public void setInput (IObjectMember detail) {
		this.detailModel = detail;
		this.refreshView();
	}

	/* (非 Javadoc)
	 * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		editorContainer = parent;

		// Composite
		Composite container = (Composite) super.createDialogArea(editorContainer);
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 3;
		container.setLayout(gridLayout);

		// Label:Name
		Label label_Name  = new Label(container, SWT.NONE );
		label_Name.setText(ImScriptInternational.API_Name);

		// Text:Name
		text_Name  = new Text(container, SWT.BORDER );
		// The name is editable only in add mode, so an edited member keeps its name.
		text_Name.setEditable(buttonFunFlag == ADD_FLAG );
		text_Name.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		text_Name.addModifyListener(
			new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					// Any typing clears an earlier validation error from the status line.
					updateStatus(StatusInfo.OK_STATUS);
				}
			}
		);

		// skip
		new Label(container, SWT.NONE );

		// Label:Type
		Label label_Type = new Label(container, SWT.NONE);
		label_Type.setText(ImScriptInternational.API_TYPE);

		// CCombo:Type
		combo_Type = new CCombo(container, SWT.BORDER | SWT.READ_ONLY);
		combo_Type.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		combo_Type.add(ImScriptInternational.API_Method);
		combo_Type.add(ImScriptInternational.API_Property);
		// Starts on the method entry; refreshView overwrites it when a member is given.
		combo_Type.select(0);

		// add
		combo_Type.addSelectionListener(
			new SelectionAdapter() {
				/* (非 Javadoc)
				 * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
				 */
				@Override
				public void widgetSelected(SelectionEvent e) {

					// Switching the kind relabels the type row and enables the parameter table
					// only for methods. Parameters already entered stay in the working list.
					if (combo_Type.getText().equals(ImScriptInternational.API_Method) ){
						label_ReturnType.setText(ImScriptInternational.API_RETURNTYPE);
						enableParamListView(true);
					}else{
						label_ReturnType.setText(ImScriptInternational.API_TYPE);
						enableParamListView(false);
					}

					updateStatus(StatusInfo.OK_STATUS);
				}
			}
		);

		// skip
		new Label(container, SWT.NONE);

		// Label:Static
		Label label_Static = new Label(container, SWT.NONE);
		label_Static.setText(ImScriptInternational.API_IsStatic);

		// CCombo:Static
		combo_Static = new CCombo(container, SWT.BORDER | SWT.READ_ONLY);
		combo_Static.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		combo_Static.add(ImScriptInternational.API_Yes );
		combo_Static.add(ImScriptInternational.API_No );
		combo_Static.select(0);

		// skip
		new Label(container, SWT.NONE );

		// Label:ReturnType
		label_ReturnType = new Label(container, SWT.NONE );
		label_ReturnType.setText(ImScriptInternational.API_RETURNTYPE);

		// Text:ReturnType
		text_ReturnType = new Text(container, SWT.BORDER);
		text_ReturnType.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// The type field is read-only and changes only through the select button, which also sets
		// returnType_ID.
		text_ReturnType.setEditable(false);

		// Button:Select
		button_Select = new Button(container, SWT.NONE);
		button_Select.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
		button_Select.setText(ImScriptInternational.API_Button_Select);
		button_Select.addSelectionListener(
			new SelectionAdapter() {
				/* (非 Javadoc)
				 * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
				 */
				@Override
				public void widgetSelected(SelectionEvent e) {

					TypeDialog dialog = new TypeDialog(container.getShell());

					// Cancelling the type dialog leaves both the shown name and returnType_ID
					// unchanged.
					if (dialog.open() == Window.OK) {
						text_ReturnType.setText(dialog.getTypeString());
						returnType_ID = dialog.getTypeID();
					}
				}
			}
		);

		// Label:Description
		Label label_Description = new Label(container, SWT.NONE);
		label_Description.setText(ImScriptInternational.API_Description);

		// Text:Description
		text_Description = new Text(container, SWT.BORDER | SWT.V_SCROLL | SWT.MULTI | SWT.WRAP);
		// The description field spans one column and two rows, with a height hint of 81 pixels.
		GridData gridData_1 = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 2);
		gridData_1.heightHint = 81;
		text_Description.setLayoutData(gridData_1);

		// skip
		new Label(container, SWT.NONE);

		// skip
		new Label(container, SWT.NONE);

		// skip
		new Label(container, SWT.NONE);

		// Label;ParamList
		label_ParamList = new Label(container, SWT.NONE);
		label_ParamList.setText(ImScriptInternational.API_ParamList);

		// TableViewer:ParamList
		tableViewer_Param = new TableViewer(container,
			SWT.SINGLE | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION
		);
		final Table table = tableViewer_Param.getTable();
		// The parameter table fills the middle column across six rows.
		GridData girdData4Table = new GridData(SWT.FILL, SWT.FILL, true, false, 1, 6);
		girdData4Table.widthHint = 135;
		girdData4Table.heightHint = 80;
		table.setLayoutData(girdData4Table);

		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		TableLayout tableLayout = new TableLayout();
		// Column weights of 100, 60 and 200 split the table width into shares of about 28%, 17%
		// and 55% (100/360, 60/360, 200/360).
		table.setLayout(tableLayout);

		//name
		tableLayout.addColumnData(new ColumnWeightData(100));
		new TableColumn(table, SWT.NONE).setText(ImScriptInternational.API_Name);

		//type
		tableLayout.addColumnData(new ColumnWeightData(60));
		new TableColumn(table, SWT.CENTER).setText(ImScriptInternational.API_TYPE);

		//description
		tableLayout.addColumnData(new ColumnWeightData(200));
		new TableColumn(table, SWT.NONE).setText(ImScriptInternational.API_Description);

		tableViewer_Param.setContentProvider(new ParamTableContentProvider());
		tableViewer_Param.setLabelProvider(new ParamTableLabelProvider());

		// A double-click edits the selected parameter the same way the Edit button does.
		tableViewer_Param.addDoubleClickListener(new IDoubleClickListener(){
			public void doubleClick(DoubleClickEvent event) {

				int index = tableViewer_Param.getTable().getSelectionIndex();

				if (index >= 0) {

					// The selected parameter object itself is handed to the editor dialog.
					ParameterDialog editDialog = new ParameterDialog(
							container.getShell(),
							(IParameter) ((StructuredSelection)tableViewer_Param.getSelection()).getFirstElement(),
							enableFlag
							);

					if (editDialog.open() == Window.OK) {

						if (editDialog.getObjectMember() != null) {
							if ( parameters == null ) {
								parameters = new ArrayList();
							} else {
								// Removing and then re-inserting at the selection index replaces
								// the parameter in place, so its position in the list is kept.
								parameters.remove(index);
							}

							parameters.add(index, editDialog.getObjectMember());

							// The input is set again before the refresh so the table shows the
							// current list object.
							tableViewer_Param.setInput(parameters);
							tableViewer_Param.refresh();
						}
					}
				}
			}

		});

		// skip
		new Label(container, SWT.NONE);

		// skip
		new Label(container, SWT.NONE);

		// skip
		new Label(container, SWT.NONE);

		// skip
		new Label(container, SWT.NONE);

		// Button:Add
		button_Add = new Button(container, SWT.NONE);
		button_Add.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
		button_Add.setText(ImScriptInternational.Common_Button_Add);
		button_Add.addSelectionListener(
			new SelectionAdapter() {
				/* (非 Javadoc)
				 * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
				 */
				@Override
				public void widgetSelected(SelectionEvent e) {

					// A new Parameter serves as the starting value for the add dialog.
					ParameterDialog addDialog = new ParameterDialog(
							container.getShell(),
							new Parameter("", ""),
							enableFlag
							);

					if (addDialog.open() == Window.OK) {

						if (addDialog.getObjectMember() != null) {

							if ( parameters == null ) {
								parameters = new ArrayList();
							}

							// New parameters are appended at the end of the list.
							parameters.add(addDialog.getObjectMember());
							tableViewer_Param.setInput(parameters);
							tableViewer_Param.refresh();

							updateStatus(StatusInfo.OK_STATUS);
						}
					}
				}
			}
		);

		// skip
		new Label(container, SWT.NONE);

		// Button:Edit
		button_Edit = new Button(container, SWT.NONE);
		button_Edit.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
		button_Edit.setText(ImScriptInternational.Common_Button_Edit);
		button_Edit.addSelectionListener(
			new SelectionAdapter() {
				/* (非 Javadoc)
				 * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
				 */
				@Override
				public void widgetSelected(SelectionEvent e) {

					// getSelectionIndex returns -1 when no row is selected, and then the edit is
					// skipped.
					int index = tableViewer_Param.getTable().getSelectionIndex();

					if ( index >= 0 ) {

						ParameterDialog editDialog = new ParameterDialog(
								container.getShell(),
								(IParameter) ((StructuredSelection)tableViewer_Param.getSelection()).getFirstElement(),
								enableFlag
								);

						if (editDialog.open() == Window.OK) {

							if (editDialog.getObjectMember() != null) {
								if ( parameters == null ) {
									parameters = new ArrayList();
								}else{
									parameters.remove(index);
								}

								parameters.add(index, editDialog.getObjectMember());

								tableViewer_Param.setInput(parameters);
								tableViewer_Param.refresh();
							}
						}
					}
				}
			}
		);

		// skip
		new Label(container, SWT.NONE);

		// Button:Remove
		button_Del = new Button(container, SWT.NONE);
		button_Del.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
		button_Del.setText(ImScriptInternational.Common_Button_Remove);
		button_Del.addSelectionListener(
			new SelectionAdapter() {
				/* (非 Javadoc)
				 * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
				 */
				@Override
				public void widgetSelected(SelectionEvent e) {

					int index = tableViewer_Param.getTable().getSelectionIndex();

					// The list removed from is the one last passed to setInput, which is the
					// parameters field. The removal therefore also changes what okPressed attaches
					// to a method.
					if ( index >= 0 ) {
						((ArrayList) tableViewer_Param.getInput()).remove(index);
					}

					tableViewer_Param.refresh();

					updateStatus(StatusInfo.OK_STATUS);
				}
			}
		);

		// skip
		new Label(container, SWT.NONE);

		// skip
		new Label(container, SWT.NONE);

		// All widgets must exist before refreshView runs, since it writes into every field and
		// every parameter control.
		refreshView();

		return container;
	}

	/* (非 Javadoc)
	 * @see org.eclipse.jface.dialogs.Dialog#createButtonsForButtonBar(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID,     IDialogConstants.OK_LABEL,     true);
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
	}

	/* (非 Javadoc)
	 * @see org.eclipse.jface.window.Window#getInitialSize()
	 */
	@Override
	protected Point getInitialSize() {
		// The dialog opens at a fixed 500 by 417 pixels.
		return new Point(500, 417);
	}

	/* (非 Javadoc)
	 * @see org.eclipse.jface.dialogs.Dialog#okPressed()
	 */
	@Override
	protected void okPressed() {

		// Each failed check returns early, leaving the dialog open with an error on the status
		// line.
		if (doValidation() == false ){
			return;
		}

		// The kind comes from the combo text, not from the original member, so changing the combo
		// turns a property into a method or back.
		if (combo_Type.getText().equals(ImScriptInternational.API_Method) ){

			//Methodの重複チェック
			if( doMethodValidation() == true) {

				// A new object is built instead of updating the original, so okPressed does not
				// modify the member that was passed in.
				Method newDetailModel = new Method(
						text_Name.getText().trim(),
						returnType_ID);

				newDetailModel.setDescription(text_Description.getText());

				if (combo_Static.getText().equals(ImScriptInternational.API_Yes)) {
					newDetailModel.setStatic(true);
				} else {
					newDetailModel.setStatic(false);
				}

				// The working parameter list is attached as it is, not copied.
				newDetailModel.setParameters(parameters);

				this.detailModel = newDetailModel;

			} else {
				return;
			}

		} else if (combo_Type.getText().equals(ImScriptInternational.API_Property) ){

			//Propertyの重複チェック
			if( doPropertyValidation() == true) {

				Property newDetailModel = new Property(
						text_Name.getText().trim(),
						returnType_ID);

				newDetailModel.setDescription(text_Description.getText());

				if (combo_Static.getText().equals(ImScriptInternational.API_Yes)) {
					newDetailModel.setStatic(true);
				} else {
					newDetailModel.setStatic(false);
				}

				this.detailModel = newDetailModel;

			} else {
				return;
			}
		} else {
			// Any other combo text keeps the dialog open without a message.
			return;
		}

		super.okPressed();
	}

	/**
	 * refresh view
	 */
	public void refreshView() {

		// With no member, the fields keep their defaults and only the read-only handling below
		// runs.
		if ( this.detailModel != null ){

			text_Name.setText(detailModel.getName());

			combo_Type.setText(detailModel instanceof IMethod
							? ImScriptInternational.API_Method
							: ImScriptInternational.API_Property);

			label_ReturnType.setText(detailModel instanceof IMethod
							? ImScriptInternational.API_RETURNTYPE
							: ImScriptInternational.API_TYPE);

			enableParamListView((detailModel instanceof IMethod) ? true: false);

			combo_Static.setText(detailModel.isStatic() == true
							? ImScriptInternational.API_Yes
							: ImScriptInternational.API_No);

			// The shown type name is looked up by the lower-cased type ID in the language API's
			// ID-to-name map. An unknown ID shows an empty field, while returnType_ID still keeps
			// the raw ID.
			Object returnTypeObject = LanguageAPI.getInstance().getIDNameMap().get(
				detailModel.getType().toLowerCase()
			);

			String returnTypeName = "";
			if ( returnTypeObject != null ) {
				returnTypeName = (String) returnTypeObject;
			}
			text_ReturnType.setText(returnTypeName);
			returnType_ID = detailModel.getType();

			// A null description leaves the text field as it was.
			if ( detailModel.getDescription() != null ) {
				text_Description.setText(detailModel.getDescription());
			}

			// A non-empty working list is pushed into the member. Otherwise a shallow copy of the
			// member's own list is taken, so adding or removing rows does not change the member's
			// list.
			if ( detailModel instanceof IMethod ) {

				//methodの場合のみ、Parametersを保持する。
				if (parameters != null && parameters.size()>0) {
					((IMethod) detailModel).setParameters(parameters);
				} else {
					parameters = (ArrayList) ((IMethod) detailModel).getParameters().clone();
				}

				tableViewer_Param.setInput(parameters);
			}
		}

		// This step only disables; an editable dialog keeps each widget's state as set during
		// creation.
		if( !this.enableFlag ) {
			enableAll(this.enableFlag);
		}

	}


	/**
	 * The parameter controls are enabled together for methods and disabled together for
	 * properties.
	 */
	private void enableParamListView( boolean flag) {

		label_ParamList.setEnabled(flag);
		tableViewer_Param.getTable().setEnabled(flag);

		button_Add.setEnabled(flag);
		button_Del.setEnabled(flag);
		button_Edit.setEnabled(flag);
	}

	/**
	 * The name is left out because its editability is set once, from the add/edit mode.
	 */
	private void enableAll( boolean flag) {

		combo_Type.setEnabled(flag);
		combo_Static.setEnabled(flag);
		text_ReturnType.setEditable(flag);
		text_Description.setEditable(flag);
		button_Select.setEnabled(flag);

		button_Add.setEnabled(flag);
		button_Edit.setEnabled(flag);
		button_Del.setEnabled(flag);

	}

	/**
	 * 基本バリデーション
	 */
	private boolean doValidation(){

		// A name that is blank after trimming is rejected first, then any name containing a dot;
		// for example " a.b " trims to "a.b" and fails the second check.
		if (text_Name.getText() == null ||
				text_Name.getText().trim().equals("")) {

			updateStatus(new StatusInfo(
					IStatus.ERROR,
					ImScriptInternational.API_DetaiDialog_Validation_Name_Message
			));

			return false;

		} else if (text_Name.getText().trim().indexOf('.') >= 0) {

			updateStatus(new StatusInfo(
					IStatus.ERROR,
					ImScriptInternational.API_DetaiDialog_Validation_Name_Message_Error
			));

			return false;
		}

		return true;
	}

	/**
	 * プロパティの重複をチェックする。
	 *
	 * @return
	 */
	private boolean doPropertyValidation() {

		// The parent must be an IMSClassModel. Only names are compared, and against a copy, so the
		// parent's list is not changed.
		IMSClassModel parent = (IMSClassModel)detailModel.getParent();
		Vector properties = parent.getProperties();
		Vector propertiesClone = (Vector) properties.clone();

		//detailModelは編集中のプロパティのため、Cloneから削除
		if (buttonFunFlag == EDIT_FLAG) {
			propertiesClone.remove(detailModel);
		}

		if (propertiesClone != null) {
			Iterator iterator = propertiesClone.iterator();

			while (iterator.hasNext()) {
				String name = ((IObjectMember)iterator.next()).getName();

				// The comparison is exact and case-sensitive on the trimmed name; an existing
				// "size" blocks "size " but not "Size".
				if (name.equals(text_Name.getText().trim())) {

					updateStatus(new StatusInfo(
							IStatus.ERROR,
							ImScriptInternational.API_APIDetailDialog_MSG_PropertyDulipcate
					));
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * メソッドの重複をチェックする。<br>
	 * Mehodの場合、メソッドの名前とパラメータ数が重複した
	 * ものを重複とみなす
	 *
	 * @return
	 */
	private boolean doMethodValidation() {

		// With foo already taking one parameter, a new foo with two parameters passes, while
		// another one-parameter foo fails.
		IMSClassModel parent = (IMSClassModel)detailModel.getParent();
		Vector methods = parent.getMethods();
		Vector methodsClone = (Vector) methods.clone();

		if (methods != null) {
			//detailModelは編集中のメソッドのため、Cloneから削除
			if (buttonFunFlag == EDIT_FLAG) {
				methodsClone.remove(detailModel);
			}

			Iterator iterator = methodsClone.iterator();

			while (iterator.hasNext()) {

					IMethod method = ((IMethod)iterator.next());

					String name = method.getName();

					// The parameter count comes from the dialog's working list, so table edits
					// count before OK.
					if (name.equals(text_Name.getText().trim()) &&
							method.getParameterLength() == parameters.size()) {

						updateStatus(new StatusInfo(
								IStatus.ERROR,
								ImScriptInternational.API_APIDetailDialog_MSG_MethodDulipcate
						));
						return false;
					}
			}
		}

		return true;
	}

}
