// greenDAO generator output for the app's schema, written by hand (see DaoMaster).
package greenDao;

import com.altemex.kar.bean.album.MainCategoryBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {
    /**
     * Built once per session from the config map the master shares.
     */
    private final MainCategoryBeanDao mainCategoryBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The config is cloned so the identity scope set next belongs to this session alone. The
        // get relies on DaoMaster having registered MainCategoryBeanDao.
        DaoConfig config = daoConfigMap.get(MainCategoryBeanDao.class).clone();
        config.initIdentityScope(type);
        mainCategoryBeanDao = new MainCategoryBeanDao(config, this);
        // Registering by entity class lets the session's generic calls reach this DAO for
        // MainCategoryBean.
        registerDao(MainCategoryBean.class, mainCategoryBeanDao);
    }

    public MainCategoryBeanDao getMainCategoryBeanDao() {
        return mainCategoryBeanDao;
    }
}
