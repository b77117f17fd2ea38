/*
 * Carries one run's settings as plain string fields plus a list of strings to insert, each
 * reachable through a getter and setter with no checks of its own; ValidateSettingParameters later
 * reads the option and the input path from it.
 */
package Com.Velralio.PDFBox;

import java.util.ArrayList;

public class PdfBoxSettingParameter {

	public ArrayList<String> getInsertStringList() {
		return insertStringList;
	}
	public void setInsertStringList(ArrayList<String> insertStringList) {
		// Keeps the given list itself, so later single-string calls add to that same list.
		this.insertStringList = insertStringList;
	}
	/**
	 * Unlike the list setter above, this overload appends one string to the current list instead
	 * of replacing it, so repeated calls build the list in call order.
	 */
	public void setInsertStringList(String insertString) {
		this.insertStringList.add(insertString);
	}
	public String getImplementOption() {
		return implementOption;
	}
	public void setImplementOption(String implementOption) {
		this.implementOption = implementOption;
	}
	public String getOutPutPdfFile() {
		return outPutPdfFile;
	}
	public void setOutPutPdfFile(String outPutPdfFile) {
		this.outPutPdfFile = outPutPdfFile;
	}
	public String getInputPutPdfFile() {
		return inputPutPdfFile;
	}

	public void setInputPutPdfFile(String inputPutPdfFile) {
		this.inputPutPdfFile = inputPutPdfFile;
	}
	public String getDpi() {
		return dpi;
	}
	public void setDpi(String dpi) {
		this.dpi = dpi;
	}
	public String getOutputImagefile() {
		return OutputImagefile;
	}
	public void setOutputImagefile(String outputImagefile) {
		OutputImagefile = outputImagefile;
	}

	private String implementOption;
	private String outPutPdfFile;
	private String inputPutPdfFile;
	private String fontFile;
	private String fontname;
	/**
	 * Starts as an empty list so the single-string setter can append before any list is set.
	 */
	private ArrayList<String> insertStringList = new ArrayList<String>();
	private String pdfBoxResultFile;
	private String dpi;
	private String OutputImagefile;

	public String getPdfBoxResultFile() {
		return pdfBoxResultFile;
	}

	public void setPdfBoxResultFile(String pdfBoxResultFile) {
		this.pdfBoxResultFile = pdfBoxResultFile;
	}

	public String getFontFile() {
		return fontFile;
	}

	public void setFontFile(String fontFile) {
		this.fontFile = fontFile;
	}

	public String getFontname() {
		return fontname;
	}

	public void setFontname(String fontname) {
		this.fontname = fontname;
	}

}
