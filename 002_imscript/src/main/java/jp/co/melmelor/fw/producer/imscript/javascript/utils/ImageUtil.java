/*
 * Loads the plugin's icons into one static JFace image registry keyed by file name, and adds
 * helpers for editor icons, shared colors and RGB hex strings. The first getInstance call builds
 * the instance, whose constructor resolves the bundle's icons/ folder URL and registers the eight
 * images named in Constants; get and getImageDescriptor then read them back by file name.
 * createIconFileURL depends on that base URL, so descriptors requested before getInstance, or
 * after the URL failed to build, fall back to the missing-image descriptor.
 */
package jp.co.melmelor.fw.producer.imscript.javascript.utils;

import java.net.MalformedURLException;
import java.net.URL;

import jp.co.melmelor.fw.producer.imscript.javascript.JavaScriptPlugin;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.ui.IEditorRegistry;

/**
 * IMAGE関連のユーティリティクラスです。
 *
 */
public class ImageUtil {

	// インスタンス変数
	private static ImageUtil imageUtil = null;

	/**
	 * Base URL for icon files; it stays null until initPluginImages builds it, and every icon URL
	 * is resolved against it.
	 */
	protected static URL iconBaseURL;
	protected static ImageRegistry IMAGE_REGISTRY = new ImageRegistry();

	private ImageUtil(){
		initPluginImages();
	}

	/**
	 * インスタンスを取得します。
	 * @return　インスタンス
	 */
	public static ImageUtil getInstance(){

		// The instance is created on the first call and reused afterwards.
		if(  imageUtil == null ){
			imageUtil = new ImageUtil();
		}

		return imageUtil;

	}

	/**
	 * イメージをレジストリに登録します。
	 */
	private void initPluginImages() {
		// Registration runs only while no base URL is set; if the URL cannot be built it stays
		// null, so each addImageToRegistry call below logs an error and registers nothing.
		if (iconBaseURL == null) {
			try {
				iconBaseURL = new URL(JavaScriptPlugin.getDefault().getBundle().getEntry("/"), Constants.ICON_FOLDER_PATH);
			} catch (MalformedURLException e) {
				JavaScriptPlugin.logError(e);
			}

			addImageToRegistry(Constants.ICON_DEFAULT_NAME);
			addImageToRegistry(Constants.ICON_CLASS_NAME);
			addImageToRegistry(Constants.ICON_FUN_NAME);
			addImageToRegistry(Constants.ICON_VAR_NAME);
			addImageToRegistry(Constants.ICON_TEMPLATE_NAME);
			addImageToRegistry(Constants.ICON_ADD_MODEL_NAME);
			addImageToRegistry(Constants.ICON_DELETE_NAME);
			addImageToRegistry(Constants.IMG_EBUILDER_NAME);
		}
	}

	/**
	 * イメージを取得します。
	 * @return　イメージ
	 */
	public Image get(String key) {
		return IMAGE_REGISTRY.get(key);
	}

	public ImageRegistry getImageRegistry() {
		return IMAGE_REGISTRY;
	}

	/**
	 * ファイル名からImageDescriptorを取得し、レジストリに登録します。
	 * @param name　イメージファイルの名前
	 * @return　インメージディスクティプタ
	 */
	public ImageDescriptor addImageToRegistry(String name) {
		try {
			ImageDescriptor result = ImageDescriptor.createFromURL(createIconFileURL(name));
			// The file name itself is the registry key, which is what get(key) and
			// getImageDescriptor(key) look up.
			IMAGE_REGISTRY.put(name, result);
			return result;
		} catch (MalformedURLException e) {
			JavaScriptPlugin.logError(e);
			return ImageDescriptor.getMissingImageDescriptor();
		}
	}

	/**
	 * ファイル名からImageDescriptorを作成します。
	 * @param name　ファイル名
	 * @return　イメージディスクティプタ
	 */
	public static ImageDescriptor createDescriptor(String name) {
		// Unlike addImageToRegistry, this does not store the descriptor in the registry.
		try {
			return ImageDescriptor.createFromURL(createIconFileURL(name));
		} catch (MalformedURLException e) {
			JavaScriptPlugin.logError(e);
			return ImageDescriptor.getMissingImageDescriptor();
		}
	}

	/**
	 * アイコンファイル名からURLを取得する
	 * @param name　名前
	 * @return　URL
	 * @throws MalformedURLException　MalformedURL例外
	 */
	public static URL createIconFileURL(String name) throws MalformedURLException {
		if (iconBaseURL == null)
			throw new MalformedURLException();
		return new URL(iconBaseURL, name);
	}

	public ImageDescriptor getImageDescriptor(String key) {
		return IMAGE_REGISTRY.getDescriptor(key);
	}

	/**
	 * エディタにより登録されている画像を取得します。
	 * @param fileName
	 * @return ImageDescriptor
	 */
	public static ImageDescriptor getEditorImageDescriptor(String fileName) {
		// Returns null for any name StringUtil.isNullOrEmpty rejects; otherwise the trimmed name
		// is looked up in the workbench editor registry, which returns the image of the editor
		// associated with that file name.
		if (StringUtil.isNullOrEmpty(fileName)) {
			return null;
		}

		IEditorRegistry editorRegistry= Util.getWorkbench().getEditorRegistry();
		ImageDescriptor imagedescriptor = editorRegistry.getImageDescriptor(fileName.trim());

		return imagedescriptor;
	}

	/**
	 * 色を取得します。
	 * @param rgb　RGB
	 * @return　色
	 */
	public static Color getColor(RGB rgb) {
		if (rgb == null)
			return null;
		// Colors are keyed by RGB.toString() in the shared JFace color registry; put stores only
		// the RGB, and the following get creates the Color, which the registry owns.
		Color color = JFaceResources.getColorRegistry().get(rgb.toString());
		if (color == null) {
			JFaceResources.getColorRegistry().put(rgb.toString(), rgb);
			color = JFaceResources.getColorRegistry().get(rgb.toString());
		}
		return color;
	}

	/**
	 * RGB色を16進数文字列に変化します
	 * @param theRGB RGB
	 * @return 16進数の文字列
	 */
	public static String convertRGB2HexString(RGB theRGB) {
		// Packs the components into 0xRRGGBB and left-pads the lowercase hex to six digits, e.g.
		// RGB(0,15,255) gives 4095, then "fff", then "000fff".
		int val = (theRGB.red << 16) + (theRGB.green << 8) + theRGB.blue;
		String result = java.lang.Integer.toHexString(val);
		String answer = "000000";
		answer = answer.substring(0, 6 - result.length()) + result;
		return answer;
	}


}
