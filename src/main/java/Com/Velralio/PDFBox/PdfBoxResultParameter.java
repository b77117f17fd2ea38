/*
 * Carries the values a run writes to its result file: the controller fills them as it works or
 * when it fails, then writes each as one line and returns the exit code as the process's exit
 * status.
 */
package Com.Velralio.PDFBox;

import java.awt.Dimension;
import java.util.ArrayList;

/**
 * Holds the values of the result file.
 */
public class PdfBoxResultParameter {

	public int getExitCode() {
		return exitCode;
	}
	public void setExitCode(int exitCode) {
		this.exitCode = exitCode;
	}
	public String getErrorMessage() {
		return errorMessage;
	}
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	public int getReplacedCharacterCount() {
		return replacedCharacterCount;
	}
	public void setReplacedCharacterCount(int replacedCharacterCount) {
		this.replacedCharacterCount = replacedCharacterCount;
	}
	public int getPageCount() {
		return pageCount;
	}
	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}
	/**
	 * Returns the list itself, with no setter; getInfo adds each page's size straight into it.
	 */
	public ArrayList<Dimension> getPageSizeList() {
		return pageSizeList;
	}

	/**
	 * The defaults stand for a successful run with nothing counted, so a run that stops early
	 * still writes 0 or an empty message for the steps it never reached.
	 */
	private int exitCode = 0;
	private String errorMessage = "";
	private int replacedCharacterCount = 0;
	private int pageCount = 0;
	/**
	 * Each page's size as shown, in page order.
	 */
	private ArrayList<Dimension> pageSizeList = new ArrayList<Dimension>();

}
