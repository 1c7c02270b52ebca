/*
 * Receives HTTP requests and forwards their boxId and message parameters to sendMessage, while the
 * application parameter is only logged. sendMessage gets a connection from the injected connection
 * factory, creates a box manager for the shared debug box, sends the message and then closes the
 * connection. The returned text goes to the output JSP as "messages", and any exception's text
 * goes to the error JSP as "err_messages". sendMessageByEjb sends through the injected session
 * bean instead, and service does not call it.
 */
package minelia.web;

import java.io.IOException;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.resource.cci.ConnectionFactory;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import minelia.ejb.DebugSessionRemote;
import minelia.ra.BoxManager;
import minelia.ra.DebugBox;
import minelia.ra.DebugBoxImpl;
import minelia.ra.outbound.DebugConnection;
import minelia.util.LogWrapper;

/**
 * 
 * This servlet receives http requests and sends the given message to a debug box 
 * through a connection obtained from the resource adapter's connection factory.
 */

public class DebugServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;
	private static final String CLASS = "DebugServlet:";
	@Resource(name="eis/nativelibv15outboundCF") private ConnectionFactory cf;

    /**
     * Shared by every request the servlet serves; sendMessage sets its id and has createBoxManager
     * read it while holding its lock, so concurrent requests can't overwrite one another's box id.
     */
    private DebugBox db = new DebugBoxImpl();

	@EJB private DebugSessionRemote sessionBean;

	/**
	 * Because this overrides service rather than doGet or doPost, every HTTP method takes this
	 * same path.
	 */
	@Override
	public void service(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
		String METHOD = CLASS + "doPost:";
		LogWrapper.debug(METHOD + "START");
		try {
			String boxId = req.getParameter("boxId");
			String message = req.getParameter("message");
			String application = req.getParameter("application");
			LogWrapper.debug(METHOD + "boxId       :" + boxId);
			LogWrapper.debug(METHOD + "message     :" + message);
			LogWrapper.debug(METHOD + "application :" + application);

			// Any exception from sendMessage, including a failed connection, goes to the catch, so
			// the output page is only reached after a completed send.
			String ret = sendMessage(boxId, message);

			req.setAttribute("messages", ret);
			getServletContext().getRequestDispatcher("/jsp/DebugServletOut.jsp").forward(req, res);
		} catch (Exception e) {
			// toString gives the exception's class name followed by its message.
			req.setAttribute("err_messages", e.toString());
			getServletContext().getRequestDispatcher("/jsp/DebugServletErr.jsp").forward(req, res);
			e.printStackTrace();
		}
	}

	public String sendMessage(String boxId, String message) throws Exception {
		String METHOD = CLASS + "sendMessage:";
		
		DebugConnection connection = null;
		LogWrapper.debug(METHOD + "START");
		try {
			LogWrapper.debug(METHOD + "call getConnection:START");
			// If the factory returns some other connection type, the cast throws
			// ClassCastException, which reaches service's catch.
			connection = (DebugConnection) cf.getConnection();
			LogWrapper.debug(METHOD + "call getConnection:SUCCESS");

            LogWrapper.debug(METHOD + "send message:START");
			BoxManager bm;
			synchronized (db) {
				db.setId(boxId);
				bm = connection.createBoxManager(db);
			}
			// Only setting the id and creating the manager are locked, so sends from concurrent
			// requests can run in parallel.
			bm.sendMessage(message);

			LogWrapper.info(METHOD + "send message:SUCCESS");
		} finally {
			// connection is still null when getConnection failed. Close errors are printed and
			// swallowed so they never hide the send's own result or exception.
			if (connection != null) {
				try {
					connection.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		LogWrapper.debug(METHOD + "END");
		// With boxId "A1" and message "hi", this returns "SUCCESS:SEND
		// MESSAGE:BOXID:A1:MESSAGE:hi". A missing parameter appears as "null".
		return "SUCCESS:SEND MESSAGE:BOXID:" + boxId + ":MESSAGE:" + message;
	}

	/*
	 * Sends the message through the injected session bean.
	 */
	public String sendMessageByEjb(String boxId, String message) throws Exception {
		String METHOD = CLASS + "sendMessageByEjb:";
		
		LogWrapper.debug(METHOD + "call EJB:START");
		// When injection failed, this returns the error text instead of throwing.
		if (sessionBean == null) {
			String err = METHOD + "DebugSessionRemote bean has not been injected properly...";
			LogWrapper.err(err);
			return err;
		}
		sessionBean.send(boxId, message);
		LogWrapper.debug(METHOD + "call EJB:SUCCESS");
		
		return "EJB SUCCESS:SEND MESSAGE:BOXID:" + boxId + ":MESSAGE:" + message;
	}
}
