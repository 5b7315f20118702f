/*
 * Maps OpenLockType objects to and from rows of the OPEN_LOCK_TYPE SQLite table for greenDAO.
 * createTable and dropTable manage the schema. The two bindValues methods write mac and openType
 * into statement parameters 1 and 2, and the two readEntity methods read them back from cursor
 * columns offset+0 and offset+1. The table has no primary key, so the key methods report that
 * there is none. The column order must match in four places: Properties, the CREATE statement,
 * binding and reading.
 */
package com.peldevia.dao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bl.locker2019.bean.OpenLockType;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "OPEN_LOCK_TYPE".
*/
public class OpenLockTypeDao extends AbstractDao<OpenLockType, Void> {

    public static final String TABLENAME = "OPEN_LOCK_TYPE";

    /**
     * Properties of entity OpenLockType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 matches cursor column offset+0 and bind parameter 1, because SQLite parameters
         * count from 1.
         */
        public final static Property Mac = new Property(0, String.class, "mac", false, "MAC");
        public final static Property OpenType = new Property(1, int.class, "openType", false, "OPEN_TYPE");
    }


    public OpenLockTypeDao(DaoConfig config) {
        super(config);
    }
    
    public OpenLockTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table leaves that table alone.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"OPEN_LOCK_TYPE\" (" + //
                "\"MAC\" TEXT," + // 0: mac
                "\"OPEN_TYPE\" INTEGER NOT NULL );"); // 1: openType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OPEN_LOCK_TYPE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OpenLockType entity) {
        // Clearing comes first because a null mac leaves parameter 1 unbound, which SQLite reads
        // as NULL. If a reused statement were not cleared, it would keep the previous entity's
        // mac.
        stmt.clearBindings();
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(1, mac);
        }
        // OPEN_TYPE is INTEGER NOT NULL, so the int is always bound and is widened to long.
        stmt.bindLong(2, entity.getOpenType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OpenLockType entity) {
        stmt.clearBindings();
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(1, mac);
        }
        stmt.bindLong(2, entity.getOpenType());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public OpenLockType readEntity(Cursor cursor, int offset) {
        // MAC is nullable and is checked with isNull. OPEN_TYPE is NOT NULL, so getInt reads it
        // directly.
        OpenLockType entity = new OpenLockType( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // mac
            cursor.getInt(offset + 1) // openType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OpenLockType entity, int offset) {
        // Fills an entity the caller already has instead of building a new one, using the same
        // column offsets as the constructor path.
        entity.setMac(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setOpenType(cursor.getInt(offset + 1));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(OpenLockType entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(OpenLockType entity) {
        return null;
    }

    @Override
    public boolean hasKey(OpenLockType entity) {
        // With no key, no entity is reported as having one.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
