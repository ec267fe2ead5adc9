package pl.edu.sybeto.yadda.client.hierarchy.dump;

import au.com.bytecode.opencsv.CSVWriter;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Writes element hierarchy information to a CSV file
 * 
 */
public class ElementHierarchyCsvWriter {

	private final CSVWriter csvWriter;

	/**
	 * Creates dumper writing to given writer
	 * 
	 * @param writer {@link Writer} to write dump file content
	 */
	public ElementHierarchyCsvWriter(Writer writer) {
		csvWriter = new CSVWriter(writer, ElementHierarchyCsvConsts.SEPARATOR);
	}

	/**
	 * Creates dumper writing to a given file
	 * 
	 * @param file file to write to
	 * @throws IOException on any IO errors
	 */
	public ElementHierarchyCsvWriter(File file) throws IOException {
		// FileWriter truncates an existing file and uses the platform default charset.
		this(new BufferedWriter(new FileWriter(file)));
	}

	/**
	 * Appends element info to an output
	 * 
	 * @param elementInfo element information to be dumped
	 */
	public void write(ElementHierarchyInfo elementInfo) {
		// Rows may stay buffered until close.
		csvWriter.writeNext(line(elementInfo));
	}

	/**
	 * Finishes with output file and closes stream
	 * 
	 * @throws IOException on errors
	 */
	public void close() throws IOException {
		// Must be called, or buffered rows may never reach the file.
		csvWriter.close();
	}

	private String[] line(ElementHierarchyInfo elementInfo) {
		// Columns are placed by the INDEX_* constants, so the row order is level id, id, parent
		// id, name, whatever order the assignments are written in.
		String[] result = new String[4];
		// id, level id, parent id, name
		result[ElementHierarchyCsvConsts.INDEX_ID] = elementInfo.getId();
		result[ElementHierarchyCsvConsts.INDEX_LEVEL_ID] = elementInfo.getLevelId();
		result[ElementHierarchyCsvConsts.INDEX_PARENT_ID] = elementInfo
				.getParentId();
		result[ElementHierarchyCsvConsts.INDEX_NAME] = elementInfo.getName();
		return result;
	}
}
