package com.peldevia.dao.db;

import com.bl.locker2019.bean.MessageBean;
import com.bl.locker2019.bean.UserBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DaoTest {

    private DaoSession session;

    @Before
    public void open() {
        session = DaoMaster.newDevSession(RuntimeEnvironment.getApplication(), "test.db");
    }

    @Test
    public void userRowRoundTrip() {
        session.getUserBeanDao().insert(new UserBean(7, "13800000000", "Ann", "http://pic", "hi", "W1"));

        List<UserBean> users = session.getUserBeanDao().loadAll();
        assertEquals(1, users.size());
        UserBean user = users.get(0);
        assertEquals(7, user.getId());
        assertEquals("13800000000", user.getUserId());
        assertEquals("Ann", user.getNickName());
        assertEquals("W1", user.getWinningCode());
    }

    @Test
    public void oneMessageRowPerConversation() {
        MessageBeanDao dao = session.getMessageBeanDao();
        dao.insertOrReplace(new MessageBean(3, "Bob", "a", "first", 1L, 1));
        dao.insertOrReplace(new MessageBean(3, "Bob", "a", "second", 2L, 2));

        MessageBean row = dao.queryBuilder().where(MessageBeanDao.Properties.Uid.eq(3)).unique();
        assertEquals("second", row.getMessage());
        assertEquals(2, row.getIsNew());
        assertEquals(1, dao.count());
    }
}
