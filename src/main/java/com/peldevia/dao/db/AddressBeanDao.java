/*
 * Maps AddressBean objects to and from rows of the ADDRESS_BEAN SQLite table through greenDAO.
 * Each column's ordinal in Properties is also its cursor offset in readEntity and, plus one, its
 * bind index in bindValues, so these three must change together with the CREATE TABLE statement.
 * The entity has no primary key: the key type is Void, every key method returns null or false, and
 * ID is a plain NOT NULL column with no uniqueness constraint. Text columns may hold NULL; the
 * five numeric columns are primitives and are always written.
 */
package com.peldevia.dao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bl.locker2019.bean.AddressBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ADDRESS_BEAN".
*/
public class AddressBeanDao extends AbstractDao<AddressBean, Void> {

    public static final String TABLENAME = "ADDRESS_BEAN";

    /**
     * Properties of entity AddressBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name; every
         * flag is false, so no property is the key.
         */
        public final static Property Id = new Property(0, int.class, "id", false, "ID");
        public final static Property Uid = new Property(1, int.class, "uid", false, "UID");
        public final static Property Province = new Property(2, String.class, "province", false, "PROVINCE");
        public final static Property City = new Property(3, String.class, "city", false, "CITY");
        public final static Property Street = new Property(4, String.class, "street", false, "STREET");
        public final static Property Address = new Property(5, String.class, "address", false, "ADDRESS");
        public final static Property UserName = new Property(6, String.class, "userName", false, "USER_NAME");
        public final static Property UserTel = new Property(7, String.class, "userTel", false, "USER_TEL");
        public final static Property Df = new Property(8, int.class, "df", false, "DF");
        public final static Property Area = new Property(9, String.class, "area", false, "AREA");
        public final static Property Country = new Property(10, String.class, "country", false, "COUNTRY");
        public final static Property CreateAt = new Property(11, long.class, "createAt", false, "CREATE_AT");
        public final static Property UpdateAt = new Property(12, long.class, "updateAt", false, "UPDATE_AT");
    }


    public AddressBeanDao(DaoConfig config) {
        super(config);
    }
    
    public AddressBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the statement does nothing when the table already exists; without
        // it, creating an existing table raises an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must follow the Properties ordinals, from ID at 0 to UPDATE_AT at 12.
        db.execSQL("CREATE TABLE " + constraint + "\"ADDRESS_BEAN\" (" + //
                "\"ID\" INTEGER NOT NULL ," + // 0: id
                "\"UID\" INTEGER NOT NULL ," + // 1: uid
                "\"PROVINCE\" TEXT," + // 2: province
                "\"CITY\" TEXT," + // 3: city
                "\"STREET\" TEXT," + // 4: street
                "\"ADDRESS\" TEXT," + // 5: address
                "\"USER_NAME\" TEXT," + // 6: userName
                "\"USER_TEL\" TEXT," + // 7: userTel
                "\"DF\" INTEGER NOT NULL ," + // 8: df
                "\"AREA\" TEXT," + // 9: area
                "\"COUNTRY\" TEXT," + // 10: country
                "\"CREATE_AT\" INTEGER NOT NULL ," + // 11: createAt
                "\"UPDATE_AT\" INTEGER NOT NULL );"); // 12: updateAt
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADDRESS_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Bind indexes are 1-based, so the column with ordinal n binds at n + 1, e.g. PROVINCE (2) at
     * 3.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AddressBean entity) {
        // Clearing first matters because null strings are skipped rather than bound; a skipped
        // slot then stays NULL instead of keeping the previous entity's value when the statement
        // is reused.
        stmt.clearBindings();
        // Primitive fields are bound on every call, so an unset value is stored as 0, never as
        // NULL.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getUid());
 
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(3, province);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(4, city);
        }
 
        String street = entity.getStreet();
        if (street != null) {
            stmt.bindString(5, street);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(6, address);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(7, userName);
        }
 
        String userTel = entity.getUserTel();
        if (userTel != null) {
            stmt.bindString(8, userTel);
        }
        stmt.bindLong(9, entity.getDf());
 
        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(10, area);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(11, country);
        }
        stmt.bindLong(12, entity.getCreateAt());
        stmt.bindLong(13, entity.getUpdateAt());
    }

    /**
     * Same bindings for Android's SQLiteStatement; the two overloads must stay identical or the
     * two statement paths would store different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AddressBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getUid());
 
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(3, province);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(4, city);
        }
 
        String street = entity.getStreet();
        if (street != null) {
            stmt.bindString(5, street);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(6, address);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(7, userName);
        }
 
        String userTel = entity.getUserTel();
        if (userTel != null) {
            stmt.bindString(8, userTel);
        }
        stmt.bindLong(9, entity.getDf());
 
        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(10, area);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(11, country);
        }
        stmt.bindLong(12, entity.getCreateAt());
        stmt.bindLong(13, entity.getUpdateAt());
    }

    /**
     * There is no key column to read, so the key is always null.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /**
     * Builds a new entity from 13 columns starting at offset, passing values positionally in
     * column order. A NULL text column becomes null, while int and long columns are read directly.
     */
    @Override
    public AddressBean readEntity(Cursor cursor, int offset) {
        AddressBean entity = new AddressBean( //
            cursor.getInt(offset + 0), // id
            cursor.getInt(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // province
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // city
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // street
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // address
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // userTel
            cursor.getInt(offset + 8), // df
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // area
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // country
            cursor.getLong(offset + 11), // createAt
            cursor.getLong(offset + 12) // updateAt
        );
        return entity;
    }
     
    /**
     * Refills an existing entity in place from the same 13 columns through its setters instead of
     * the constructor.
     */
    @Override
    public void readEntity(Cursor cursor, AddressBean entity, int offset) {
        entity.setId(cursor.getInt(offset + 0));
        entity.setUid(cursor.getInt(offset + 1));
        entity.setProvince(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCity(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStreet(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAddress(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUserTel(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDf(cursor.getInt(offset + 8));
        entity.setArea(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCountry(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCreateAt(cursor.getLong(offset + 11));
        entity.setUpdateAt(cursor.getLong(offset + 12));
     }
    
    /**
     * With no key, the SQLite row id of an insert is not stored on the entity.
     */
    @Override
    protected final Void updateKeyAfterInsert(AddressBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(AddressBean entity) {
        return null;
    }

    /**
     * Always false, since no key property exists to hold a value.
     */
    @Override
    public boolean hasKey(AddressBean entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    

}
