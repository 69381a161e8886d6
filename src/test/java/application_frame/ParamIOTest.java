/*
 * Runs the same save, load, rename and file cases against ParamIO and ParamIO13, reaching both
 * only by reflection. call() picks a public method by name and argument count, and field() reads a
 * public field of the element that getParam returns. Every file lives in a per-test
 * TemporaryFolder. Each entry is written as name, separator, value and terminator, with "=" and
 * "/" used unless setSepratorChar changes them.
 */
package application_frame;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * ParamIO and ParamIO13 have the same members and file format; the same cases run on both.
 */
@RunWith(Parameterized.class)
public class ParamIOTest
{
	@Parameters(name = "{0}")
	public static Object[] classes()
	{
		return new Object[]{ ParamIO.class, ParamIO13.class };
	}

	/**
	 * A new folder is created before each test and deleted after it, so files never carry over
	 * between cases.
	 */
	@Rule
	public TemporaryFolder dir_ = new TemporaryFolder();

	private final Class<?> cls_;

	public ParamIOTest(Class<?> cls)
	{
		cls_ = cls;
	}

	/**
	 * getMethods includes inherited public methods, and static ones are invoked with a null
	 * target. With two arguments, overloads are told apart by whether the second parameter is int
	 * and the argument an Integer: setParam("a", 12) takes the int form, and setParam("b", "text")
	 * the other.
	 */
	private Object call(Object target, String name, Object... args) throws Exception
	{
		for(Method m : cls_.getMethods())
		{
			if(!m.getName().equals(name) || m.getParameterCount() != args.length) continue;
			if(args.length == 2 && (m.getParameterTypes()[1] == int.class) != (args[1] instanceof Integer)) continue;
			return m.invoke(target, args);
		}
		throw new NoSuchMethodException(name);
	}

	private Object field(Object io, String name, String field) throws Exception
	{
		// getParam's result is read through getField on its runtime class, so nNum_ and strText_
		// must be public fields.
		Object elem = call(io, "getParam", name);
		return elem.getClass().getField(field).get(elem);
	}

	private String file(String text) throws Exception
	{
		File f = dir_.newFile();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return f.getPath();
	}

	private String read(String path) throws Exception
	{
		return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void numbersAndTextsReadBackAsWritten() throws Exception
	{
		Object io = cls_.getConstructor().newInstance();
		call(io, "setParam", "a", 12);
		call(io, "setParam", "b", "text");
		call(io, "setParam", "a", -3);
		// The file does not exist yet, so saving must create it.
		String path = dir_.getRoot() + "/p.dat";
		call(io, "saveStateToFile", path);
		// Setting "a" a second time replaces its value in place instead of adding an entry, so "a"
		// stays ahead of "b".
		assertEquals("a=-3/b=text/", read(path));

		Object back = cls_.getConstructor().newInstance();
		// loadStateFromFile returns the number of entries read, here 2.
		assertEquals(2, call(back, "loadStateFromFile", path));
		assertEquals(-3, field(back, "a", "nNum_"));
		assertEquals("text", field(back, "b", "strText_"));
		assertEquals(0, field(back, "b", "nNum_"));
	}

	@Test
	public void otherSeparators() throws Exception
	{
		Object io = cls_.getConstructor().newInstance();
		// The first separator goes between name and value and the second ends each entry, as in
		// "x:5;y:hello;".
		call(io, "setSepratorChar", ":", ";");
		String path = file("x:5;y:hello;");
		assertEquals(2, call(io, "loadStateFromFile", path));
		assertEquals(5, field(io, "x", "nNum_"));
		assertEquals("hello", field(io, "y", "strText_"));
		// Saving reproduces the loaded text exactly, so the save uses the separators that were
		// set, not the defaults.
		call(io, "saveStateToFile", path);
		assertEquals("x:5;y:hello;", read(path));
	}

	@Test
	public void renameTakesAnOldNameOver() throws Exception
	{
		Object io = cls_.getConstructor().newInstance();
		call(io, "loadStateFromFile", file("hi-tetris=3/"));
		assertEquals(true, call(io, "renameParamName", "hi-tetris", "hi-quads"));
		assertEquals(3, field(io, "hi-quads", "nNum_"));
		// The second rename finds no "hi-tetris" left and returns false.
		assertEquals(false, call(io, "renameParamName", "hi-tetris", "hi-quads"));
	}

	@Test
	public void missingFileExistsAndDelete() throws Exception
	{
		Object io = cls_.getConstructor().newInstance();
		String missing = dir_.getRoot() + "/missing.dat";
		// A missing file loads 0 entries, and getParam on the unknown name "x" still returns an
		// element with nNum_ 0 rather than null, or field() would throw.
		assertEquals(0, call(io, "loadStateFromFile", missing));
		assertEquals(0, field(io, "x", "nNum_"));
		assertFalse((Boolean)call(null, "IsFileExist", missing));
		String path = file("a=1/");
		assertTrue((Boolean)call(null, "IsFileExist", path));
		call(null, "DeleateFile", path);
		assertFalse(new File(path).exists());
	}
}
