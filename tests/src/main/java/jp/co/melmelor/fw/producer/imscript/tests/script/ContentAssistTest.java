/*
 * Asks the script editor's own content assist processor for proposals and checks their display
 * strings and help text. Each test writes a .js file into a plain project and calls propose.
 * propose opens the file in IMScriptEditor and reaches the editor's protected source viewer
 * configuration through reflection. It then takes the processor for the default content type and
 * asks it for proposals at the end of the text. find picks one proposal by its exact display
 * string. tearDown closes all editors without saving and deletes the project.
 */
package jp.co.melmelor.fw.producer.imscript.tests.script;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.IMScriptEditor;
import jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.api.ContentAssistTools;
import jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.api.IMContentAssistProcessor;
import jp.co.melmelor.fw.producer.imscript.tests.project.ScriptProjectSupport;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextOperationTarget;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.text.contentassist.IContentAssistProcessor;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.SourceViewerConfiguration;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.texteditor.AbstractTextEditor;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Content assist in the script editor: the processor of the editor's own configuration, asked at
 * the end of the file, with the API library the plug-in copied into its state location.
 */
public class ContentAssistTest {

	private IProject project;

	private IWorkbenchPage page;

	@BeforeEach
	public void setUp() throws Exception {
		project = ScriptProjectSupport.plainProject("contentAssistTest");
		page = ScriptProjectSupport.page();
	}

	@AfterEach
	public void tearDown() throws Exception {
		page.closeAllEditors(false);
		project.delete(true, null);
	}

	/**
	 * Opens a .js file holding the text and returns the display strings of the proposals at its
	 * end; the help of each proposal follows its display string after a tab.
	 */
	public static List<String> propose(IProject project, IWorkbenchPage page, String name, String text)
			throws Exception {
		// write replaces an existing file, so a file name can be used again.
		IFile file = ScriptProjectSupport.write(project.getFile(name), text);
		IMScriptEditor editor = (IMScriptEditor) IDE.openEditor(page, file);
		ISourceViewer viewer = (ISourceViewer) editor.getAdapter(ITextOperationTarget.class);
		// getSourceViewerConfiguration is protected in AbstractTextEditor, so it is called through
		// reflection.
		Method method = AbstractTextEditor.class.getDeclaredMethod("getSourceViewerConfiguration");
		method.setAccessible(true);
		SourceViewerConfiguration configuration = (SourceViewerConfiguration) method.invoke(editor);
		IContentAssistProcessor processor = configuration.getContentAssistant(viewer)
				.getContentAssistProcessor(IDocument.DEFAULT_CONTENT_TYPE);
		assertTrue(processor instanceof IMContentAssistProcessor);
		// text.length() is the offset at the end of the file, just after the final dot or prefix.
		ICompletionProposal[] proposals = processor.computeCompletionProposals(viewer, text.length());
		List<String> result = new ArrayList<String>();
		for (ICompletionProposal proposal : proposals) {
			// The tab separates the display string from the help text, so find can match the
			// display string exactly.
			result.add(proposal.getDisplayString() + "\t" + proposal.getAdditionalProposalInfo());
		}
		return result;
	}

	private static String find(List<String> proposals, String display) {
		for (String proposal : proposals) {
			// Matching the display string plus a tab keeps a longer display string with the same
			// start from matching.
			if (proposal.startsWith(display + "\t")) {
				return proposal;
			}
		}
		return null;
	}

	@Test
	public void instanceMembersOfAVariable() throws Exception {
		// s is a String instance, so instance members are expected, shown as name(Type param)
		// followed by three spaces and the return type.
		List<String> proposals = propose(project, page, "i.js", "var s = new String(\"a\");\ns.");
		String charAt = find(proposals, "charAt(Number pos)   String");
		assertNotNull(charAt, proposals.toString());
		assertTrue(charAt.contains("Returns the character at the index.<br><br><b>Parameter:</b><br>"), charAt);
		assertNotNull(find(proposals, "length   Number"), proposals.toString());
		assertNotNull(find(proposals, "substring(Number start, Number end)   String"), proposals.toString());
	}

	@Test
	public void staticMembersOfAClass() throws Exception {
		List<String> math = propose(project, page, "m.js", "Math.");
		assertNotNull(find(math, "abs(Number x)   Number"), math.toString());
		assertNotNull(find(math, "PI   Number"), math.toString());
		List<String> string = propose(project, page, "s.js", "String.");
		assertNotNull(find(string, "fromCharCode(Number code)   String"), string.toString());
		// charAt is an instance method, so it must not be proposed after the class name.
		assertEquals(null, find(string, "charAt(Number pos)   String"), string.toString());
	}

	@Test
	public void namesAssignedInACycleAndAnEmptyIndexGiveProposalsWithoutFailing() throws Exception {
		// t takes a, a takes b, and b takes t, so the assignments form a cycle that type lookup
		// has to get through.
		String swap = "var a = 1, b = 2, t;\nt = a;\na = b;\nb = t;\nt.";
		IDocument document = new Document(swap);
		// getClassFor runs in another thread and fails the test if it takes more than 20 seconds;
		// its result is not checked.
		assertTimeoutPreemptively(Duration.ofSeconds(20), () -> ContentAssistTools.getClassFor(document, swap.length(), "t."));
		// An empty index must still yield a list, even if that list is empty.
		assertNotNull(propose(project, page, "x.js", "Math[]."));
	}

	@Test
	public void prefixListsNamesAndTemplates() throws Exception {
		// The prefix i must bring both functions such as isNaN and templates such as if.
		List<String> proposals = propose(project, page, "p.js", "var a = 1;\ni");
		assertNotNull(find(proposals, "isNaN(Number number)   Boolean"), proposals.toString());
		assertNotNull(find(proposals, "if - if statement"), proposals.toString());
		for (String proposal : proposals) {
			// Every proposal must start with i, ignoring case.
			assertTrue(proposal.toLowerCase().startsWith("i"), proposal);
		}
	}
}
