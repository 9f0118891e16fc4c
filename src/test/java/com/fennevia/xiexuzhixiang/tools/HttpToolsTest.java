/*
 * Checks that HttpTools.httpPost passes Const.MSG_BACK_CONNECT_ERROR to its callback when nothing
 * is listening on the target port.
 */
package com.fennevia.xiexuzhixiang.tools;

import static org.junit.Assert.assertEquals;

import com.fennevia.xiexuzhixiang.AppTestBase;

import net.tsz.afinal.http.AjaxParams;

import org.junit.Test;

import java.net.ServerSocket;

public class HttpToolsTest extends AppTestBase {

	@Test
	public void postToClosedPortAnswersConnectError() throws Exception {
		// Port 0 lets the system pick a free port, and closing the socket at once leaves that port
		// with no listener.
		ServerSocket s = new ServerSocket(0);
		int port = s.getLocalPort();
		s.close();
		String[] got = {null};
		HttpTools.httpPost("http://127.0.0.1:" + port + "/Wap/ClientHandler.ashx", new AjaxParams(), r -> got[0] = r);
		waitFor(() -> got[0] != null);
		assertEquals(Const.MSG_BACK_CONNECT_ERROR, got[0]);
	}
}
