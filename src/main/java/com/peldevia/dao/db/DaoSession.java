/*
 * Builds one greenDAO DAO for each of five entity types over a single Database. The constructor
 * copies each DAO's config from the shared map, sets the scope on that copy, creates the DAO bound
 * to this session and registers it under its entity class. clear empties those scopes, and the
 * getters return the same DAO instances for the whole session.
 */
package com.peldevia.dao.db;

import com.bl.locker2019.bean.AddressBean;
import com.bl.locker2019.bean.DeviceListBean;
import com.bl.locker2019.bean.MessageBean;
import com.bl.locker2019.bean.OpenLockType;
import com.bl.locker2019.bean.UserBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig addressBeanDaoConfig;
    private final DaoConfig deviceListBeanDaoConfig;
    private final DaoConfig messageBeanDaoConfig;
    private final DaoConfig openLockTypeDaoConfig;
    private final DaoConfig userBeanDaoConfig;

    private final AddressBeanDao addressBeanDao;
    private final DeviceListBeanDao deviceListBeanDao;
    private final MessageBeanDao messageBeanDao;
    private final OpenLockTypeDao openLockTypeDao;
    private final UserBeanDao userBeanDao;

    /**
     * Each listed DAO class must be present in daoConfigMap: get returns null for a missing one,
     * and the clone call then throws NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope gives this session its own scope instead of changing
        // the config held in the shared map.
        addressBeanDaoConfig = daoConfigMap.get(AddressBeanDao.class).clone();
        addressBeanDaoConfig.initIdentityScope(type);

        deviceListBeanDaoConfig = daoConfigMap.get(DeviceListBeanDao.class).clone();
        deviceListBeanDaoConfig.initIdentityScope(type);

        messageBeanDaoConfig = daoConfigMap.get(MessageBeanDao.class).clone();
        messageBeanDaoConfig.initIdentityScope(type);

        openLockTypeDaoConfig = daoConfigMap.get(OpenLockTypeDao.class).clone();
        openLockTypeDaoConfig.initIdentityScope(type);

        userBeanDaoConfig = daoConfigMap.get(UserBeanDao.class).clone();
        userBeanDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its scope set, because each DAO reads the
        // identity scope from its config when it is constructed.
        addressBeanDao = new AddressBeanDao(addressBeanDaoConfig, this);
        deviceListBeanDao = new DeviceListBeanDao(deviceListBeanDaoConfig, this);
        messageBeanDao = new MessageBeanDao(messageBeanDaoConfig, this);
        openLockTypeDao = new OpenLockTypeDao(openLockTypeDaoConfig, this);
        userBeanDao = new UserBeanDao(userBeanDaoConfig, this);

        // Each DAO is keyed by its entity class, so the base session's generic entity methods can
        // find the right DAO from an object's class.
        registerDao(AddressBean.class, addressBeanDao);
        registerDao(DeviceListBean.class, deviceListBeanDao);
        registerDao(MessageBean.class, messageBeanDao);
        registerDao(OpenLockType.class, openLockTypeDao);
        registerDao(UserBean.class, userBeanDao);
    }
    
    /**
     * Drops the cached entities from all five identity scopes, so later loads build fresh objects;
     * rows in the tables are not touched.
     */
    public void clear() {
        addressBeanDaoConfig.clearIdentityScope();
        deviceListBeanDaoConfig.clearIdentityScope();
        messageBeanDaoConfig.clearIdentityScope();
        openLockTypeDaoConfig.clearIdentityScope();
        userBeanDaoConfig.clearIdentityScope();
    }

    public AddressBeanDao getAddressBeanDao() {
        return addressBeanDao;
    }

    public DeviceListBeanDao getDeviceListBeanDao() {
        return deviceListBeanDao;
    }

    public MessageBeanDao getMessageBeanDao() {
        return messageBeanDao;
    }

    public OpenLockTypeDao getOpenLockTypeDao() {
        return openLockTypeDao;
    }

    public UserBeanDao getUserBeanDao() {
        return userBeanDao;
    }

}
