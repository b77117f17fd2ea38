package Com.Velralio.PDFBox;

import Com.Velralio.Exception.PdfBoxException;
import Com.Velralio.Log.PdfBoxWrapperLogger;
import Com.Velralio.Validator.ValidateSettingParameters;

import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.apache.fontbox.ttf.TrueTypeCollection;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.PDPageContentStream.AppendMode;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.util.Matrix;

/**
 * Reads a settings file, checks it, does its option (create, insert or getinfo) and writes the
 * result file.
 */
public class PDFBoxWrapperController {

	private static PdfBoxWrapperLogger logger = new PdfBoxWrapperLogger(PDFBoxWrapperController.class);

	private static final float FONT_SIZE = 12;

	private String settingFile;
	private PdfBoxSettingParameter pdfSettingParameter;
	private PdfBoxResultParameter pdfResultParameter;

	public PDFBoxWrapperController(String settingFile) {
		this.settingFile = settingFile;
	}

	/**
	 * Throws nothing: every failure becomes the exit code and the error message of the result file.
	 *
	 * @return 0 : success, the error code otherwise
	 */
	public int RunPdfBoxWrapper() {
		logger.entry(settingFile);

		pdfSettingParameter = new PdfBoxSettingParameter();
		pdfResultParameter = new PdfBoxResultParameter();
		try {
			readSettingFile();
			new ValidateSettingParameters().validate(pdfSettingParameter);

			try (PDDocument document = PDDocument.load(new File(pdfSettingParameter.getInputPutPdfFile()))) {
				String option = pdfSettingParameter.getImplementOption();
				if (option.equals("create")) {
					createImage(document);
				} else if (option.equals("insert")) {
					insertString(document);
				} else {
					getInfo(document);
				}
			}
		} catch (PdfBoxException pbe) {
			setError(pbe.getCode(), pbe.getMessage());
		} catch (Exception e) {
			setError(-1, e.getMessage());
		}

		// 結果ファイルのパスが分かる場合は必ず書き出す
		if (pdfSettingParameter.getPdfBoxResultFile() != null) {
			try {
				writeResultFile();
			} catch (IOException ioe) {
				setError(-1, ioe.getMessage());
			}
		}

		logger.exit();

		return pdfResultParameter.getExitCode();
	}

	private void setError(int exitCode, String errorMessage) {
		logger.errorLog(errorMessage);
		pdfResultParameter.setExitCode(exitCode);
		pdfResultParameter.setErrorMessage(errorMessage);
	}

	/**
	 * One key=value a line, split at the first "="; a key names a PdfBoxSettingParameter field.
	 */
	private void readSettingFile() throws IOException {
		logger.entry(settingFile);

		for (String line : Files.readAllLines(Paths.get(settingFile), StandardCharsets.UTF_8)) {
			int separator = line.indexOf('=');
			if (separator < 0) {
				continue;
			}
			String value = line.substring(separator + 1);
			switch (line.substring(0, separator)) {
				case "implementOption":
					pdfSettingParameter.setImplementOption(value);
					break;
				case "inputPutPdfFile":
					pdfSettingParameter.setInputPutPdfFile(value);
					break;
				case "outPutPdfFile":
					pdfSettingParameter.setOutPutPdfFile(value);
					break;
				case "fontFile":
					pdfSettingParameter.setFontFile(value);
					break;
				case "fontname":
					pdfSettingParameter.setFontname(value);
					break;
				case "insertStringList":
					pdfSettingParameter.setInsertStringList(value);
					break;
				case "pdfBoxResultFile":
					pdfSettingParameter.setPdfBoxResultFile(value);
					break;
				case "dpi":
					pdfSettingParameter.setDpi(value);
					break;
				case "OutputImagefile":
					pdfSettingParameter.setOutputImagefile(value);
					break;
				default:
					break;
			}
		}

		logger.exit();
	}

	/**
	 * Renders the first page at dpi to a PNG.
	 */
	private void createImage(PDDocument document) throws IOException {
		logger.entry();

		float dpi = Float.parseFloat(pdfSettingParameter.getDpi());
		ImageIO.write(new PDFRenderer(document).renderImageWithDPI(0, dpi), "png", new File(pdfSettingParameter.getOutputImagefile()));

		logger.exit();
	}

	/**
	 * Writes the converted strings one under another on every page, upright as the page is shown.
	 */
	private void insertString(PDDocument document) throws IOException {
		logger.entry();

		File fontFile = new File(pdfSettingParameter.getFontFile());
		// A .ttc holds several faces: the one named fontname is taken, and the collection stays
		// open until the document is saved.
		try (TrueTypeCollection ttc = fontFile.getName().toLowerCase().endsWith(".ttc") ? new TrueTypeCollection(fontFile) : null) {
			PDFont font;
			if (ttc != null) {
				font = PDType0Font.load(document, ttc.getFontByName(pdfSettingParameter.getFontname()), true);
			} else {
				font = PDType0Font.load(document, fontFile);
			}
			ArrayList<String> insertStringList = getInsertStringList(font, pdfSettingParameter.getInsertStringList());

			for (PDPage page : document.getPages()) {
				Dimension position = Utils.GetFistPostionOfInsertString(page);
				try (PDPageContentStream contentStream = new PDPageContentStream(document, page, AppendMode.APPEND, true, true)) {
					contentStream.beginText();
					contentStream.setFont(font, FONT_SIZE);
					contentStream.setLeading(FONT_SIZE * 1.5f);
					contentStream.setTextMatrix(Matrix.getRotateInstance(Math.toRadians(page.getRotation()), (float) position.getWidth(), (float) position.getHeight()));
					for (String insertString : insertStringList) {
						contentStream.showText(insertString);
						contentStream.newLine();
					}
					contentStream.endText();
				}
			}
			document.save(pdfSettingParameter.getOutPutPdfFile());
		}

		logger.exit();
	}

	/**
	 * Converts each string through EncodableStringConverter and adds up the replaced counts.
	 *
	 * @return the converted strings; an empty list for a null list
	 */
	private ArrayList<String> getInsertStringList(PDFont font, ArrayList<String> insertStringList) {
		logger.entry(font, insertStringList);

		ArrayList<String> convertedList = new ArrayList<String>();
		if (insertStringList != null) {
			EncodableStringConverter converter = new EncodableStringConverter();
			for (String insertString : insertStringList) {
				converter.convertString(font, insertString);
				convertedList.add(converter.getResultString());
				pdfResultParameter.setReplacedCharacterCount(pdfResultParameter.getReplacedCharacterCount() + converter.getReplacedCharacterCount());
			}
		}

		logger.exit();

		return convertedList;
	}

	/**
	 * Puts the page count and each page's size as shown into the result.
	 */
	private void getInfo(PDDocument document) {
		logger.entry();

		pdfResultParameter.setPageCount(document.getNumberOfPages());
		for (PDPage page : document.getPages()) {
			pdfResultParameter.getPageSizeList().add(Utils.GetDimention(page));
		}

		logger.exit();
	}

	/**
	 * Writes UTF-8 key=value lines: exitCode, errorMessage, replacedCharacterCount, pageCount, then
	 * pageN=WIDTHxHEIGHT for each page.
	 */
	private void writeResultFile() throws IOException {
		logger.entry(pdfSettingParameter.getPdfBoxResultFile());

		ArrayList<String> lines = new ArrayList<String>();
		lines.add("exitCode=" + pdfResultParameter.getExitCode());
		lines.add("errorMessage=" + (pdfResultParameter.getErrorMessage() == null ? "" : pdfResultParameter.getErrorMessage()));
		lines.add("replacedCharacterCount=" + pdfResultParameter.getReplacedCharacterCount());
		lines.add("pageCount=" + pdfResultParameter.getPageCount());
		int pageNumber = 1;
		for (Dimension size : pdfResultParameter.getPageSizeList()) {
			lines.add("page" + pageNumber++ + "=" + size.width + "x" + size.height);
		}
		Files.write(Paths.get(pdfSettingParameter.getPdfBoxResultFile()), lines, StandardCharsets.UTF_8);

		logger.exit();
	}

}
