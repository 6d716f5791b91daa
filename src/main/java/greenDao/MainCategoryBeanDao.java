// greenDAO generator output for the app's schema, written by hand (see DaoMaster): the table
// MAIN_CATEGORY_BEAN, one row per category with its key, its type and the rest of it as JSON.
package greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.altemex.kar.bean.album.MainCategoryBean;
import com.google.gson.Gson;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Keys rows by a Long id and stores each entity whole as Gson JSON, with its type also kept in a
 * column of its own.
 */
public class MainCategoryBeanDao extends AbstractDao<MainCategoryBean, Long> {
    public static final String TABLENAME = "MAIN_CATEGORY_BEAN";
    /**
     * One shared Gson instance serves both writing and reading the JSON column.
     */
    private static final Gson GSON = new Gson();

    public static class Properties {
        /**
         * Ordinals 0 to 2 match the column order in createTable and the bind indexes 1 to 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property Json = new Property(2, String.class, "json", false, "JSON");
    }

    public MainCategoryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // DaoMaster.onCreate passes false, so creating the table again when it already exists
        // makes SQLite fail.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"MAIN_CATEGORY_BEAN\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"TYPE\" TEXT,\"JSON\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        // DaoMaster's upgrade passes true, so dropping a table that is missing does not fail.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAIN_CATEGORY_BEAN\"");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, MainCategoryBean entity) {
        // Clearing first leaves a null id or type unbound, so SQLite stores NULL and AUTOINCREMENT
        // assigns the id.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
        // The whole entity, id included, goes into the JSON, and readEntity then overwrites the id
        // from the key column.
        stmt.bindString(3, GSON.toJson(entity));
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, MainCategoryBean entity) {
        // Same binding as the method above, for the platform statement type.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
        stmt.bindString(3, GSON.toJson(entity));
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // offset points at the _id column, and a NULL there gives a null key.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected MainCategoryBean readEntity(Cursor cursor, int offset) {
        // Only the JSON column is parsed, at offset + 2 after _id and TYPE, so the entity's type
        // comes from the JSON and not from the TYPE column.
        MainCategoryBean entity = GSON.fromJson(cursor.getString(offset + 2), MainCategoryBean.class);
        entity.setId(readKey(cursor, offset));
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, MainCategoryBean entity, int offset) {
        // Filling an existing entity from a row is not supported, so greenDAO's refresh of this
        // entity throws.
        throw new UnsupportedOperationException("refresh");
    }

    @Override
    protected Long updateKeyAfterInsert(MainCategoryBean entity, long rowId) {
        // Stores the rowid SQLite assigned, so the entity holds its key after the insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(MainCategoryBean entity) {
        // A null entity gives a null key instead of throwing.
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean hasKey(MainCategoryBean entity) {
        // A null id means no key, and bindValues then leaves _id for SQLite to assign.
        return entity.getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Lets greenDAO write keys back into entities, which makes insert call
        // updateKeyAfterInsert.
        return true;
    }
}
