/*
 * Caches each uin's B2 ticket in memory, falls back to the account storage on a miss, and keeps
 * the replaced ticket as the previous one. saveB2Ticket writes to memory first and to storage
 * second, so a storage failure still leaves the ticket usable in this process. getLocalB2Ticket
 * loads a ticket back lazily. The previous ticket lives only in memory and is lost when the
 * process ends.
 */
package com.tencent.wns.account;

import com.tencent.wns.data.A2Ticket;
import com.tencent.wns.data.B2Ticket;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The service's tickets per wid/uin: the current B2 ticket and the one before it (frames sent
 * under the old ticket may still be answered), kept in memory and in the account database.
 */
public final class TicketDB {
    /**
     * Type key under which B2 tickets are stored in and read from the account storage.
     */
    private static final int B2_TYPE = 0;

    private static final ConcurrentHashMap<Long, B2Ticket> B2_TICKETS = new ConcurrentHashMap<Long, B2Ticket>();
    private static final ConcurrentHashMap<Long, B2Ticket> LAST_B2_TICKETS = new ConcurrentHashMap<Long, B2Ticket>();

    private TicketDB() {
    }

    /**
     * Stores uin's new B2 ticket; the previous one becomes the "last" ticket.
     *
     * @param persist also write it to the account database
     */
    public static void saveB2Ticket(long uin, B2Ticket ticket, boolean persist) {
        if (ticket == null) {
            return;
        }
        B2Ticket old = B2_TICKETS.put(uin, ticket);
        // Saving the same object again does not overwrite the previous ticket with itself.
        if (old != null && old != ticket) {
            LAST_B2_TICKETS.put(uin, old);
        }
        if (persist) {
            try {
                AccountDB.getStorage().updateB2Ticket(String.valueOf(uin), ticket, B2_TYPE);
            } catch (Exception ignored) {
                // the ticket stays usable from memory
            }
        }
    }

    /**
     * uin's current B2 ticket, from memory or else from the account database.
     */
    public static B2Ticket getLocalB2Ticket(long uin) {
        B2Ticket ticket = B2_TICKETS.get(uin);
        if (ticket == null) {
            try {
                ticket = AccountDB.getStorage().getB2Ticket(String.valueOf(uin), B2_TYPE);
            } catch (Exception e) {
                ticket = null;
            }
            // Only a found ticket is cached, so a miss is looked up in storage again on the next
            // call.
            if (ticket != null) {
                B2_TICKETS.put(uin, ticket);
            }
        }
        return ticket;
    }

    public static B2Ticket get_Last_LocalB2Ticket(long uin) {
        return LAST_B2_TICKETS.get(uin);
    }

    /**
     * Whether uin holds a usable B2 ticket (the ticket and its key both present).
     *
     * @param uid the account's uid text (the uin's own text for a wid)
     */
    public static boolean checkB2Ticket(String uid, long uin) {
        B2Ticket ticket = getLocalB2Ticket(uin);
        // Both arrays must be non-null and non-empty; a ticket with an empty key counts as
        // unusable.
        return ticket != null && ticket.getB2() != null && ticket.getB2().length > 0
                && ticket.getB2Gt() != null && ticket.getB2Gt().length > 0;
    }

    public static A2Ticket getLocalA2Ticket(long uin) {
        try {
            // Any failure of the cached lookup is reported as no ticket.
            return AccountDB.getCachedA2Ticket(String.valueOf(uin));
        } catch (Exception e) {
            return null;
        }
    }
}
