/*
 * Tests EncodableStringConverter, which takes a font and a string and reports the string with each
 * character the font can't encode turned into an underscore, plus how many it replaced. Each test
 * loads a real font into a throwaway document through getTestFont, runs convertString once, then
 * reads getResultString and getReplacedCharacterCount.
 */
package test;

import Com.Velralio.PDFBox.EncodableStringConverter;

import java.io.File;
import java.io.IOException;

import org.apache.fontbox.ttf.TrueTypeCollection;
import org.apache.logging.log4j.ThreadContext;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * These tests read Debian's fonts from /usr/share/fonts/truetype and the base PDF from test_data.
 * If loading fails, getTestFont throws the error to the test.
 */
public class TestEnableStringConverter {

	private File basePdf = new File("test_data/EncordableStringConverter/base.pdf");
	private final static File FONT_FILE_MS_GOTHIC = new File("/usr/share/fonts/truetype/wqy/wqy-zenhei.ttc");
	private final static File FONT_FILE_MS_SANS_SERIF = new File("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf");

	@BeforeClass
	public static void setupClass() {
		// Puts logDir into Log4j's ThreadContext once before any test in the class runs.
		ThreadContext.put("logDir", "test_appdir/Logs");
	}

	@Test
	public void testConvertString_MS_Gothic() throws IOException {

		PDFont font = getTestFont("WenQuanYiZenHei", FONT_FILE_MS_GOTHIC);
		// Of these seven characters the four at indexes 0, 2, 4 and 6 are expected to be missing
		// from this font, so each becomes an underscore and the count is 4.
		String testString = "\u0645\u3042\u062b\uff5e\u0649A\u0646";
		String expectedString = "_\u3042_\uff5e_A_";
		int expectedReplacedCharCount = 4;

		EncodableStringConverter encodableStringConverter = new EncodableStringConverter();
		encodableStringConverter.convertString(font, testString);

		Assert.assertEquals(expectedString, encodableStringConverter.getResultString());
		Assert.assertEquals(expectedReplacedCharCount, encodableStringConverter.getReplacedCharacterCount());

	}

	@Test
	public void testConvertStringNotConversion() throws IOException {

		PDFont font = getTestFont("WenQuanYiZenHei", FONT_FILE_MS_GOTHIC);
		// Every character is expected to be encodable, so the result equals the input and nothing
		// is counted.
		String testString = "てすともじれつTestString";
		String expectedString = "てすともじれつTestString";
		int expectedReplacedCharCount = 0;

		EncodableStringConverter encodableStringConverter = new EncodableStringConverter();
		encodableStringConverter.convertString(font, testString);

		Assert.assertEquals(expectedString, encodableStringConverter.getResultString());
		Assert.assertEquals(expectedReplacedCharCount, encodableStringConverter.getReplacedCharacterCount());

	}

	@Test
	public void testConvertString_StringIsNull() throws IOException {

		PDFont font = getTestFont("WenQuanYiZenHei", FONT_FILE_MS_GOTHIC);
		// A null input string yields an empty result and a count of 0 rather than an exception.
		String testString = null;
		String expectedString = "";
		int expectedReplacedCharCount = 0;

		EncodableStringConverter encodableStringConverter = new EncodableStringConverter();
		encodableStringConverter.convertString(font, testString);

		Assert.assertEquals(expectedString, encodableStringConverter.getResultString());
		Assert.assertEquals(expectedReplacedCharCount, encodableStringConverter.getReplacedCharacterCount());

	}

	@Test
	public void testConvertString_FontIsNull() throws IOException {

		PDFont font = null;
		String testString = "\u0645\u3042\u062b\uff5e\u0649A\u0646";
		// With no font, the result is empty rather than the unchanged input.
		String expectedString = "";
		int expectedReplacedCharCount = 0;

		EncodableStringConverter encodableStringConverter = new EncodableStringConverter();
		encodableStringConverter.convertString(font, testString);

		Assert.assertEquals(expectedString, encodableStringConverter.getResultString());
		Assert.assertEquals(expectedReplacedCharCount, encodableStringConverter.getReplacedCharacterCount());

	}

	@Test
	public void testConvertString_Sans_Serif() throws IOException {
		PDFont font = getTestFont("DejaVuSans", FONT_FILE_MS_SANS_SERIF);
		String testString = "\u0645\u3042\u062b\uff5e\u0649A\u0646";
		// The same input against this font replaces only indexes 1 and 3, so which characters
		// change depends on the font's coverage, not on the text alone.
		String expectedString = "\u0645_\u062b_\u0649A\u0646";
		int expectedReplacedCharCount = 2;

		EncodableStringConverter encodableStringConverter = new EncodableStringConverter();
		encodableStringConverter.convertString(font, testString);

		Assert.assertEquals(expectedString, encodableStringConverter.getResultString());
		Assert.assertEquals(expectedReplacedCharCount, encodableStringConverter.getReplacedCharacterCount());
	}

	private PDFont getTestFont(String fontName, File fontFile) throws IOException {
		PDDocument document = null;
		PDFont font = null;
		try {
			document = PDDocument.load(basePdf);
			// Chooses the collection path by a ".ttc" substring in the path; a collection must be
			// opened first and the named member picked from it.
			if (fontFile.getPath().contains(".ttc")) {
				try (TrueTypeCollection ttc = new TrueTypeCollection(fontFile)) {
					// The true flag asks PDFBox to embed only a subset of the font.
					font = PDType0Font.load(document, ttc.getFontByName(fontName), true);
				}
			} else {
				font = PDType0Font.load(document, fontFile);
			}
		} finally {
			// The document is closed before the font is returned, and the tests go on to pass the
			// font to convertString after this.
			if (document != null)
				document.close();
		}

		return font;
	}

}
