package jp.co.eldeto.fw.producer.visualwebeditor.core;

import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseListener;

/**
 * Listens to the keys and mouse clicks that move the cursor of a text widget.
 */
public interface ICursorListener extends KeyListener, MouseListener {
}
