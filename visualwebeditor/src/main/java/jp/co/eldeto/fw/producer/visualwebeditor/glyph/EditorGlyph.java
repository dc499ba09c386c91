package jp.co.eldeto.fw.producer.visualwebeditor.glyph;

/**
 * The image shown in the design view at the begin or end tag of a custom tag.
 */
public class EditorGlyph {
	/** The glyph of a begin tag. */
	public static final int BEGIN = 0;
	/** The glyph of an end tag. */
	public static final int END = 1;

	private final String tagName;
	private final int type;
	private final String imagePath;
	private final int width;
	private final int height;

	/**
	 * @param tagName the tag name with its prefix
	 * @param type {@link #BEGIN} or {@link #END}
	 * @param imagePath the path of the image file
	 * @param width the image width
	 * @param height the image height
	 */
	public EditorGlyph(String tagName, int type, String imagePath, int width, int height) {
		this.tagName = tagName;
		this.type = type;
		this.imagePath = imagePath;
		this.width = width;
		this.height = height;
	}
}
