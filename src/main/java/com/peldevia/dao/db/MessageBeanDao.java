/*
 * A greenDAO data access object that maps MessageBean rows to the MESSAGE_BEAN table, whose six
 * columns follow a fixed order. createTable and dropTable manage the schema. The two bindValues
 * overloads write an entity's fields into statement parameters 1 to 6, and the readEntity methods
 * read the same order back from a cursor starting at offset. The entity has no primary key (key
 * type Void), so the key methods return null or false, and rows are told apart only by the UNIQUE
 * UID column.
 */
package com.peldevia.dao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bl.locker2019.bean.MessageBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "MESSAGE_BEAN".
*/
public class MessageBeanDao extends AbstractDao<MessageBean, Void> {

    public static final String TABLENAME = "MESSAGE_BEAN";

    /**
     * Properties of entity MessageBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n matches statement parameter n+1 and cursor column offset+n, so this order must
         * stay in step with createTable, bindValues and readEntity.
         */
        public final static Property Uid = new Property(0, int.class, "uid", false, "UID");
        public final static Property Rename = new Property(1, String.class, "rename", false, "RENAME");
        public final static Property Avatar = new Property(2, String.class, "avatar", false, "AVATAR");
        public final static Property Message = new Property(3, String.class, "message", false, "MESSAGE");
        public final static Property CreateAt = new Property(4, long.class, "createAt", false, "CREATE_AT");
        public final static Property IsNew = new Property(5, int.class, "isNew", false, "IS_NEW");
    }


    public MessageBeanDao(DaoConfig config) {
        super(config);
    }
    
    public MessageBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a second call on an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // UID is UNIQUE, so insertOrReplace replaces the row of the same conversation.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_BEAN\" (" + //
                "\"UID\" INTEGER NOT NULL UNIQUE ," + // 0: uid
                "\"RENAME\" TEXT," + // 1: rename
                "\"AVATAR\" TEXT," + // 2: avatar
                "\"MESSAGE\" TEXT," + // 3: message
                "\"CREATE_AT\" INTEGER NOT NULL ," + // 4: createAt
                "\"IS_NEW\" INTEGER NOT NULL );"); // 5: isNew
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, execSQL fails when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageBean entity) {
        // Clears bindings left over from a reused statement, so a null string skipped below is
        // stored as NULL rather than as a previous row's value.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUid());
 
        String rename = entity.getRename();
        if (rename != null) {
            stmt.bindString(2, rename);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(4, message);
        }
        // The primitive fields are always bound, matching their NOT NULL columns.
        stmt.bindLong(5, entity.getCreateAt());
        stmt.bindLong(6, entity.getIsNew());
    }

    /**
     * Same binding order for the platform SQLiteStatement overload; the two overloads must change
     * together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUid());
 
        String rename = entity.getRename();
        if (rename != null) {
            stmt.bindString(2, rename);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(4, message);
        }
        stmt.bindLong(5, entity.getCreateAt());
        stmt.bindLong(6, entity.getIsNew());
    }

    /**
     * No key column exists, so every row yields a null key.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public MessageBean readEntity(Cursor cursor, int offset) {
        // The isNull checks let NULL text come back as null rather than as a string. uid, createAt
        // and isNew are read directly because their columns are NOT NULL.
        MessageBean entity = new MessageBean( //
            cursor.getInt(offset + 0), // uid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // rename
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // avatar
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // message
            cursor.getLong(offset + 4), // createAt
            cursor.getInt(offset + 5) // isNew
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MessageBean entity, int offset) {
        // Fills an existing entity in place, using the same column order as the constructor form.
        entity.setUid(cursor.getInt(offset + 0));
        entity.setRename(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMessage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreateAt(cursor.getLong(offset + 4));
        entity.setIsNew(cursor.getInt(offset + 5));
     }
    
    /**
     * The rowId from the insert is dropped, since the entity has no field to hold it.
     */
    @Override
    protected final Void updateKeyAfterInsert(MessageBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(MessageBean entity) {
        return null;
    }

    /**
     * false tells AbstractDao that the entity never carries a key.
     */
    @Override
    public boolean hasKey(MessageBean entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
