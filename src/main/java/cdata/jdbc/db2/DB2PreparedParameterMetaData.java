package cdata.jdbc.db2;

import core.BaseParameterMetaData;
import core.ConnectionContext;
import core.ParameterData;

import java.util.List;

/**
 * This class implements the ParameterMetaData Java interface.
 * @see java.sql.ParameterMetaData
 */
public class DB2PreparedParameterMetaData extends BaseParameterMetaData implements java.sql.ParameterMetaData {

	/**
	 * Creates the parameter metadata from the given parameter data list.
	 */
	public DB2PreparedParameterMetaData(List<ParameterData> paramDataList, ConnectionContext conn)
			throws java.sql.SQLException {
		// All behaviour comes from BaseParameterMetaData; the list and context are passed through
		// unchanged.
		super(paramDataList, conn);
	}

}
