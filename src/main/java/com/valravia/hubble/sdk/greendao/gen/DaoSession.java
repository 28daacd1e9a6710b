/*
 * Gives one session over the five entity DAOs. The constructor clones each DAO's config from the
 * master's map and gives the clone its own identity scope of the requested type. It then builds
 * the DAO on that clone and registers it under its entity class, so the base session's generic
 * entity operations route to it. clear empties all five identity scopes, dropping cached entity
 * objects without touching the database.
 */
package com.valravia.hubble.sdk.greendao.gen;

import com.valravia.hubble.sdk.instant.InstantMessage;
import com.valravia.hubble.sdk.model.Message;
import com.valravia.hubble.sdk.model.MessageCache;
import com.valravia.hubble.sdk.realtime.RealTimeMessage;
import com.valravia.hubble.sdk.shunt.performance.PerformanceMsg;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

@SuppressWarnings("all")
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies, so identity caches are not shared with other sessions built from the
     * same DaoMaster.
     */
    private final DaoConfig instantMessageDaoConfig;
    private final DaoConfig messageDaoConfig;
    private final DaoConfig messageCacheDaoConfig;
    private final DaoConfig realTimeMessageDaoConfig;
    private final DaoConfig performanceMsgDaoConfig;

    private final InstantMessageDao instantMessageDao;
    private final MessageDao messageDao;
    private final MessageCacheDao messageCacheDao;
    private final RealTimeMessageDao realTimeMessageDao;
    private final PerformanceMsgDao performanceMsgDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope keeps the master's shared config free of this session's
        // cache. A class not registered in DaoMaster makes get return null and this line throw.
        instantMessageDaoConfig = daoConfigMap.get(InstantMessageDao.class).clone();
        instantMessageDaoConfig.initIdentityScope(type);

        messageDaoConfig = daoConfigMap.get(MessageDao.class).clone();
        messageDaoConfig.initIdentityScope(type);

        messageCacheDaoConfig = daoConfigMap.get(MessageCacheDao.class).clone();
        messageCacheDaoConfig.initIdentityScope(type);

        realTimeMessageDaoConfig = daoConfigMap.get(RealTimeMessageDao.class).clone();
        realTimeMessageDaoConfig.initIdentityScope(type);

        performanceMsgDaoConfig = daoConfigMap.get(PerformanceMsgDao.class).clone();
        performanceMsgDaoConfig.initIdentityScope(type);

        // Each DAO is built only after its config has its identity scope, and receives this
        // session.
        instantMessageDao = new InstantMessageDao(instantMessageDaoConfig, this);
        messageDao = new MessageDao(messageDaoConfig, this);
        messageCacheDao = new MessageCacheDao(messageCacheDaoConfig, this);
        realTimeMessageDao = new RealTimeMessageDao(realTimeMessageDaoConfig, this);
        performanceMsgDao = new PerformanceMsgDao(performanceMsgDaoConfig, this);

        // Maps the entity class to its DAO, which is how the session finds the right DAO for an
        // entity object passed to it.
        registerDao(InstantMessage.class, instantMessageDao);
        registerDao(Message.class, messageDao);
        registerDao(MessageCache.class, messageCacheDao);
        registerDao(RealTimeMessage.class, realTimeMessageDao);
        registerDao(PerformanceMsg.class, performanceMsgDao);
    }

    /**
     * After clear, later loads read rows from the database again instead of returning previously
     * cached instances.
     */
    public void clear() {
        instantMessageDaoConfig.clearIdentityScope();
        messageDaoConfig.clearIdentityScope();
        messageCacheDaoConfig.clearIdentityScope();
        realTimeMessageDaoConfig.clearIdentityScope();
        performanceMsgDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the single DAO built in the constructor, the same instance on every
     * call.
     */
    public InstantMessageDao getInstantMessageDao() {
        return instantMessageDao;
    }

    public MessageCacheDao getMessageCacheDao() {
        return messageCacheDao;
    }

    public MessageDao getMessageDao() {
        return messageDao;
    }

    public PerformanceMsgDao getPerformanceMsgDao() {
        return performanceMsgDao;
    }

    public RealTimeMessageDao getRealTimeMessageDao() {
        return realTimeMessageDao;
    }

}
