package jp.co.eldeto.fw.producer.visualwebeditor.core.action;

import java.util.Map;

import org.eclipse.jface.action.Action;

/**
 * An action that creates an element in the page editor, contributed through the extension point
 * elementActionSet.
 */
public abstract class AbstractCreateElementAction extends Action {

	public AbstractCreateElementAction() {
		super();
	}

	/**
	 * Takes the palette data of the contributing action element (keys class, icon, label,
	 * menubarPath, tooltip).
	 */
	public abstract void setInitDataForPalette(Map map);
}
