/*
 * Persists account profiles and two kinds of login tickets in three SQLite tables (UserInfo,
 * LoginInfo, A2Tickets) reached through a DBHelper. Every write builds a ContentValues row and
 * sends it to atomicUpdateOrInsert, which updates matching rows and inserts only when nothing
 * matched. Ticket bytes are encrypted on write and tagged with version 17; on read, the row's
 * stored version selects the cryptor, and rows with older tags are written back at version 17.
 * Database errors are logged and turned into false, null or empty results rather than thrown.
 */
package com.tencent.wns.account.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.tencent.base.Global;
import com.tencent.wns.data.A2Ticket;
import com.tencent.wns.data.AccountInfo;
import com.tencent.wns.data.B2Ticket;
import com.tencent.wns.data.UserId;
import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.util.crypt.Cryptor;
import com.tencent.wns.util.crypt.DesCryptor;
import com.tencent.wns.util.crypt.DesCryptorV9;
import com.tencent.wns.util.crypt.EmptyCryptor;
import com.tencent.wns.util.crypt.TeaCryptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 账号及票据存储到Sqlite
 */
public class DBStorage extends AbsStorage {

    /**
     * Source of the SQLiteDatabase for every operation; each method calls getDB() again instead of
     * keeping a database reference.
     */
    private DBHelper dbHelper;


    public DBStorage(Context context) {
        dbHelper = new DBHelper(context);
    }

    /**
     * 销毁，释放sqlite文件
     */
    @Override
    public void destroy() {
        // The helper is nulled after closing so a second destroy call does nothing.
        if (dbHelper != null) {
            try {
                dbHelper.close();
            } catch (Exception e) {
                WnsLog.e("Ticket/Account", "dbHelper close exception", e);
            }
            dbHelper = null;
        }
    }

    /**
     * Returns true when the arguments are unusable, so callers bail out on true. An empty uin
     * counts as missing, like null.
     */
    private boolean checkNullArgs(String uin, Object obj) {
        if (obj == null || TextUtils.isEmpty(uin)) {
            WnsLog.e("Ticket/Account", "args is null", null);
            return true;
        }

        return false;
    }

    /**
     * Close failures are only logged, so cleanup in finally blocks cannot replace the method's own
     * result with an exception.
     */
    private void closeCursor(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                WnsLog.e("Ticket/Account", "cursor close err", e);
            }
        }
    }

    @Override
    public boolean updateB2Ticket(String uin, B2Ticket p, int type) {

        SQLiteDatabase database = dbHelper.getDB();
        if (checkNullArgs(uin, database)) {
            return false;
        }

        try {
            // obtainContentValue encrypts with the version 17 cryptor and stamps VERSION=17, so
            // any row saved here is readable by the TEA branch of getCryptor.
            final ContentValues values = obtainContentValue(uin, p, type);
            // A row is keyed by the pair (account, LOGIN_TYPE), so one uin can hold separate B2
            // tickets for different login types.
            atomicUpdateOrInsert("LoginInfo", "account=?   and  LOGIN_TYPE=? ", new String[]{uin, String.valueOf(type)}, values);
            return true;
        } catch (Exception e) {
            WnsLog.e("Ticket/Account", "db exception", e);
        }

        return false;
    }

    @Override
    public B2Ticket getB2Ticket(String uin, int type) {
        WnsLog.d("Ticket/Account", "getB2Ticket ,uin=" + uin + ",type=" + type, null);
        B2Ticket ticket = null;
        SQLiteDatabase database = dbHelper.getDB();
        if (checkNullArgs(uin, database)) {
            return ticket;
        }


        Cursor cursor = null;
        try {

            String sql = "select B2_KEY,GTKEY_B2,UID,VERSION,A2Hash from LoginInfo where account=?  and LOGIN_TYPE  =?";
            // Columns are read below by position, so their order must match this select list: 0
            // B2_KEY, 1 GTKEY_B2, 2 UID, 3 VERSION, 4 A2Hash.
            cursor = database.rawQuery(sql, new String[]{uin, String.valueOf(type)});
            if (cursor != null && cursor.moveToNext()) {
                int tagVersion = cursor.getInt(3);
                // The cryptor depends on the version stored with the row, e.g. a row tagged 12 is
                // decrypted with DesCryptorV9 keyed on this uin.
                Cryptor cryptor = getCryptor(tagVersion, uin);
                ticket = new B2Ticket();
                ticket.setB2(cryptor.decrypt(cursor.getBlob(0)));
                ticket.setB2Gt(cryptor.decrypt(cursor.getBlob(1)));
                ticket.setUid(cryptor.decrypt(cursor.getBlob(2)));
                ticket.setA2Hash(cursor.getInt(4));
                ticket.setUin(Long.valueOf(uin));
                ticket.setVersion(tagVersion);
                // Rows tagged 15 or lower are written back with the version 17 cryptor so later
                // reads use TEA. A row tagged 16 already uses TeaCryptor and is left alone.
                if (tagVersion <= 15) {
                    updateB2Ticket(uin, ticket, type);
                }
            }
        } catch (Exception e) {
            WnsLog.e("Ticket/Account", "db exception", e);
        } catch (NoSuchMethodError e) {
            WnsLog.e("Ticket/Account", "db exception", e);
        } finally {
            closeCursor(cursor);
        }

        return ticket;

    }

    @Override
    public boolean deleteB2Ticket(String uin, int type) {
        SQLiteDatabase database = dbHelper.getDB();
        if (checkNullArgs(uin, database)) {
            return false;
        }

        try {
            // Returns true only when at least one row was removed; a missing row gives false, the
            // same result as a failure.
            int ret = database.delete("LoginInfo", "account=?  and  LOGIN_TYPE=?", new String[]{uin, String.valueOf(type)});
            return ret > 0;
        } catch (Exception e) {
            WnsLog.e("Ticket/Account", "db exception", e);
        }

        return false;
    }

    /**
     * Returns null when uin is empty or the ticket is null; atomicUpdateOrInsert then logs and
     * writes nothing.
     */
    private ContentValues obtainContentValue(String uin, B2Ticket p, int type) {
        if (checkNullArgs(uin, p)) {
            return null;
        }

        ContentValues values = new ContentValues();
        String account = uin;
        Cryptor cryptor = getCryptor(17, uin);

        values.put("account", account);
        values.put("B2_KEY", cryptor.encrypt(p.getB2()));
        values.put("GTKEY_B2", cryptor.encrypt(p.getB2Gt()));
        values.put("UID", cryptor.encrypt(p.getUid()));
        values.put("VERSION", 17);
        values.put("A2Hash", p.getA2Hash());
        values.put("LOGIN_TYPE", type);
        return values;
    }

    /**
     * A2 rows always use the DesCryptorV9 cryptor keyed on the account, whatever version is
     * passed; all five ticket fields are encrypted.
     */
    private ContentValues obtainContentValue(String account, A2Ticket ticket) {
        if (checkNullArgs(account, ticket)) {
            return null;
        }
        ContentValues values = new ContentValues();
        Cryptor cryptor = getA2Cryptor(17, account);
        values.put("account", account);
        values.put("a2", cryptor.encrypt(ticket.getA2()));
        values.put("skey", cryptor.encrypt(ticket.getSkey()));
        values.put("vkey", cryptor.encrypt(ticket.getVkey()));
        values.put("openid", cryptor.encrypt(ticket.getOpenid()));
        values.put("openkey", cryptor.encrypt(ticket.getOpenkey()));
        values.put("version", 17);
        return values;
    }

    /**
     * Profile fields are stored unencrypted. The Boolean values REGISTER and CLOSED are stored by
     * SQLite as 1 or 0, which readAccountFromCursor compares against 1.
     */
    private ContentValues obtainContentValue(AccountInfo info) {
        if (info == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put("age", info.getAge());
        values.put("faceId", info.getFaceId());
        values.put("gender", info.getGender());
        values.put("longinTime", info.getLoginTime());
        values.put("nickName", info.getNickName());
        values.put("loginType", info.getLoginType());
        values.put("sig", info.getA1());
        values.put("skey", info.getSkey());
        values.put("account", info.getNameAccount());
        values.put("uin", info.getUinStr());
        values.put("uid", info.getUid());
        values.put("local_loginType", info.getLocalLoginType());
        values.put("REGISTER", info.isRegister());
        values.put("CITY", info.getCity());
        values.put("COUNTRY", info.getCountry());
        values.put("CLOSED", info.isClosed());
        values.put("LOGO", info.getLogo());
        values.put("PROVINCE", info.getProvince());
        values.put("OPEN_ID", info.getOpenId());

        return values;
    }


    @Override
    public AccountInfo getUserInfo(String uid) {
        SQLiteDatabase database = dbHelper.getDB();
        AccountInfo ret = null;
        if (checkNullArgs(uid, database)) {
            return ret;
        }

        Cursor cursor = null;
        try {
            // One identifier is matched against uid, uin and account, so callers may pass any of
            // the three; only the first matching row is returned.
            cursor = database.query("UserInfo", null, "uid=? or uin = ? or account=?", new String[]{uid, uid, uid}, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                ret = readAccountFromCursor(cursor);
            }
        } catch (Exception e) {
            WnsLog.e("Ticket/Account", "db exception", e);
        } finally {
            closeCursor(cursor);
        }
        return ret;
    }

    @Override
    public boolean updateUserInfo(AccountInfo accountInfo) {

        SQLiteDatabase database = dbHelper.getDB();
        if (database == null || accountInfo == null) {
            WnsLog.e("Ticket/Account", "db or AccountInfo is null", null);
            return false;
        }

        String uid = accountInfo.getNameAccount();
        String uinId = accountInfo.getUid();
        long uin = accountInfo.getUin();
        // At least one identifier is needed to find an existing row. Without one the method
        // returns false before touching the table.
        if (TextUtils.isEmpty(uid) && TextUtils.isEmpty(uinId) && uin <= 0) {
            return false;
        }
        try {
            WnsLog.e("Ticket/Account", "updating user info " + accountInfo, null);
            // Collects the distinct non-empty identifiers, skipping repeats, so tmp holds between
            // one and three values.
            String[] tmp = new String[3];
            int num = 0;
            if (!TextUtils.isEmpty(uid)) {
                tmp[num++] = uid;
            }

            if (!TextUtils.isEmpty(uinId) && !uinId.equals(uid)) {
                tmp[num++] = uinId;
            }

            if (uin > 0) {
                String uinStr = String.valueOf(uin);
                // The numeric uin is added only when its text differs from both other identifiers.
                // For example, uin 100 with uid "100" is skipped.
                if (!uinStr.equals(uinId) && !uinStr.equals(uid)) {
                    tmp[num++] = uinStr;
                }
            }

            // 三个in列表各需一组参数
            String[] params = new String[num * 3];
            for (int i = 0; i < 3; i++) {
                // Copies the same identifiers into each third. With "alice", "u1" and "100", num
                // is 3 and params holds those three values three times over, nine entries in all.
                System.arraycopy(tmp, 0, params, i * num, num);
            }

            StringBuilder sb = new StringBuilder();
            sb.append("?");
            // Builds one placeholder per identifier: num 3 gives "?,?,?", num 1 gives "?".
            for (int i = 1; i < num; i++) {
                sb.append(",?");
            }

            ContentValues values = obtainContentValue(accountInfo);
            // A row matching any identifier in any of the three columns is overwritten; only when
            // none matches is a new row inserted.
            atomicUpdateOrInsert(
                    "UserInfo",
                    "account in (" + sb + ") or uin  in  (" + sb + ")  or uid in  (" + sb + ")  ",
                    params, values
            );
            WnsLog.i("Ticket/Account", "update db user succ", null);
            return true;
        } catch (Exception e) {
            WnsLog.e("Ticket/Account", "db exception", e);
        }
        return false;
    }

    @Override
    public boolean deleteUserInfo(String uid) {

        SQLiteDatabase database = dbHelper.getDB();
        if (checkNullArgs(uid, database)) {
            return false;
        }

        try {
            // Same three-column match as getUserInfo, so every row whose uid, uin or account
            // equals the argument is deleted.
            int ret = database.delete("UserInfo", "uid=? or uin = ? or account=?", new String[]{uid, uid, uid});
            return ret > 0;
        } catch (Exception e) {
            WnsLog.e("Ticket/Account", "db exception", e);
        }

        return false;
    }

    @Override
    public List<AccountInfo> getUserInfoList() {
        SQLiteDatabase database = dbHelper.getDB();
        List<AccountInfo> list = new ArrayList<AccountInfo>();
        if (database == null) {
            WnsLog.e("Ticket/Account", "db is null", null);
            return list;
        }

        Cursor cursor = null;
        try {
            // Passing null columns selects every column. Rows come back in ascending login time,
            // oldest first.
            cursor = database.query("UserInfo", null, null, null, null, null, "longinTime asc");
            while (cursor != null && cursor.moveToNext()) {
                list.add(readAccountFromCursor(cursor));
            }
        } catch (Exception e) {
            WnsLog.e("Ticket/Account", "db exception", e);
        } finally {
            closeCursor(cursor);
        }

        return list;
    }

    private AccountInfo readAccountFromCursor(Cursor cursor) {
        // Columns are looked up by name, so this works for any column order the table has.
        AccountInfo info = new AccountInfo(cursor.getString(cursor.getColumnIndex("account"))
                , cursor.getString(cursor.getColumnIndex("uin"))
                , cursor.getInt(cursor.getColumnIndex("loginType"))
                , cursor.getLong(cursor.getColumnIndex("longinTime"))
                , cursor.getInt(cursor.getColumnIndex("age"))
                , cursor.getInt(cursor.getColumnIndex("gender"))
                , cursor.getInt(cursor.getColumnIndex("faceId"))
                , cursor.getString(cursor.getColumnIndex("nickName"))
                , cursor.getBlob(cursor.getColumnIndex("sig"))
                , cursor.getBlob(cursor.getColumnIndex("skey")));

        String str = cursor.getString(cursor.getColumnIndex("uid"));
        // The UserId pairs the stored uid string with the uin already parsed by the AccountInfo
        // constructor.
        info.setUserId(new UserId(str, info.getUin()));
        info.setLocalLoginType(cursor.getInt(cursor.getColumnIndex("local_loginType")));
        long hasReg = cursor.getLong(cursor.getColumnIndex("REGISTER"));
        // Any stored value other than 1, including 0 or null read as 0, maps to false.
        info.setRegister((hasReg == 1));
        info.setCity(cursor.getString(cursor.getColumnIndex("CITY")));
        long isClose = cursor.getLong(cursor.getColumnIndex("CLOSED"));
        info.setClosed((isClose == 1));
        info.setCountry(cursor.getString(cursor.getColumnIndex("COUNTRY")));
        info.setLogo(cursor.getString(cursor.getColumnIndex("LOGO")));
        info.setProvince(cursor.getString(cursor.getColumnIndex("PROVINCE")));
        info.setOpenId(cursor.getString(cursor.getColumnIndex("OPEN_ID")));
        return info;
    }

    /**
     * Maps the version tag stored with a row to the scheme it was written with: below 8 no
     * encryption, exactly 8 DesCryptor, 9 to 15 DesCryptorV9 keyed on uin, 16 and above
     * TeaCryptor.
     */
    private Cryptor getCryptor(int tagVersion, String uin) {
        if (tagVersion < 8)     //低于版本8的数据未加密
        {
            return new EmptyCryptor();
        }
        if (tagVersion == 8)    //版本8采用des加密
        {
            return new DesCryptor(Global.getContext());
        }
        if (tagVersion <= 15) {
            return new DesCryptorV9(Global.getContext(), uin);
        }
        return new TeaCryptor();        //更高版本采用tea加密
    }

    /**
     * The tag version is ignored here; A2 data is read and written with one scheme for every
     * version.
     */
    private Cryptor getA2Cryptor(int tagVersion, String uin) {
        // a2的加密统一采用DesCryptorV9加密
        return new DesCryptorV9(Global.getContext(), uin);
    }

    @Override
    public boolean updateA2Ticket(String account, A2Ticket ticket) {
        // Only the account is checked here; the ticket is checked later in obtainContentValue.
        if (TextUtils.isEmpty(account)) {
            WnsLog.e("Ticket/Account", "updateA2Ticket args illegal", null);
            return false;
        }

        try {
            ContentValues values = obtainContentValue(account, ticket);
            // A2 rows are keyed by account alone, so each account holds at most one A2 ticket.
            atomicUpdateOrInsert("A2Tickets", "account=?", new String[]{account}, values);
            return true;
        } catch (Exception e) {
            WnsLog.e("Ticket/Account", "db exception", e);
        }
        return false;
    }

    /**
     * Update first, then insert when the update returns zero affected rows. A failed insertOrThrow
     * throws an SQLException, which callers catch and report as false.
     */
    private void atomicUpdateOrInsert(String table, String whereClause, String[] whereArgs, ContentValues values) {

        SQLiteDatabase database = dbHelper.getDB();
        if (database == null || TextUtils.isEmpty(table) || values == null) {
            WnsLog.e("Ticket/Account", "atomicUpdateOrInsert args illegal", null);
            return;
        }

        // Returns the number of rows changed; zero means no row matched the where clause.
        int id = database.update(table, values, whereClause, whereArgs);
        if (id <= 0) {
            database.insertOrThrow(table, null, values);
        }
    }

    @Override
    public A2Ticket getA2Ticket(String account) {
        SQLiteDatabase database = dbHelper.getDB();
        if (checkNullArgs(account, database)) {
            return null;
        }
        A2Ticket ticket = null;
        Cursor cursor = null;
        try {

            String sql = "select a2,skey,vkey,openid,openkey,version from A2Tickets where account=?";
            cursor = database.rawQuery(sql, new String[]{account});
            if (cursor != null && cursor.moveToNext()) {
                // The version column is found by name here, and createA2FromDB reads the remaining
                // columns the same way.
                int tagVersion = cursor.getInt(cursor.getColumnIndex("version"));
                ticket = createA2FromDB(account, cursor, tagVersion);
            }
        } catch (Exception e) {
            WnsLog.e("Ticket/Account", "db exception", e);
        } finally {
            closeCursor(cursor);
        }
        return ticket;
    }

    /**
     * The a2 field is always decrypted. The other four fields are taken as raw stored bytes for
     * tags below 17 other than 11, and decrypted for tag 11 and for 17 and above.
     */
    private A2Ticket createA2FromDB(String account, Cursor cursor, int tagVersion) {

        Cryptor cryptor = getA2Cryptor(tagVersion, account);
        A2Ticket ticket = new A2Ticket();
        ticket.setA2(cryptor.decrypt(cursor.getBlob(cursor.getColumnIndex("a2"))));
        // For example, a row tagged 10 has its skey bytes used as stored, while a row tagged 11 or
        // 17 has them decrypted.
        if (tagVersion < 17 && tagVersion != 11) {
            ticket.setSkey(cursor.getBlob(cursor.getColumnIndex("skey")));
            ticket.setVkey(cursor.getBlob(cursor.getColumnIndex("vkey")));
            ticket.setOpenid(cursor.getBlob(cursor.getColumnIndex("openid")));
            ticket.setOpenkey(cursor.getBlob(cursor.getColumnIndex("openkey")));
        } else {
            ticket.setSkey(cryptor.decrypt(cursor.getBlob(cursor.getColumnIndex("skey"))));
            ticket.setVkey(cryptor.decrypt(cursor.getBlob(cursor.getColumnIndex("vkey"))));
            ticket.setOpenid(cryptor.decrypt(cursor.getBlob(cursor.getColumnIndex("openid"))));
            ticket.setOpenkey(cryptor.decrypt(cursor.getBlob(cursor.getColumnIndex("openkey"))));
        }
        ticket.setVersion(tagVersion);

        // Rows read through the raw branch are saved back at version 17 with all fields encrypted,
        // so the next read takes the decrypt branch.
        if (tagVersion < 17 && tagVersion != 11) {
            updateA2Ticket(account, ticket);

        }
        return ticket;
    }

    @Override
    public boolean deleteA2Ticket(String account) {
        SQLiteDatabase database = dbHelper.getDB();
        if (checkNullArgs(account, database)) {
            return false;
        }

        try {
            int ret = database.delete("A2Tickets", "account=?", new String[]{account});
            return ret > 0;
        } catch (Exception e) {
            WnsLog.e("Ticket/Account", "db exception", e);
        }

        return false;
    }

    @Override
    public HashMap<String, A2Ticket> getA2TicketList() {
        SQLiteDatabase database = dbHelper.getDB();
        HashMap<String, A2Ticket> map = new HashMap<String, A2Ticket>();
        if (database == null) {
            WnsLog.e("Ticket/Account", "db is null", null);
            return map;
        }

        Cursor cursor = null;
        try {
            // Each row may also be rewritten by createA2FromDB while this cursor is still open.
            // Rows come back sorted by account, descending.
            cursor = database.query("A2Tickets", null, null, null, null, null, "account DESC");
            while (cursor != null && cursor.moveToNext()) {
                int tagVersion = cursor.getInt(cursor.getColumnIndex("version"));
                String account = cursor.getString(cursor.getColumnIndex("account"));
                A2Ticket ticket = createA2FromDB(account, cursor, tagVersion);
                // Keys are account strings; a repeated account replaces the earlier entry.
                map.put(account, ticket);
            }
        } catch (Exception e) {
            WnsLog.e("Ticket/Account", "db exception", e);
        } finally {
            closeCursor(cursor);
        }

        return map;
    }

    @Override
    public boolean dropTable(String table) {
        SQLiteDatabase database = dbHelper.getDB();
        // The table name counts as the string argument of checkNullArgs, so an empty name returns
        // false.
        if (checkNullArgs(table, database)) {
            return false;
        }

        try {
            // Deletes every row, because a null where clause matches all rows; the table itself is
            // kept.
            database.delete(table, null, null);
            return true;
        } catch (Exception e) {
            WnsLog.e("Ticket/Account", "db exception", e);
        }

        return false;
    }
}
