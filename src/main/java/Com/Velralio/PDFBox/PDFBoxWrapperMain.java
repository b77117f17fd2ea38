package Com.Velralio.PDFBox;

import org.apache.logging.log4j.ThreadContext;

/**
 * The start: runs the job that the settings file named by the first argument describes, and exits
 * with its code.
 */
public class PDFBoxWrapperMain {

	public static void main(String[] args) {
		// ログ出力先は何かがログを書く前に設定する
		ThreadContext.put("logDir", "Logs");
		System.exit(new PDFBoxWrapperController(args[0]).RunPdfBoxWrapper());
	}

}
