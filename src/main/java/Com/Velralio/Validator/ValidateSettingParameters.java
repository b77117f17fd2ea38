/*
 * Checks a run's settings before work starts: the option must be one of three known words and the
 * input PDF must exist, and the first failure becomes a PdfBoxException carrying a message key and
 * code -1.
 */
package Com.Velralio.Validator;

import Com.Velralio.Exception.PdfBoxException;
import Com.Velralio.Log.PdfBoxWrapperLogger;
import Com.Velralio.PDFBox.PdfBoxSettingParameter;

import java.io.File;

public class ValidateSettingParameters {

	private static PdfBoxWrapperLogger logger = new PdfBoxWrapperLogger(ValidateSettingParameters.class);

	public void validate(PdfBoxSettingParameter settingParameters) throws PdfBoxException {
		logger.entry(settingParameters);

		String errorMessage = validateOption(settingParameters.getImplementOption());
		// オプションが不正な場合、エラー
		if (errorMessage != null) {
			throw new PdfBoxException(errorMessage, -1);
		}

		// 入力ファイルが存在するかチェック
		errorMessage = validatorInputFilePdf(settingParameters.getInputPutPdfFile());
		if (errorMessage != null) {
			throw new PdfBoxException(errorMessage, -1);
		}

		logger.exit();

	}

	public String validateOption(String option) {
		logger.entry(option);

		String errorMsg = null;
		// The match is exact and case-sensitive, so "Insert" fails; a null option throws
		// NullPointerException here instead of returning a key.
		if (option.equals("insert") || option.equals("create") || option.equals("getinfo")) {
		}else {
			errorMsg = "error.option.invalid";
			logger.errorLog("error.option.invalid");
		}

		logger.exit();

		return errorMsg;
	}

	/**
	 * 指定された入力ファイルが存在するかどうか
	 *
	 * @param inputPdfFile
	 *            入力ファイル名
	 * @return null : ファイルが存在する, エラーメッセージキー : ファイルが存在しない<br>
	 */
	public String validatorInputFilePdf(String inputPdfFile) {
		logger.entry(inputPdfFile);

		String errorMsg = null;
		// A null path throws NullPointerException from the File constructor rather than yielding
		// the error key.
		File pdfFile = new File(inputPdfFile);
		if(!pdfFile.exists()){
			errorMsg = "error.inputfile.invalid";
			logger.errorLog(errorMsg);
		}

		logger.exit();

		return errorMsg;
	}

}
