package Com.Velralio.PDFBox;

import Com.Velralio.Log.PdfBoxWrapperLogger;

import java.io.IOException;

import org.apache.pdfbox.pdmodel.font.PDFont;

/**
 * Replaces each character that a font cannot encode with one underscore, and counts them.
 */
public class EncodableStringConverter {

	private static PdfBoxWrapperLogger logger = new PdfBoxWrapperLogger(EncodableStringConverter.class);

	private String resultString = "";
	private int replacedCharacterCount = 0;

	/**
	 * A null font or a null string gives an empty result and a count of 0.
	 */
	public void convertString(PDFont font, String string) {
		logger.entry(font, string);

		StringBuilder result = new StringBuilder();
		replacedCharacterCount = 0;
		if (font != null && string != null) {
			for (int offset = 0; offset < string.length();) {
				String character = new String(Character.toChars(string.codePointAt(offset)));
				offset += character.length();
				try {
					font.encode(character);
					result.append(character);
				} catch (IllegalArgumentException | IOException e) {
					// 符号化できない文字は"_"に置き換える
					result.append('_');
					replacedCharacterCount++;
				}
			}
		}
		resultString = result.toString();

		logger.exit();
	}

	public String getResultString() {
		return resultString;
	}

	public int getReplacedCharacterCount() {
		return replacedCharacterCount;
	}

}
