package SolsaFen;

/**
 * The cached parameters of functions, kept as those of procedures are.
 */
class FuncParamsTable extends SpParamsTable {

	FuncParamsTable(QualifiedNameBuilder.QualifiedName tableName) {
		super(tableName);
	}
}
