/*
 * Defines the initial perspective layout by placing views around the editor area.
 */
package jp.co.melmelor.fw.producer.imscript.project.manager;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/**
 * スクリプトプロジェクト用のパースペクティブ.<br>
 * 左にプロジェクト、中央にエディタ、下に問題とコンソール、右にアウトライン.
 */
public class ImScriptProjectPerspective implements IPerspectiveFactory {

	public void createInitialLayout(IPageLayout layout) {
		String editorArea = layout.getEditorArea();
		// Each ratio is the share of the left or top part of the split: 0.25 gives the explorer a
		// quarter of the width, and 0.75 leaves the bottom folder and the outline a quarter each.
		layout.addView(IPageLayout.ID_PROJECT_EXPLORER, IPageLayout.LEFT, 0.25f, editorArea);
		IFolderLayout bottom = layout.createFolder("bottom", IPageLayout.BOTTOM, 0.75f, editorArea);
		bottom.addView(IPageLayout.ID_PROBLEM_VIEW);
		// The console view is referenced by its id string.
		bottom.addView("org.eclipse.ui.console.ConsoleView");
		layout.addView(IPageLayout.ID_OUTLINE, IPageLayout.RIGHT, 0.75f, editorArea);
	}
}
