/*
 * Callback contract with a text hook and a record hook taking source, level, id, message and
 * property map.
 */
package cdata.jdbc.db2;

import java.util.Map;

public interface IDriverExceptionVisitor {

	void exceptionInfo(String exceptionInfoText) throws Exception;

	void nextRecordFromTop(String errorSource, int errorLevel, String msgid, String msg,
			Map<String, String> errorProps) throws Exception;

}
