/*
 * Round-trips hierarchy rows through the CSV writer and reader, first through a temp file and then
 * through in-memory character streams. Each test writes its rows, closes the writer, and only then
 * reads the rows back with readNext until it returns null.
 */
package pl.edu.sybeto.yadda.client.hierarchy.dump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;

import org.junit.Test;

public class ElementHierarchyCsvTest {

	@Test
	public void writesRowsAndReadsThemBackInOrder() throws Exception {
		File file = File.createTempFile("hierarchy", ".csv");
		file.deleteOnExit();
		ElementHierarchyCsvWriter writer = new ElementHierarchyCsvWriter(file);
		writer.write(new ElementHierarchyInfo("j1", "level.journal", "p1", "Journal; one"));
		// The name mixes a dollar sign, a backslash before n and a backslash before a quote. The
		// round trip shows that the reader undoes whatever escaping the writer applies, rather
		// than reading a newline or an early end of field.
		writer.write(new ElementHierarchyInfo("a1", "level.article", "j1", "On the $\\sigma$-algebra, C:\\new back\\\"slash"));
		writer.close();

		// Fields come out quoted and separated by semicolons, in the order level, id, parent,
		// name, which is not the constructor's order. The semicolon inside the quoted name does
		// not split the field.
		assertEquals("\"level.journal\";\"j1\";\"p1\";\"Journal; one\"",
				new String(Files.readAllBytes(file.toPath())).split("\n")[0]);

		ElementHierarchyCsvReader reader = new ElementHierarchyCsvReader(file);
		ElementHierarchyInfo first = reader.readNext();
		assertEquals("j1", first.getId());
		assertEquals("level.journal", first.getLevelId());
		assertEquals("p1", first.getParentId());
		assertEquals("Journal; one", first.getName());
		assertEquals("On the $\\sigma$-algebra, C:\\new back\\\"slash", reader.readNext().getName());
		assertNull(reader.readNext());
		reader.close();
	}

	@Test
	public void readerAndWriterWorkOnStreams() throws Exception {
		StringWriter out = new StringWriter();
		ElementHierarchyCsvWriter writer = new ElementHierarchyCsvWriter(out);
		writer.write(new ElementHierarchyInfo("id", "lvl", "parent", "name"));
		writer.close();

		ElementHierarchyCsvReader reader = new ElementHierarchyCsvReader(new StringReader(out.toString()));
		assertEquals("parent", reader.readNext().getParentId());
		assertNull(reader.readNext());
	}
}
