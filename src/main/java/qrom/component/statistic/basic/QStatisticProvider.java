/*
 * Exposes the statistics cache to other processes as a ContentProvider. Each operation first
 * initializes the StatisticCacheManager singleton with the provider's context. It then maps the
 * URI to an int code through UriMatcherHolder and dispatches on that code. query answers codes 8
 * and 11 with a cursor, insert handles codes 1 to 6 and 12, delete handles code 7, and update
 * handles codes 0, 9 and 10. Exceptions inside the dispatch are caught and logged and turned into
 * that method's fallback result.
 */
package qrom.component.statistic.basic;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Process;

import qrom.component.statistic.QStatisticConstant;
import qrom.component.statistic.basic.log.Logger;
import qrom.component.statistic.basic.exception.ExceptionReporter;
import qrom.component.statistic.basic.provider.UriMatcherHolder;

/**
 * 统计数据的ContentProvider
 */
public class QStatisticProvider extends ContentProvider {

    private String logTag = "====QStatisticProvider";

    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        MatrixCursor cursor = null;
        // Runs before the try block, so a failure while initializing is not caught here.
        StatisticCacheManager.getInstance().init(getContext());
        try {

            int matchType = matchUri(uri);
            Logger.debug(logTag, "query -> processId =" + Process.myPid() + ", matchType:" + matchType);
            // Unmatched codes leave the cursor null, so the caller gets null.
            switch (matchType) {
                case 8:
                    cursor = StatisticCacheManager.getInstance().queryQimeiCursor();
                    break;
                case 11:
                    cursor = StatisticCacheManager.getInstance().queryTmsCursor();
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            // The error comes back as a one-row, one-column "QIMEI" cursor, so a caller reading a
            // QIMEI gets the error code string in its place.
            cursor = new MatrixCursor(new String[]{"QIMEI"});
            cursor.addRow(new String[]{QStatisticConstant.STAT_GET_QIMEI_ERROR_TYPE.GET_QIMEI_ERROR_PROVIDER_QUERY_METHOD});
            ExceptionReporter.reportException(e,"CachedException ->Provider.query",null);
            Logger.error(logTag, e);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        StatisticCacheManager.getInstance().init(getContext());
        try {
            int matchType = matchUri(uri);
            Logger.debug(logTag, "insert  -> processId =" + Process.myPid() + ", matchType:" + matchType
                            + ", uri: " + uri);
            Logger.verbose(logTag, "insert  -> processId =" + Process.myPid() + ", matchType:" + matchType
                    + ", uri: " + uri);
            switch (matchType) {
                case 1:
                    StatisticCacheManager.getInstance().insertStatData(initialValues);
                    break;
                case 2:
                    StatisticCacheManager.getInstance().insertCrashData(initialValues);
                    break;
                case 3:
                    StatisticCacheManager.getInstance().flushDataCache();
                    break;
                case 4:
                    StatisticCacheManager.getInstance().cacheToDb();
                    break;
                case 5:
                    StatisticCacheManager.getInstance().insertKeyValue(initialValues);
                    break;
                case 6:
                    StatisticCacheManager.getInstance().reportAll();
                    break;
                case 12:
                    StatisticCacheManager.getInstance().insertAppCrash(initialValues);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Logger.error(logTag, e);
        }
        // Always returns null, whichever code ran, so callers cannot get a row URI from an insert.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        StatisticCacheManager.getInstance().init(getContext());
        try {
            int matchType = matchUri(uri);
            Logger.verbose(logTag, "delete  -> processId =" + Process.myPid() + ",matchType:" + matchType);
            Logger.debug(logTag, "uri:" + uri.toString());
            switch (matchType) {
                case 7:
                    return StatisticCacheManager.getInstance().deleteInvalid(selectionArgs);
                default:
                    break;
            }
        } catch (Exception e) {
            Logger.error(logTag, e);
        }
        // Returns 0 for any code other than 7 and when deletion throws.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

        // Stays -1 for unmatched URIs and for code 0, whose update does not report a count.
        int updateCount = -1;
        StatisticCacheManager.getInstance().init(getContext());
        try {
            int matchType = matchUri(uri);
            Logger.debug(logTag, "update  -> processId =" + Process.myPid() + ",matchType:" + matchType);
            switch (matchType) {
                case 0:
                    StatisticCacheManager.getInstance().updateStatInfo(getContext(), values);
                    break;
                case 9:
                    updateCount = StatisticCacheManager.getInstance().updateCrashData(values);
                    break;
                case 10:
                    updateCount = StatisticCacheManager.getInstance().updateStatData(values);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Logger.error(logTag, e);
            // -2 tells callers the update threw, as opposed to the -1 for an unmatched URI.
            updateCount = -2;
        }
        return updateCount;
    }

    /**
     * Get the match of a uri
     */
    private static int matchUri(Uri uri) {
        // Called before every match so the shared matcher is set up no matter which method runs
        // first.
        UriMatcherHolder.ensureInit();
        return UriMatcherHolder.getUriMatcher().match(uri);
    }

}
