/*
 * Covers the API list tool JavaScriptAPIListSrcFactory, and IMSFactory's handling of a library
 * file that cannot be parsed. toolMergesSourcesIntoALibrary lays out the tool's inputs relative to
 * the working directory, using names from src_file_list.properties. It runs main, parses the
 * output with InternalModelParser and checks both classes, then deletes every path it created.
 * unreadableLibraryFileLeavesAnEmptyStorage overwrites customapi.xml in the library base path with
 * broken XML and expects a new IMSFactory to hold an empty storage under the same name. It puts
 * the original text back in finally.
 */
package jp.co.melmelor.fw.producer.imscript.tests.script;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel.IMSClassModel;
import jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel.node.IMethod;
import jp.co.melmelor.fw.producer.imscript.javascript.core.imsmodel.IMSFactory;
import jp.co.melmelor.fw.producer.imscript.javascript.core.imsmodel.IMSStorage;
import jp.co.melmelor.fw.producer.imscript.javascript.core.imsmodel.InternalModelParser;
import jp.co.melmelor.fw.producer.imscript.javascript.library.LibraryFileRegister;
import jp.co.melmelor.fw.producer.imscript.javascript.library.tranceformer.JavaScriptAPIListSrcFactory;
import jp.co.melmelor.fw.producer.imscript.javascript.utils.XmlUtil;

import org.junit.jupiter.api.Test;

/**
 * The API library files: the list tool that builds one from source files, and reading a library
 * file that cannot be parsed.
 */
public class ApiLibraryTest {

	/** Where the tool looks for its style sheet, relative to the working directory. */
	private static final String XSL_FILE = "src/main/resources/jp/co/melmelor/fw/producer/imscript/javascript/library/tranceformer/src2imapi.xsl";

	/**
	 * Tool1 has a constructor flag, a description and one method with one parameter; Tool2 is
	 * static and has one property.
	 */
	private static final String SOURCE_1 = "<api-src>\n"
			+ "  <IMSClass id=\"T1\" name=\"Tool1\" canNew=\"true\"><description>first</description>\n"
			+ "    <method name=\"run\" returnType=\"String\"><parameter name=\"n\" type=\"Number\"/></method>\n"
			+ "  </IMSClass>\n</api-src>\n";

	private static final String SOURCE_2 = "<api-src>\n"
			+ "  <IMSClass id=\"T2\" name=\"Tool2\" isStatic=\"true\"><property name=\"size\" type=\"Number\"/></IMSClass>\n"
			+ "</api-src>\n";

	@Test
	public void toolMergesSourcesIntoALibrary() throws Exception {
		Properties properties = new Properties();
		try (InputStream in = JavaScriptAPIListSrcFactory.class.getResourceAsStream("src_file_list.properties")) {
			properties.load(in);
		}
		// The tool works relative to the working directory; what this test makes there goes again.
		List<File> made = new ArrayList<File>();
		File home = new File(properties.getProperty("apilist.home"));
		// Recorded before mkdirs, because afterwards the path exists and nothing would be found; a
		// null entry means the folder already existed, and delete skips it.
		made.add(topMissing(home));
		home.mkdirs();
		Files.writeString(new File(home, properties.getProperty("apilist.src_file.1")).toPath(), SOURCE_1);
		Files.writeString(new File(home, properties.getProperty("apilist.src_file.2")).toPath(), SOURCE_2);
		File xsl = new File(XSL_FILE);
		made.add(topMissing(xsl));
		xsl.getParentFile().mkdirs();
		// The style sheet is copied from the class's resources to the path the tool reads it from.
		try (InputStream in = JavaScriptAPIListSrcFactory.class.getResourceAsStream("src2imapi.xsl")) {
			Files.copy(in, xsl.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		File output = new File("src/imapi_7.1.0.xml");
		// The output path is fixed by the tool; any old file is removed first, so the isFile check
		// sees this run's output.
		output.delete();
		// Recorded after the delete, so the output file, or its outermost missing folder, is
		// removed at the end.
		made.add(topMissing(output));
		try {
			JavaScriptAPIListSrcFactory.main(new String[0]);
			checkOutput(output);
		} finally {
			for (File file : made) {
				delete(file);
			}
		}
	}

	private static void checkOutput(File output) throws Exception {
		assertTrue(output.isFile());
		IMSStorage storage = InternalModelParser.generateModel(XmlUtil.getDocument(output));
		assertEquals("IMAPI", storage.getStorageName());
		assertEquals(2, storage.size());
		// Classes are looked up by lower-case id: the id T1 is found as t1.
		IMSClassModel tool1 = (IMSClassModel) storage.get("t1");
		assertEquals("Tool1", tool1.getName());
		assertTrue(tool1.canNew());
		assertEquals("first", tool1.getDescription());
		IMethod run = (IMethod) tool1.getMethods().get(0);
		assertEquals("run", run.getName());
		assertEquals("n", run.getParameter(0).getName());
		assertTrue(((IMSClassModel) storage.get("t2")).isStatic());
	}

	/** The outermost folder or file of the path that does not exist yet. */
	private static File topMissing(File file) {
		File top = null;
		// Walks up while the path is missing; for a/b/c where only a exists, the loop stops at a
		// and returns a/b, whose removal takes everything that was made.
		for (File f = file.getAbsoluteFile(); f != null && !f.exists(); f = f.getParentFile()) {
			top = f;
		}
		return top;
	}

	private static void delete(File file) {
		if (file == null) {
			return;
		}
		// listFiles returns null for a plain file, so files go straight to delete.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	@Test
	public void unreadableLibraryFileLeavesAnEmptyStorage() throws Exception {
		new IMSFactory();
		File custom = new File(LibraryFileRegister.getBasePath() + "/api/customapi.xml");
		// The original text is kept so that finally can restore the file for later tests.
		String saved = Files.readString(custom.toPath(), StandardCharsets.UTF_8);
		try {
			// The unclosed IMSClass tag makes the document unparseable.
			Files.writeString(custom.toPath(), "<APILibrary name=\"CustomAPI\"><IMSClass");
			IMSStorage storage = (IMSStorage) new IMSFactory().getStorages().get("CustomAPI");
			assertNotNull(storage);
			assertEquals("CustomAPI", storage.getStorageName());
			// The storage exists under its name but holds no classes.
			assertTrue(storage.isEmpty());
		} finally {
			Files.writeString(custom.toPath(), saved, StandardCharsets.UTF_8);
		}
	}
}
