package jp.co.eldeto.fw.producer.visualwebeditor.properties.basic;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * The "Basic" page of the property sheet: a table of property name, value and a column for the
 * data-binding button. The view parts fill it and edit its cells.
 */
public class BasicTablePage {

	private Table table;

	/** Places the cell editors of the value column. */
	private TableEditor tableEditor;

	public BasicTablePage() {
	}

	/**
	 * Creates the table.
	 * 
	 * @param parent the parent of the table
	 */
	public void createPartControl(Composite parent) {
		table = new Table(parent, SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		TableColumn name = new TableColumn(table, SWT.LEFT);
		name.setText("Property");
		name.setWidth(120);
		TableColumn value = new TableColumn(table, SWT.LEFT);
		value.setText("Value");
		value.setWidth(200);
		TableColumn bind = new TableColumn(table, SWT.LEFT);
		bind.setWidth(80);
		tableEditor = new TableEditor(table);
		tableEditor.horizontalAlignment = SWT.LEFT;
		tableEditor.grabHorizontal = true;
	}

	public Table getTable() {
		return table;
	}

	/**
	 * @return the editor that places cell editors in the table
	 */
	public TableEditor getTableEditor() {
		return tableEditor;
	}

	public Control getControl() {
		return table;
	}
}
