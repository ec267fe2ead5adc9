package pl.edu.sybeto.yadda.client.hierarchy.dump;

import static pl.edu.sybeto.yadda.client.hierarchy.dump.ElementHierarchyCsvConsts.INDEX_ID;
import static pl.edu.sybeto.yadda.client.hierarchy.dump.ElementHierarchyCsvConsts.INDEX_LEVEL_ID;
import static pl.edu.sybeto.yadda.client.hierarchy.dump.ElementHierarchyCsvConsts.INDEX_NAME;
import static pl.edu.sybeto.yadda.client.hierarchy.dump.ElementHierarchyCsvConsts.INDEX_PARENT_ID;
import static pl.edu.sybeto.yadda.client.hierarchy.dump.ElementHierarchyCsvConsts.SEPARATOR;

import au.com.bytecode.opencsv.CSVParser;
import au.com.bytecode.opencsv.CSVReader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

/**
 * Reads element hierarchy from CSV file of a dedicated format
 *
 */
public class ElementHierarchyCsvReader {
	
	private final CSVReader csvReader;
	/**
	 * Guards against a second close, since readNext closes automatically at end of stream and the
	 * caller may close again afterwards.
	 */
	private boolean closed = false;
	
	/**
	 * Creates reader from given {@link Reader}
	 * 
	 * @param reader non-null {@link Reader} object
	 */
	public ElementHierarchyCsvReader(Reader reader) {
		csvReader = new CSVReader(reader, SEPARATOR, CSVParser.DEFAULT_QUOTE_CHARACTER, CSVParser.NULL_CHARACTER);
	}
	
	/**
	 * Creates reader for a given file
	 * 
	 * @param file file to be read
	 * @throws IOException on any problems with file
	 */
	public ElementHierarchyCsvReader(File file) throws IOException {
		// FileReader uses the platform default charset. The file stays open until end of stream or
		// close.
		this(new BufferedReader(new FileReader(file)));
	}
	
	/**
	 * Reads next {@link ElementHierarchyInfo} from the stream
	 * 
	 * @return {@link ElementHierarchyInfo} unmarshalled from CSV line<br/>
	 * <code>null</code> if the end of stream is reached
	 * @throws IOException on any IO problems
	 */
	public ElementHierarchyInfo readNext() throws IOException {
		// Each line needs at least four fields, or the array access below throws
		// ArrayIndexOutOfBoundsException.
		String[] line = csvReader.readNext();
		
		if (line == null) {
			// Reaching end of stream releases the underlying reader without the caller having to
			// call close.
			close();
			return null;
		}
		// parse line
		String id = line[INDEX_ID];
		String levelId = line[INDEX_LEVEL_ID];
		String parentId = line[INDEX_PARENT_ID];
		String name = line[INDEX_NAME];
		
		return new ElementHierarchyInfo(id, levelId, parentId, name);
	}
	
	/**
	 * Closes the stream and underlying {@link Reader} object 
	 * 
	 * @throws IOException on any IO problems
	 */
	public void close() throws IOException {
		if (!closed) {
			try {
				csvReader.close();
			}
			finally {
				// Marked closed even when close throws, so a later call does not try again.
				closed = true;
			}
		}
	}

}
