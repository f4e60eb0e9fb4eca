package unnamed;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * The framework's greenDAO base: what every table's DAO can do beside AbstractDao.
 */
public abstract class BaseDao<T, K> extends AbstractDao<T, K> {

    public BaseDao(DaoConfig config) {
        super(config);
    }

    public BaseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * All rows, newest first by the updateTime column where the table has one.
     */
    public List<T> listByUpdateTime() {
        QueryBuilder<T> qb = queryBuilder();
        for (Property property : getProperties()) {
            // Matched on the column name; a table without an updateTime column keeps the
            // database's own order.
            if ("updateTime".equals(property.columnName)) {
                qb.orderDesc(property);
            }
        }
        return qb.list();
    }

    /**
     * Inserts or replaces every entity, in one transaction.
     */
    public void upsertAll(List<T> entities, boolean isInsert) {
        // Runs in one transaction, so a failure rolls back the whole batch.
        insertOrReplaceInTx(entities);
    }

    public void saveEntity(T entity) {
        // An entity whose key is already stored replaces that row.
        insertOrReplace(entity);
    }

    public void saveVideo(T entity) {
        insertOrReplace(entity);
    }
}
