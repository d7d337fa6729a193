/*
 * Serves JDBC parameter metadata from a list of ParameterData records handed in at construction,
 * one per placeholder, in order. Each per-parameter getter goes through one bounds check that maps
 * the 1-based JDBC index onto the 0-based list and returns that record's field unchanged. The list
 * is kept as given, not copied.
 */
package core;

import SolsaFen.ConnectionHelper;

import java.sql.ParameterMetaData;
import java.sql.SQLException;
import java.util.List;

/**
 * ParameterMetaData over what the prepared statement told of its parameters.
 */
public abstract class BaseParameterMetaData implements ParameterMetaData {
	/**
	 * Position in this list is the placeholder number minus one.
	 */
	private final List<ParameterData> parameters;
	protected final ConnectionContext connection;

	protected BaseParameterMetaData(List<ParameterData> parameters, ConnectionContext connection) throws SQLException {
		this.parameters = parameters;
		this.connection = connection;
	}

	/**
	 * With 3 parameters, param 0 or 4 throws the invalid-descriptor-index error carrying the bad
	 * index; param 1 reads element 0 and param 3 reads element 2.
	 */
	private ParameterData parameter(int param) throws SQLException {
		if (param < 1 || param > parameters.size())
			throw OdbcMessage.INVALID_DESCRIPTOR_INDEX.toSQLException(param);
		return parameters.get(param - 1);
	}

	@Override
	public int getParameterCount() throws SQLException {
		return parameters.size();
	}

	@Override
	public int getParameterMode(int param) throws SQLException {
		return parameter(param).mode;
	}

	@Override
	public int getParameterType(int param) throws SQLException {
		return parameter(param).type;
	}

	@Override
	public String getParameterTypeName(int param) throws SQLException {
		return parameter(param).typeName;
	}

	@Override
	public String getParameterClassName(int param) throws SQLException {
		return parameter(param).className;
	}

	@Override
	public int getPrecision(int param) throws SQLException {
		return parameter(param).precision;
	}

	@Override
	public int getScale(int param) throws SQLException {
		return parameter(param).scale;
	}

	@Override
	public int isNullable(int param) throws SQLException {
		return parameter(param).nullable;
	}

	@Override
	public boolean isSigned(int param) throws SQLException {
		return parameter(param).signed;
	}

	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException {
		// Passes null as the wrapped object, so the helper has only this instance to resolve iface
		// against.
		return ConnectionHelper.unwrap(this, null, iface);
	}

	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		return iface.isInstance(this);
	}
}
