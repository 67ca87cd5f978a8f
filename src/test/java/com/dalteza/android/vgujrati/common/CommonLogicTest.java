/*
 * Checks CommonLogic's membership calls against the shared server in Host. It covers their answer
 * when no server responds, the rebuilding of purchase JSON, and the mapping of numeric codes to
 * the Constants enums.
 */
package com.dalteza.android.vgujrati.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.dalteza.android.vgujrati.Host;
import com.dalteza.android.vgujrati.common.Constants.PurchaseState;
import com.dalteza.android.vgujrati.common.Constants.ResponseCode;
import com.dalteza.android.vgujrati.wsaccess.IPExtractor;

import java.util.Arrays;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PaperServer;

/** The membership calls and the purchase data. */
@RunWith(RobolectricTestRunner.class)
public class CommonLogicTest {

	/**
	 * Left without its closing brace, so tests can add fields such as purchaseToken and then close
	 * it. Its numbers are later expected back as strings.
	 */
	private static final String ORDER = "{\"notificationId\":\"n1\",\"orderId\":\"o1\",\"packageName\":\"pkg\","
			+ "\"productId\":\"monthly\",\"purchaseTime\":1700,\"purchaseState\":0";

	/**
	 * Runs the six calls in a fixed order, so results compare by position with the expected
	 * arrays.
	 */
	private static String[] callAll(String server) {
		return new String[] { CommonLogic.generateToken(server, "acct", "pw"), CommonLogic.getId(server, "acct"),
				CommonLogic.doVerification(server, "tok", "dev"), CommonLogic.startTransacation(server, "dev", "tok"),
				CommonLogic.startTransacationCancel(server, "dev", "tok"),
				CommonLogic.endTransactionVerification(server, "{}", "tok", "dev", 1) };
	}

	@Test
	public void membershipCallsReturnTheServersAnswer() throws Exception {
		// Address comes from IPExtractor; reset then empties the request log, so it holds only
		// these calls.
		String server = IPExtractor.getIP(RuntimeEnvironment.getApplication());
		Host.reset();
		// The token and id are name-based UUIDs of "token acct pw" and "id acct", so the server's
		// answer must come back unchanged.
		assertArrayEquals(new String[] { UUID.nameUUIDFromBytes("token acct pw".getBytes()).toString(),
				UUID.nameUUIDFromBytes("id acct".getBytes()).toString(), "0", "1", "1", "0" }, callAll(server));
		// The password goes over TLS alone.
		assertEquals(Arrays.asList("https generateToken acct", "getId acct", "getId acct", "doVerification tok",
				"startTransaction dev", "startTransactionCancel dev", "doEndTransaction tok"), Host.SERVER.requests);
	}

	@Test
	public void membershipCallsGive15WhenTheServerIsDown() throws Exception {
		// Started and stopped at once, so its address answers nothing; every call then returns the
		// string "15".
		PaperServer stopped = new PaperServer(Host.DATA, 1);
		stopped.stop();
		assertArrayEquals(new String[] { "15", "15", "15", "15", "15", "15" }, callAll(stopped.address()));
	}

	@Test
	public void processJsonRebuildsTheFirstOrder() {
		// Two orders go in, but the rebuilt JSON keeps only the first, with nonce and numbers
		// turned into strings; purchaseTime is read back as the long 1700.
		CommonLogic.processJson("{\"nonce\":42,\"orders\":[" + ORDER + ",\"purchaseToken\":\"t1\"}," + ORDER + "}]}");
		assertEquals("{\"nonce\":\"42\",\"orders\":[{\"notificationId\":\"n1\",\"orderId\":\"o1\",\"packageName\":\"pkg\","
				+ "\"productId\":\"monthly\",\"purchaseTime\":\"1700\",\"purchaseState\":\"0\",\"purchaseToken\":\"t1\"}]}",
				CommonLogic.getJson());
		assertEquals(1700L, CommonLogic.getPurchaseTime());

		// A second call replaces the earlier result: this order has no purchaseToken, so the key
		// is absent.
		CommonLogic.processJson("{\"nonce\":43,\"orders\":[" + ORDER + "}]}");
		assertEquals("{\"nonce\":\"43\",\"orders\":[{\"notificationId\":\"n1\",\"orderId\":\"o1\",\"packageName\":\"pkg\","
				+ "\"productId\":\"monthly\",\"purchaseTime\":\"1700\",\"purchaseState\":\"0\"}]}", CommonLogic.getJson());
	}

	@Test
	public void verifyJsonReturnsEveryNotificationId() {
		String second = ORDER.replace("n1", "n2");
		// Ids come back in the order of the orders array.
		assertArrayEquals(new String[] { "n1", "n2" }, CommonLogic.verifyJSON("{\"nonce\":1,\"orders\":[" + ORDER + "}," + second + "}]}"));
	}

	@Test
	public void codesMapToConstantsAndOutOfRangeOnesToTheDefaults() {
		assertEquals(PurchaseState.PURCHASED, PurchaseState.valueOf(0));
		assertEquals(PurchaseState.REFUNDED, PurchaseState.valueOf(2));
		assertEquals(PurchaseState.CANCELED, PurchaseState.valueOf(3));
		// -1 is out of range and falls to CANCELED, the same as code 3.
		assertEquals(PurchaseState.CANCELED, PurchaseState.valueOf(-1));
		assertEquals(ResponseCode.RESULT_USER_CANCELED, ResponseCode.valueOf(1));
		assertEquals(ResponseCode.RESULT_ERROR, ResponseCode.valueOf(7));
		// Both 7 and -1 map to RESULT_ERROR.
		assertEquals(ResponseCode.RESULT_ERROR, ResponseCode.valueOf(-1));
	}
}
