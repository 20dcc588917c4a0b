/*
 * Holds the one SQLite helper for the library's local store, built once per process from the
 * application context. It hands out one lazily created DAO per table. onCreate has each DAO create
 * its table, except the crash table, whose static SQL is run directly. onUpgrade adds that table
 * for databases older than version 2 and lets the settings DAO migrate its own schema. exists,
 * queryDistinct and countColumn are small helpers that run against the readable database.
 */
package belvera.android.library;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class CrashDatabaseHelper extends SQLiteOpenHelper {
    private static final String databaseName = new String(new byte[]{});
    /**
     * volatile so that a thread passing the unsynchronized null check sees a fully constructed
     * helper.
     */
    private static volatile CrashDatabaseHelper instance = null;
    private static final Object lock = new Object();
    private CrashDao crashDao;
    private SettingsDao settingsDao;
    private LogDao logDao;
    private ReportDao reportDao;
    private FileDao fileDao;
    private AttachmentDao attachmentDao;
    private DeviceDao deviceDao;

    static CrashDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    // The application context lives as long as the process, so the singleton holds
                    // no Activity.
                    instance = new CrashDatabaseHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private CrashDatabaseHelper(Context context) {
        // Schema version 3. Raising it makes SQLite call onUpgrade with the version stored on the
        // device.
        super(context, databaseName, null, 3, null);
    }

    /**
     * Each DAO is built on first use under the same class-wide lock that getInstance uses, and it
     * receives this helper.
     */
    final ReportDao getReportDao() {
        if (this.reportDao == null) {
            synchronized (lock) {
                this.reportDao = new ReportDao(this);
            }
        }
        return this.reportDao;
    }

    final AttachmentDao getAttachmentDao() {
        if (this.attachmentDao == null) {
            synchronized (lock) {
                this.attachmentDao = new AttachmentDao(this);
            }
        }
        return this.attachmentDao;
    }

    final SettingsDao getSettingsDao() {
        if (this.settingsDao == null) {
            synchronized (lock) {
                this.settingsDao = new SettingsDao(this);
            }
        }
        return this.settingsDao;
    }

    final FileDao getFileDao() {
        if (this.fileDao == null) {
            synchronized (lock) {
                this.fileDao = new FileDao(this);
            }
        }
        return this.fileDao;
    }

    final DeviceDao getDeviceDao() {
        if (this.deviceDao == null) {
            synchronized (lock) {
                this.deviceDao = new DeviceDao(this);
            }
        }
        return this.deviceDao;
    }

    final CrashDao getCrashDao() {
        if (this.crashDao == null) {
            synchronized (lock) {
                this.crashDao = new CrashDao(this);
            }
        }
        return this.crashDao;
    }

    final LogDao getLogDao() {
        if (this.logDao == null) {
            synchronized (lock) {
                this.logDao = new LogDao(this);
            }
        }
        return this.logDao;
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        // Each DAO writes its table on the database handle passed in, inside the creation
        // transaction.
        getFileDao().createTable(database);
        getAttachmentDao().createTable(database);
        getReportDao().createTable(database);
        getDeviceDao().createTable(database);
        getLogDao().createTable(database);
        // Builds the crash DAO so it exists afterwards. Its table comes from the static
        // CREATE_TABLE_SQL run on the next line.
        getCrashDao();
        database.execSQL(CrashDao.CREATE_TABLE_SQL);
        getSettingsDao().createTable(database);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        getCrashDao();
        // databases older than version 2 lack the crash table
        if (oldVersion < 2) {
            database.execSQL(CrashDao.CREATE_TABLE_SQL);
        }
        // Runs for every upgrade. For example, going from 1 to 3 first creates the crash table
        // above and then hands version 1 to the settings migration.
        getSettingsDao().upgrade(database, oldVersion);
    }

    @Override
    public final void onOpen(SQLiteDatabase database) {
        super.onOpen(database);
        if (!database.isReadOnly()) {
            database.execSQL(String.format("PRAGMA foreign_keys=%s", new String(new byte[]{})));
        }
    }

    /**
     * Selects the constant 1, so no column data is read, and returns true when at least one row
     * matches. criteria is a raw WHERE clause with no bound arguments, for example "id=5". The
     * cursor is closed on every path. If closing fails while an error is already propagating, the
     * close failure is added to that error as suppressed.
     */
    final boolean exists(String table, String criteria) {
        Cursor cursor = getReadableDatabase().query(table, new String[]{"1"}, criteria, null, null, null, null);
        if (cursor != null) {
            boolean found;
            try {
                found = cursor.moveToFirst();
            } catch (Throwable failure) {
                try {
                    cursor.close();
                } catch (Throwable closeFailure) {
                    failure.addSuppressed(closeFailure);
                }
                throw failure;
            }
            if (found) {
                cursor.close();
                return true;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return false;
    }

    final Cursor queryDistinct(String table, String[] columns, String whereClause, String... whereArgs) {
        // The leading false means no DISTINCT is applied, and whereArgs bind to ? placeholders in
        // whereClause. The caller owns the returned Cursor and must close it.
        return getReadableDatabase().query(false, table, columns, whereClause, whereArgs, null, null, null, null);
    }

    final void countColumn(String table, String column) {
        // column and table are placed directly into the SQL text, so both must be valid
        // identifiers.
        Cursor cursor = getReadableDatabase().rawQuery(String.format("SELECT COUNT(%s) FROM %s", column, table), null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // the count is read but not used
                    cursor.getLong(0);
                }
            } catch (Throwable failure) {
                try {
                    cursor.close();
                } catch (Throwable closeFailure) {
                    failure.addSuppressed(closeFailure);
                }
                throw failure;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }
}
