/*
 * Drives PDFBoxWrapperController end to end from setting files, checking its exit code and the
 * files it writes, and calls its private getInsertStringList directly through reflection. setup
 * deletes the result, image and inserted PDF before each test, so an exists check proves the
 * current run produced that file. The setting-error cases write a temporary setting file and read
 * back the errorMessage line from the result file.
 */
package test;

import static org.hamcrest.CoreMatchers.is;
import static org.junit.Assert.assertThat;

import Com.Velralio.PDFBox.PDFBoxWrapperController;
import Com.Velralio.PDFBox.PdfBoxResultParameter;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.fontbox.ttf.TrueTypeCollection;
import org.apache.logging.log4j.ThreadContext;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the controller end to end from setting files, and calls its private getInsertStringList
 * through reflection. The font comes from Debian's font folder.
 */
public class TestPDFBoxWrapperController {

	/**
	 * Paths the runs are expected to write to, checked after each run.
	 */
	File result;
	File png;
	File insertPdf;

	@BeforeClass
	public static void setupClass() {
		ThreadContext.put("logDir", "test_appdir/Logs");
	}

	@Before
	public void setup() {
		result = new File("test_data/cal.result");
		png = new File("test_data/cal.png");
		insertPdf = new File("test_data/insert.pdf");
		if (result.exists()) {
			result.delete();
		}
		if (png.exists()) {
			png.delete();
		}
		if (insertPdf.exists()) {
			insertPdf.delete();
		}
	}

	@Test
	public void testCreate() {
		int exitCode = 0;
		// The create run must end with code 0 and leave both the result file and the image behind.
		PDFBoxWrapperController sut = new PDFBoxWrapperController("test_data/create.txt");
		exitCode = sut.RunPdfBoxWrapper();
		assertThat(exitCode, is(0));
		assertThat(result.exists(), is(true));
		assertThat(png.exists(), is(true));
	}

	@Test
	public void testInsertString() {
		// The insert run must leave the result file and the inserted PDF.
		PDFBoxWrapperController sut = new PDFBoxWrapperController("test_data/insert.txt");
		int exitCode = sut.RunPdfBoxWrapper();
		assertThat(exitCode, is(0));
		assertThat(result.exists(), is(true));
		assertThat(insertPdf.exists(), is(true));
	}

	@Test
	public void testGetInfo() throws IOException {
		PDFBoxWrapperController sut = new PDFBoxWrapperController("test_data/getinfo.txt");
		// base.pdf has one letter-size page.
		assertThat(sut.RunPdfBoxWrapper(), is(0));
		// containsAll ignores line order and any extra lines, so only these two key=value lines
		// are required; 612x792 is the width and height in points.
		assertThat(Files.readAllLines(result.toPath(), StandardCharsets.UTF_8).containsAll(Arrays.asList("pageCount=1", "page1=612x792")), is(true));
	}

	@Test
	public void testSettingCheck() throws IOException {
		// The option is checked first, so an invalid option is reported though the file is missing.
		assertSettingError("implementOption=print", "error.option.invalid");
		// With a valid option the missing input file is reported next, matching the check order in
		// ValidateSettingParameters.
		assertSettingError("implementOption=getinfo", "error.inputfile.invalid");
	}

	private void assertSettingError(String optionLine, String messageKey) throws IOException {
		File settingFile = File.createTempFile("check", ".txt");
		settingFile.deleteOnExit();
		// Each line is a key=value setting; the result path is pointed at the shared result file
		// so the error can be read back from it.
		Files.write(settingFile.toPath(), Arrays.asList(optionLine, "inputPutPdfFile=test_data/none.pdf", "pdfBoxResultFile=" + result.getPath()), StandardCharsets.UTF_8);
		// An exit code of -1 matches the code that ValidateSettingParameters gives its
		// PdfBoxException.
		assertThat(new PDFBoxWrapperController(settingFile.getPath()).RunPdfBoxWrapper(), is(-1));
		assertThat(Files.readAllLines(result.toPath(), StandardCharsets.UTF_8).contains("errorMessage=" + messageKey), is(true));
	}

	@Test
	public void testGetInsertStringList() throws IOException, NoSuchMethodException, IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchFieldException {
		File basePdf = new File("test_data/EncordableStringConverter/base.pdf");
		File fontFile = new File("/usr/share/fonts/truetype/wqy/wqy-zenhei.ttc");
		PDFont font = getTestFont("WenQuanYiZenHei", fontFile, basePdf);
		ArrayList<String> testList = new ArrayList<String>();
		testList.add("テスト文字列");
		testList.add("TestString");
		testList.add("テスト文字列～TestString");
		// Nine characters the font lacks, so the expected value is nine underscores.
		testList.add("\u0645\u0649\u0646\u0645\u0649\u0646\u0645\u0649\u0646");
		// The same mixed input as the converter test, giving the same result here.
		testList.add("\u0645\u3042\u062b\uff5e\u0649A\u0646");
		ArrayList<String> expectedList = new ArrayList<String>();
		expectedList.add("テスト文字列");
		expectedList.add("TestString");
		expectedList.add("テスト文字列～TestString");
		expectedList.add("_________");
		expectedList.add("_\u3042_\uff5e_A_");

		PDFBoxWrapperController testInstance = new PDFBoxWrapperController("test_data/insert.txt");
		// The private field is filled by hand because getInsertStringList is called directly,
		// without RunPdfBoxWrapper.
		Field pdfResultParameter = testInstance.getClass().getDeclaredField("pdfResultParameter");
		pdfResultParameter.setAccessible(true);
		pdfResultParameter.set(testInstance, new PdfBoxResultParameter());
		// testList.getClass() is ArrayList, so the lookup needs a method declared with exactly
		// (PDFont, ArrayList); a List parameter would throw NoSuchMethodException.
		Method testMethod = PDFBoxWrapperController.class.getDeclaredMethod("getInsertStringList", new Class[] { PDFont.class, testList.getClass() });
		testMethod.setAccessible(true);
		Object obj = testMethod.invoke(testInstance, font, testList);
		ArrayList<String> actual = autoCast(obj);
		// Starting from the size check keeps a shorter result from passing just because every
		// string it has matches.
		boolean result = actual.size() == expectedList.size();
		int index = 0;
		// The lists must have the same size, and each returned string must equal the expected
		// string at the same index.
		for (String string : actual) {
			if (index >= expectedList.size() || !(string.equals(expectedList.get(index)))) {
				result = false;
			}
			index++;
		}
		assertThat(result, is(true));
	}

	@Test
	public void testGetInsertStringList_ListIsNull() throws IOException, NoSuchMethodException, IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchFieldException {

		File basePdf = new File("test_data/EncordableStringConverter/base.pdf");
		File fontFile = new File("/usr/share/fonts/truetype/wqy/wqy-zenhei.ttc");
		PDFont font = getTestFont("WenQuanYiZenHei", fontFile, basePdf);
		// A null list must come back as an empty list, not null, since the result is compared with
		// equals.
		ArrayList<String> testList = null;
		ArrayList<String> expectedList = new ArrayList<String>();

		PDFBoxWrapperController testInstance = new PDFBoxWrapperController("test_data/insert.txt");
		Field pdfResultParameter = testInstance.getClass().getDeclaredField("pdfResultParameter");
		pdfResultParameter.setAccessible(true);
		pdfResultParameter.set(testInstance, new PdfBoxResultParameter());
		// ArrayList.class is named outright because a null testList has no getClass to call.
		Method testMethod = PDFBoxWrapperController.class.getDeclaredMethod("getInsertStringList", new Class[] { PDFont.class, ArrayList.class });
		testMethod.setAccessible(true);
		Object obj = testMethod.invoke(testInstance, font, testList);
		ArrayList<String> actual = autoCast(obj);

		boolean result = actual.equals(expectedList);
		assertThat(result, is(true));
	}

	@Test
	public void testGetInsertStringList_ListIsZero() throws IOException, NoSuchMethodException, IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchFieldException {

		File basePdf = new File("test_data/EncordableStringConverter/base.pdf");
		File fontFile = new File("/usr/share/fonts/truetype/wqy/wqy-zenhei.ttc");
		PDFont font = getTestFont("WenQuanYiZenHei", fontFile, basePdf);
		// An empty list in gives an empty list out.
		ArrayList<String> testList = new ArrayList<String>();
		ArrayList<String> expectedList = new ArrayList<String>();

		PDFBoxWrapperController testInstance = new PDFBoxWrapperController("test_data/insert.txt");
		Field pdfResultParameter = testInstance.getClass().getDeclaredField("pdfResultParameter");
		pdfResultParameter.setAccessible(true);
		pdfResultParameter.set(testInstance, new PdfBoxResultParameter());
		Method testMethod = PDFBoxWrapperController.class.getDeclaredMethod("getInsertStringList", new Class[] { PDFont.class, ArrayList.class });
		testMethod.setAccessible(true);
		Object obj = testMethod.invoke(testInstance, font, testList);
		ArrayList<String> actual = autoCast(obj);

		boolean result = actual.equals(expectedList);
		assertThat(result, is(true));
	}

	/**
	 * Always reads fontFile as a TrueType collection, so only .ttc files work here. An IOException
	 * is thrown to the test.
	 */
	private PDFont getTestFont(String fontName, File fontFile, File basePdf) throws IOException {
		PDFont font = null;
		// The document is closed when the try ends, before the font is handed back to the caller.
		try (PDDocument document = PDDocument.load(basePdf)) {
			try (TrueTypeCollection ttc = new TrueTypeCollection(fontFile)) {
				font = PDType0Font.load(document, ttc.getFontByName(fontName), true);
			}
		}
		return font;
	}

	@SuppressWarnings("unchecked")
	private static <T> T autoCast(Object obj) {
		return (T) obj;
	}

}
