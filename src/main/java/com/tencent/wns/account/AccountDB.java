/*
 * Gives static access to stored accounts and login tickets, delegating each read and write to one
 * storage object that getStorage creates on first use. toUin turns an account name into a numeric
 * uin, first from the name itself, then from an in-memory cache, and finally from the stored
 * account record. Ticket lookups and deletions go to the same storage.
 */
package com.tencent.wns.account;

import com.tencent.base.Global;
import com.tencent.base.util.StrUtils;
import com.tencent.wns.account.storage.AbsStorage;
import com.tencent.wns.account.storage.DBStorage;
import com.tencent.wns.data.A2Ticket;
import com.tencent.wns.data.AccountInfo;
import com.tencent.wns.data.B2Ticket;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountDB {
	private static AbsStorage storage = null;

	/**
	 * Caches name-to-uin results from storage lookups; it is only filled by toUin.
	 */
	private static final Map<String, Long> uinCacheMap = Collections.synchronizedMap(new HashMap<String, Long>());

	/**
	 * Creates the storage with the global context once; the second null check inside the lock
	 * stops two racing threads from each creating one.
	 */
	public static AbsStorage getStorage() {
		if (storage == null) {
			synchronized (AccountDB.class) {
				if (storage == null) {
					storage = new DBStorage(Global.getContext());
				}
			}
		}

		return storage;
	}

	/**
	 * Empty names give 0. Names under 11 characters that parse as a long are returned directly,
	 * for example "12345" gives 12345. Other names go to the cache and then to storage, and an
	 * account storage does not know gives 0 without being cached.
	 */
	public static long toUin(String nameAccount) {
		if (StrUtils.isTextEmpty(nameAccount)) return 0;
		if ("999".equals(nameAccount)) return 999;
		if (nameAccount.length() < 11) {
			try {
				return Long.parseLong(nameAccount);
			}
			catch (NumberFormatException e) {
				// ignore
			}
		}

		Map<String, Long> map = uinCacheMap;
		Long uin = map.get(nameAccount);
		if (uin != null) {
			return uin;
		}

		AccountInfo info = getAccountInfo(nameAccount);
		if (info == null) return 0;

		long resu = info.getUin();
		map.put(nameAccount, resu);
		return resu;
	}

	/**
	 * Sorts the stored list by the natural ordering of AccountInfo and returns the greatest
	 * element, or null when nothing is stored.
	 */
	public static AccountInfo lastLoginAccount() {
		List<AccountInfo> list = getAccountList();
		if (list.size() == 0) return null;
		if (list.size() == 1) return list.get(0);
		Collections.sort(list);
		return list.get(list.size() - 1);
	}

	public static List<AccountInfo> getAccountList() {
		return getStorage().getUserInfoList();
	}

	public static AccountInfo getAccountInfo(String nameAccount) {
		return getStorage().getUserInfo(nameAccount);
	}

	/**
	 * Rebuilds each key as an AccountInfo holding only the name and its uin; toUin may query
	 * storage once for each entry not yet cached.
	 */
	public static HashMap<AccountInfo, A2Ticket> getCachedA2TicketList() {
		HashMap<String, A2Ticket> ticketMap = getStorage().getA2TicketList();
		HashMap<AccountInfo, A2Ticket> resu = new HashMap<AccountInfo, A2Ticket>();
		for (Map.Entry<String, A2Ticket> entry : ticketMap.entrySet()) {
			AccountInfo info = new AccountInfo();
			info.setNameAccount(entry.getKey());
			info.setUin(toUin(entry.getKey()));
			resu.put(info, entry.getValue());
		}
		return resu;
	}

	/**
	 * A null info deletes the stored record for uid instead of updating it.
	 */
	public static void saveAccountInfo(String uid, AccountInfo info) {
		if (info != null) {
			getStorage().updateUserInfo(info);
		}
		else {
			getStorage().deleteUserInfo(uid);
		}
	}

	public static void clearAccountInfo(String nameAccount) {
		getStorage().deleteUserInfo(nameAccount);
	}

	public static void cacheA2Ticket(String nameAccount, A2Ticket ticket) {
		getStorage().updateA2Ticket(nameAccount, ticket);
	}

	@Deprecated
	public static void cacheB2Ticket(long uin, B2Ticket ticket) {
	}

	public static A2Ticket getCachedA2Ticket(String nameAccount) {
		return getStorage().getA2Ticket(nameAccount);
	}

	public static B2Ticket getCachedB2Ticket(long uin, int subCmd) {
		return getStorage().getB2Ticket(String.valueOf(uin), subCmd);
	}

	public static B2Ticket getCachedB2Ticket(long uin) {
		return getCachedB2Ticket(uin, 0);
	}

	/**
	 * Long.valueOf throws NumberFormatException for a gid that is not numeric.
	 */
	public static B2Ticket getCachedB2Ticket(String gid) {
		return getCachedB2Ticket(Long.valueOf(gid), 0);
	}

	public static synchronized void deleteLocalTicket(String nameAccount) {
		deleteLocalTicket(nameAccount, 0);
	}

	/**
	 * Deletes both the name's A2 ticket and its user record; entries already in the uin cache are
	 * not removed.
	 */
	public static synchronized void deleteLocalTicket(String nameAccount, int keep) {
		getStorage().deleteA2Ticket(nameAccount);
		getStorage().deleteUserInfo(nameAccount);
	}
}
