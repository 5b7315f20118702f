/*
 * Maps DeviceListBean objects to and from rows of the DEVICE_LIST_BEAN SQLite table through
 * greenDAO. Properties fixes each field's ordinal and column name, and createTable lays out the
 * columns in that same order. The two bindValues methods write the fields to statement slots at
 * ordinal+1, and the two readEntity methods read them back from cursor columns at offset+ordinal.
 * The entity has no primary key, so the key hooks return null or false. A field must be added,
 * removed or reordered in all six places at once, or values land in the wrong columns.
 */
package com.peldevia.dao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bl.locker2019.bean.DeviceListBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DEVICE_LIST_BEAN".
*/
public class DeviceListBeanDao extends AbstractDao<DeviceListBean, Void> {

    /**
     * This matches the quoted name written literally into dropTable and createTable; renaming one
     * without the others makes them address different tables.
     */
    public static final String TABLENAME = "DEVICE_LIST_BEAN";

    /**
     * Properties of entity DeviceListBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property passes false as its primary-key flag, so no column is a key; its first
         * argument is the ordinal, which must equal the column's position in createTable and in
         * the readEntity offsets.
         */
        public final static Property Account = new Property(0, String.class, "account", false, "ACCOUNT");
        public final static Property Barcode = new Property(1, String.class, "barcode", false, "BARCODE");
        public final static Property DeviceId = new Property(2, String.class, "deviceId", false, "DEVICE_ID");
        public final static Property Electricity = new Property(3, String.class, "electricity", false, "ELECTRICITY");
        public final static Property FirmwareVersion = new Property(4, String.class, "firmwareVersion", false, "FIRMWARE_VERSION");
        /**
         * The int and long fields (gId, id, isAdmin, owId, pId, status, type, uId, update_at,
         * use_id) map to NOT NULL INTEGER columns, while every String field maps to nullable TEXT.
         */
        public final static Property GId = new Property(5, int.class, "gId", false, "G_ID");
        public final static Property GsmVersion = new Property(6, String.class, "gsmVersion", false, "GSM_VERSION");
        /**
         * Despite its name, id is an ordinary data column here and not a key, so duplicate ids are
         * not rejected by the schema.
         */
        public final static Property Id = new Property(7, int.class, "id", false, "ID");
        public final static Property IsAdmin = new Property(8, int.class, "isAdmin", false, "IS_ADMIN");
        public final static Property LockKey = new Property(9, String.class, "lockKey", false, "LOCK_KEY");
        public final static Property LockPwd = new Property(10, String.class, "lockPwd", false, "LOCK_PWD");
        public final static Property Mac = new Property(11, String.class, "mac", false, "MAC");
        public final static Property Name = new Property(12, String.class, "name", false, "NAME");
        public final static Property NickName = new Property(13, String.class, "nickName", false, "NICK_NAME");
        public final static Property OwId = new Property(14, int.class, "owId", false, "OW_ID");
        public final static Property OwnName = new Property(15, String.class, "ownName", false, "OWN_NAME");
        public final static Property Video_url = new Property(16, String.class, "video_url", false, "VIDEO_URL");
        public final static Property OwnIcon = new Property(17, String.class, "ownIcon", false, "OWN_ICON");
        public final static Property PId = new Property(18, int.class, "pId", false, "P_ID");
        public final static Property Product = new Property(19, String.class, "product", false, "PRODUCT");
        public final static Property Product_desc = new Property(20, String.class, "product_desc", false, "PRODUCT_DESC");
        public final static Property Product_name = new Property(21, String.class, "product_name", false, "PRODUCT_NAME");
        public final static Property Status = new Property(22, int.class, "status", false, "STATUS");
        public final static Property Type = new Property(23, int.class, "type", false, "TYPE");
        public final static Property UId = new Property(24, int.class, "uId", false, "U_ID");
        /**
         * This is the only long property; it is bound with bindLong and read with getLong, so
         * values outside the int range are kept.
         */
        public final static Property Update_at = new Property(25, long.class, "update_at", false, "UPDATE_AT");
        public final static Property UseAccount = new Property(26, String.class, "useAccount", false, "USE_ACCOUNT");
        public final static Property UseIcon = new Property(27, String.class, "useIcon", false, "USE_ICON");
        public final static Property UseNickName = new Property(28, String.class, "useNickName", false, "USE_NICK_NAME");
        public final static Property Use_id = new Property(29, int.class, "use_id", false, "USE_ID");
        public final static Property UserId = new Property(30, String.class, "userId", false, "USER_ID");
        public final static Property Icon_url = new Property(31, String.class, "icon_url", false, "ICON_URL");
        /**
         * The last ordinal is 32, so the table has 33 columns and the highest bind slot is 33.
         */
        public final static Property Protocol = new Property(32, String.class, "protocol", false, "PROTOCOL");
    }


    /**
     * Builds the DAO without a session, for use outside a DaoSession.
     */
    public DeviceListBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * DaoSession calls this form, passing its cloned, scope-initialised config.
     */
    public DeviceListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Drops the actual tables in the database. Use with caution! */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this runs DROP TABLE IF EXISTS "DEVICE_LIST_BEAN"; with false the
        // statement fails when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_LIST_BEAN\"";
        db.execSQL(sql);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, calling this when the table already exists makes the CREATE
        // statement fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must follow the Property ordinals, since reads address columns by
        // position. The primitive fields get NOT NULL, which is why readEntity reads them without
        // an isNull check.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_LIST_BEAN\" (" + //
                "\"ACCOUNT\" TEXT," + // 0: account
                "\"BARCODE\" TEXT," + // 1: barcode
                "\"DEVICE_ID\" TEXT," + // 2: deviceId
                "\"ELECTRICITY\" TEXT," + // 3: electricity
                "\"FIRMWARE_VERSION\" TEXT," + // 4: firmwareVersion
                "\"G_ID\" INTEGER NOT NULL ," + // 5: gId
                "\"GSM_VERSION\" TEXT," + // 6: gsmVersion
                "\"ID\" INTEGER NOT NULL ," + // 7: id
                "\"IS_ADMIN\" INTEGER NOT NULL ," + // 8: isAdmin
                "\"LOCK_KEY\" TEXT," + // 9: lockKey
                "\"LOCK_PWD\" TEXT," + // 10: lockPwd
                "\"MAC\" TEXT," + // 11: mac
                "\"NAME\" TEXT," + // 12: name
                "\"NICK_NAME\" TEXT," + // 13: nickName
                "\"OW_ID\" INTEGER NOT NULL ," + // 14: owId
                "\"OWN_NAME\" TEXT," + // 15: ownName
                "\"VIDEO_URL\" TEXT," + // 16: video_url
                "\"OWN_ICON\" TEXT," + // 17: ownIcon
                "\"P_ID\" INTEGER NOT NULL ," + // 18: pId
                "\"PRODUCT\" TEXT," + // 19: product
                "\"PRODUCT_DESC\" TEXT," + // 20: product_desc
                "\"PRODUCT_NAME\" TEXT," + // 21: product_name
                "\"STATUS\" INTEGER NOT NULL ," + // 22: status
                "\"TYPE\" INTEGER NOT NULL ," + // 23: type
                "\"U_ID\" INTEGER NOT NULL ," + // 24: uId
                "\"UPDATE_AT\" INTEGER NOT NULL ," + // 25: update_at
                "\"USE_ACCOUNT\" TEXT," + // 26: useAccount
                "\"USE_ICON\" TEXT," + // 27: useIcon
                "\"USE_NICK_NAME\" TEXT," + // 28: useNickName
                "\"USE_ID\" INTEGER NOT NULL ," + // 29: use_id
                "\"USER_ID\" TEXT," + // 30: userId
                "\"ICON_URL\" TEXT," + // 31: icon_url
                "\"PROTOCOL\" TEXT);"); // 32: protocol
    }

    /**
     * Fills an insert or update statement from the entity through greenDAO's DatabaseStatement
     * wrapper. Each field goes to slot ordinal+1 because SQLite bind slots start at 1, for example
     * gId with ordinal 5 goes to slot 6.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceListBean entity) {
        // The statement object can be reused across entities, so clearing first resets every slot
        // to NULL; without it, a null field skipped below would keep the previous entity's value.
        stmt.clearBindings();
 
        // Null strings are left unbound, so after clearBindings their columns are stored as NULL.
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(1, account);
        }
 
        String barcode = entity.getBarcode();
        if (barcode != null) {
            stmt.bindString(2, barcode);
        }
 
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(3, deviceId);
        }
 
        String electricity = entity.getElectricity();
        if (electricity != null) {
            stmt.bindString(4, electricity);
        }
 
        String firmwareVersion = entity.getFirmwareVersion();
        if (firmwareVersion != null) {
            stmt.bindString(5, firmwareVersion);
        }
        // Primitive getters cannot return null, so these slots are bound every time, which keeps
        // the NOT NULL columns satisfied.
        stmt.bindLong(6, entity.getGId());
 
        String gsmVersion = entity.getGsmVersion();
        if (gsmVersion != null) {
            stmt.bindString(7, gsmVersion);
        }
        // id is bound at slot 8 like any other data value; nothing here treats it as a key.
        stmt.bindLong(8, entity.getId());
        stmt.bindLong(9, entity.getIsAdmin());
 
        String lockKey = entity.getLockKey();
        if (lockKey != null) {
            stmt.bindString(10, lockKey);
        }
 
        String lockPwd = entity.getLockPwd();
        if (lockPwd != null) {
            stmt.bindString(11, lockPwd);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(12, mac);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(13, name);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(14, nickName);
        }
        stmt.bindLong(15, entity.getOwId());
 
        String ownName = entity.getOwnName();
        if (ownName != null) {
            stmt.bindString(16, ownName);
        }
 
        String video_url = entity.getVideo_url();
        if (video_url != null) {
            stmt.bindString(17, video_url);
        }
 
        String ownIcon = entity.getOwnIcon();
        if (ownIcon != null) {
            stmt.bindString(18, ownIcon);
        }
        stmt.bindLong(19, entity.getPId());
 
        String product = entity.getProduct();
        if (product != null) {
            stmt.bindString(20, product);
        }
 
        String product_desc = entity.getProduct_desc();
        if (product_desc != null) {
            stmt.bindString(21, product_desc);
        }
 
        String product_name = entity.getProduct_name();
        if (product_name != null) {
            stmt.bindString(22, product_name);
        }
        stmt.bindLong(23, entity.getStatus());
        stmt.bindLong(24, entity.getType());
        stmt.bindLong(25, entity.getUId());
        // update_at goes to slot 26 as a long, without narrowing.
        stmt.bindLong(26, entity.getUpdate_at());
 
        String useAccount = entity.getUseAccount();
        if (useAccount != null) {
            stmt.bindString(27, useAccount);
        }
 
        String useIcon = entity.getUseIcon();
        if (useIcon != null) {
            stmt.bindString(28, useIcon);
        }
 
        String useNickName = entity.getUseNickName();
        if (useNickName != null) {
            stmt.bindString(29, useNickName);
        }
        stmt.bindLong(30, entity.getUse_id());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(31, userId);
        }
 
        String icon_url = entity.getIcon_url();
        if (icon_url != null) {
            stmt.bindString(32, icon_url);
        }
 
        String protocol = entity.getProtocol();
        if (protocol != null) {
            // Slot 33, the last one, matches the 33-column schema; a missing or extra bind would
            // shift or leave out a column.
            stmt.bindString(33, protocol);
        }
    }

    /**
     * Same binding sequence for a raw Android SQLiteStatement; it must stay identical to the
     * DatabaseStatement overload, or rows written through the two paths would differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceListBean entity) {
        // Cleared for the same reason as in the other overload: skipped null strings must come out
        // as NULL, not as a previous entity's value.
        stmt.clearBindings();
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(1, account);
        }
 
        String barcode = entity.getBarcode();
        if (barcode != null) {
            stmt.bindString(2, barcode);
        }
 
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(3, deviceId);
        }
 
        String electricity = entity.getElectricity();
        if (electricity != null) {
            stmt.bindString(4, electricity);
        }
 
        String firmwareVersion = entity.getFirmwareVersion();
        if (firmwareVersion != null) {
            stmt.bindString(5, firmwareVersion);
        }
        stmt.bindLong(6, entity.getGId());
 
        String gsmVersion = entity.getGsmVersion();
        if (gsmVersion != null) {
            stmt.bindString(7, gsmVersion);
        }
        stmt.bindLong(8, entity.getId());
        stmt.bindLong(9, entity.getIsAdmin());
 
        String lockKey = entity.getLockKey();
        if (lockKey != null) {
            stmt.bindString(10, lockKey);
        }
 
        String lockPwd = entity.getLockPwd();
        if (lockPwd != null) {
            stmt.bindString(11, lockPwd);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(12, mac);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(13, name);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(14, nickName);
        }
        stmt.bindLong(15, entity.getOwId());
 
        String ownName = entity.getOwnName();
        if (ownName != null) {
            stmt.bindString(16, ownName);
        }
 
        String video_url = entity.getVideo_url();
        if (video_url != null) {
            stmt.bindString(17, video_url);
        }
 
        String ownIcon = entity.getOwnIcon();
        if (ownIcon != null) {
            stmt.bindString(18, ownIcon);
        }
        stmt.bindLong(19, entity.getPId());
 
        String product = entity.getProduct();
        if (product != null) {
            stmt.bindString(20, product);
        }
 
        String product_desc = entity.getProduct_desc();
        if (product_desc != null) {
            stmt.bindString(21, product_desc);
        }
 
        String product_name = entity.getProduct_name();
        if (product_name != null) {
            stmt.bindString(22, product_name);
        }
        stmt.bindLong(23, entity.getStatus());
        stmt.bindLong(24, entity.getType());
        stmt.bindLong(25, entity.getUId());
        stmt.bindLong(26, entity.getUpdate_at());
 
        String useAccount = entity.getUseAccount();
        if (useAccount != null) {
            stmt.bindString(27, useAccount);
        }
 
        String useIcon = entity.getUseIcon();
        if (useIcon != null) {
            stmt.bindString(28, useIcon);
        }
 
        String useNickName = entity.getUseNickName();
        if (useNickName != null) {
            stmt.bindString(29, useNickName);
        }
        stmt.bindLong(30, entity.getUse_id());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(31, userId);
        }
 
        String icon_url = entity.getIcon_url();
        if (icon_url != null) {
            stmt.bindString(32, icon_url);
        }
 
        String protocol = entity.getProtocol();
        if (protocol != null) {
            stmt.bindString(33, protocol);
        }
    }

    /**
     * With no key column there is nothing to read, so the key is null for every row.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public DeviceListBean readEntity(Cursor cursor, int offset) {
        // Creates a new entity from the current cursor row, reading field n at column offset+n;
        // with offset 10, for example, account comes from column 10 and protocol from column 42.
        // String columns go through isNull so SQL NULL becomes a Java null, while primitive
        // columns are read directly because the schema declares them NOT NULL.
        DeviceListBean entity = new DeviceListBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // account
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // barcode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // deviceId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // electricity
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // firmwareVersion
            cursor.getInt(offset + 5), // gId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // gsmVersion
            cursor.getInt(offset + 7), // id
            cursor.getInt(offset + 8), // isAdmin
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // lockKey
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // lockPwd
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // mac
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // name
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // nickName
            cursor.getInt(offset + 14), // owId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // ownName
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // video_url
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // ownIcon
            cursor.getInt(offset + 18), // pId
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // product
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // product_desc
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // product_name
            cursor.getInt(offset + 22), // status
            cursor.getInt(offset + 23), // type
            cursor.getInt(offset + 24), // uId
            cursor.getLong(offset + 25), // update_at
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // useAccount
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // useIcon
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // useNickName
            cursor.getInt(offset + 29), // use_id
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // userId
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // icon_url
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32) // protocol
        );
        // The returned entity is new on each call; any identity-scope caching is left to the base
        // class.
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the cursor row, using the same
     * offset+ordinal columns as the constructing overload, so the two must be changed together.
     */
    @Override
    public void readEntity(Cursor cursor, DeviceListBean entity, int offset) {
        entity.setAccount(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBarcode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeviceId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setElectricity(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFirmwareVersion(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGId(cursor.getInt(offset + 5));
        entity.setGsmVersion(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setId(cursor.getInt(offset + 7));
        entity.setIsAdmin(cursor.getInt(offset + 8));
        entity.setLockKey(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLockPwd(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMac(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setNickName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setOwId(cursor.getInt(offset + 14));
        entity.setOwnName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setVideo_url(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setOwnIcon(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setPId(cursor.getInt(offset + 18));
        entity.setProduct(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setProduct_desc(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setProduct_name(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setStatus(cursor.getInt(offset + 22));
        entity.setType(cursor.getInt(offset + 23));
        entity.setUId(cursor.getInt(offset + 24));
        // Read with getLong to match the long column, so timestamps wider than an int are not cut.
        entity.setUpdate_at(cursor.getLong(offset + 25));
        entity.setUseAccount(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setUseIcon(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setUseNickName(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setUse_id(cursor.getInt(offset + 29));
        entity.setUserId(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setIcon_url(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setProtocol(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
     }
    
    /**
     * The row id SQLite assigns on insert has no key property to go into, so it is ignored and
     * null is returned.
     */
    @Override
    protected final Void updateKeyAfterInsert(DeviceListBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /**
     * Without a key property every entity reports a null key.
     */
    @Override
    public Void getKey(DeviceListBean entity) {
        return null;
    }

    /**
     * Returning false tells the base class that no entity of this type ever carries a key.
     */
    @Override
    public boolean hasKey(DeviceListBean entity) {
        return false;
    }

    /**
     * Reports to the base class that entities of this type may be updated.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
