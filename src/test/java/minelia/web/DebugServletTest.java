/*
 * Starts one embedded TomEE for the whole class, deploys the classpath as a web app under /ctx and
 * collects every message logged to the "minelia" logger in LOG. Tests send through three paths:
 * over HTTP to the servlet, directly on a servlet instance whose factory is replaced, and through
 * the session bean looked up in JNDI. Each test then checks LOG for the expected "box id: message"
 * line or checks for the expected error.
 */
package minelia.web;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.ejb.EJBException;
import javax.resource.ResourceException;
import javax.resource.cci.Connection;

import org.apache.tomee.embedded.Configuration;
import org.apache.tomee.embedded.Container;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import minelia.ejb.DebugSessionRemote;
import minelia.ra.BoxManager;
import minelia.ra.DebugBox;
import minelia.ra.outbound.DebugConnection;
import minelia.ra.outbound.DebugConnectionFactory;

/**
 * Sends messages through the servlet and the session bean in an embedded TomEE.
 */
public class DebugServletTest {
	/**
	 * Request threads and extra test threads can append while tests read, hence the copy-on-write
	 * list; it is never cleared, so assertions use contains.
	 */
	private static final List<String> LOG = new CopyOnWriteArrayList<>();
	private static Container container;

	@BeforeClass
	public static void start() throws Exception {
		container = new Container(new Configuration().randomHttpPort());
		container.deployClasspathAsWebApp("/ctx", new File("src/main/webapp"));
		// The handler is attached in setup before any test runs, and LogWrapper writes
		// BoxManager's lines to this logger name.
		Logger.getLogger("minelia").addHandler(new Handler() {
			public void publish(LogRecord record) {
				LOG.add(record.getMessage());
			}
			public void flush() {
			}
			public void close() {
			}
		});
	}

	@AfterClass
	public static void stop() throws Exception {
		container.close();
	}

	private static String get(String query) throws Exception {
		URL url = new URL("http://localhost:" + container.getConfiguration().getHttpPort() + "/ctx/DebugServlet?" + query);
		try (InputStream in = ((HttpURLConnection) url.openConnection()).getInputStream()) {
			// The \A delimiter matches only at the start of input, so next() returns the whole
			// response body as one token.
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		}
	}

	@Test
	public void servletSendsToBox() throws Exception {
		assertTrue(get("boxId=b1&message=hi").contains("SUCCESS:SEND MESSAGE:BOXID:b1:MESSAGE:hi"));
		assertTrue(LOG.contains("box b1: hi"));
	}

	@Test
	public void servletWithoutBoxShowsError() throws Exception {
		assertTrue(get("message=hi").contains("javax.resource.ResourceException"));
	}

	@Test
	public void concurrentSendsKeepTheirBoxes() throws Exception {
		DebugServlet servlet = new DebugServlet();
		// The servlet is created directly, not deployed, and reflection replaces its cf field with
		// a factory whose connections intercept createBoxManager.
		Field cf = DebugServlet.class.getDeclaredField("cf");
		cf.setAccessible(true);
		cf.set(servlet, new DebugConnectionFactory() {
			public Connection getConnection() {
				return new DebugConnection() {
					public BoxManager createBoxManager(DebugBox box) throws ResourceException {
						// For box b3, the override starts a second send to b4 on the same servlet
						// and sleeps 500 ms so that send can run during the first; its exceptions
						// are ignored.
						if ("b3".equals(box.getId())) {
							new Thread(() -> {
								try {
									servlet.sendMessage("b4", "second");
								} catch (Exception e) {
								}
							}).start();
							try {
								Thread.sleep(500);
							} catch (InterruptedException e) {
							}
						}
						return super.createBoxManager(box);
					}
				};
			}
		});
		servlet.sendMessage("b3", "first");
		assertTrue(LOG.contains("box b3: first"));
	}

	@Test
	public void beanSendsToBox() throws Exception {
		bean().send("b2", "from bean");
		assertTrue(LOG.contains("box b2: from bean"));
	}

	@Test
	public void beanWithEmptyBoxThrows() throws Exception {
		try {
			bean().send("", "lost");
			fail();
		} catch (EJBException e) {
			// An empty id fails the isEmpty check in createBoxManager; the test expects that
			// ResourceException to arrive wrapped in an EJBException whose message names it.
			assertTrue(e.getMessage().contains("javax.resource.ResourceException"));
		}
	}

	private static DebugSessionRemote bean() throws Exception {
		return (DebugSessionRemote) container.getJndiContext().lookup("java:global/ctx/DebugSessionBean!minelia.ejb.DebugSessionRemote");
	}
}
