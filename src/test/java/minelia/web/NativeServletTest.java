/*
 * Checks that NativeServlet's sayHello returns the native library's greeting for the given name.
 */
package minelia.web;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Calls the native sample library.
 */
public class NativeServletTest {

	@Test
	public void sayHelloCallsLibrary() {
		assertEquals("Hello Beavis", new NativeServlet().sayHello("Beavis"));
	}
}
