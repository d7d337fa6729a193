/*
 * Copies what a ParameterMetaData reports for one 1-based parameter into final fields. describe
 * gathers one entry per parameter, in order.
 */
package core;

import java.sql.ParameterMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * What a prepared statement tells of one of its parameters, as its ParameterMetaData gave it.
 */
public class ParameterData {
	final int mode;
	final int type;
	final String typeName;
	final String className;
	final int precision;
	final int scale;
	final int nullable;
	final boolean signed;

	public ParameterData(ParameterMetaData metaData, int parameter) throws SQLException {
		mode = metaData.getParameterMode(parameter);
		type = metaData.getParameterType(parameter);
		typeName = metaData.getParameterTypeName(parameter);
		className = metaData.getParameterClassName(parameter);
		precision = metaData.getPrecision(parameter);
		scale = metaData.getScale(parameter);
		nullable = metaData.isNullable(parameter);
		signed = metaData.isSigned(parameter);
	}

	/**
	 * One entry a parameter, in parameter order.
	 */
	public static List<ParameterData> describe(ParameterMetaData metaData) throws SQLException {
		List<ParameterData> parameters = new ArrayList<ParameterData>();
		// The count is asked again on each pass. List index i holds parameter i + 1, and zero
		// parameters give an empty list.
		for (int i = 1; i <= metaData.getParameterCount(); i++)
			parameters.add(new ParameterData(metaData, i));
		return parameters;
	}
}
