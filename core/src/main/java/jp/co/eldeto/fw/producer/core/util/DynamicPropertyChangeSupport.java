package jp.co.eldeto.fw.producer.core.util;

import java.beans.PropertyChangeSupport;

/**
 * Property change support for the producer's models.
 */
public class DynamicPropertyChangeSupport extends PropertyChangeSupport {

	private static final long serialVersionUID = 1L;

	public DynamicPropertyChangeSupport(Object source) {
		super(source);
	}
}
