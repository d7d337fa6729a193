package SolsaFen;

/**
 * The part of the driver that an error belongs to.
 */
public enum ErrorArea {
	METADATA
}
