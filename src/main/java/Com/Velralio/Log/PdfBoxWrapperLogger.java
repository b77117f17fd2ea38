package Com.Velralio.Log;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Wraps the log4j2 Logger of the class that logs. Entry and exit lines are written at TRACE.
 */
public class PdfBoxWrapperLogger {

	private Logger logger;

	public PdfBoxWrapperLogger(Class<?> loggingClass) {
		logger = LogManager.getLogger(loggingClass);
	}

	public void entry(Object... params) {
		logger.traceEntry(null, params);
	}

	public void exit() {
		logger.traceExit();
	}

	public void errorLog(String message) {
		logger.error(message);
	}

}
