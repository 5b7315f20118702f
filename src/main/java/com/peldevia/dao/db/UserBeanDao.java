/*
 * Maps UserBean objects to and from the six-column USER_BEAN table for greenDAO. The bindValues
 * pair writes id and five string fields into statement parameters 1 to 6, and the readEntity pair
 * reads them from cursor columns offset+0 to offset+5. ID is a NOT NULL integer column but not a
 * primary key: its Property passes false for the primary-key flag. For that reason the key methods
 * return null or false, and updateKeyAfterInsert keeps nothing. The column order in Properties,
 * the CREATE statement, binding and reading must stay the same.
 */
package com.peldevia.dao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bl.locker2019.bean.UserBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "USER_BEAN".
*/
public class UserBeanDao extends AbstractDao<UserBean, Void> {

    public static final String TABLENAME = "USER_BEAN";

    /**
     * Properties of entity UserBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The false argument means ID is an ordinary column, not the entity key. As a result,
         * greenDAO never fills it from the SQLite rowId.
         */
        public final static Property Id = new Property(0, int.class, "id", false, "ID");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property NickName = new Property(2, String.class, "nickName", false, "NICK_NAME");
        public final static Property PicUrl = new Property(3, String.class, "picUrl", false, "PIC_URL");
        public final static Property UserDesc = new Property(4, String.class, "userDesc", false, "USER_DESC");
        public final static Property WinningCode = new Property(5, String.class, "winningCode", false, "WINNING_CODE");
    }


    public UserBeanDao(DaoConfig config) {
        super(config);
    }
    
    public UserBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only ID is NOT NULL. The five TEXT columns accept NULL, which matches the null checks
        // when binding and reading.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_BEAN\" (" + //
                "\"ID\" INTEGER NOT NULL ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"NICK_NAME\" TEXT," + // 2: nickName
                "\"PIC_URL\" TEXT," + // 3: picUrl
                "\"USER_DESC\" TEXT," + // 4: userDesc
                "\"WINNING_CODE\" TEXT);"); // 5: winningCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserBean entity) {
        // Clearing is needed because each null string below leaves its parameter unbound, and
        // SQLite reads an unbound parameter as NULL. Without clearing, a reused statement would
        // keep the previous user's values in those slots.
        stmt.clearBindings();
        // id is a primitive int, so it is always bound, into parameter 1 (column 0).
        stmt.bindLong(1, entity.getId());
 
        String userId = entity.getUserId();
        if (userId != null) {
            // Parameter n holds column n−1; for example, userId is column 1 and is bound at
            // parameter 2.
            stmt.bindString(2, userId);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(4, picUrl);
        }
 
        String userDesc = entity.getUserDesc();
        if (userDesc != null) {
            stmt.bindString(5, userDesc);
        }
 
        String winningCode = entity.getWinningCode();
        if (winningCode != null) {
            stmt.bindString(6, winningCode);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserBean entity) {
        // Mirror of the DatabaseStatement version for the Android SQLiteStatement path. Both must
        // bind the same indices.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(4, picUrl);
        }
 
        String userDesc = entity.getUserDesc();
        if (userDesc != null) {
            stmt.bindString(5, userDesc);
        }
 
        String winningCode = entity.getWinningCode();
        if (winningCode != null) {
            stmt.bindString(6, winningCode);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public UserBean readEntity(Cursor cursor, int offset) {
        // ID is NOT NULL and is read with getInt. Every TEXT column is checked with isNull first,
        // so a NULL comes back as null rather than an empty value.
        UserBean entity = new UserBean( //
            cursor.getInt(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // picUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userDesc
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // winningCode
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserBean entity, int offset) {
        // Refills an existing UserBean in place, reading the same offsets as the constructor path
        // above.
        entity.setId(cursor.getInt(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNickName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPicUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserDesc(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setWinningCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(UserBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(UserBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(UserBean entity) {
        // No entity counts as keyed, since the table defines no primary key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Rows can still be written through update statements even without a key.
        return true;
    }
    
}
