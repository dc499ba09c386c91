package jp.co.eldeto.fw.producer.core.models.specific;

/**
 * Product editions, as passed to the licence check.
 */
public class Specific {

	/** The first edition. */
	public static final int EDITION_LEVEL1 = 1;
}
