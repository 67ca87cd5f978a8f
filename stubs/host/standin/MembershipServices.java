/*
 * Stand-in for the membership and billing services, which can't be had here. It answers each call
 * from the request it gets and always as unpaid: no device has a subscription and no purchase is
 * verified. Tokens and subscriber ids are derived from the account they are asked for.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

class MembershipServices {
	static final String NO = "0";
	static final String YES = "1";

	/** "deviceId token" of each transaction started and not yet cancelled or ended. */
	private final Set<String> openTransactions = ConcurrentHashMap.newKeySet();

	String answer(String method, Map<String, String> params) {
		String transaction = params.get("deviceId") + " " + params.get("token");
		switch (method) {
		case "generateToken":
			return uuid("token " + params.get("accountId") + " " + params.get("password"));
		case "getId":
			return uuid("id " + params.get("accountId"));
		case "doVerification":
			return NO;
		case "startTransaction":
			openTransactions.add(transaction);
			return YES;
		case "startTransactionCancel":
			return openTransactions.remove(transaction) ? YES : NO;
		case "doEndTransaction":
			openTransactions.remove(transaction);
			return NO;
		default:
			throw new IllegalArgumentException("No service method " + method);
		}
	}

	private static String uuid(String seed) {
		return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
	}
}
