/*
 * Abstract store of account records, of A2 tickets keyed by account text, and of B2 tickets keyed
 * by uin text plus a numeric type. Subclasses choose the medium, and each boolean result is the
 * subclass's own success flag.
 */
package com.tencent.wns.account.storage;

import com.tencent.wns.data.A2Ticket;
import com.tencent.wns.data.AccountInfo;
import com.tencent.wns.data.B2Ticket;

import java.util.HashMap;
import java.util.List;

/**
 * Where accounts and their tickets are kept (DBStorage keeps them in SQLite).
 */
public abstract class AbsStorage {

    public abstract void destroy();

    public abstract boolean updateB2Ticket(String uin, B2Ticket ticket, int type);

    /**
     * TicketDB reads with type 0 and treats a null result as no stored ticket.
     */
    public abstract B2Ticket getB2Ticket(String uin, int type);

    public abstract boolean deleteB2Ticket(String uin, int type);

    public abstract AccountInfo getUserInfo(String uid);

    public abstract boolean updateUserInfo(AccountInfo accountInfo);

    public abstract boolean deleteUserInfo(String uid);

    public abstract List<AccountInfo> getUserInfoList();

    public abstract boolean updateA2Ticket(String account, A2Ticket ticket);

    public abstract A2Ticket getA2Ticket(String account);

    public abstract boolean deleteA2Ticket(String account);

    public abstract HashMap<String, A2Ticket> getA2TicketList();

    public abstract boolean dropTable(String table);
}
