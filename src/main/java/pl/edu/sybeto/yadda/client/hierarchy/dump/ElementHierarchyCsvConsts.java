/*
 * Shared CSV layout for hierarchy dumps: the semicolon separator and column positions, used by
 * both reader and writer.
 */
package pl.edu.sybeto.yadda.client.hierarchy.dump;

/**
 * 
 * Dump configuration constants
 */
public class ElementHierarchyCsvConsts {
	public static final char SEPARATOR = ';';

	public static final int INDEX_LEVEL_ID = 0;
	public static final int INDEX_ID = 1;
	public static final int INDEX_PARENT_ID = 2;
	public static final int INDEX_NAME = 3;
}
