package app.sticker.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.AudioItem;
import app.entity.DocumentItem;
import app.entity.EffectItem;
import app.entity.EmptyItem;
import app.entity.FilterItem;
import app.entity.FontItem;
import app.entity.FrameItem;
import app.entity.ImageItem2;
import app.entity.ShapeItem;
import app.entity.StickerItem;
import app.entity.TextItem;
import app.entity.TimeRangeItem;
import app.entity.TrackItem;
import app.entity.TransitionItem;
import app.entity.VideoItem2;
import app.entity.WatermarkItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room data access object for the StickerGroup, Sticker, FreeGroup, FreeSticker, PosterGroup,
 * PosterSticker, SplicingGroup, SplicingSticker, CutoutBackgroundGroup, CutoutBackground,
 * CutoutStencilGroup, CutoutStencil, MosaicGroup, Mosaic, FontGroup and Font tables. Each field
 * pairs one SQL string with a binder that copies one entity's getters into the statement's `?`
 * slots. Slots are numbered from 1 and matched only by position against the column list in the
 * SQL. Getter names do not have to resemble column names, and nothing checks that they agree.
 * Reordering the column list or the bind calls without the other writes values into the wrong
 * columns without any error, as long as the types still fit.
 */
public final class StickerDaoImpl implements Dao {
    private final RoomDatabase database;

    /**
     * Insert adapters, one per table, plus a second Sticker adapter that differs only in its
     * conflict policy. Each one runs a single INSERT per entity, binding every column listed in
     * its SQL.
     */
    private final EntityInsertionAdapter stickerGroupInsertAdapter;
    private final EntityInsertionAdapter stickerReplaceAdapter;
    private final EntityInsertionAdapter stickerInsertAdapter;
    private final EntityInsertionAdapter freeGroupInsertAdapter;
    private final EntityInsertionAdapter freeStickerInsertAdapter;
    private final EntityInsertionAdapter posterGroupInsertAdapter;
    private final EntityInsertionAdapter posterStickerInsertAdapter;
    private final EntityInsertionAdapter splicingGroupInsertAdapter;
    private final EntityInsertionAdapter splicingStickerInsertAdapter;
    private final EntityInsertionAdapter cutoutBackgroundGroupInsertAdapter;
    private final EntityInsertionAdapter cutoutBackgroundInsertAdapter;
    private final EntityInsertionAdapter cutoutStencilGroupInsertAdapter;
    private final EntityInsertionAdapter cutoutStencilInsertAdapter;
    private final EntityInsertionAdapter mosaicGroupInsertAdapter;
    private final EntityInsertionAdapter mosaicInsertAdapter;
    private final EntityInsertionAdapter fontGroupInsertAdapter;
    private final EntityInsertionAdapter fontInsertAdapter;

    /**
     * Delete and update adapters. Each binds the entity's id into a trailing `WHERE id = ?` slot,
     * so rows are always found by id and never by any other field.
     */
    private final EntityDeletionOrUpdateAdapter stickerDeleteAdapter;
    private final EntityDeletionOrUpdateAdapter stickerGroupDeleteAdapter;
    private final EntityDeletionOrUpdateAdapter stickerUpdateAdapter;
    private final EntityDeletionOrUpdateAdapter stickerGroupUpdateAdapter;
    private final EntityDeletionOrUpdateAdapter freeGroupUpdateAdapter;
    private final EntityDeletionOrUpdateAdapter freeStickerUpdateAdapter;
    private final EntityDeletionOrUpdateAdapter posterGroupUpdateAdapter;
    private final EntityDeletionOrUpdateAdapter posterStickerUpdateAdapter;
    private final EntityDeletionOrUpdateAdapter splicingGroupUpdateAdapter;
    private final EntityDeletionOrUpdateAdapter splicingStickerUpdateAdapter;
    private final EntityDeletionOrUpdateAdapter cutoutBackgroundGroupUpdateAdapter;
    private final EntityDeletionOrUpdateAdapter cutoutBackgroundUpdateAdapter;
    private final EntityDeletionOrUpdateAdapter cutoutStencilGroupUpdateAdapter;
    private final EntityDeletionOrUpdateAdapter cutoutStencilUpdateAdapter;
    private final EntityDeletionOrUpdateAdapter mosaicGroupUpdateAdapter;
    private final EntityDeletionOrUpdateAdapter mosaicUpdateAdapter;
    private final EntityDeletionOrUpdateAdapter fontGroupUpdateAdapter;
    private final EntityDeletionOrUpdateAdapter fontUpdateAdapter;
    private final EntityDeletionOrUpdateAdapter cutoutBackgroundDeleteAdapter;
    private final EntityDeletionOrUpdateAdapter mosaicDeleteAdapter;
    private final EntityDeletionOrUpdateAdapter posterStickerDeleteAdapter;
    private final EntityDeletionOrUpdateAdapter fontDeleteAdapter;
    private final EntityDeletionOrUpdateAdapter splicingStickerDeleteAdapter;
    private final EntityDeletionOrUpdateAdapter freeStickerDeleteAdapter;
    private final EntityDeletionOrUpdateAdapter posterGroupDeleteAdapter;
    private final EntityDeletionOrUpdateAdapter freeGroupDeleteAdapter;
    private final EntityDeletionOrUpdateAdapter splicingGroupDeleteAdapter;
    private final EntityDeletionOrUpdateAdapter cutoutStencilDeleteAdapter;

    /**
     * Statements that take no entity; the SQL text is all they supply. Whoever acquires them binds
     * slot 1 before executing.
     */
    private final SharedSQLiteStatement deleteStickersByGroupStatement;
    private final SharedSQLiteStatement deleteStickerByIdStatement;

    /**
     * Every adapter and statement is built here, once per DAO instance, against the same database.
     * The library reads each createQuery string only when it needs the compiled statement, then
     * reuses that compiled statement on later calls. The binders below therefore must set every
     * slot on every call.
     */
    public StickerDaoImpl(RoomDatabase database) {
        this.database = database;
        // Maps DocumentItem onto StickerGroup. This is the widest of the group tables: 20 columns,
        // with `id` in slot 12 and the eight shared download columns in slots 13 to 20.
        this.stickerGroupInsertAdapter = new EntityInsertionAdapter<DocumentItem>(database) {
            // INSERT OR ABORT: if a row breaks a uniqueness constraint (for example, a duplicate
            // `id` if that column is keyed), the statement fails with a constraint error and this
            // row is not written. Rows already written earlier in the same transaction stay
            // written unless the caller rolls back.
            @Override
            public String createQuery() {
                // Twenty column names and twenty `?` marks; the counts must stay equal. If a
                // column is added, it needs a placeholder here, a bind call in bindValues, and the
                // same change in the StickerGroup update adapter.
                return "INSERT OR ABORT INTO `StickerGroup` (`storeImg`,`needPay`,`type`,`position`,`bgColor`,`enName`,`downloadTime`,`shopPosition`,`displayImg`,`modelImg`,`stickerSize`,`id`,`fileName`,`downloadPath`,`downloaded`,`localPath`,`groupName`,`downloadType`,`thumbPath`,`versionCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // bind is the library's entry point; it forwards to bindValues so the binding can also
            // be reached under that name.
            @Override
            public void bind(SupportSQLiteStatement statement, DocumentItem item) {
                this.bindValues(statement, item);
            }

            // Binds all 20 slots in column order. Slot numbers are written out literally, so
            // inserting a column in the middle means renumbering every later call. For example,
            // adding one column before `id` moves `id` from 12 to 13 and `versionCode` from 20 to
            // 21.
            public void bindValues(SupportSQLiteStatement statement, DocumentItem item) {
                // Nullable strings bind an explicit NULL. The Android statement API rejects a null
                // value passed to bindString. Because the compiled statement is reused, a slot
                // skipped here would also keep whatever value it held for the previous row.
                if (item.getHeadline() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, item.getHeadline());
                }

                // SQLite has no boolean type, so flags are stored as 1 for true and 0 for false.
                // Code that reads these columns back must compare against exactly those two
                // values.
                statement.bindLong(2, item.isPublished() ? 1L : 0L);
                // Numeric getters go through bindLong, so int values widen to long with no loss.
                // Primitive getters cannot be null, so these slots never take NULL.
                statement.bindLong(3, item.getRevision());
                statement.bindLong(4, item.getTimestamp());
                if (item.getAuthor() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, item.getAuthor());
                }

                if (item.getPublisher() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, item.getPublisher());
                }

                // Both values here are stored as plain integers; no unit or time conversion
                // happens on the way into the row.
                statement.bindLong(7, item.getExpiresAt());
                statement.bindLong(8, item.getPageCount());
                if (item.getSummary() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, item.getSummary());
                }

                if (item.getNote() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, item.getNote());
                }

                statement.bindLong(11, item.getRating());
                // The key is bound like any other column. Every insert adapter in this class binds
                // `id` from the item, so the caller decides the value; nothing here asks the
                // database to generate one.
                statement.bindLong(12, item.getId());
                if (item.getPath() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getPath());
                }

                if (item.getTitle() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, item.getTitle());
                }

                // Same 1/0 encoding as slot 2. `downloaded` appears in every table of this DAO and
                // is always bound this way.
                statement.bindLong(15, item.isLocked() ? 1L : 0L);
                if (item.getCover() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, item.getCover());
                }

                if (item.getThumbnail() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, item.getThumbnail());
                }

                if (item.getGuid() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, item.getGuid());
                }

                if (item.getCategory() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, item.getCategory());
                }

                // Last slot of the insert. The update adapter for this table reuses the same 20
                // bindings and then adds slot 21 for its WHERE clause.
                if (item.getExtra() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, item.getExtra());
                }

            }
        };
        // Maps TimeRangeItem onto Sticker. This adapter and stickerInsertAdapter share the same 14
        // columns and the same bind order; only the conflict clause differs.
        this.stickerReplaceAdapter = new EntityInsertionAdapter<TimeRangeItem>(database) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE: if the new row clashes with an existing one on a uniqueness
                // constraint, SQLite deletes the old row and inserts this one. Every column then
                // takes the item's values, including counters such as `clickCount`. A caller that
                // wants to keep stored values has to load them into the item first.
                return "INSERT OR REPLACE INTO `Sticker` (`type`,`position`,`lastClickTime`,`clickCount`,`isSvg`,`id`,`fileName`,`downloadPath`,`downloaded`,`localPath`,`groupName`,`downloadType`,`thumbPath`,`versionCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TimeRangeItem item) {
                this.bindValues(statement, item);
            }

            // Binds 14 slots: five entity-specific columns, `id` in slot 6, then the eight shared
            // download columns in slots 7 to 14.
            public void bindValues(SupportSQLiteStatement statement, TimeRangeItem item) {
                statement.bindLong(1, item.getChannel());
                statement.bindLong(2, item.getStartTime());
                statement.bindLong(3, item.getEndTime());
                statement.bindLong(4, item.getDurationMs());
                // Stored as 1 or 0 in the `isSvg` column.
                statement.bindLong(5, item.isLoaded() ? 1L : 0L);
                // Key slot. Under REPLACE, binding an id that already exists overwrites that row
                // instead of failing.
                statement.bindLong(6, item.getId());
                if (item.getPath() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, item.getPath());
                }

                if (item.getTitle() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, item.getTitle());
                }

                statement.bindLong(9, item.isLocked() ? 1L : 0L);
                if (item.getCover() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, item.getCover());
                }

                if (item.getThumbnail() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, item.getThumbnail());
                }

                if (item.getGuid() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, item.getGuid());
                }

                if (item.getCategory() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getCategory());
                }

                if (item.getExtra() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, item.getExtra());
                }

            }
        };
        // Abort-on-conflict twin of stickerReplaceAdapter. A duplicate key here throws instead of
        // overwriting, so callers choose which adapter to use based on whether a clash should fail
        // or replace.
        this.stickerInsertAdapter = new EntityInsertionAdapter<TimeRangeItem>(database) {
            @Override
            public String createQuery() {
                // Column list identical to the REPLACE variant above. Both strings, both binders
                // and the Sticker update adapter have to change together.
                return "INSERT OR ABORT INTO `Sticker` (`type`,`position`,`lastClickTime`,`clickCount`,`isSvg`,`id`,`fileName`,`downloadPath`,`downloaded`,`localPath`,`groupName`,`downloadType`,`thumbPath`,`versionCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TimeRangeItem item) {
                this.bindValues(statement, item);
            }

            // Same slot layout as the REPLACE binder: 14 slots, with `id` in slot 6.
            public void bindValues(SupportSQLiteStatement statement, TimeRangeItem item) {
                statement.bindLong(1, item.getChannel());
                statement.bindLong(2, item.getStartTime());
                statement.bindLong(3, item.getEndTime());
                statement.bindLong(4, item.getDurationMs());
                statement.bindLong(5, item.isLoaded() ? 1L : 0L);
                statement.bindLong(6, item.getId());
                if (item.getPath() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, item.getPath());
                }

                if (item.getTitle() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, item.getTitle());
                }

                statement.bindLong(9, item.isLocked() ? 1L : 0L);
                if (item.getCover() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, item.getCover());
                }

                if (item.getThumbnail() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, item.getThumbnail());
                }

                if (item.getGuid() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, item.getGuid());
                }

                if (item.getCategory() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getCategory());
                }

                if (item.getExtra() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, item.getExtra());
                }

            }
        };
        // Maps AudioItem onto FreeGroup. The group tables FreeGroup, PosterGroup, SplicingGroup,
        // CutoutBackgroundGroup, CutoutStencilGroup, MosaicGroup and FontGroup all use the same
        // 15-column layout, and only the third column's name changes.
        this.freeGroupInsertAdapter = new EntityInsertionAdapter<AudioItem>(database) {
            @Override
            public String createQuery() {
                // Fifteen columns: six group columns, `id` in slot 7, and download columns in
                // slots 8 to 15. The FreeGroup update adapter repeats this list in its SET clause
                // and adds slot 16.
                return "INSERT OR ABORT INTO `FreeGroup` (`storeImg`,`needPay`,`freeType`,`position`,`bgColor`,`enName`,`id`,`fileName`,`downloadPath`,`downloaded`,`localPath`,`groupName`,`downloadType`,`thumbPath`,`versionCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AudioItem item) {
                this.bindValues(statement, item);
            }

            // Slot order follows the column list exactly. getHint fills `storeImg`, getSource
            // fills `bgColor` and getTarget fills `enName`; these are matched by position only.
            public void bindValues(SupportSQLiteStatement statement, AudioItem item) {
                if (item.getHint() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, item.getHint());
                }

                statement.bindLong(2, item.isHidden() ? 1L : 0L);
                statement.bindLong(3, item.getIndex());
                statement.bindLong(4, item.getCount());
                if (item.getSource() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, item.getSource());
                }

                if (item.getTarget() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, item.getTarget());
                }

                // Key slot for FreeGroup. It is the seventh column here but the twelfth in
                // StickerGroup, because the slot depends on how many table-specific columns come
                // before it.
                statement.bindLong(7, item.getId());
                if (item.getPath() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, item.getPath());
                }

                if (item.getTitle() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, item.getTitle());
                }

                statement.bindLong(10, item.isLocked() ? 1L : 0L);
                if (item.getCover() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, item.getCover());
                }

                if (item.getThumbnail() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, item.getThumbnail());
                }

                if (item.getGuid() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getGuid());
                }

                if (item.getCategory() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, item.getCategory());
                }

                if (item.getExtra() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, item.getExtra());
                }

            }
        };
        // Maps TransitionItem onto FreeSticker: six entity-specific columns, then `id` and the
        // eight shared download columns, for 15 in all.
        this.freeStickerInsertAdapter = new EntityInsertionAdapter<TransitionItem>(database) {
            @Override
            public String createQuery() {
                // INSERT OR ABORT with 15 placeholders. The matching update adapter has 16 slots
                // because it adds the WHERE id.
                return "INSERT OR ABORT INTO `FreeSticker` (`freeType`,`position`,`needPay`,`progress`,`downloadState`,`isHot`,`id`,`fileName`,`downloadPath`,`downloaded`,`localPath`,`groupName`,`downloadType`,`thumbPath`,`versionCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TransitionItem item) {
                this.bindValues(statement, item);
            }

            // Slots 3 and 6 are flags stored as 1 or 0. Slots 1, 2, 4 and 5 are plain integers
            // taken straight from the getters.
            public void bindValues(SupportSQLiteStatement statement, TransitionItem item) {
                statement.bindLong(1, item.getZoom());
                statement.bindLong(2, item.getPitch());
                statement.bindLong(3, item.isLooping() ? 1L : 0L);
                statement.bindLong(4, item.getStartFrame());
                statement.bindLong(5, item.getEndFrame());
                statement.bindLong(6, item.isAutoPlay() ? 1L : 0L);
                // Key slot 7. Download columns follow in slots 8 to 15.
                statement.bindLong(7, item.getId());
                if (item.getPath() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, item.getPath());
                }

                if (item.getTitle() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, item.getTitle());
                }

                statement.bindLong(10, item.isLocked() ? 1L : 0L);
                if (item.getCover() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, item.getCover());
                }

                if (item.getThumbnail() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, item.getThumbnail());
                }

                if (item.getGuid() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getGuid());
                }

                if (item.getCategory() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, item.getCategory());
                }

                if (item.getExtra() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, item.getExtra());
                }

            }
        };
        // Maps FilterItem onto PosterGroup, using the same 15-column group layout as FreeGroup
        // with `posterType` in slot 3.
        this.posterGroupInsertAdapter = new EntityInsertionAdapter<FilterItem>(database) {
            @Override
            public String createQuery() {
                // Abort on conflict. This column list must stay in step with the SET list of
                // posterGroupUpdateAdapter.
                return "INSERT OR ABORT INTO `PosterGroup` (`storeImg`,`needPay`,`posterType`,`position`,`bgColor`,`enName`,`id`,`fileName`,`downloadPath`,`downloaded`,`localPath`,`groupName`,`downloadType`,`thumbPath`,`versionCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FilterItem item) {
                this.bindValues(statement, item);
            }

            // Same slot order as the FreeGroup binder: getHint in slot 1, getSource in slot 5,
            // getTarget in slot 6, and `id` in slot 7.
            public void bindValues(SupportSQLiteStatement statement, FilterItem item) {
                if (item.getHint() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, item.getHint());
                }

                statement.bindLong(2, item.isHidden() ? 1L : 0L);
                statement.bindLong(3, item.getIndex());
                statement.bindLong(4, item.getCount());
                if (item.getSource() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, item.getSource());
                }

                if (item.getTarget() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, item.getTarget());
                }

                statement.bindLong(7, item.getId());
                if (item.getPath() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, item.getPath());
                }

                if (item.getTitle() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, item.getTitle());
                }

                statement.bindLong(10, item.isLocked() ? 1L : 0L);
                if (item.getCover() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, item.getCover());
                }

                if (item.getThumbnail() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, item.getThumbnail());
                }

                if (item.getGuid() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getGuid());
                }

                if (item.getCategory() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, item.getCategory());
                }

                if (item.getExtra() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, item.getExtra());
                }

            }
        };
        // Maps EffectItem onto PosterSticker, using the same 15-column item layout as FreeSticker.
        this.posterStickerInsertAdapter = new EntityInsertionAdapter<EffectItem>(database) {
            @Override
            public String createQuery() {
                // Abort on conflict. Fifteen placeholders, with `id` seventh.
                return "INSERT OR ABORT INTO `PosterSticker` (`posterType`,`position`,`needPay`,`progress`,`downloadState`,`isHot`,`id`,`fileName`,`downloadPath`,`downloaded`,`localPath`,`groupName`,`downloadType`,`thumbPath`,`versionCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, EffectItem item) {
                this.bindValues(statement, item);
            }

            // Slots 3 and 6 are 1/0 flags. getPosition fills the `progress` column because it sits
            // in slot 4, not the `position` column, which is slot 2.
            public void bindValues(SupportSQLiteStatement statement, EffectItem item) {
                statement.bindLong(1, item.getHue());
                statement.bindLong(2, item.getSaturation());
                statement.bindLong(3, item.isInverted() ? 1L : 0L);
                statement.bindLong(4, item.getPosition());
                statement.bindLong(5, item.getLineCount());
                statement.bindLong(6, item.isBlurred() ? 1L : 0L);
                statement.bindLong(7, item.getId());
                if (item.getPath() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, item.getPath());
                }

                if (item.getTitle() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, item.getTitle());
                }

                statement.bindLong(10, item.isLocked() ? 1L : 0L);
                if (item.getCover() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, item.getCover());
                }

                if (item.getThumbnail() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, item.getThumbnail());
                }

                if (item.getGuid() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getGuid());
                }

                if (item.getCategory() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, item.getCategory());
                }

                if (item.getExtra() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, item.getExtra());
                }

            }
        };
        // Maps FontItem onto SplicingGroup, using the shared 15-column group layout with
        // `splicingType` third.
        this.splicingGroupInsertAdapter = new EntityInsertionAdapter<FontItem>(database) {
            @Override
            public String createQuery() {
                // Abort on conflict. This column list must stay in step with the SplicingGroup
                // update adapter.
                return "INSERT OR ABORT INTO `SplicingGroup` (`storeImg`,`needPay`,`splicingType`,`position`,`bgColor`,`enName`,`id`,`fileName`,`downloadPath`,`downloaded`,`localPath`,`groupName`,`downloadType`,`thumbPath`,`versionCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FontItem item) {
                this.bindValues(statement, item);
            }

            // Same positional mapping as the other group binders, with `id` in slot 7.
            public void bindValues(SupportSQLiteStatement statement, FontItem item) {
                if (item.getHint() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, item.getHint());
                }

                statement.bindLong(2, item.isHidden() ? 1L : 0L);
                statement.bindLong(3, item.getIndex());
                statement.bindLong(4, item.getCount());
                if (item.getSource() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, item.getSource());
                }

                if (item.getTarget() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, item.getTarget());
                }

                statement.bindLong(7, item.getId());
                if (item.getPath() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, item.getPath());
                }

                if (item.getTitle() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, item.getTitle());
                }

                statement.bindLong(10, item.isLocked() ? 1L : 0L);
                if (item.getCover() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, item.getCover());
                }

                if (item.getThumbnail() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, item.getThumbnail());
                }

                if (item.getGuid() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getGuid());
                }

                if (item.getCategory() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, item.getCategory());
                }

                if (item.getExtra() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, item.getExtra());
                }

            }
        };
        // Maps FrameItem onto SplicingSticker. It has one more column than the other item tables,
        // `isSvg`, so everything after slot 6 shifts by one: `id` is in slot 8 and `versionCode`
        // in slot 16.
        this.splicingStickerInsertAdapter = new EntityInsertionAdapter<FrameItem>(database) {
            @Override
            public String createQuery() {
                // Sixteen columns and sixteen placeholders. The update adapter for this table uses
                // 17 slots.
                return "INSERT OR ABORT INTO `SplicingSticker` (`splicingType`,`position`,`needPay`,`progress`,`downloadState`,`isHot`,`isSvg`,`id`,`fileName`,`downloadPath`,`downloaded`,`localPath`,`groupName`,`downloadType`,`thumbPath`,`versionCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FrameItem item) {
                this.bindValues(statement, item);
            }

            // Three flags here (slots 3, 6 and 7) are stored as 1 or 0.
            public void bindValues(SupportSQLiteStatement statement, FrameItem item) {
                statement.bindLong(1, item.getPriority());
                statement.bindLong(2, item.getWeight());
                statement.bindLong(3, item.isExported() ? 1L : 0L);
                statement.bindLong(4, item.getPosition());
                statement.bindLong(5, item.getLineCount());
                statement.bindLong(6, item.isBookmarked() ? 1L : 0L);
                // Extra slot compared with FreeSticker and PosterSticker. Removing it would
                // require renumbering slots 8 to 16 here and in the update binder.
                statement.bindLong(7, item.isPinned() ? 1L : 0L);
                statement.bindLong(8, item.getId());
                if (item.getPath() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, item.getPath());
                }

                if (item.getTitle() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, item.getTitle());
                }

                statement.bindLong(11, item.isLocked() ? 1L : 0L);
                if (item.getCover() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, item.getCover());
                }

                if (item.getThumbnail() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getThumbnail());
                }

                if (item.getGuid() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, item.getGuid());
                }

                if (item.getCategory() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, item.getCategory());
                }

                if (item.getExtra() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, item.getExtra());
                }

            }
        };
        // Maps TextItem onto CutoutBackgroundGroup, using the shared 15-column group layout with
        // `cutoutBackgroundType` third.
        this.cutoutBackgroundGroupInsertAdapter = new EntityInsertionAdapter<TextItem>(database) {
            @Override
            public String createQuery() {
                // Abort on conflict. Fifteen placeholders, with `id` seventh.
                return "INSERT OR ABORT INTO `CutoutBackgroundGroup` (`storeImg`,`needPay`,`cutoutBackgroundType`,`position`,`bgColor`,`enName`,`id`,`fileName`,`downloadPath`,`downloaded`,`localPath`,`groupName`,`downloadType`,`thumbPath`,`versionCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TextItem item) {
                this.bindValues(statement, item);
            }

            // Same positional mapping as the FreeGroup binder.
            public void bindValues(SupportSQLiteStatement statement, TextItem item) {
                if (item.getHint() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, item.getHint());
                }

                statement.bindLong(2, item.isHidden() ? 1L : 0L);
                statement.bindLong(3, item.getIndex());
                statement.bindLong(4, item.getCount());
                if (item.getSource() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, item.getSource());
                }

                if (item.getTarget() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, item.getTarget());
                }

                statement.bindLong(7, item.getId());
                if (item.getPath() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, item.getPath());
                }

                if (item.getTitle() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, item.getTitle());
                }

                statement.bindLong(10, item.isLocked() ? 1L : 0L);
                if (item.getCover() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, item.getCover());
                }

                if (item.getThumbnail() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, item.getThumbnail());
                }

                if (item.getGuid() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getGuid());
                }

                if (item.getCategory() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, item.getCategory());
                }

                if (item.getExtra() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, item.getExtra());
                }

            }
        };
        // Maps StickerItem onto CutoutBackground: ten entity-specific columns, then `id` in slot
        // 11 and download columns in slots 12 to 19.
        this.cutoutBackgroundInsertAdapter = new EntityInsertionAdapter<StickerItem>(database) {
            @Override
            public String createQuery() {
                // Nineteen columns. The update adapter adds slot 20 for the WHERE id.
                return "INSERT OR ABORT INTO `CutoutBackground` (`cutoutBackgroundType`,`position`,`needPay`,`progress`,`downloadState`,`isHot`,`cutoutGroupName`,`thumbHigh`,`width`,`height`,`id`,`fileName`,`downloadPath`,`downloaded`,`localPath`,`groupName`,`downloadType`,`thumbPath`,`versionCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, StickerItem item) {
                this.bindValues(statement, item);
            }

            // Slots 3 and 6 are 1/0 flags. Slots 7 and 8 are nullable strings. Slots 9 and 10 fill
            // `width` and `height` from getColumns and getAlpha, matched by position.
            public void bindValues(SupportSQLiteStatement statement, StickerItem item) {
                statement.bindLong(1, item.getSortIndex());
                statement.bindLong(2, item.getOffset());
                statement.bindLong(3, item.isVisible() ? 1L : 0L);
                statement.bindLong(4, item.getFlags());
                statement.bindLong(5, item.getRotation());
                statement.bindLong(6, item.isEnabled() ? 1L : 0L);
                if (item.getLabel() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, item.getLabel());
                }

                if (item.getCaption() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, item.getCaption());
                }

                statement.bindLong(9, item.getColumns());
                statement.bindLong(10, item.getAlpha());
                // Key slot 11. Everything after it is the shared download block.
                statement.bindLong(11, item.getId());
                if (item.getPath() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, item.getPath());
                }

                if (item.getTitle() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getTitle());
                }

                statement.bindLong(14, item.isLocked() ? 1L : 0L);
                if (item.getCover() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, item.getCover());
                }

                if (item.getThumbnail() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, item.getThumbnail());
                }

                if (item.getGuid() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, item.getGuid());
                }

                if (item.getCategory() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, item.getCategory());
                }

                if (item.getExtra() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, item.getExtra());
                }

            }
        };
        // Maps ShapeItem onto CutoutStencilGroup, using the shared 15-column group layout with
        // `cutoutStencilType` third.
        this.cutoutStencilGroupInsertAdapter = new EntityInsertionAdapter<ShapeItem>(database) {
            @Override
            public String createQuery() {
                // Abort on conflict. This column list must stay in step with the
                // CutoutStencilGroup update adapter.
                return "INSERT OR ABORT INTO `CutoutStencilGroup` (`storeImg`,`needPay`,`cutoutStencilType`,`position`,`bgColor`,`enName`,`id`,`fileName`,`downloadPath`,`downloaded`,`localPath`,`groupName`,`downloadType`,`thumbPath`,`versionCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ShapeItem item) {
                this.bindValues(statement, item);
            }

            // Same positional mapping as the FreeGroup binder, with `id` in slot 7.
            public void bindValues(SupportSQLiteStatement statement, ShapeItem item) {
                if (item.getHint() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, item.getHint());
                }

                statement.bindLong(2, item.isHidden() ? 1L : 0L);
                statement.bindLong(3, item.getIndex());
                statement.bindLong(4, item.getCount());
                if (item.getSource() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, item.getSource());
                }

                if (item.getTarget() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, item.getTarget());
                }

                statement.bindLong(7, item.getId());
                if (item.getPath() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, item.getPath());
                }

                if (item.getTitle() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, item.getTitle());
                }

                statement.bindLong(10, item.isLocked() ? 1L : 0L);
                if (item.getCover() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, item.getCover());
                }

                if (item.getThumbnail() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, item.getThumbnail());
                }

                if (item.getGuid() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getGuid());
                }

                if (item.getCategory() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, item.getCategory());
                }

                if (item.getExtra() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, item.getExtra());
                }

            }
        };
        // Maps WatermarkItem onto CutoutStencil, the widest table here: 32 entity-specific
        // columns, `id` in slot 33, and download columns in slots 34 to 41.
        this.cutoutStencilInsertAdapter = new EntityInsertionAdapter<WatermarkItem>(database) {
            @Override
            public String createQuery() {
                // Forty-one columns and forty-one placeholders. When editing, count both; a
                // missing `?` fails when the statement is compiled, but a swapped pair of columns
                // goes unnoticed.
                return "INSERT OR ABORT INTO `CutoutStencil` (`cutoutStencilType`,`position`,`needPay`,`progress`,`downloadState`,`isHot`,`cutoutGroupName`,`cutoutThumbPath`,`cutoutThumbHigh`,`cutoutCoverPath`,`cutoutBackgroundPath`,`cutoutX`,`cutoutY`,`isCutoutTransparent`,`isBackgroundColor`,`cutoutBackgroundColor`,`cutoutWidth`,`cutoutHeight`,`cutoutScale`,`cutoutFilterName`,`cutoutStrokePosition`,`cutoutCoverLocalPath`,`cutoutBackgroundLocalPath`,`cutoutCoverName`,`cutoutBackgroundName`,`cutoutThumbName`,`cutoutThumbLocalPath`,`isCutoutCenter`,`cutoutStrokeColorPosition`,`cutoutStrokeColor`,`cutoutRotate`,`isCutoutShow`,`id`,`fileName`,`downloadPath`,`downloaded`,`localPath`,`groupName`,`downloadType`,`thumbPath`,`versionCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, WatermarkItem item) {
                this.bindValues(statement, item);
            }

            // Nullable strings take NULL, and primitive numbers and flags are always bound. Flags
            // are in slots 3, 6, 14, 15, 28 and 32, and each is stored as 1 or 0.
            public void bindValues(SupportSQLiteStatement statement, WatermarkItem item) {
                statement.bindLong(1, item.getLayer());
                statement.bindLong(2, item.getZIndex());
                statement.bindLong(3, item.isShown() ? 1L : 0L);
                statement.bindLong(4, item.getDelay());
                statement.bindLong(5, item.getDuration());
                statement.bindLong(6, item.isAnimated() ? 1L : 0L);
                if (item.getFontPath() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, item.getFontPath());
                }

                if (item.getSourceUri() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, item.getSourceUri());
                }

                if (item.getMaskPath() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, item.getMaskPath());
                }

                if (item.getOutline() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, item.getOutline());
                }

                if (item.getFontName() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, item.getFontName());
                }

                // `cutoutX` and `cutoutY` are bound with bindLong, so they are stored as integers.
                // Any fractional value would have to be converted before it reaches this point.
                statement.bindLong(12, item.getStartX());
                statement.bindLong(13, item.getStartY());
                statement.bindLong(14, item.isBold() ? 1L : 0L);
                statement.bindLong(15, item.isItalic() ? 1L : 0L);
                if (item.getText() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, item.getText());
                }

                statement.bindLong(17, item.getTextSize());
                statement.bindLong(18, item.getWidth());
                statement.bindLong(19, item.getHeight());
                if (item.getColorHex() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, item.getColorHex());
                }

                statement.bindLong(21, item.getOpacity());
                if (item.getStrokeColor() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, item.getStrokeColor());
                }

                if (item.getPrefix() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, item.getPrefix());
                }

                if (item.getSuffix() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, item.getSuffix());
                }

                if (item.getFormat() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, item.getFormat());
                }

                if (item.getDateFormat() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, item.getDateFormat());
                }

                if (item.getTimeFormat() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, item.getTimeFormat());
                }

                statement.bindLong(28, item.isMirrored() ? 1L : 0L);
                statement.bindLong(29, item.getRotation());
                if (item.getAlign() == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindString(30, item.getAlign());
                }

                statement.bindLong(31, item.getSpacing());
                statement.bindLong(32, item.isFlipped() ? 1L : 0L);
                // Key slot 33 for CutoutStencil. The update binder repeats slots 1 to 41 and puts
                // the id again in slot 42.
                statement.bindLong(33, item.getId());
                if (item.getPath() == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindString(34, item.getPath());
                }

                if (item.getTitle() == null) {
                    statement.bindNull(35);
                } else {
                    statement.bindString(35, item.getTitle());
                }

                statement.bindLong(36, item.isLocked() ? 1L : 0L);
                if (item.getCover() == null) {
                    statement.bindNull(37);
                } else {
                    statement.bindString(37, item.getCover());
                }

                if (item.getThumbnail() == null) {
                    statement.bindNull(38);
                } else {
                    statement.bindString(38, item.getThumbnail());
                }

                if (item.getGuid() == null) {
                    statement.bindNull(39);
                } else {
                    statement.bindString(39, item.getGuid());
                }

                if (item.getCategory() == null) {
                    statement.bindNull(40);
                } else {
                    statement.bindString(40, item.getCategory());
                }

                if (item.getExtra() == null) {
                    statement.bindNull(41);
                } else {
                    statement.bindString(41, item.getExtra());
                }

            }
        };
        // Maps ImageItem2 onto MosaicGroup, using the shared 15-column group layout with
        // `mosaicType` third.
        this.mosaicGroupInsertAdapter = new EntityInsertionAdapter<ImageItem2>(database) {
            @Override
            public String createQuery() {
                // Abort on conflict. Fifteen placeholders, with `id` seventh.
                return "INSERT OR ABORT INTO `MosaicGroup` (`storeImg`,`needPay`,`mosaicType`,`position`,`bgColor`,`enName`,`id`,`fileName`,`downloadPath`,`downloaded`,`localPath`,`groupName`,`downloadType`,`thumbPath`,`versionCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ImageItem2 item) {
                this.bindValues(statement, item);
            }

            // getHint goes into slot 1 (`storeImg`) and getTarget into slot 6 (`enName`), as in
            // the other group binders. The MosaicGroup update binder uses this same order, so the
            // insert and update binders must be changed together.
            public void bindValues(SupportSQLiteStatement statement, ImageItem2 item) {
                if (item.getHint() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, item.getHint());
                }

                statement.bindLong(2, item.isHidden() ? 1L : 0L);
                statement.bindLong(3, item.getIndex());
                statement.bindLong(4, item.getCount());
                if (item.getSource() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, item.getSource());
                }

                if (item.getTarget() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, item.getTarget());
                }

                statement.bindLong(7, item.getId());
                if (item.getPath() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, item.getPath());
                }

                if (item.getTitle() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, item.getTitle());
                }

                statement.bindLong(10, item.isLocked() ? 1L : 0L);
                if (item.getCover() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, item.getCover());
                }

                if (item.getThumbnail() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, item.getThumbnail());
                }

                if (item.getGuid() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getGuid());
                }

                if (item.getCategory() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, item.getCategory());
                }

                if (item.getExtra() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, item.getExtra());
                }

            }
        };
        // Maps TrackItem onto Mosaic: eight entity-specific columns, then `id` in slot 9 and
        // download columns in slots 10 to 17.
        this.mosaicInsertAdapter = new EntityInsertionAdapter<TrackItem>(database) {
            @Override
            public String createQuery() {
                // Seventeen columns. The update adapter adds slot 18.
                return "INSERT OR ABORT INTO `Mosaic` (`mosaicType`,`position`,`needPay`,`progress`,`downloadState`,`isHot`,`mosaicHeightThumb`,`mosaicId`,`id`,`fileName`,`downloadPath`,`downloaded`,`localPath`,`groupName`,`downloadType`,`thumbPath`,`versionCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TrackItem item) {
                this.bindValues(statement, item);
            }

            // Slots 3 and 6 are 1/0 flags. Slot 7 is the only nullable string before the download
            // block. Slot 8, `mosaicId`, is a plain integer.
            public void bindValues(SupportSQLiteStatement statement, TrackItem item) {
                statement.bindLong(1, item.getOrder());
                statement.bindLong(2, item.getDepth());
                statement.bindLong(3, item.isHidden() ? 1L : 0L);
                statement.bindLong(4, item.getMode());
                statement.bindLong(5, item.getSpeed());
                statement.bindLong(6, item.isSelected() ? 1L : 0L);
                if (item.getTag() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, item.getTag());
                }

                statement.bindLong(8, item.getSelectedIndex());
                statement.bindLong(9, item.getId());
                if (item.getPath() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, item.getPath());
                }

                if (item.getTitle() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, item.getTitle());
                }

                statement.bindLong(12, item.isLocked() ? 1L : 0L);
                if (item.getCover() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getCover());
                }

                if (item.getThumbnail() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, item.getThumbnail());
                }

                if (item.getGuid() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, item.getGuid());
                }

                if (item.getCategory() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, item.getCategory());
                }

                if (item.getExtra() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, item.getExtra());
                }

            }
        };
        this.fontGroupInsertAdapter = new EntityInsertionAdapter<EmptyItem>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `FontGroup` (`storeImg`,`needPay`,`fontType`,`position`,`bgColor`,`enName`,`id`,`fileName`,`downloadPath`,`downloaded`,`localPath`,`groupName`,`downloadType`,`thumbPath`,`versionCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, EmptyItem item) {
                this.bindValues(statement, item);
            }

            public void bindValues(SupportSQLiteStatement statement, EmptyItem item) {
                // EmptyItem carries none of the group columns, so slots 1 to 6 hold their empty
                // values and only the shared download columns come from the item.
                statement.bindNull(1);
                statement.bindLong(2, 0L);
                statement.bindLong(3, 0L);
                statement.bindLong(4, 0L);
                statement.bindNull(5);
                statement.bindNull(6);
                statement.bindLong(7, item.getId());
                if (item.getPath() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, item.getPath());
                }

                if (item.getTitle() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, item.getTitle());
                }

                statement.bindLong(10, item.isLocked() ? 1L : 0L);
                if (item.getCover() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, item.getCover());
                }

                if (item.getThumbnail() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, item.getThumbnail());
                }

                if (item.getGuid() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getGuid());
                }

                if (item.getCategory() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, item.getCategory());
                }

                if (item.getExtra() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, item.getExtra());
                }

            }
        };
        // Maps VideoItem2 onto Font: eight entity-specific columns, then `id` in slot 9 and
        // download columns in slots 10 to 17.
        this.fontInsertAdapter = new EntityInsertionAdapter<VideoItem2>(database) {
            @Override
            public String createQuery() {
                // Abort on conflict. This column list must stay in step with the Font update
                // adapter.
                return "INSERT OR ABORT INTO `Font` (`fontType`,`position`,`needPay`,`progress`,`downloadState`,`isHot`,`fontName`,`shopPosition`,`id`,`fileName`,`downloadPath`,`downloaded`,`localPath`,`groupName`,`downloadType`,`thumbPath`,`versionCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, VideoItem2 item) {
                this.bindValues(statement, item);
            }

            // Slots 3 and 6 are 1/0 flags. Slot 7 (`fontName`) is the only nullable string before
            // `id`.
            public void bindValues(SupportSQLiteStatement statement, VideoItem2 item) {
                statement.bindLong(1, item.getScale());
                statement.bindLong(2, item.getQuality());
                statement.bindLong(3, item.isReversed() ? 1L : 0L);
                statement.bindLong(4, item.getFrames());
                statement.bindLong(5, item.getFps());
                statement.bindLong(6, item.isMuted() ? 1L : 0L);
                if (item.getCodec() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, item.getCodec());
                }

                statement.bindLong(8, item.getBitrate());
                statement.bindLong(9, item.getId());
                if (item.getPath() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, item.getPath());
                }

                if (item.getTitle() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, item.getTitle());
                }

                statement.bindLong(12, item.isLocked() ? 1L : 0L);
                if (item.getCover() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getCover());
                }

                if (item.getThumbnail() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, item.getThumbnail());
                }

                if (item.getGuid() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, item.getGuid());
                }

                if (item.getCategory() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, item.getCategory());
                }

                if (item.getExtra() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, item.getExtra());
                }

            }
        };
        // Deletes a Sticker row by key. Only `id` is read from the item, so a copy with outdated
        // fields still removes the current row.
        this.stickerDeleteAdapter = new EntityDeletionOrUpdateAdapter<TimeRangeItem>(database) {
            @Override
            public String createQuery() {
                // If no row has this id, nothing is deleted and no error is raised; the affected
                // count is simply zero.
                return "DELETE FROM `Sticker` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TimeRangeItem item) {
                this.bindValues(statement, item);
            }

            // The single slot is the key. All other getters are ignored for deletion.
            public void bindValues(SupportSQLiteStatement statement, TimeRangeItem item) {
                statement.bindLong(1, item.getId());
            }
        };
        // Deletes a StickerGroup row by key. Its stickers are not touched here; the group-name
        // statement at the end of this constructor removes Sticker rows separately.
        this.stickerGroupDeleteAdapter = new EntityDeletionOrUpdateAdapter<DocumentItem>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `StickerGroup` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DocumentItem item) {
                this.bindValues(statement, item);
            }

            // Only the key is bound, the same rule as for Sticker deletion.
            public void bindValues(SupportSQLiteStatement statement, DocumentItem item) {
                statement.bindLong(1, item.getId());
            }
        };
        // Updates a Sticker row found by id. All 14 columns are rewritten from the item, so fields
        // the caller did not mean to change are overwritten with whatever the item holds.
        this.stickerUpdateAdapter = new EntityDeletionOrUpdateAdapter<TimeRangeItem>(database) {
            @Override
            public String createQuery() {
                // Fourteen SET slots plus one WHERE slot. Slot 6 sets `id` and slot 15 matches it;
                // both come from getId, so the key is rewritten to its own value and an update can
                // never change a row's id.
                return "UPDATE OR ABORT `Sticker` SET `type` = ?,`position` = ?,`lastClickTime` = ?,`clickCount` = ?,`isSvg` = ?,`id` = ?,`fileName` = ?,`downloadPath` = ?,`downloaded` = ?,`localPath` = ?,`groupName` = ?,`downloadType` = ?,`thumbPath` = ?,`versionCode` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TimeRangeItem item) {
                this.bindValues(statement, item);
            }

            // Slots 1 to 14 follow the insert binder exactly, so an edit to one binder must be
            // copied to the other.
            public void bindValues(SupportSQLiteStatement statement, TimeRangeItem item) {
                statement.bindLong(1, item.getChannel());
                statement.bindLong(2, item.getStartTime());
                statement.bindLong(3, item.getEndTime());
                statement.bindLong(4, item.getDurationMs());
                statement.bindLong(5, item.isLoaded() ? 1L : 0L);
                statement.bindLong(6, item.getId());
                if (item.getPath() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, item.getPath());
                }

                if (item.getTitle() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, item.getTitle());
                }

                statement.bindLong(9, item.isLocked() ? 1L : 0L);
                if (item.getCover() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, item.getCover());
                }

                if (item.getThumbnail() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, item.getThumbnail());
                }

                if (item.getGuid() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, item.getGuid());
                }

                if (item.getCategory() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getCategory());
                }

                if (item.getExtra() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, item.getExtra());
                }

                // WHERE slot. With UPDATE OR ABORT, zero matching rows is not an error; only a
                // constraint clash aborts the statement.
                statement.bindLong(15, item.getId());
            }
        };
        // Updates a StickerGroup row by id, rewriting all 20 columns.
        this.stickerGroupUpdateAdapter = new EntityDeletionOrUpdateAdapter<DocumentItem>(database) {
            @Override
            public String createQuery() {
                // Twenty SET slots plus the WHERE id in slot 21. `id` is both set (slot 12) and
                // matched (slot 21) from the same getter.
                return "UPDATE OR ABORT `StickerGroup` SET `storeImg` = ?,`needPay` = ?,`type` = ?,`position` = ?,`bgColor` = ?,`enName` = ?,`downloadTime` = ?,`shopPosition` = ?,`displayImg` = ?,`modelImg` = ?,`stickerSize` = ?,`id` = ?,`fileName` = ?,`downloadPath` = ?,`downloaded` = ?,`localPath` = ?,`groupName` = ?,`downloadType` = ?,`thumbPath` = ?,`versionCode` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DocumentItem item) {
                this.bindValues(statement, item);
            }

            // Slots 1 to 20 repeat the StickerGroup insert binder.
            public void bindValues(SupportSQLiteStatement statement, DocumentItem item) {
                if (item.getHeadline() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, item.getHeadline());
                }

                statement.bindLong(2, item.isPublished() ? 1L : 0L);
                statement.bindLong(3, item.getRevision());
                statement.bindLong(4, item.getTimestamp());
                if (item.getAuthor() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, item.getAuthor());
                }

                if (item.getPublisher() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, item.getPublisher());
                }

                statement.bindLong(7, item.getExpiresAt());
                statement.bindLong(8, item.getPageCount());
                if (item.getSummary() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, item.getSummary());
                }

                if (item.getNote() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, item.getNote());
                }

                statement.bindLong(11, item.getRating());
                statement.bindLong(12, item.getId());
                if (item.getPath() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getPath());
                }

                if (item.getTitle() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, item.getTitle());
                }

                statement.bindLong(15, item.isLocked() ? 1L : 0L);
                if (item.getCover() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, item.getCover());
                }

                if (item.getThumbnail() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, item.getThumbnail());
                }

                if (item.getGuid() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, item.getGuid());
                }

                if (item.getCategory() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, item.getCategory());
                }

                if (item.getExtra() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, item.getExtra());
                }

                // Slot 21 is the WHERE value: 20 columns plus 1.
                statement.bindLong(21, item.getId());
            }
        };
        // Updates a FreeGroup row by id, rewriting all 15 columns.
        this.freeGroupUpdateAdapter = new EntityDeletionOrUpdateAdapter<AudioItem>(database) {
            @Override
            public String createQuery() {
                // Fifteen SET slots plus slot 16 for the WHERE id.
                return "UPDATE OR ABORT `FreeGroup` SET `storeImg` = ?,`needPay` = ?,`freeType` = ?,`position` = ?,`bgColor` = ?,`enName` = ?,`id` = ?,`fileName` = ?,`downloadPath` = ?,`downloaded` = ?,`localPath` = ?,`groupName` = ?,`downloadType` = ?,`thumbPath` = ?,`versionCode` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AudioItem item) {
                this.bindValues(statement, item);
            }

            // Same slot order as the FreeGroup insert binder.
            public void bindValues(SupportSQLiteStatement statement, AudioItem item) {
                if (item.getHint() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, item.getHint());
                }

                statement.bindLong(2, item.isHidden() ? 1L : 0L);
                statement.bindLong(3, item.getIndex());
                statement.bindLong(4, item.getCount());
                if (item.getSource() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, item.getSource());
                }

                if (item.getTarget() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, item.getTarget());
                }

                statement.bindLong(7, item.getId());
                if (item.getPath() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, item.getPath());
                }

                if (item.getTitle() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, item.getTitle());
                }

                statement.bindLong(10, item.isLocked() ? 1L : 0L);
                if (item.getCover() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, item.getCover());
                }

                if (item.getThumbnail() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, item.getThumbnail());
                }

                if (item.getGuid() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getGuid());
                }

                if (item.getCategory() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, item.getCategory());
                }

                if (item.getExtra() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, item.getExtra());
                }

                // WHERE slot 16. If no row has this id, zero rows change.
                statement.bindLong(16, item.getId());
            }
        };
        // Updates a FreeSticker row by id, rewriting all 15 columns.
        this.freeStickerUpdateAdapter = new EntityDeletionOrUpdateAdapter<TransitionItem>(database) {
            @Override
            public String createQuery() {
                // Fifteen SET slots plus slot 16 for the WHERE id.
                return "UPDATE OR ABORT `FreeSticker` SET `freeType` = ?,`position` = ?,`needPay` = ?,`progress` = ?,`downloadState` = ?,`isHot` = ?,`id` = ?,`fileName` = ?,`downloadPath` = ?,`downloaded` = ?,`localPath` = ?,`groupName` = ?,`downloadType` = ?,`thumbPath` = ?,`versionCode` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TransitionItem item) {
                this.bindValues(statement, item);
            }

            // Same slot order as the FreeSticker insert binder.
            public void bindValues(SupportSQLiteStatement statement, TransitionItem item) {
                statement.bindLong(1, item.getZoom());
                statement.bindLong(2, item.getPitch());
                statement.bindLong(3, item.isLooping() ? 1L : 0L);
                statement.bindLong(4, item.getStartFrame());
                statement.bindLong(5, item.getEndFrame());
                statement.bindLong(6, item.isAutoPlay() ? 1L : 0L);
                statement.bindLong(7, item.getId());
                if (item.getPath() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, item.getPath());
                }

                if (item.getTitle() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, item.getTitle());
                }

                statement.bindLong(10, item.isLocked() ? 1L : 0L);
                if (item.getCover() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, item.getCover());
                }

                if (item.getThumbnail() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, item.getThumbnail());
                }

                if (item.getGuid() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getGuid());
                }

                if (item.getCategory() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, item.getCategory());
                }

                if (item.getExtra() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, item.getExtra());
                }

                // WHERE slot 16.
                statement.bindLong(16, item.getId());
            }
        };
        // Updates a PosterGroup row by id, rewriting all 15 columns.
        this.posterGroupUpdateAdapter = new EntityDeletionOrUpdateAdapter<FilterItem>(database) {
            @Override
            public String createQuery() {
                // Fifteen SET slots plus slot 16 for the WHERE id.
                return "UPDATE OR ABORT `PosterGroup` SET `storeImg` = ?,`needPay` = ?,`posterType` = ?,`position` = ?,`bgColor` = ?,`enName` = ?,`id` = ?,`fileName` = ?,`downloadPath` = ?,`downloaded` = ?,`localPath` = ?,`groupName` = ?,`downloadType` = ?,`thumbPath` = ?,`versionCode` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FilterItem item) {
                this.bindValues(statement, item);
            }

            // Same slot order as the PosterGroup insert binder.
            public void bindValues(SupportSQLiteStatement statement, FilterItem item) {
                if (item.getHint() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, item.getHint());
                }

                statement.bindLong(2, item.isHidden() ? 1L : 0L);
                statement.bindLong(3, item.getIndex());
                statement.bindLong(4, item.getCount());
                if (item.getSource() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, item.getSource());
                }

                if (item.getTarget() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, item.getTarget());
                }

                statement.bindLong(7, item.getId());
                if (item.getPath() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, item.getPath());
                }

                if (item.getTitle() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, item.getTitle());
                }

                statement.bindLong(10, item.isLocked() ? 1L : 0L);
                if (item.getCover() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, item.getCover());
                }

                if (item.getThumbnail() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, item.getThumbnail());
                }

                if (item.getGuid() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getGuid());
                }

                if (item.getCategory() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, item.getCategory());
                }

                if (item.getExtra() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, item.getExtra());
                }

                // WHERE slot 16.
                statement.bindLong(16, item.getId());
            }
        };
        // Updates a PosterSticker row by id, rewriting all 15 columns.
        this.posterStickerUpdateAdapter = new EntityDeletionOrUpdateAdapter<EffectItem>(database) {
            @Override
            public String createQuery() {
                // Fifteen SET slots plus slot 16 for the WHERE id.
                return "UPDATE OR ABORT `PosterSticker` SET `posterType` = ?,`position` = ?,`needPay` = ?,`progress` = ?,`downloadState` = ?,`isHot` = ?,`id` = ?,`fileName` = ?,`downloadPath` = ?,`downloaded` = ?,`localPath` = ?,`groupName` = ?,`downloadType` = ?,`thumbPath` = ?,`versionCode` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, EffectItem item) {
                this.bindValues(statement, item);
            }

            // Same slot order as the PosterSticker insert binder, including getPosition in the
            // `progress` slot.
            public void bindValues(SupportSQLiteStatement statement, EffectItem item) {
                statement.bindLong(1, item.getHue());
                statement.bindLong(2, item.getSaturation());
                statement.bindLong(3, item.isInverted() ? 1L : 0L);
                statement.bindLong(4, item.getPosition());
                statement.bindLong(5, item.getLineCount());
                statement.bindLong(6, item.isBlurred() ? 1L : 0L);
                statement.bindLong(7, item.getId());
                if (item.getPath() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, item.getPath());
                }

                if (item.getTitle() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, item.getTitle());
                }

                statement.bindLong(10, item.isLocked() ? 1L : 0L);
                if (item.getCover() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, item.getCover());
                }

                if (item.getThumbnail() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, item.getThumbnail());
                }

                if (item.getGuid() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getGuid());
                }

                if (item.getCategory() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, item.getCategory());
                }

                if (item.getExtra() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, item.getExtra());
                }

                // WHERE slot 16.
                statement.bindLong(16, item.getId());
            }
        };
        // Updates a SplicingGroup row by id, rewriting all 15 columns.
        this.splicingGroupUpdateAdapter = new EntityDeletionOrUpdateAdapter<FontItem>(database) {
            @Override
            public String createQuery() {
                // Fifteen SET slots plus slot 16 for the WHERE id.
                return "UPDATE OR ABORT `SplicingGroup` SET `storeImg` = ?,`needPay` = ?,`splicingType` = ?,`position` = ?,`bgColor` = ?,`enName` = ?,`id` = ?,`fileName` = ?,`downloadPath` = ?,`downloaded` = ?,`localPath` = ?,`groupName` = ?,`downloadType` = ?,`thumbPath` = ?,`versionCode` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FontItem item) {
                this.bindValues(statement, item);
            }

            // Same slot order as the SplicingGroup insert binder.
            public void bindValues(SupportSQLiteStatement statement, FontItem item) {
                if (item.getHint() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, item.getHint());
                }

                statement.bindLong(2, item.isHidden() ? 1L : 0L);
                statement.bindLong(3, item.getIndex());
                statement.bindLong(4, item.getCount());
                if (item.getSource() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, item.getSource());
                }

                if (item.getTarget() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, item.getTarget());
                }

                statement.bindLong(7, item.getId());
                if (item.getPath() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, item.getPath());
                }

                if (item.getTitle() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, item.getTitle());
                }

                statement.bindLong(10, item.isLocked() ? 1L : 0L);
                if (item.getCover() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, item.getCover());
                }

                if (item.getThumbnail() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, item.getThumbnail());
                }

                if (item.getGuid() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getGuid());
                }

                if (item.getCategory() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, item.getCategory());
                }

                if (item.getExtra() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, item.getExtra());
                }

                // WHERE slot 16.
                statement.bindLong(16, item.getId());
            }
        };
        // Updates a SplicingSticker row by id. Because of the extra `isSvg` column, it has 16 SET
        // slots.
        this.splicingStickerUpdateAdapter = new EntityDeletionOrUpdateAdapter<FrameItem>(database) {
            @Override
            public String createQuery() {
                // Sixteen SET slots plus slot 17 for the WHERE id.
                return "UPDATE OR ABORT `SplicingSticker` SET `splicingType` = ?,`position` = ?,`needPay` = ?,`progress` = ?,`downloadState` = ?,`isHot` = ?,`isSvg` = ?,`id` = ?,`fileName` = ?,`downloadPath` = ?,`downloaded` = ?,`localPath` = ?,`groupName` = ?,`downloadType` = ?,`thumbPath` = ?,`versionCode` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FrameItem item) {
                this.bindValues(statement, item);
            }

            // Same slot order as the SplicingSticker insert binder, with `id` in slot 8.
            public void bindValues(SupportSQLiteStatement statement, FrameItem item) {
                statement.bindLong(1, item.getPriority());
                statement.bindLong(2, item.getWeight());
                statement.bindLong(3, item.isExported() ? 1L : 0L);
                statement.bindLong(4, item.getPosition());
                statement.bindLong(5, item.getLineCount());
                statement.bindLong(6, item.isBookmarked() ? 1L : 0L);
                statement.bindLong(7, item.isPinned() ? 1L : 0L);
                statement.bindLong(8, item.getId());
                if (item.getPath() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, item.getPath());
                }

                if (item.getTitle() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, item.getTitle());
                }

                statement.bindLong(11, item.isLocked() ? 1L : 0L);
                if (item.getCover() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, item.getCover());
                }

                if (item.getThumbnail() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getThumbnail());
                }

                if (item.getGuid() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, item.getGuid());
                }

                if (item.getCategory() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, item.getCategory());
                }

                if (item.getExtra() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, item.getExtra());
                }

                // WHERE slot 17: 16 columns plus 1.
                statement.bindLong(17, item.getId());
            }
        };
        // Updates a CutoutBackgroundGroup row by id, rewriting all 15 columns.
        this.cutoutBackgroundGroupUpdateAdapter = new EntityDeletionOrUpdateAdapter<TextItem>(database) {
            @Override
            public String createQuery() {
                // Fifteen SET slots plus slot 16 for the WHERE id.
                return "UPDATE OR ABORT `CutoutBackgroundGroup` SET `storeImg` = ?,`needPay` = ?,`cutoutBackgroundType` = ?,`position` = ?,`bgColor` = ?,`enName` = ?,`id` = ?,`fileName` = ?,`downloadPath` = ?,`downloaded` = ?,`localPath` = ?,`groupName` = ?,`downloadType` = ?,`thumbPath` = ?,`versionCode` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TextItem item) {
                this.bindValues(statement, item);
            }

            // Same slot order as the CutoutBackgroundGroup insert binder.
            public void bindValues(SupportSQLiteStatement statement, TextItem item) {
                if (item.getHint() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, item.getHint());
                }

                statement.bindLong(2, item.isHidden() ? 1L : 0L);
                statement.bindLong(3, item.getIndex());
                statement.bindLong(4, item.getCount());
                if (item.getSource() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, item.getSource());
                }

                if (item.getTarget() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, item.getTarget());
                }

                statement.bindLong(7, item.getId());
                if (item.getPath() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, item.getPath());
                }

                if (item.getTitle() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, item.getTitle());
                }

                statement.bindLong(10, item.isLocked() ? 1L : 0L);
                if (item.getCover() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, item.getCover());
                }

                if (item.getThumbnail() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, item.getThumbnail());
                }

                if (item.getGuid() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getGuid());
                }

                if (item.getCategory() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, item.getCategory());
                }

                if (item.getExtra() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, item.getExtra());
                }

                // WHERE slot 16.
                statement.bindLong(16, item.getId());
            }
        };
        // Updates a CutoutBackground row by id, rewriting all 19 columns.
        this.cutoutBackgroundUpdateAdapter = new EntityDeletionOrUpdateAdapter<StickerItem>(database) {
            @Override
            public String createQuery() {
                // Nineteen SET slots plus slot 20 for the WHERE id.
                return "UPDATE OR ABORT `CutoutBackground` SET `cutoutBackgroundType` = ?,`position` = ?,`needPay` = ?,`progress` = ?,`downloadState` = ?,`isHot` = ?,`cutoutGroupName` = ?,`thumbHigh` = ?,`width` = ?,`height` = ?,`id` = ?,`fileName` = ?,`downloadPath` = ?,`downloaded` = ?,`localPath` = ?,`groupName` = ?,`downloadType` = ?,`thumbPath` = ?,`versionCode` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, StickerItem item) {
                this.bindValues(statement, item);
            }

            // Same slot order as the CutoutBackground insert binder, with `id` in slot 11.
            public void bindValues(SupportSQLiteStatement statement, StickerItem item) {
                statement.bindLong(1, item.getSortIndex());
                statement.bindLong(2, item.getOffset());
                statement.bindLong(3, item.isVisible() ? 1L : 0L);
                statement.bindLong(4, item.getFlags());
                statement.bindLong(5, item.getRotation());
                statement.bindLong(6, item.isEnabled() ? 1L : 0L);
                if (item.getLabel() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, item.getLabel());
                }

                if (item.getCaption() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, item.getCaption());
                }

                statement.bindLong(9, item.getColumns());
                statement.bindLong(10, item.getAlpha());
                statement.bindLong(11, item.getId());
                if (item.getPath() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, item.getPath());
                }

                if (item.getTitle() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getTitle());
                }

                statement.bindLong(14, item.isLocked() ? 1L : 0L);
                if (item.getCover() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, item.getCover());
                }

                if (item.getThumbnail() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, item.getThumbnail());
                }

                if (item.getGuid() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, item.getGuid());
                }

                if (item.getCategory() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, item.getCategory());
                }

                if (item.getExtra() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, item.getExtra());
                }

                // WHERE slot 20: 19 columns plus 1.
                statement.bindLong(20, item.getId());
            }
        };
        // Updates a CutoutStencilGroup row by id, rewriting all 15 columns.
        this.cutoutStencilGroupUpdateAdapter = new EntityDeletionOrUpdateAdapter<ShapeItem>(database) {
            @Override
            public String createQuery() {
                // Fifteen SET slots plus slot 16 for the WHERE id.
                return "UPDATE OR ABORT `CutoutStencilGroup` SET `storeImg` = ?,`needPay` = ?,`cutoutStencilType` = ?,`position` = ?,`bgColor` = ?,`enName` = ?,`id` = ?,`fileName` = ?,`downloadPath` = ?,`downloaded` = ?,`localPath` = ?,`groupName` = ?,`downloadType` = ?,`thumbPath` = ?,`versionCode` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ShapeItem item) {
                this.bindValues(statement, item);
            }

            // Same slot order as the CutoutStencilGroup insert binder.
            public void bindValues(SupportSQLiteStatement statement, ShapeItem item) {
                if (item.getHint() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, item.getHint());
                }

                statement.bindLong(2, item.isHidden() ? 1L : 0L);
                statement.bindLong(3, item.getIndex());
                statement.bindLong(4, item.getCount());
                if (item.getSource() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, item.getSource());
                }

                if (item.getTarget() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, item.getTarget());
                }

                statement.bindLong(7, item.getId());
                if (item.getPath() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, item.getPath());
                }

                if (item.getTitle() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, item.getTitle());
                }

                statement.bindLong(10, item.isLocked() ? 1L : 0L);
                if (item.getCover() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, item.getCover());
                }

                if (item.getThumbnail() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, item.getThumbnail());
                }

                if (item.getGuid() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getGuid());
                }

                if (item.getCategory() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, item.getCategory());
                }

                if (item.getExtra() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, item.getExtra());
                }

                // WHERE slot 16.
                statement.bindLong(16, item.getId());
            }
        };
        // Updates a CutoutStencil row by id, rewriting all 41 columns, including every nullable
        // path and name, from the item.
        this.cutoutStencilUpdateAdapter = new EntityDeletionOrUpdateAdapter<WatermarkItem>(database) {
            @Override
            public String createQuery() {
                // Forty-one SET slots plus slot 42 for the WHERE id. `id` is set in slot 33 and
                // matched in slot 42.
                return "UPDATE OR ABORT `CutoutStencil` SET `cutoutStencilType` = ?,`position` = ?,`needPay` = ?,`progress` = ?,`downloadState` = ?,`isHot` = ?,`cutoutGroupName` = ?,`cutoutThumbPath` = ?,`cutoutThumbHigh` = ?,`cutoutCoverPath` = ?,`cutoutBackgroundPath` = ?,`cutoutX` = ?,`cutoutY` = ?,`isCutoutTransparent` = ?,`isBackgroundColor` = ?,`cutoutBackgroundColor` = ?,`cutoutWidth` = ?,`cutoutHeight` = ?,`cutoutScale` = ?,`cutoutFilterName` = ?,`cutoutStrokePosition` = ?,`cutoutCoverLocalPath` = ?,`cutoutBackgroundLocalPath` = ?,`cutoutCoverName` = ?,`cutoutBackgroundName` = ?,`cutoutThumbName` = ?,`cutoutThumbLocalPath` = ?,`isCutoutCenter` = ?,`cutoutStrokeColorPosition` = ?,`cutoutStrokeColor` = ?,`cutoutRotate` = ?,`isCutoutShow` = ?,`id` = ?,`fileName` = ?,`downloadPath` = ?,`downloaded` = ?,`localPath` = ?,`groupName` = ?,`downloadType` = ?,`thumbPath` = ?,`versionCode` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, WatermarkItem item) {
                this.bindValues(statement, item);
            }

            // Slots 1 to 41 repeat the CutoutStencil insert binder one for one. The two must be
            // edited together.
            public void bindValues(SupportSQLiteStatement statement, WatermarkItem item) {
                statement.bindLong(1, item.getLayer());
                statement.bindLong(2, item.getZIndex());
                statement.bindLong(3, item.isShown() ? 1L : 0L);
                statement.bindLong(4, item.getDelay());
                statement.bindLong(5, item.getDuration());
                statement.bindLong(6, item.isAnimated() ? 1L : 0L);
                if (item.getFontPath() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, item.getFontPath());
                }

                if (item.getSourceUri() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, item.getSourceUri());
                }

                if (item.getMaskPath() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, item.getMaskPath());
                }

                if (item.getOutline() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, item.getOutline());
                }

                if (item.getFontName() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, item.getFontName());
                }

                statement.bindLong(12, item.getStartX());
                statement.bindLong(13, item.getStartY());
                statement.bindLong(14, item.isBold() ? 1L : 0L);
                statement.bindLong(15, item.isItalic() ? 1L : 0L);
                if (item.getText() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, item.getText());
                }

                statement.bindLong(17, item.getTextSize());
                statement.bindLong(18, item.getWidth());
                statement.bindLong(19, item.getHeight());
                if (item.getColorHex() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, item.getColorHex());
                }

                statement.bindLong(21, item.getOpacity());
                if (item.getStrokeColor() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, item.getStrokeColor());
                }

                if (item.getPrefix() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, item.getPrefix());
                }

                if (item.getSuffix() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, item.getSuffix());
                }

                if (item.getFormat() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, item.getFormat());
                }

                if (item.getDateFormat() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, item.getDateFormat());
                }

                if (item.getTimeFormat() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, item.getTimeFormat());
                }

                statement.bindLong(28, item.isMirrored() ? 1L : 0L);
                statement.bindLong(29, item.getRotation());
                if (item.getAlign() == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindString(30, item.getAlign());
                }

                statement.bindLong(31, item.getSpacing());
                statement.bindLong(32, item.isFlipped() ? 1L : 0L);
                statement.bindLong(33, item.getId());
                if (item.getPath() == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindString(34, item.getPath());
                }

                if (item.getTitle() == null) {
                    statement.bindNull(35);
                } else {
                    statement.bindString(35, item.getTitle());
                }

                statement.bindLong(36, item.isLocked() ? 1L : 0L);
                if (item.getCover() == null) {
                    statement.bindNull(37);
                } else {
                    statement.bindString(37, item.getCover());
                }

                if (item.getThumbnail() == null) {
                    statement.bindNull(38);
                } else {
                    statement.bindString(38, item.getThumbnail());
                }

                if (item.getGuid() == null) {
                    statement.bindNull(39);
                } else {
                    statement.bindString(39, item.getGuid());
                }

                if (item.getCategory() == null) {
                    statement.bindNull(40);
                } else {
                    statement.bindString(40, item.getCategory());
                }

                if (item.getExtra() == null) {
                    statement.bindNull(41);
                } else {
                    statement.bindString(41, item.getExtra());
                }

                // WHERE slot 42: 41 columns plus 1.
                statement.bindLong(42, item.getId());
            }
        };
        // Updates a MosaicGroup row by id, rewriting all 15 columns.
        this.mosaicGroupUpdateAdapter = new EntityDeletionOrUpdateAdapter<ImageItem2>(database) {
            @Override
            public String createQuery() {
                // Fifteen SET slots plus slot 16 for the WHERE id.
                return "UPDATE OR ABORT `MosaicGroup` SET `storeImg` = ?,`needPay` = ?,`mosaicType` = ?,`position` = ?,`bgColor` = ?,`enName` = ?,`id` = ?,`fileName` = ?,`downloadPath` = ?,`downloaded` = ?,`localPath` = ?,`groupName` = ?,`downloadType` = ?,`thumbPath` = ?,`versionCode` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ImageItem2 item) {
                this.bindValues(statement, item);
            }

            // Keeps the MosaicGroup insert order: getHint in slot 1 and getTarget in slot 6.
            public void bindValues(SupportSQLiteStatement statement, ImageItem2 item) {
                if (item.getHint() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, item.getHint());
                }

                statement.bindLong(2, item.isHidden() ? 1L : 0L);
                statement.bindLong(3, item.getIndex());
                statement.bindLong(4, item.getCount());
                if (item.getSource() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, item.getSource());
                }

                if (item.getTarget() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, item.getTarget());
                }

                statement.bindLong(7, item.getId());
                if (item.getPath() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, item.getPath());
                }

                if (item.getTitle() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, item.getTitle());
                }

                statement.bindLong(10, item.isLocked() ? 1L : 0L);
                if (item.getCover() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, item.getCover());
                }

                if (item.getThumbnail() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, item.getThumbnail());
                }

                if (item.getGuid() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getGuid());
                }

                if (item.getCategory() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, item.getCategory());
                }

                if (item.getExtra() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, item.getExtra());
                }

                // WHERE slot 16.
                statement.bindLong(16, item.getId());
            }
        };
        // Updates a Mosaic row by id, rewriting all 17 columns.
        this.mosaicUpdateAdapter = new EntityDeletionOrUpdateAdapter<TrackItem>(database) {
            @Override
            public String createQuery() {
                // Seventeen SET slots plus slot 18 for the WHERE id.
                return "UPDATE OR ABORT `Mosaic` SET `mosaicType` = ?,`position` = ?,`needPay` = ?,`progress` = ?,`downloadState` = ?,`isHot` = ?,`mosaicHeightThumb` = ?,`mosaicId` = ?,`id` = ?,`fileName` = ?,`downloadPath` = ?,`downloaded` = ?,`localPath` = ?,`groupName` = ?,`downloadType` = ?,`thumbPath` = ?,`versionCode` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TrackItem item) {
                this.bindValues(statement, item);
            }

            // Same slot order as the Mosaic insert binder, with `id` in slot 9.
            public void bindValues(SupportSQLiteStatement statement, TrackItem item) {
                statement.bindLong(1, item.getOrder());
                statement.bindLong(2, item.getDepth());
                statement.bindLong(3, item.isHidden() ? 1L : 0L);
                statement.bindLong(4, item.getMode());
                statement.bindLong(5, item.getSpeed());
                statement.bindLong(6, item.isSelected() ? 1L : 0L);
                if (item.getTag() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, item.getTag());
                }

                statement.bindLong(8, item.getSelectedIndex());
                statement.bindLong(9, item.getId());
                if (item.getPath() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, item.getPath());
                }

                if (item.getTitle() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, item.getTitle());
                }

                statement.bindLong(12, item.isLocked() ? 1L : 0L);
                if (item.getCover() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getCover());
                }

                if (item.getThumbnail() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, item.getThumbnail());
                }

                if (item.getGuid() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, item.getGuid());
                }

                if (item.getCategory() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, item.getCategory());
                }

                if (item.getExtra() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, item.getExtra());
                }

                // WHERE slot 18: 17 columns plus 1.
                statement.bindLong(18, item.getId());
            }
        };
        this.fontGroupUpdateAdapter = new EntityDeletionOrUpdateAdapter<EmptyItem>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `FontGroup` SET `storeImg` = ?,`needPay` = ?,`fontType` = ?,`position` = ?,`bgColor` = ?,`enName` = ?,`id` = ?,`fileName` = ?,`downloadPath` = ?,`downloaded` = ?,`localPath` = ?,`groupName` = ?,`downloadType` = ?,`thumbPath` = ?,`versionCode` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, EmptyItem item) {
                this.bindValues(statement, item);
            }

            public void bindValues(SupportSQLiteStatement statement, EmptyItem item) {
                // EmptyItem carries none of the group columns, so slots 1 to 6 hold their empty
                // values and only the shared download columns come from the item.
                statement.bindNull(1);
                statement.bindLong(2, 0L);
                statement.bindLong(3, 0L);
                statement.bindLong(4, 0L);
                statement.bindNull(5);
                statement.bindNull(6);
                statement.bindLong(7, item.getId());
                if (item.getPath() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, item.getPath());
                }

                if (item.getTitle() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, item.getTitle());
                }

                statement.bindLong(10, item.isLocked() ? 1L : 0L);
                if (item.getCover() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, item.getCover());
                }

                if (item.getThumbnail() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, item.getThumbnail());
                }

                if (item.getGuid() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getGuid());
                }

                if (item.getCategory() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, item.getCategory());
                }

                if (item.getExtra() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, item.getExtra());
                }

                statement.bindLong(16, item.getId());
            }
        };
        // Updates a Font row by id, rewriting all 17 columns.
        this.fontUpdateAdapter = new EntityDeletionOrUpdateAdapter<VideoItem2>(database) {
            @Override
            public String createQuery() {
                // Seventeen SET slots plus slot 18 for the WHERE id.
                return "UPDATE OR ABORT `Font` SET `fontType` = ?,`position` = ?,`needPay` = ?,`progress` = ?,`downloadState` = ?,`isHot` = ?,`fontName` = ?,`shopPosition` = ?,`id` = ?,`fileName` = ?,`downloadPath` = ?,`downloaded` = ?,`localPath` = ?,`groupName` = ?,`downloadType` = ?,`thumbPath` = ?,`versionCode` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, VideoItem2 item) {
                this.bindValues(statement, item);
            }

            // Same slot order as the Font insert binder, with `id` in slot 9.
            public void bindValues(SupportSQLiteStatement statement, VideoItem2 item) {
                statement.bindLong(1, item.getScale());
                statement.bindLong(2, item.getQuality());
                statement.bindLong(3, item.isReversed() ? 1L : 0L);
                statement.bindLong(4, item.getFrames());
                statement.bindLong(5, item.getFps());
                statement.bindLong(6, item.isMuted() ? 1L : 0L);
                if (item.getCodec() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, item.getCodec());
                }

                statement.bindLong(8, item.getBitrate());
                statement.bindLong(9, item.getId());
                if (item.getPath() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, item.getPath());
                }

                if (item.getTitle() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, item.getTitle());
                }

                statement.bindLong(12, item.isLocked() ? 1L : 0L);
                if (item.getCover() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getCover());
                }

                if (item.getThumbnail() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, item.getThumbnail());
                }

                if (item.getGuid() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, item.getGuid());
                }

                if (item.getCategory() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, item.getCategory());
                }

                if (item.getExtra() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, item.getExtra());
                }

                // WHERE slot 18.
                statement.bindLong(18, item.getId());
            }
        };
        // Removes every Sticker row whose `groupName` equals the bound value; zero, one or many
        // rows may go. Binding NULL removes nothing, because `= NULL` is never true in SQL.
        this.cutoutBackgroundDeleteAdapter = new EntityDeletionOrUpdateAdapter<StickerItem>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `CutoutBackground` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, StickerItem item) {
                statement.bindLong(1, item.getId());
            }
        };
        this.mosaicDeleteAdapter = new EntityDeletionOrUpdateAdapter<TrackItem>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `Mosaic` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TrackItem item) {
                statement.bindLong(1, item.getId());
            }
        };
        this.posterStickerDeleteAdapter = new EntityDeletionOrUpdateAdapter<EffectItem>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `PosterSticker` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, EffectItem item) {
                statement.bindLong(1, item.getId());
            }
        };
        this.fontDeleteAdapter = new EntityDeletionOrUpdateAdapter<VideoItem2>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `Font` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, VideoItem2 item) {
                statement.bindLong(1, item.getId());
            }
        };
        this.splicingStickerDeleteAdapter = new EntityDeletionOrUpdateAdapter<FrameItem>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `SplicingSticker` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FrameItem item) {
                statement.bindLong(1, item.getId());
            }
        };
        this.freeStickerDeleteAdapter = new EntityDeletionOrUpdateAdapter<TransitionItem>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `FreeSticker` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TransitionItem item) {
                statement.bindLong(1, item.getId());
            }
        };
        this.posterGroupDeleteAdapter = new EntityDeletionOrUpdateAdapter<FilterItem>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `PosterGroup` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FilterItem item) {
                statement.bindLong(1, item.getId());
            }
        };
        this.freeGroupDeleteAdapter = new EntityDeletionOrUpdateAdapter<AudioItem>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `FreeGroup` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AudioItem item) {
                statement.bindLong(1, item.getId());
            }
        };
        this.splicingGroupDeleteAdapter = new EntityDeletionOrUpdateAdapter<FontItem>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `SplicingGroup` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FontItem item) {
                statement.bindLong(1, item.getId());
            }
        };
        this.cutoutStencilDeleteAdapter = new EntityDeletionOrUpdateAdapter<WatermarkItem>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `CutoutStencil` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, WatermarkItem item) {
                statement.bindLong(1, item.getId());
            }
        };
        this.deleteStickersByGroupStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Matches on the exact stored text, so a group name that differs only in case or
                // spacing does not match.
                return "DELETE FROM Sticker WHERE groupName = ?";
            }
        };
        // Deletes one Sticker row by a bound id, without needing an entity. If no row has that id,
        // nothing changes.
        this.deleteStickerByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM Sticker WHERE id = ?";
            }
        };
    }

    /**
     * Loads the CutoutStencilGroup row with this id as a ShapeItem, or returns null if no row has
     * that id. This is a blocking read on the calling thread.
     */
    @Override
    public ShapeItem findCutoutStencilGroupById(final long id) {
        final String _sql = "SELECT * FROM CutoutStencilGroup WHERE id = ?";
        // The statement comes from a shared pool and has one argument slot. It must be released
        // exactly once, which the finally block below does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // SQLite argument indexes start at 1, not 0.
        _statement.bindLong(_argIndex, id);
        // This throws if the thread is inside a suspending (coroutine) transaction, because a blocking
        // query here could not join that transaction.
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column positions are looked up by name once, before any row is read, so the column order
            // that SELECT * returns does not matter.
            final int _cursorIndexOfStoreImg = CursorUtil.getColumnIndexOrThrow(_cursor, "storeImg");
            final int _cursorIndexOfNeedPay = CursorUtil.getColumnIndexOrThrow(_cursor, "needPay");
            final int _cursorIndexOfCutoutStencilType = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutStencilType");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfBgColor = CursorUtil.getColumnIndexOrThrow(_cursor, "bgColor");
            final int _cursorIndexOfEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "enName");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
            final int _cursorIndexOfDownloadPath = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPath");
            final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
            final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
            final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
            final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
            final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbPath");
            final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
            final ShapeItem _result;
            // moveToFirst is false for an empty result, which leads to the null return below. Callers
            // must handle null.
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpFileName;
                _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                final String _tmpDownloadType;
                _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
                // The constructor argument order is (id, downloadType, fileName); the remaining columns
                // are applied through setters afterwards.
                _result = new ShapeItem(_tmpId,_tmpDownloadType,_tmpFileName);
                final String _tmpStoreImg;
                _tmpStoreImg = _cursor.getString(_cursorIndexOfStoreImg);
                _result.setHint(_tmpStoreImg);
                final boolean _tmpNeedPay;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfNeedPay);
                // needPay is stored as an integer, and any non-zero value reads as true.
                _tmpNeedPay = _tmp != 0;
                _result.setHidden(_tmpNeedPay);
                final int _tmpCutoutStencilType;
                _tmpCutoutStencilType = _cursor.getInt(_cursorIndexOfCutoutStencilType);
                _result.setIndex(_tmpCutoutStencilType);
                final int _tmpPosition;
                _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                _result.setCount(_tmpPosition);
                final String _tmpBgColor;
                _tmpBgColor = _cursor.getString(_cursorIndexOfBgColor);
                _result.setSource(_tmpBgColor);
                final String _tmpEnName;
                _tmpEnName = _cursor.getString(_cursorIndexOfEnName);
                _result.setTarget(_tmpEnName);
                final String _tmpDownloadPath;
                _tmpDownloadPath = _cursor.getString(_cursorIndexOfDownloadPath);
                _result.setTitle(_tmpDownloadPath);
                final boolean _tmpDownloaded;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfDownloaded);
                _tmpDownloaded = _tmp_1 != 0;
                _result.setLocked(_tmpDownloaded);
                final String _tmpLocalPath;
                _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
                _result.setCover(_tmpLocalPath);
                final String _tmpGroupName;
                _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
                _result.setThumbnail(_tmpGroupName);
                final String _tmpThumbPath;
                _tmpThumbPath = _cursor.getString(_cursorIndexOfThumbPath);
                _result.setCategory(_tmpThumbPath);
                final String _tmpVersionCode;
                _tmpVersionCode = _cursor.getString(_cursorIndexOfVersionCode);
                _result.setExtra(_tmpVersionCode);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The finally block runs on both return and exception, so the cursor is always closed and
            // the pooled statement always goes back to the pool.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Rewrites the Sticker row with the item's id (DownLoadSingleFileWork records a finished
     * download with it), inside its own transaction.
     */
    @Override
    public void updateStickerDownload(final TimeRangeItem timeRange) {
        database.assertNotSuspendingTransaction();
        // Begin, mark successful, end: if the adapter throws, setTransactionSuccessful is skipped and
        // endTransaction rolls the work back.
        database.beginTransaction();
        try {
            stickerUpdateAdapter.handle(timeRange);
            // This must stay the last statement in the try block, because anything that fails after it
            // would still be committed.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes the CutoutBackground rows of the list, matched by id, in one transaction. The list is
     * raw, so element types are not checked at compile time.
     */
    @Override
    public void deleteCutoutBackgrounds(final List list) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // All items share one transaction: if one item fails, none of the batch is kept.
            cutoutBackgroundDeleteAdapter.handleMultiple(list);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes the Mosaic rows of the list, matched by id, in one transaction, all or nothing.
     */
    @Override
    public void deleteMosaics(final List list) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            mosaicDeleteAdapter.handleMultiple(list);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Loads the SplicingGroup row with this id as a FontItem, or returns null when it is absent. The
     * shape is the same as findCutoutStencilGroupById, but with splicingType in place of cutoutStencilType.
     */
    @Override
    public FontItem findSplicingGroupById(final long id) {
        final String _sql = "SELECT * FROM SplicingGroup WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfStoreImg = CursorUtil.getColumnIndexOrThrow(_cursor, "storeImg");
            final int _cursorIndexOfNeedPay = CursorUtil.getColumnIndexOrThrow(_cursor, "needPay");
            final int _cursorIndexOfSplicingType = CursorUtil.getColumnIndexOrThrow(_cursor, "splicingType");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfBgColor = CursorUtil.getColumnIndexOrThrow(_cursor, "bgColor");
            final int _cursorIndexOfEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "enName");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
            final int _cursorIndexOfDownloadPath = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPath");
            final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
            final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
            final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
            final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
            final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbPath");
            final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
            final FontItem _result;
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpFileName;
                _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                final String _tmpDownloadType;
                _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
                // Constructor argument order is (id, downloadType, fileName).
                _result = new FontItem(_tmpId,_tmpDownloadType,_tmpFileName);
                final String _tmpStoreImg;
                _tmpStoreImg = _cursor.getString(_cursorIndexOfStoreImg);
                _result.setHint(_tmpStoreImg);
                final boolean _tmpNeedPay;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfNeedPay);
                // needPay is an integer flag; non-zero means true.
                _tmpNeedPay = _tmp != 0;
                _result.setHidden(_tmpNeedPay);
                final int _tmpSplicingType;
                _tmpSplicingType = _cursor.getInt(_cursorIndexOfSplicingType);
                _result.setIndex(_tmpSplicingType);
                final int _tmpPosition;
                _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                _result.setCount(_tmpPosition);
                final String _tmpBgColor;
                _tmpBgColor = _cursor.getString(_cursorIndexOfBgColor);
                _result.setSource(_tmpBgColor);
                final String _tmpEnName;
                _tmpEnName = _cursor.getString(_cursorIndexOfEnName);
                _result.setTarget(_tmpEnName);
                final String _tmpDownloadPath;
                _tmpDownloadPath = _cursor.getString(_cursorIndexOfDownloadPath);
                _result.setTitle(_tmpDownloadPath);
                final boolean _tmpDownloaded;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfDownloaded);
                _tmpDownloaded = _tmp_1 != 0;
                _result.setLocked(_tmpDownloaded);
                final String _tmpLocalPath;
                _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
                _result.setCover(_tmpLocalPath);
                final String _tmpGroupName;
                _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
                _result.setThumbnail(_tmpGroupName);
                final String _tmpThumbPath;
                _tmpThumbPath = _cursor.getString(_cursorIndexOfThumbPath);
                _result.setCategory(_tmpThumbPath);
                final String _tmpVersionCode;
                _tmpVersionCode = _cursor.getString(_cursorIndexOfVersionCode);
                _result.setExtra(_tmpVersionCode);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Rewrites the Mosaic row with the item's id inside its own transaction.
     */
    @Override
    public void updateMosaic(final TrackItem trackItem) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            mosaicUpdateAdapter.handle(trackItem);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Loads the FreeGroup row with this id as an AudioItem, or returns null when it is absent. It
     * has a freeType column where the other groups have their own type column.
     */
    @Override
    public AudioItem findFreeGroupById(final long id) {
        final String _sql = "SELECT * FROM FreeGroup WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfStoreImg = CursorUtil.getColumnIndexOrThrow(_cursor, "storeImg");
            final int _cursorIndexOfNeedPay = CursorUtil.getColumnIndexOrThrow(_cursor, "needPay");
            final int _cursorIndexOfFreeType = CursorUtil.getColumnIndexOrThrow(_cursor, "freeType");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfBgColor = CursorUtil.getColumnIndexOrThrow(_cursor, "bgColor");
            final int _cursorIndexOfEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "enName");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
            final int _cursorIndexOfDownloadPath = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPath");
            final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
            final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
            final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
            final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
            final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbPath");
            final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
            final AudioItem _result;
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpFileName;
                _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                final String _tmpDownloadType;
                _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
                // Constructor argument order is (id, downloadType, fileName).
                _result = new AudioItem(_tmpId,_tmpDownloadType,_tmpFileName);
                final String _tmpStoreImg;
                _tmpStoreImg = _cursor.getString(_cursorIndexOfStoreImg);
                _result.setHint(_tmpStoreImg);
                final boolean _tmpNeedPay;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfNeedPay);
                _tmpNeedPay = _tmp != 0;
                _result.setHidden(_tmpNeedPay);
                final int _tmpFreeType;
                _tmpFreeType = _cursor.getInt(_cursorIndexOfFreeType);
                _result.setIndex(_tmpFreeType);
                final int _tmpPosition;
                _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                _result.setCount(_tmpPosition);
                final String _tmpBgColor;
                _tmpBgColor = _cursor.getString(_cursorIndexOfBgColor);
                _result.setSource(_tmpBgColor);
                final String _tmpEnName;
                _tmpEnName = _cursor.getString(_cursorIndexOfEnName);
                _result.setTarget(_tmpEnName);
                final String _tmpDownloadPath;
                _tmpDownloadPath = _cursor.getString(_cursorIndexOfDownloadPath);
                _result.setTitle(_tmpDownloadPath);
                final boolean _tmpDownloaded;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfDownloaded);
                _tmpDownloaded = _tmp_1 != 0;
                _result.setLocked(_tmpDownloaded);
                final String _tmpLocalPath;
                _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
                _result.setCover(_tmpLocalPath);
                final String _tmpGroupName;
                _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
                _result.setThumbnail(_tmpGroupName);
                final String _tmpThumbPath;
                _tmpThumbPath = _cursor.getString(_cursorIndexOfThumbPath);
                _result.setCategory(_tmpThumbPath);
                final String _tmpVersionCode;
                _tmpVersionCode = _cursor.getString(_cursorIndexOfVersionCode);
                _result.setExtra(_tmpVersionCode);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Deletes the Mosaic row with the item's id, in its own transaction.
     */
    public void deleteMosaic(final TrackItem trackItem) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // If the delete throws, the transaction is rolled back and the exception reaches the caller.
            mosaicDeleteAdapter.handle(trackItem);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Loads the MosaicGroup row with this id as an ImageItem2, or returns null when it is absent.
     * The shape is the same as the other group lookups, with mosaicType as the extra column.
     */
    @Override
    public ImageItem2 findMosaicGroupById(final long id) {
        final String _sql = "SELECT * FROM MosaicGroup WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfStoreImg = CursorUtil.getColumnIndexOrThrow(_cursor, "storeImg");
            final int _cursorIndexOfNeedPay = CursorUtil.getColumnIndexOrThrow(_cursor, "needPay");
            final int _cursorIndexOfMosaicType = CursorUtil.getColumnIndexOrThrow(_cursor, "mosaicType");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfBgColor = CursorUtil.getColumnIndexOrThrow(_cursor, "bgColor");
            final int _cursorIndexOfEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "enName");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
            final int _cursorIndexOfDownloadPath = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPath");
            final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
            final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
            final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
            final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
            final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbPath");
            final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
            final ImageItem2 _result;
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpFileName;
                _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                final String _tmpDownloadType;
                _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
                // Constructor argument order is (id, downloadType, fileName).
                _result = new ImageItem2(_tmpId,_tmpDownloadType,_tmpFileName);
                final String _tmpStoreImg;
                _tmpStoreImg = _cursor.getString(_cursorIndexOfStoreImg);
                _result.setHint(_tmpStoreImg);
                final boolean _tmpNeedPay;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfNeedPay);
                _tmpNeedPay = _tmp != 0;
                _result.setHidden(_tmpNeedPay);
                final int _tmpMosaicType;
                _tmpMosaicType = _cursor.getInt(_cursorIndexOfMosaicType);
                _result.setIndex(_tmpMosaicType);
                final int _tmpPosition;
                _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                _result.setCount(_tmpPosition);
                final String _tmpBgColor;
                _tmpBgColor = _cursor.getString(_cursorIndexOfBgColor);
                _result.setSource(_tmpBgColor);
                final String _tmpEnName;
                _tmpEnName = _cursor.getString(_cursorIndexOfEnName);
                _result.setTarget(_tmpEnName);
                final String _tmpDownloadPath;
                _tmpDownloadPath = _cursor.getString(_cursorIndexOfDownloadPath);
                _result.setTitle(_tmpDownloadPath);
                final boolean _tmpDownloaded;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfDownloaded);
                _tmpDownloaded = _tmp_1 != 0;
                _result.setLocked(_tmpDownloaded);
                final String _tmpLocalPath;
                _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
                _result.setCover(_tmpLocalPath);
                final String _tmpGroupName;
                _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
                _result.setThumbnail(_tmpGroupName);
                final String _tmpThumbPath;
                _tmpThumbPath = _cursor.getString(_cursorIndexOfThumbPath);
                _result.setCategory(_tmpThumbPath);
                final String _tmpVersionCode;
                _tmpVersionCode = _cursor.getString(_cursorIndexOfVersionCode);
                _result.setExtra(_tmpVersionCode);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Reads the first FreeSticker row with the given downloadPath as a TransitionItem, or returns
     * null when none matches. Unlike the group tables, this one has progress, downloadState and
     * isHot columns, and no storeImg, bgColor or enName.
     */
    @Override
    public TransitionItem findFreeStickerByDownloadPath(final String downloadPath) {
        final String _sql = "SELECT * FROM FreeSticker WHERE downloadPath = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null downloadPath binds SQL NULL, which "downloadPath = ?" never matches, so null input
        // always returns null.
        if (downloadPath == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, downloadPath);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfFreeType = CursorUtil.getColumnIndexOrThrow(_cursor, "freeType");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfNeedPay = CursorUtil.getColumnIndexOrThrow(_cursor, "needPay");
            final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
            final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
            final int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "isHot");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
            final int _cursorIndexOfDownloadPath = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPath");
            final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
            final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
            final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
            final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
            final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbPath");
            final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
            final TransitionItem _result;
            // downloadPath is not shown to be unique and there is no ORDER BY, so with duplicates, which
            // row is returned is unspecified.
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpFileName;
                _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                final String _tmpDownloadType;
                _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
                // Constructor argument order is (id, downloadType, fileName).
                _result = new TransitionItem(_tmpId,_tmpDownloadType,_tmpFileName);
                final int _tmpFreeType;
                _tmpFreeType = _cursor.getInt(_cursorIndexOfFreeType);
                _result.setZoom(_tmpFreeType);
                final int _tmpPosition;
                _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                _result.setPitch(_tmpPosition);
                final boolean _tmpNeedPay;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfNeedPay);
                _tmpNeedPay = _tmp != 0;
                _result.setLooping(_tmpNeedPay);
                final int _tmpProgress;
                _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
                _result.setStartFrame(_tmpProgress);
                final int _tmpDownloadState;
                _tmpDownloadState = _cursor.getInt(_cursorIndexOfDownloadState);
                _result.setEndFrame(_tmpDownloadState);
                final boolean _tmpIsHot;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsHot);
                // Flags are stored as integers, and any non-zero value counts as true; for example, 2
                // reads as true and 0 reads as false.
                _tmpIsHot = _tmp_1 != 0;
                _result.setAutoPlay(_tmpIsHot);
                final String _tmpDownloadPath;
                _tmpDownloadPath = _cursor.getString(_cursorIndexOfDownloadPath);
                _result.setTitle(_tmpDownloadPath);
                final boolean _tmpDownloaded;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfDownloaded);
                _tmpDownloaded = _tmp_2 != 0;
                _result.setLocked(_tmpDownloaded);
                final String _tmpLocalPath;
                _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
                _result.setCover(_tmpLocalPath);
                final String _tmpGroupName;
                _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
                _result.setThumbnail(_tmpGroupName);
                final String _tmpThumbPath;
                _tmpThumbPath = _cursor.getString(_cursorIndexOfThumbPath);
                _result.setCategory(_tmpThumbPath);
                final String _tmpVersionCode;
                _tmpVersionCode = _cursor.getString(_cursorIndexOfVersionCode);
                _result.setExtra(_tmpVersionCode);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Loads the CutoutBackgroundGroup row with this id as a TextItem, or returns null when it is
     * absent. It has cutoutBackgroundType as the extra column.
     */
    @Override
    public TextItem findCutoutBackgroundGroupById(final long id) {
        final String _sql = "SELECT * FROM CutoutBackgroundGroup WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfStoreImg = CursorUtil.getColumnIndexOrThrow(_cursor, "storeImg");
            final int _cursorIndexOfNeedPay = CursorUtil.getColumnIndexOrThrow(_cursor, "needPay");
            final int _cursorIndexOfCutoutBackgroundType = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutBackgroundType");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfBgColor = CursorUtil.getColumnIndexOrThrow(_cursor, "bgColor");
            final int _cursorIndexOfEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "enName");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
            final int _cursorIndexOfDownloadPath = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPath");
            final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
            final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
            final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
            final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
            final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbPath");
            final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
            final TextItem _result;
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpFileName;
                _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                final String _tmpDownloadType;
                _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
                // Constructor argument order is (id, downloadType, fileName).
                _result = new TextItem(_tmpId,_tmpDownloadType,_tmpFileName);
                final String _tmpStoreImg;
                _tmpStoreImg = _cursor.getString(_cursorIndexOfStoreImg);
                _result.setHint(_tmpStoreImg);
                final boolean _tmpNeedPay;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfNeedPay);
                _tmpNeedPay = _tmp != 0;
                _result.setHidden(_tmpNeedPay);
                final int _tmpCutoutBackgroundType;
                _tmpCutoutBackgroundType = _cursor.getInt(_cursorIndexOfCutoutBackgroundType);
                _result.setIndex(_tmpCutoutBackgroundType);
                final int _tmpPosition;
                _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                _result.setCount(_tmpPosition);
                final String _tmpBgColor;
                _tmpBgColor = _cursor.getString(_cursorIndexOfBgColor);
                _result.setSource(_tmpBgColor);
                final String _tmpEnName;
                _tmpEnName = _cursor.getString(_cursorIndexOfEnName);
                _result.setTarget(_tmpEnName);
                final String _tmpDownloadPath;
                _tmpDownloadPath = _cursor.getString(_cursorIndexOfDownloadPath);
                _result.setTitle(_tmpDownloadPath);
                final boolean _tmpDownloaded;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfDownloaded);
                _tmpDownloaded = _tmp_1 != 0;
                _result.setLocked(_tmpDownloaded);
                final String _tmpLocalPath;
                _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
                _result.setCover(_tmpLocalPath);
                final String _tmpGroupName;
                _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
                _result.setThumbnail(_tmpGroupName);
                final String _tmpThumbPath;
                _tmpThumbPath = _cursor.getString(_cursorIndexOfThumbPath);
                _result.setCategory(_tmpThumbPath);
                final String _tmpVersionCode;
                _tmpVersionCode = _cursor.getString(_cursorIndexOfVersionCode);
                _result.setExtra(_tmpVersionCode);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Rewrites the StickerGroup row with the item's id inside its own transaction.
     */
    @Override
    public void updateStickerGroup(final DocumentItem documentItem) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            stickerGroupUpdateAdapter.handle(documentItem);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Writes every Sticker of the list with INSERT OR REPLACE in one transaction, so stickers that
     * are already stored are overwritten; a failure on any element rolls back the whole batch.
     */
    @Override
    public void replaceStickers(final List list) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            stickerReplaceAdapter.insert(list);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Observes the StickerGroup row with the given fileName, mapped to DocumentItem.
     */
    @Override
    public LiveData observeStickerGroupByFileName(final String fileName) {
        final String _sql = "SELECT * FROM StickerGroup WHERE fileName = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null fileName binds SQL NULL, which matches no row, so this LiveData then emits null.
        if (fileName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, fileName);
        }
        return database.getInvalidationTracker().createLiveData(new String[]{"StickerGroup"}, false, new Callable<DocumentItem>() {
            @Override
            public DocumentItem call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfStoreImg = CursorUtil.getColumnIndexOrThrow(_cursor, "storeImg");
                    final int _cursorIndexOfNeedPay = CursorUtil.getColumnIndexOrThrow(_cursor, "needPay");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
                    final int _cursorIndexOfBgColor = CursorUtil.getColumnIndexOrThrow(_cursor, "bgColor");
                    final int _cursorIndexOfEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "enName");
                    final int _cursorIndexOfDownloadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadTime");
                    final int _cursorIndexOfShopPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "shopPosition");
                    final int _cursorIndexOfDisplayImg = CursorUtil.getColumnIndexOrThrow(_cursor, "displayImg");
                    final int _cursorIndexOfModelImg = CursorUtil.getColumnIndexOrThrow(_cursor, "modelImg");
                    final int _cursorIndexOfStickerSize = CursorUtil.getColumnIndexOrThrow(_cursor, "stickerSize");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
                    final int _cursorIndexOfDownloadPath = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPath");
                    final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
                    final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
                    final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
                    final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
                    final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbPath");
                    final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
                    final DocumentItem _result;
                    // Only the first matching row is mapped; with duplicate fileNames and no ORDER BY, which
                    // row that is is unspecified.
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpFileName;
                        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                        final String _tmpDownloadType;
                        _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
                        // Constructor argument order is (id, downloadType, fileName).
                        _result = new DocumentItem(_tmpId,_tmpDownloadType,_tmpFileName);
                        final String _tmpStoreImg;
                        _tmpStoreImg = _cursor.getString(_cursorIndexOfStoreImg);
                        _result.setHeadline(_tmpStoreImg);
                        final boolean _tmpNeedPay;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfNeedPay);
                        _tmpNeedPay = _tmp != 0;
                        _result.setPublished(_tmpNeedPay);
                        final int _tmpType;
                        _tmpType = _cursor.getInt(_cursorIndexOfType);
                        _result.setRevision(_tmpType);
                        // position is read as a long for StickerGroup.
                        final long _tmpPosition;
                        _tmpPosition = _cursor.getLong(_cursorIndexOfPosition);
                        _result.setTimestamp(_tmpPosition);
                        final String _tmpBgColor;
                        _tmpBgColor = _cursor.getString(_cursorIndexOfBgColor);
                        _result.setAuthor(_tmpBgColor);
                        final String _tmpEnName;
                        _tmpEnName = _cursor.getString(_cursorIndexOfEnName);
                        _result.setPublisher(_tmpEnName);
                        final long _tmpDownLoadTime;
                        _tmpDownLoadTime = _cursor.getLong(_cursorIndexOfDownloadTime);
                        _result.setExpiresAt(_tmpDownLoadTime);
                        final int _tmpShopPosition;
                        _tmpShopPosition = _cursor.getInt(_cursorIndexOfShopPosition);
                        _result.setPageCount(_tmpShopPosition);
                        final String _tmpDisplayImg;
                        _tmpDisplayImg = _cursor.getString(_cursorIndexOfDisplayImg);
                        _result.setSummary(_tmpDisplayImg);
                        final String _tmpModelImg;
                        _tmpModelImg = _cursor.getString(_cursorIndexOfModelImg);
                        _result.setNote(_tmpModelImg);
                        final int _tmpStickerSize;
                        _tmpStickerSize = _cursor.getInt(_cursorIndexOfStickerSize);
                        _result.setRating(_tmpStickerSize);
                        final String _tmpDownloadPath;
                        _tmpDownloadPath = _cursor.getString(_cursorIndexOfDownloadPath);
                        _result.setTitle(_tmpDownloadPath);
                        final boolean _tmpDownloaded;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfDownloaded);
                        _tmpDownloaded = _tmp_1 != 0;
                        _result.setLocked(_tmpDownloaded);
                        final String _tmpLocalPath;
                        _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
                        _result.setCover(_tmpLocalPath);
                        final String _tmpGroupName;
                        _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
                        _result.setThumbnail(_tmpGroupName);
                        final String _tmpThumbPath;
                        _tmpThumbPath = _cursor.getString(_cursorIndexOfThumbPath);
                        _result.setCategory(_tmpThumbPath);
                        final String _tmpVersionCode;
                        _tmpVersionCode = _cursor.getString(_cursorIndexOfVersionCode);
                        _result.setExtra(_tmpVersionCode);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The statement is not released here because later invalidations rerun call() with it.
                    _cursor.close();
                }
            }

            // The query stays bound for the LiveData's lifetime and is released once this callable is collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Emits every Mosaic row as a TrackItem and re-queries whenever Mosaic is invalidated. There
     * is no ORDER BY, so list order is whatever SQLite returns and may differ between emissions.
     */
    @Override
    public LiveData<List<TrackItem>> observeMosaics() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Mosaic ", 0);
        // Only Mosaic is watched, so changes to other tables never trigger a re-query. The false
        // flag means the callable is not wrapped in a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"Mosaic"}, false, new Callable<List<TrackItem>>() {
            @Override
            public List<TrackItem> call() throws Exception {
                // This runs on each invalidation while the LiveData is active, not on the thread
                // that called observeMosaics.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Indices are looked up by column name once, before the loop, so the physical
                    // column order of SELECT * does not matter. Each name feeds the setter paired
                    // with it below: mosaicType into setOrder, position into setDepth, needPay
                    // into setHidden, progress into setMode, downloadState into setSpeed, isHot
                    // into setSelected, mosaicHeightThumb into setTag, and mosaicId into
                    // setSelectedIndex. Keep each string and its setter paired when editing.
                    final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "mosaicType");
                    final int _cursorIndexOfDepth = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
                    final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "needPay");
                    final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                    final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
                    final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isHot");
                    final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "mosaicHeightThumb");
                    final int _cursorIndexOfSelectedIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "mosaicId");
                    // These nine columns are read in every entity query in this class and are
                    // mapped the same way each time. id, fileName and downloadType go to the
                    // constructor, and the rest go to setters.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPath");
                    final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
                    final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
                    final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
                    final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbPath");
                    final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
                    // The list is presized to the row count. An empty table yields an empty list,
                    // never null.
                    final List<TrackItem> _result = new ArrayList<TrackItem>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final TrackItem _item;
                        final long _cursorId = _cursor.getLong(_cursorIndexOfId);
                        final String _cursorUrl = _cursor.getString(_cursorIndexOfName);
                        final String _cursorType = _cursor.getString(_cursorIndexOfCategory);
                        // Argument order is id, then the downloadType value, then the fileName
                        // value. Both strings have the same type, so swapping them would still
                        // compile and store each value in the other's field.
                        _item = new TrackItem(_cursorId,_cursorType,_cursorUrl);
                        final int _tmpOrder;
                        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                        _item.setOrder(_tmpOrder);
                        final int _tmpDepth;
                        _tmpDepth = _cursor.getInt(_cursorIndexOfDepth);
                        _item.setDepth(_tmpDepth);
                        final boolean _tmpHidden;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfHidden);
                        // SQLite has no boolean type, so flags are stored as integers, and any
                        // nonzero value, such as 1 or 2, reads as true.
                        _tmpHidden = _tmp != 0;
                        _item.setHidden(_tmpHidden);
                        final int _tmpMode;
                        _tmpMode = _cursor.getInt(_cursorIndexOfMode);
                        _item.setMode(_tmpMode);
                        final int _tmpSpeed;
                        _tmpSpeed = _cursor.getInt(_cursorIndexOfSpeed);
                        _item.setSpeed(_tmpSpeed);
                        final boolean _tmpSelected;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfSelected);
                        _tmpSelected = _tmp_1 != 0;
                        _item.setSelected(_tmpSelected);
                        final String _tmpTag;
                        _tmpTag = _cursor.getString(_cursorIndexOfTag);
                        _item.setTag(_tmpTag);
                        final int _tmpSelectedIndex;
                        _tmpSelectedIndex = _cursor.getInt(_cursorIndexOfSelectedIndex);
                        _item.setSelectedIndex(_tmpSelectedIndex);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        _item.setTitle(_tmpTitle);
                        final boolean _tmpLocked;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfLocked);
                        _tmpLocked = _tmp_2 != 0;
                        _item.setLocked(_tmpLocked);
                        final String _tmpCover;
                        _tmpCover = _cursor.getString(_cursorIndexOfCover);
                        _item.setCover(_tmpCover);
                        final String _tmpThumbnail;
                        _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                        _item.setThumbnail(_tmpThumbnail);
                        final String _tmpCategory;
                        // setCategory receives the thumbPath column, while the downloadType value
                        // has already gone into the constructor.
                        _tmpCategory = _cursor.getString(_cursorIndexOfType);
                        _item.setCategory(_tmpCategory);
                        final String _tmpExtra;
                        // versionCode is read as a string. A stored integer such as 12 comes back
                        // as the text "12".
                        _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
                        _item.setExtra(_tmpExtra);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed on both the normal and the exception path so a failed
                    // mapping does not leak it. The statement stays acquired for the next re-run.
                    _cursor.close();
                }
            }

            // The statement is released here and not in the finally above because call() runs
            // again on every invalidation and needs the same acquired, already-bound statement
            // each time.
            @Override
            protected void finalize() {
                // the query is held until the observing callable is collected
                _statement.release();
            }
        });
    }

    /**
     * Emits StickerGroup rows as DocumentItems. Only rows whose downloaded column equals exactly 1
     * pass, so a row holding 2 or NULL is left out, even though the flag mapping below would read
     * 2 as true.
     */
    @Override
    public LiveData<List<DocumentItem>> observeDownloadedStickerGroups() {
        // DESC binds only to downloadTime. Rows sort by type ascending, then by position
        // ascending, and only rows tied on both come newest downloadTime first. For example, (type
        // 0, position 1, time 50) precedes (type 0, position 1, time 40), and both precede (type
        // 1, position 0, any time).
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM StickerGroup WHERE downloaded = 1 ORDER BY type , position, downloadTime DESC", 0);
        return database.getInvalidationTracker().createLiveData(new String[]{"StickerGroup"}, false, new Callable<List<DocumentItem>>() {
            @Override
            public List<DocumentItem> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Indices are mapped by name as in the other queries: storeImg into
                    // setHeadline, needPay into setPublished, type into setRevision, position into
                    // setTimestamp, downloadTime into setExpiresAt, shopPosition into
                    // setPageCount, and stickerSize into setRating.
                    final int _cursorIndexOfHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "storeImg");
                    final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "needPay");
                    final int _cursorIndexOfRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
                    final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "bgColor");
                    final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "enName");
                    final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadTime");
                    final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "shopPosition");
                    final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "displayImg");
                    final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "modelImg");
                    final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "stickerSize");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPath");
                    final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
                    final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
                    final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
                    final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbPath");
                    final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
                    final List<DocumentItem> _result = new ArrayList<DocumentItem>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final DocumentItem _item;
                        final long _cursorId = _cursor.getLong(_cursorIndexOfId);
                        final String _cursorUrl = _cursor.getString(_cursorIndexOfName);
                        final String _cursorType = _cursor.getString(_cursorIndexOfCategory);
                        _item = new DocumentItem(_cursorId,_cursorType,_cursorUrl);
                        final String _tmpHeadline;
                        _tmpHeadline = _cursor.getString(_cursorIndexOfHeadline);
                        _item.setHeadline(_tmpHeadline);
                        final boolean _tmpPublished;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfPublished);
                        _tmpPublished = _tmp != 0;
                        _item.setPublished(_tmpPublished);
                        final int _tmpRevision;
                        _tmpRevision = _cursor.getInt(_cursorIndexOfRevision);
                        _item.setRevision(_tmpRevision);
                        final long _tmpTimestamp;
                        // position is read with getLong here, so values outside the int range
                        // survive. Other entities read the same column name with getInt.
                        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                        _item.setTimestamp(_tmpTimestamp);
                        final String _tmpAuthor;
                        _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                        _item.setAuthor(_tmpAuthor);
                        final String _tmpPublisher;
                        _tmpPublisher = _cursor.getString(_cursorIndexOfPublisher);
                        _item.setPublisher(_tmpPublisher);
                        final long _tmpExpiresAt;
                        _tmpExpiresAt = _cursor.getLong(_cursorIndexOfExpiresAt);
                        _item.setExpiresAt(_tmpExpiresAt);
                        final int _tmpPageCount;
                        _tmpPageCount = _cursor.getInt(_cursorIndexOfPageCount);
                        _item.setPageCount(_tmpPageCount);
                        final String _tmpSummary;
                        _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
                        _item.setSummary(_tmpSummary);
                        final String _tmpNote;
                        _tmpNote = _cursor.getString(_cursorIndexOfNote);
                        _item.setNote(_tmpNote);
                        final int _tmpRating;
                        _tmpRating = _cursor.getInt(_cursorIndexOfRating);
                        _item.setRating(_tmpRating);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        _item.setTitle(_tmpTitle);
                        final boolean _tmpLocked;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfLocked);
                        _tmpLocked = _tmp_1 != 0;
                        _item.setLocked(_tmpLocked);
                        final String _tmpCover;
                        _tmpCover = _cursor.getString(_cursorIndexOfCover);
                        _item.setCover(_tmpCover);
                        final String _tmpThumbnail;
                        _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                        _item.setThumbnail(_tmpThumbnail);
                        final String _tmpCategory;
                        _tmpCategory = _cursor.getString(_cursorIndexOfType);
                        _item.setCategory(_tmpCategory);
                        final String _tmpExtra;
                        _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
                        _item.setExtra(_tmpExtra);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Emits all PosterSticker rows as EffectItems, ordered by position ascending. Rows with equal
     * positions come back in unspecified relative order.
     */
    @Override
    public LiveData<List<EffectItem>> observePosterStickers() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM PosterSticker ORDER BY position", 0);
        // Any change to PosterSticker re-runs the full query and emits a new list.
        return database.getInvalidationTracker().createLiveData(new String[]{"PosterSticker"}, false, new Callable<List<EffectItem>>() {
            @Override
            public List<EffectItem> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // posterType feeds setHue, position feeds setSaturation, needPay feeds
                    // setInverted, progress feeds setPosition, downloadState feeds setLineCount,
                    // and isHot feeds setBlurred. The names on each side differ, so edit both
                    // together.
                    final int _cursorIndexOfHue = CursorUtil.getColumnIndexOrThrow(_cursor, "posterType");
                    final int _cursorIndexOfSaturation = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
                    final int _cursorIndexOfInverted = CursorUtil.getColumnIndexOrThrow(_cursor, "needPay");
                    final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                    final int _cursorIndexOfLineCount = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
                    final int _cursorIndexOfBlurred = CursorUtil.getColumnIndexOrThrow(_cursor, "isHot");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPath");
                    final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
                    final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
                    final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
                    final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbPath");
                    final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
                    final List<EffectItem> _result = new ArrayList<EffectItem>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final EffectItem _item;
                        final long _cursorId = _cursor.getLong(_cursorIndexOfId);
                        final String _cursorUrl = _cursor.getString(_cursorIndexOfName);
                        final String _cursorType = _cursor.getString(_cursorIndexOfCategory);
                        _item = new EffectItem(_cursorId,_cursorType,_cursorUrl);
                        final int _tmpHue;
                        _tmpHue = _cursor.getInt(_cursorIndexOfHue);
                        _item.setHue(_tmpHue);
                        final int _tmpSaturation;
                        _tmpSaturation = _cursor.getInt(_cursorIndexOfSaturation);
                        _item.setSaturation(_tmpSaturation);
                        final boolean _tmpInverted;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfInverted);
                        _tmpInverted = _tmp != 0;
                        _item.setInverted(_tmpInverted);
                        final int _tmpPosition;
                        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                        _item.setPosition(_tmpPosition);
                        final int _tmpLineCount;
                        _tmpLineCount = _cursor.getInt(_cursorIndexOfLineCount);
                        _item.setLineCount(_tmpLineCount);
                        final boolean _tmpBlurred;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfBlurred);
                        _tmpBlurred = _tmp_1 != 0;
                        _item.setBlurred(_tmpBlurred);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        _item.setTitle(_tmpTitle);
                        final boolean _tmpLocked;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfLocked);
                        _tmpLocked = _tmp_2 != 0;
                        _item.setLocked(_tmpLocked);
                        final String _tmpCover;
                        _tmpCover = _cursor.getString(_cursorIndexOfCover);
                        _item.setCover(_tmpCover);
                        final String _tmpThumbnail;
                        _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                        _item.setThumbnail(_tmpThumbnail);
                        final String _tmpCategory;
                        _tmpCategory = _cursor.getString(_cursorIndexOfType);
                        _item.setCategory(_tmpCategory);
                        final String _tmpExtra;
                        _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
                        _item.setExtra(_tmpExtra);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Deletes the PosterSticker rows of the list, matched by id, inside one transaction. The list is
     * a raw type, so element types are not checked at compile time.
     */
    @Override
    public void deletePosterStickers(List pngItems) {
        // Fails fast when called from inside a suspending transaction, because this method blocks
        // on a transaction of its own.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // If the delete throws, setTransactionSuccessful is skipped and endTransaction rolls
            // back every row already removed from this list, so the batch goes all or nothing.
            posterStickerDeleteAdapter.handleMultiple(pngItems);
            database.setTransactionSuccessful();
        } finally {
            // This always runs, so the transaction never stays open on this thread, whether or not
            // the delete succeeded.
            database.endTransaction();
        }
    }

    /**
     * Emits the CutoutStencil rows of one cutoutGroupName as WatermarkItems, ordered by position.
     */
    @Override
    public LiveData<List<WatermarkItem>> observeCutoutStencilsByGroup(String group) {
        // The group is bound once, here. Every later re-run of the callable reuses this value, so
        // observing a different group needs a new call.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM CutoutStencil WHERE cutoutGroupName = ? ORDER BY position", 1);
        int _argIndex = 1;
        // A null group binds SQL NULL, and cutoutGroupName = NULL is never true. The LiveData then
        // emits an empty list, not the rows whose group is NULL.
        if (group == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, group);
        }
        return database.getInvalidationTracker().createLiveData(new String[]{"CutoutStencil"}, false, new Callable<List<WatermarkItem>>() {
            @Override
            public List<WatermarkItem> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Indices are mapped by name, and many cutout columns land in setters with
                    // unrelated names. For example, cutoutGroupName goes into setFontPath,
                    // cutoutWidth into setTextSize, cutoutHeight into setWidth, cutoutScale into
                    // setHeight, and cutoutRotate into setSpacing. Change a string and its setter
                    // together.
                    final int _cursorIndexOfLayer = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutStencilType");
                    final int _cursorIndexOfZIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
                    final int _cursorIndexOfShown = CursorUtil.getColumnIndexOrThrow(_cursor, "needPay");
                    final int _cursorIndexOfDelay = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
                    final int _cursorIndexOfAnimated = CursorUtil.getColumnIndexOrThrow(_cursor, "isHot");
                    final int _cursorIndexOfFontPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutGroupName");
                    final int _cursorIndexOfSourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutThumbPath");
                    final int _cursorIndexOfMaskPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutThumbHigh");
                    final int _cursorIndexOfOutline = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutCoverPath");
                    final int _cursorIndexOfFontName = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutBackgroundPath");
                    final int _cursorIndexOfStartX = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutX");
                    final int _cursorIndexOfStartY = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutY");
                    final int _cursorIndexOfBold = CursorUtil.getColumnIndexOrThrow(_cursor, "isCutoutTransparent");
                    final int _cursorIndexOfItalic = CursorUtil.getColumnIndexOrThrow(_cursor, "isBackgroundColor");
                    final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutBackgroundColor");
                    final int _cursorIndexOfTextSize = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutWidth");
                    final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutHeight");
                    final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutScale");
                    final int _cursorIndexOfColorHex = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutFilterName");
                    final int _cursorIndexOfOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutStrokePosition");
                    final int _cursorIndexOfStrokeColor = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutCoverLocalPath");
                    final int _cursorIndexOfPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutBackgroundLocalPath");
                    final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutCoverName");
                    final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutBackgroundName");
                    final int _cursorIndexOfDateFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutThumbName");
                    final int _cursorIndexOfTimeFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutThumbLocalPath");
                    final int _cursorIndexOfMirrored = CursorUtil.getColumnIndexOrThrow(_cursor, "isCutoutCenter");
                    final int _cursorIndexOfRotation = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutStrokeColorPosition");
                    final int _cursorIndexOfAlign = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutStrokeColor");
                    final int _cursorIndexOfSpacing = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutRotate");
                    final int _cursorIndexOfFlipped = CursorUtil.getColumnIndexOrThrow(_cursor, "isCutoutShow");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPath");
                    final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
                    final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
                    final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
                    final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbPath");
                    final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
                    final List<WatermarkItem> _result = new ArrayList<WatermarkItem>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final WatermarkItem _item;
                        final long _cursorId = _cursor.getLong(_cursorIndexOfId);
                        final String _cursorUrl = _cursor.getString(_cursorIndexOfName);
                        final String _cursorType = _cursor.getString(_cursorIndexOfCategory);
                        // Same constructor argument order as the other entities: id, then the
                        // downloadType value, then the fileName value.
                        _item = new WatermarkItem(_cursorId,_cursorType,_cursorUrl);
                        final int _tmpLayer;
                        _tmpLayer = _cursor.getInt(_cursorIndexOfLayer);
                        _item.setLayer(_tmpLayer);
                        final int _tmpZIndex;
                        _tmpZIndex = _cursor.getInt(_cursorIndexOfZIndex);
                        _item.setZIndex(_tmpZIndex);
                        final boolean _tmpShown;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfShown);
                        _tmpShown = _tmp != 0;
                        _item.setShown(_tmpShown);
                        final int _tmpDelay;
                        _tmpDelay = _cursor.getInt(_cursorIndexOfDelay);
                        _item.setDelay(_tmpDelay);
                        final int _tmpDuration;
                        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
                        _item.setDuration(_tmpDuration);
                        final boolean _tmpAnimated;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfAnimated);
                        _tmpAnimated = _tmp_1 != 0;
                        _item.setAnimated(_tmpAnimated);
                        final String _tmpFontPath;
                        _tmpFontPath = _cursor.getString(_cursorIndexOfFontPath);
                        _item.setFontPath(_tmpFontPath);
                        final String _tmpSourceUri;
                        _tmpSourceUri = _cursor.getString(_cursorIndexOfSourceUri);
                        _item.setSourceUri(_tmpSourceUri);
                        final String _tmpMaskPath;
                        _tmpMaskPath = _cursor.getString(_cursorIndexOfMaskPath);
                        _item.setMaskPath(_tmpMaskPath);
                        final String _tmpOutline;
                        _tmpOutline = _cursor.getString(_cursorIndexOfOutline);
                        _item.setOutline(_tmpOutline);
                        final String _tmpFontName;
                        _tmpFontName = _cursor.getString(_cursorIndexOfFontName);
                        _item.setFontName(_tmpFontName);
                        final int _tmpStartX;
                        _tmpStartX = _cursor.getInt(_cursorIndexOfStartX);
                        _item.setStartX(_tmpStartX);
                        final int _tmpStartY;
                        _tmpStartY = _cursor.getInt(_cursorIndexOfStartY);
                        _item.setStartY(_tmpStartY);
                        final boolean _tmpBold;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfBold);
                        _tmpBold = _tmp_2 != 0;
                        _item.setBold(_tmpBold);
                        final boolean _tmpItalic;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfItalic);
                        _tmpItalic = _tmp_3 != 0;
                        _item.setItalic(_tmpItalic);
                        final String _tmpText;
                        _tmpText = _cursor.getString(_cursorIndexOfText);
                        _item.setText(_tmpText);
                        final int _tmpTextSize;
                        _tmpTextSize = _cursor.getInt(_cursorIndexOfTextSize);
                        _item.setTextSize(_tmpTextSize);
                        final int _tmpWidth;
                        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                        _item.setWidth(_tmpWidth);
                        final int _tmpHeight;
                        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                        _item.setHeight(_tmpHeight);
                        final String _tmpColorHex;
                        _tmpColorHex = _cursor.getString(_cursorIndexOfColorHex);
                        _item.setColorHex(_tmpColorHex);
                        final int _tmpOpacity;
                        _tmpOpacity = _cursor.getInt(_cursorIndexOfOpacity);
                        _item.setOpacity(_tmpOpacity);
                        final String _tmpStrokeColor;
                        _tmpStrokeColor = _cursor.getString(_cursorIndexOfStrokeColor);
                        _item.setStrokeColor(_tmpStrokeColor);
                        final String _tmpPrefix;
                        _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
                        _item.setPrefix(_tmpPrefix);
                        final String _tmpSuffix;
                        _tmpSuffix = _cursor.getString(_cursorIndexOfSuffix);
                        _item.setSuffix(_tmpSuffix);
                        final String _tmpFormat;
                        _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
                        _item.setFormat(_tmpFormat);
                        final String _tmpDateFormat;
                        _tmpDateFormat = _cursor.getString(_cursorIndexOfDateFormat);
                        _item.setDateFormat(_tmpDateFormat);
                        final String _tmpTimeFormat;
                        _tmpTimeFormat = _cursor.getString(_cursorIndexOfTimeFormat);
                        _item.setTimeFormat(_tmpTimeFormat);
                        final boolean _tmpMirrored;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfMirrored);
                        _tmpMirrored = _tmp_4 != 0;
                        _item.setMirrored(_tmpMirrored);
                        final int _tmpRotation;
                        _tmpRotation = _cursor.getInt(_cursorIndexOfRotation);
                        _item.setRotation(_tmpRotation);
                        final String _tmpAlign;
                        _tmpAlign = _cursor.getString(_cursorIndexOfAlign);
                        _item.setAlign(_tmpAlign);
                        final int _tmpSpacing;
                        _tmpSpacing = _cursor.getInt(_cursorIndexOfSpacing);
                        _item.setSpacing(_tmpSpacing);
                        final boolean _tmpFlipped;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfFlipped);
                        _tmpFlipped = _tmp_5 != 0;
                        _item.setFlipped(_tmpFlipped);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        _item.setTitle(_tmpTitle);
                        final boolean _tmpLocked;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfLocked);
                        _tmpLocked = _tmp_6 != 0;
                        _item.setLocked(_tmpLocked);
                        final String _tmpCover;
                        _tmpCover = _cursor.getString(_cursorIndexOfCover);
                        _item.setCover(_tmpCover);
                        final String _tmpThumbnail;
                        _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                        _item.setThumbnail(_tmpThumbnail);
                        final String _tmpCategory;
                        _tmpCategory = _cursor.getString(_cursorIndexOfType);
                        _item.setCategory(_tmpCategory);
                        final String _tmpExtra;
                        _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
                        _item.setExtra(_tmpExtra);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Emits the PosterSticker row whose fileName equals key, or null when none matches. If several
     * rows share the fileName, only the first one returned is used, and with no ORDER BY it is
     * unspecified which row that is.
     */
    @Override
    public LiveData<EffectItem> observePosterStickerByFileName(String key) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM PosterSticker WHERE fileName = ?", 1);
        int _argIndex = 1;
        // A null key binds NULL, which matches no row, so the LiveData emits null.
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        // The whole PosterSticker table is watched, so a change to any row, even one with another
        // fileName, re-runs this lookup and re-emits.
        return database.getInvalidationTracker().createLiveData(new String[]{"PosterSticker"}, false, new Callable<EffectItem>() {
            @Override
            public EffectItem call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfHue = CursorUtil.getColumnIndexOrThrow(_cursor, "posterType");
                    final int _cursorIndexOfSaturation = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
                    final int _cursorIndexOfInverted = CursorUtil.getColumnIndexOrThrow(_cursor, "needPay");
                    final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                    final int _cursorIndexOfLineCount = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
                    final int _cursorIndexOfBlurred = CursorUtil.getColumnIndexOrThrow(_cursor, "isHot");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPath");
                    final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
                    final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
                    final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
                    final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbPath");
                    final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
                    final EffectItem _result;
                    // moveToFirst is false on an empty result, and rows after the first are never
                    // read.
                    if (_cursor.moveToFirst()) {
                        final long _cursorId = _cursor.getLong(_cursorIndexOfId);
                        final String _cursorUrl = _cursor.getString(_cursorIndexOfName);
                        final String _cursorType = _cursor.getString(_cursorIndexOfCategory);
                        _result = new EffectItem(_cursorId,_cursorType,_cursorUrl);
                        final int _tmpHue;
                        _tmpHue = _cursor.getInt(_cursorIndexOfHue);
                        _result.setHue(_tmpHue);
                        final int _tmpSaturation;
                        _tmpSaturation = _cursor.getInt(_cursorIndexOfSaturation);
                        _result.setSaturation(_tmpSaturation);
                        final boolean _tmpInverted;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfInverted);
                        _tmpInverted = _tmp != 0;
                        _result.setInverted(_tmpInverted);
                        final int _tmpPosition;
                        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                        _result.setPosition(_tmpPosition);
                        final int _tmpLineCount;
                        _tmpLineCount = _cursor.getInt(_cursorIndexOfLineCount);
                        _result.setLineCount(_tmpLineCount);
                        final boolean _tmpBlurred;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfBlurred);
                        _tmpBlurred = _tmp_1 != 0;
                        _result.setBlurred(_tmpBlurred);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        _result.setTitle(_tmpTitle);
                        final boolean _tmpLocked;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfLocked);
                        _tmpLocked = _tmp_2 != 0;
                        _result.setLocked(_tmpLocked);
                        final String _tmpCover;
                        _tmpCover = _cursor.getString(_cursorIndexOfCover);
                        _result.setCover(_tmpCover);
                        final String _tmpThumbnail;
                        _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                        _result.setThumbnail(_tmpThumbnail);
                        final String _tmpCategory;
                        _tmpCategory = _cursor.getString(_cursorIndexOfType);
                        _result.setCategory(_tmpCategory);
                        final String _tmpExtra;
                        _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
                        _result.setExtra(_tmpExtra);
                    } else {
                        // Null is emitted as an ordinary value, so observers receive it and must
                        // handle it.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Rewrites the CutoutBackground row with the item's id in its own transaction.
     */
    @Override
    public void updateCutoutBackground(StickerItem stickerItem) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            cutoutBackgroundUpdateAdapter.handle(stickerItem);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * One-shot lookup on the calling thread. It matches name against the downloadPath column, not
     * fileName, and returns the first matching PosterSticker row, or null when none matches.
     */
    @Override
    public EffectItem findPosterStickerByDownloadPath(String name) {
        final String _sql = "SELECT * FROM PosterSticker WHERE downloadPath = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null name binds NULL, which never equals downloadPath, so the method returns null.
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, name);
        }
        // This check comes before the query so that a blocking read is not issued from inside a
        // suspending transaction.
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfHue = CursorUtil.getColumnIndexOrThrow(_cursor, "posterType");
            final int _cursorIndexOfSaturation = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfInverted = CursorUtil.getColumnIndexOrThrow(_cursor, "needPay");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
            final int _cursorIndexOfLineCount = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
            final int _cursorIndexOfBlurred = CursorUtil.getColumnIndexOrThrow(_cursor, "isHot");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPath");
            final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
            final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
            final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbPath");
            final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
            final EffectItem _result;
            if (_cursor.moveToFirst()) {
                final long _cursorId = _cursor.getLong(_cursorIndexOfId);
                final String _cursorUrl = _cursor.getString(_cursorIndexOfName);
                final String _cursorType = _cursor.getString(_cursorIndexOfCategory);
                _result = new EffectItem(_cursorId,_cursorType,_cursorUrl);
                final int _tmpHue;
                _tmpHue = _cursor.getInt(_cursorIndexOfHue);
                _result.setHue(_tmpHue);
                final int _tmpSaturation;
                _tmpSaturation = _cursor.getInt(_cursorIndexOfSaturation);
                _result.setSaturation(_tmpSaturation);
                final boolean _tmpInverted;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfInverted);
                _tmpInverted = _tmp != 0;
                _result.setInverted(_tmpInverted);
                final int _tmpPosition;
                _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                _result.setPosition(_tmpPosition);
                final int _tmpLineCount;
                _tmpLineCount = _cursor.getInt(_cursorIndexOfLineCount);
                _result.setLineCount(_tmpLineCount);
                final boolean _tmpBlurred;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfBlurred);
                _tmpBlurred = _tmp_1 != 0;
                _result.setBlurred(_tmpBlurred);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _result.setTitle(_tmpTitle);
                final boolean _tmpLocked;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfLocked);
                _tmpLocked = _tmp_2 != 0;
                _result.setLocked(_tmpLocked);
                final String _tmpCover;
                _tmpCover = _cursor.getString(_cursorIndexOfCover);
                _result.setCover(_tmpCover);
                final String _tmpThumbnail;
                _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                _result.setThumbnail(_tmpThumbnail);
                final String _tmpCategory;
                _tmpCategory = _cursor.getString(_cursorIndexOfType);
                _result.setCategory(_tmpCategory);
                final String _tmpExtra;
                _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
                _result.setExtra(_tmpExtra);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // This statement serves a single read, so it is released together with the cursor,
            // unlike the statements held by the LiveData queries. _statement must not be used
            // after this point.
            _statement.release();
        }
    }

    /**
     * Inserts the CutoutBackground rows of the list in one transaction; a failure on any element
     * rolls back the earlier ones.
     */
    @Override
    public void insertCutoutBackgrounds(List cutoutItems) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            cutoutBackgroundInsertAdapter.insert(cutoutItems);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Rewrites the CutoutBackground row with the item's id in its own transaction (DownLoadSingleFileWork
     * records a download with it). A call that matches no row changes nothing.
     */
    @Override
    public void updateCutoutBackgroundDownload(StickerItem stickerItem) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            cutoutBackgroundUpdateAdapter.handle(stickerItem);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Loads one Sticker row by id into a TimeRangeItem, or returns null when no row has that id.
     */
    @Override
    public TimeRangeItem findStickerById(final long id) {
        // SELECT * keeps this read working when columns are added to Sticker. Removing or renaming any
        // column used below makes the lookup that follows throw.
        final String _sql = "SELECT * FROM Sticker WHERE id = ?";
        // The statement comes from a shared pool and is sized for exactly one placeholder. It must be
        // released exactly once, which the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // SQLite placeholders are numbered from 1, not 0.
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // This is a blocking read. The assertion stops it from running inside a suspending
        // transaction, where it could wait on the connection that transaction holds.
        database.assertNotSuspendingTransaction();
        // No cancellation signal is passed, so once the query starts it runs until the cursor is
        // returned.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Indexes are resolved once, before any row is read. A name that is missing from the result
            // throws an IllegalArgumentException here, before a partly filled object is built.
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfLastClickTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastClickTime");
            final int _cursorIndexOfClickCount = CursorUtil.getColumnIndexOrThrow(_cursor, "clickCount");
            final int _cursorIndexOfIsSvg = CursorUtil.getColumnIndexOrThrow(_cursor, "isSvg");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
            final int _cursorIndexOfDownloadPath = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPath");
            final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
            final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
            final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
            final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
            final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbPath");
            final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
            final TimeRangeItem _result;
            // Only the first row is mapped. If several rows matched, the rest are ignored without any
            // error.
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpFileName;
                _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                final String _tmpDownloadType;
                _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
                // The constructor takes id, then downloadType, then fileName. Both strings are the same
                // type, so swapping them would still compile but would store each value in the other
                // field.
                _result = new TimeRangeItem(_tmpId, _tmpDownloadType, _tmpFileName);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _result.setChannel(_tmpType);
                final long _tmpStartTime;
                _tmpStartTime = _cursor.getLong(_cursorIndexOfPosition);
                _result.setStartTime(_tmpStartTime);
                final long _tmpEndTime;
                _tmpEndTime = _cursor.getLong(_cursorIndexOfLastClickTime);
                _result.setEndTime(_tmpEndTime);
                final long _tmpDurationMs;
                _tmpDurationMs = _cursor.getLong(_cursorIndexOfClickCount);
                _result.setDurationMs(_tmpDurationMs);
                final boolean _tmpLoaded;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsSvg);
                // Booleans are stored as integers. Any non-zero value reads as true, so 1, 2 and -1 all
                // map to true and only 0 maps to false.
                _tmpLoaded = _tmp != 0;
                _result.setLoaded(_tmpLoaded);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfDownloadPath);
                _result.setTitle(_tmpTitle);
                final boolean _tmpLocked;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfDownloaded);
                _tmpLocked = _tmp_1 != 0;
                _result.setLocked(_tmpLocked);
                final String _tmpCover;
                _tmpCover = _cursor.getString(_cursorIndexOfLocalPath);
                _result.setCover(_tmpCover);
                final String _tmpThumbnail;
                _tmpThumbnail = _cursor.getString(_cursorIndexOfGroupName);
                _result.setThumbnail(_tmpThumbnail);
                final String _tmpCategory;
                _tmpCategory = _cursor.getString(_cursorIndexOfThumbPath);
                _result.setCategory(_tmpCategory);
                final String _tmpExtra;
                _tmpExtra = _cursor.getString(_cursorIndexOfVersionCode);
                _result.setExtra(_tmpExtra);
            } else {
                // An empty result gives null rather than an exception, so callers must check for null.
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the statement goes back to the pool. After release, the
            // statement must not be used again.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every Sticker row whose groupName matches. The result is an empty list, never null,
     * when nothing matches.
     */
    @Override
    public List findStickersByGroup(final String name) {
        final String _sql = "SELECT * FROM Sticker WHERE groupName = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null name is bound as SQL NULL. In SQLite, "= NULL" is never true, so a null name always
        // returns an empty list rather than the rows whose groupName is NULL.
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, name);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfLastClickTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastClickTime");
            final int _cursorIndexOfClickCount = CursorUtil.getColumnIndexOrThrow(_cursor, "clickCount");
            final int _cursorIndexOfIsSvg = CursorUtil.getColumnIndexOrThrow(_cursor, "isSvg");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
            final int _cursorIndexOfDownloadPath = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPath");
            final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
            final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
            final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
            final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
            final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbPath");
            final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
            // The list is sized to the row count up front, so adding rows never forces it to grow. A
            // count of 0 gives an empty list.
            final List _result = new ArrayList(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext both advances and checks that a row
            // exists. Every row is visited exactly once, in the order the query returns them.
            while (_cursor.moveToNext()) {
                final TimeRangeItem _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpFileName;
                _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                final String _tmpDownloadType;
                _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
                _item = new TimeRangeItem(_tmpId, _tmpDownloadType, _tmpFileName);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _item.setChannel(_tmpType);
                final long _tmpStartTime;
                _tmpStartTime = _cursor.getLong(_cursorIndexOfPosition);
                _item.setStartTime(_tmpStartTime);
                final long _tmpEndTime;
                _tmpEndTime = _cursor.getLong(_cursorIndexOfLastClickTime);
                _item.setEndTime(_tmpEndTime);
                final long _tmpDurationMs;
                _tmpDurationMs = _cursor.getLong(_cursorIndexOfClickCount);
                _item.setDurationMs(_tmpDurationMs);
                final boolean _tmpLoaded;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsSvg);
                _tmpLoaded = _tmp != 0;
                _item.setLoaded(_tmpLoaded);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfDownloadPath);
                _item.setTitle(_tmpTitle);
                final boolean _tmpLocked;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfDownloaded);
                _tmpLocked = _tmp_1 != 0;
                _item.setLocked(_tmpLocked);
                final String _tmpCover;
                _tmpCover = _cursor.getString(_cursorIndexOfLocalPath);
                _item.setCover(_tmpCover);
                final String _tmpThumbnail;
                _tmpThumbnail = _cursor.getString(_cursorIndexOfGroupName);
                _item.setThumbnail(_tmpThumbnail);
                final String _tmpCategory;
                _tmpCategory = _cursor.getString(_cursorIndexOfThumbPath);
                _item.setCategory(_tmpCategory);
                final String _tmpExtra;
                _tmpExtra = _cursor.getString(_cursorIndexOfVersionCode);
                _item.setExtra(_tmpExtra);
                // A new item is built for each row, so no mapped object is shared between list entries.
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Deletes every entity in the list as one all-or-nothing unit. An empty list commits a
     * transaction that changes nothing.
     */
    @Override
    public void deleteFonts(final List list) {
        database.assertNotSuspendingTransaction();
        // All deletes in the batch share one transaction. If one of them throws, none of them are
        // kept.
        database.beginTransaction();
        try {
            // Each element is deleted in turn, matched through the font-entity deletion adapter.
            fontDeleteAdapter.handleMultiple(list);
            // The transaction is marked successful only after every delete has returned. If this line is
            // skipped, endTransaction rolls back everything.
            database.setTransactionSuccessful();
        } finally {
            // This runs on both success and failure, so the transaction is always closed. It commits
            // only if the successful flag was set.
            database.endTransaction();
        }
    }

    /**
     * Inserts the Sticker rows of the list inside one transaction. Either every row lands or none
     * do.
     */
    @Override
    public void insertStickers(final List items) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // If any single insert throws, control skips the success flag and the whole batch is rolled
            // back.
            stickerInsertAdapter.insert(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Looks up a CutoutStencil row by its downloadPath and maps it into a WatermarkItem. Returns
     * null when nothing matches.
     */
    @Override
    public WatermarkItem findCutoutStencilByDownloadPath(final String name) {
        final String _sql = "SELECT * FROM CutoutStencil WHERE downloadPath = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Binding null makes the comparison "downloadPath = NULL", which is never true in SQLite, so a
        // null name always yields null.
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, name);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // CutoutStencil has many columns beyond the common set. Each one is looked up here by name,
            // and any missing column throws before mapping starts.
            final int _cursorIndexOfCutoutStencilType = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutStencilType");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfNeedPay = CursorUtil.getColumnIndexOrThrow(_cursor, "needPay");
            final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
            final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
            final int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "isHot");
            final int _cursorIndexOfCutoutGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutGroupName");
            final int _cursorIndexOfCutoutThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutThumbPath");
            final int _cursorIndexOfCutoutThumbHigh = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutThumbHigh");
            final int _cursorIndexOfCutoutCoverPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutCoverPath");
            final int _cursorIndexOfCutoutBackgroundPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutBackgroundPath");
            final int _cursorIndexOfCutoutX = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutX");
            final int _cursorIndexOfCutoutY = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutY");
            final int _cursorIndexOfIsCutoutTransparent = CursorUtil.getColumnIndexOrThrow(_cursor, "isCutoutTransparent");
            final int _cursorIndexOfIsBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "isBackgroundColor");
            final int _cursorIndexOfCutoutBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutBackgroundColor");
            final int _cursorIndexOfCutoutWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutWidth");
            final int _cursorIndexOfCutoutHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutHeight");
            final int _cursorIndexOfCutoutScale = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutScale");
            final int _cursorIndexOfCutoutFilterName = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutFilterName");
            final int _cursorIndexOfCutoutStrokePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutStrokePosition");
            final int _cursorIndexOfCutoutCoverLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutCoverLocalPath");
            final int _cursorIndexOfCutoutBackgroundLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutBackgroundLocalPath");
            final int _cursorIndexOfCutoutCoverName = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutCoverName");
            final int _cursorIndexOfCutoutBackgroundName = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutBackgroundName");
            final int _cursorIndexOfCutoutThumbName = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutThumbName");
            final int _cursorIndexOfCutoutThumbLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutThumbLocalPath");
            final int _cursorIndexOfIsCutoutCenter = CursorUtil.getColumnIndexOrThrow(_cursor, "isCutoutCenter");
            final int _cursorIndexOfCutoutStrokeColorPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutStrokeColorPosition");
            final int _cursorIndexOfCutoutStrokeColor = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutStrokeColor");
            final int _cursorIndexOfCutoutRotate = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutRotate");
            final int _cursorIndexOfIsCutoutShow = CursorUtil.getColumnIndexOrThrow(_cursor, "isCutoutShow");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
            final int _cursorIndexOfDownloadPath = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPath");
            final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
            final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
            final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
            final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
            final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbPath");
            final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
            final WatermarkItem _result;
            // downloadPath is not enforced as unique by this query. When several rows share it, only the
            // first one returned is used.
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpFileName;
                _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                final String _tmpDownloadType;
                _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
                // The same argument order applies here: id, then downloadType, then fileName.
                _result = new WatermarkItem(_tmpId, _tmpDownloadType, _tmpFileName);
                final int _tmpLayer;
                _tmpLayer = _cursor.getInt(_cursorIndexOfCutoutStencilType);
                _result.setLayer(_tmpLayer);
                final int _tmpZIndex;
                _tmpZIndex = _cursor.getInt(_cursorIndexOfPosition);
                _result.setZIndex(_tmpZIndex);
                final boolean _tmpShown;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfNeedPay);
                // Like every boolean column in this class, any non-zero stored value reads as true.
                _tmpShown = _tmp != 0;
                _result.setShown(_tmpShown);
                final int _tmpDelay;
                _tmpDelay = _cursor.getInt(_cursorIndexOfProgress);
                _result.setDelay(_tmpDelay);
                final int _tmpDuration;
                _tmpDuration = _cursor.getInt(_cursorIndexOfDownloadState);
                _result.setDuration(_tmpDuration);
                final boolean _tmpAnimated;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsHot);
                _tmpAnimated = _tmp_1 != 0;
                _result.setAnimated(_tmpAnimated);
                final String _tmpFontPath;
                _tmpFontPath = _cursor.getString(_cursorIndexOfCutoutGroupName);
                _result.setFontPath(_tmpFontPath);
                final String _tmpSourceUri;
                _tmpSourceUri = _cursor.getString(_cursorIndexOfCutoutThumbPath);
                _result.setSourceUri(_tmpSourceUri);
                final String _tmpMaskPath;
                _tmpMaskPath = _cursor.getString(_cursorIndexOfCutoutThumbHigh);
                _result.setMaskPath(_tmpMaskPath);
                final String _tmpOutline;
                _tmpOutline = _cursor.getString(_cursorIndexOfCutoutCoverPath);
                _result.setOutline(_tmpOutline);
                final String _tmpFontName;
                _tmpFontName = _cursor.getString(_cursorIndexOfCutoutBackgroundPath);
                _result.setFontName(_tmpFontName);
                final int _tmpStartX;
                _tmpStartX = _cursor.getInt(_cursorIndexOfCutoutX);
                _result.setStartX(_tmpStartX);
                final int _tmpStartY;
                _tmpStartY = _cursor.getInt(_cursorIndexOfCutoutY);
                _result.setStartY(_tmpStartY);
                final boolean _tmpBold;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsCutoutTransparent);
                _tmpBold = _tmp_2 != 0;
                _result.setBold(_tmpBold);
                final boolean _tmpItalic;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsBackgroundColor);
                _tmpItalic = _tmp_3 != 0;
                _result.setItalic(_tmpItalic);
                final String _tmpText;
                _tmpText = _cursor.getString(_cursorIndexOfCutoutBackgroundColor);
                _result.setText(_tmpText);
                final int _tmpTextSize;
                _tmpTextSize = _cursor.getInt(_cursorIndexOfCutoutWidth);
                _result.setTextSize(_tmpTextSize);
                final int _tmpWidth;
                _tmpWidth = _cursor.getInt(_cursorIndexOfCutoutHeight);
                _result.setWidth(_tmpWidth);
                final int _tmpHeight;
                _tmpHeight = _cursor.getInt(_cursorIndexOfCutoutScale);
                _result.setHeight(_tmpHeight);
                final String _tmpColorHex;
                _tmpColorHex = _cursor.getString(_cursorIndexOfCutoutFilterName);
                _result.setColorHex(_tmpColorHex);
                final int _tmpOpacity;
                _tmpOpacity = _cursor.getInt(_cursorIndexOfCutoutStrokePosition);
                _result.setOpacity(_tmpOpacity);
                final String _tmpStrokeColor;
                _tmpStrokeColor = _cursor.getString(_cursorIndexOfCutoutCoverLocalPath);
                _result.setStrokeColor(_tmpStrokeColor);
                final String _tmpPrefix;
                _tmpPrefix = _cursor.getString(_cursorIndexOfCutoutBackgroundLocalPath);
                _result.setPrefix(_tmpPrefix);
                final String _tmpSuffix;
                _tmpSuffix = _cursor.getString(_cursorIndexOfCutoutCoverName);
                _result.setSuffix(_tmpSuffix);
                final String _tmpFormat;
                _tmpFormat = _cursor.getString(_cursorIndexOfCutoutBackgroundName);
                _result.setFormat(_tmpFormat);
                final String _tmpDateFormat;
                _tmpDateFormat = _cursor.getString(_cursorIndexOfCutoutThumbName);
                _result.setDateFormat(_tmpDateFormat);
                final String _tmpTimeFormat;
                _tmpTimeFormat = _cursor.getString(_cursorIndexOfCutoutThumbLocalPath);
                _result.setTimeFormat(_tmpTimeFormat);
                final boolean _tmpMirrored;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsCutoutCenter);
                _tmpMirrored = _tmp_4 != 0;
                _result.setMirrored(_tmpMirrored);
                final int _tmpRotation;
                _tmpRotation = _cursor.getInt(_cursorIndexOfCutoutStrokeColorPosition);
                _result.setRotation(_tmpRotation);
                final String _tmpAlign;
                _tmpAlign = _cursor.getString(_cursorIndexOfCutoutStrokeColor);
                _result.setAlign(_tmpAlign);
                final int _tmpSpacing;
                _tmpSpacing = _cursor.getInt(_cursorIndexOfCutoutRotate);
                _result.setSpacing(_tmpSpacing);
                final boolean _tmpFlipped;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfIsCutoutShow);
                _tmpFlipped = _tmp_5 != 0;
                _result.setFlipped(_tmpFlipped);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfDownloadPath);
                _result.setTitle(_tmpTitle);
                final boolean _tmpLocked;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfDownloaded);
                _tmpLocked = _tmp_6 != 0;
                _result.setLocked(_tmpLocked);
                final String _tmpCover;
                _tmpCover = _cursor.getString(_cursorIndexOfLocalPath);
                _result.setCover(_tmpCover);
                final String _tmpThumbnail;
                _tmpThumbnail = _cursor.getString(_cursorIndexOfGroupName);
                _result.setThumbnail(_tmpThumbnail);
                final String _tmpCategory;
                _tmpCategory = _cursor.getString(_cursorIndexOfThumbPath);
                _result.setCategory(_tmpCategory);
                final String _tmpExtra;
                _tmpExtra = _cursor.getString(_cursorIndexOfVersionCode);
                _result.setExtra(_tmpExtra);
            } else {
                // When no row has the given downloadPath, the result is null rather than an exception.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Rewrites the PosterSticker row with the item's id, inside a transaction of its own.
     */
    @Override
    public void rewritePosterSticker(final EffectItem item) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The update runs inside the transaction, so a failure leaves the table exactly as it was
            // before the call.
            posterStickerUpdateAdapter.handle(item);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Loads one CutoutStencil row by id. The column mapping matches findCutoutStencilByDownloadPath, and the result
     * is null when nothing matches.
     */
    @Override
    public WatermarkItem findCutoutStencilById(final long id) {
        final String _sql = "SELECT * FROM CutoutStencil WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A long id is bound directly and can never be null, so this query always carries a real
        // value.
        _statement.bindLong(_argIndex, id);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfCutoutStencilType = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutStencilType");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfNeedPay = CursorUtil.getColumnIndexOrThrow(_cursor, "needPay");
            final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
            final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
            final int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "isHot");
            final int _cursorIndexOfCutoutGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutGroupName");
            final int _cursorIndexOfCutoutThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutThumbPath");
            final int _cursorIndexOfCutoutThumbHigh = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutThumbHigh");
            final int _cursorIndexOfCutoutCoverPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutCoverPath");
            final int _cursorIndexOfCutoutBackgroundPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutBackgroundPath");
            final int _cursorIndexOfCutoutX = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutX");
            final int _cursorIndexOfCutoutY = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutY");
            final int _cursorIndexOfIsCutoutTransparent = CursorUtil.getColumnIndexOrThrow(_cursor, "isCutoutTransparent");
            final int _cursorIndexOfIsBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "isBackgroundColor");
            final int _cursorIndexOfCutoutBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutBackgroundColor");
            final int _cursorIndexOfCutoutWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutWidth");
            final int _cursorIndexOfCutoutHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutHeight");
            final int _cursorIndexOfCutoutScale = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutScale");
            final int _cursorIndexOfCutoutFilterName = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutFilterName");
            final int _cursorIndexOfCutoutStrokePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutStrokePosition");
            final int _cursorIndexOfCutoutCoverLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutCoverLocalPath");
            final int _cursorIndexOfCutoutBackgroundLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutBackgroundLocalPath");
            final int _cursorIndexOfCutoutCoverName = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutCoverName");
            final int _cursorIndexOfCutoutBackgroundName = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutBackgroundName");
            final int _cursorIndexOfCutoutThumbName = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutThumbName");
            final int _cursorIndexOfCutoutThumbLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutThumbLocalPath");
            final int _cursorIndexOfIsCutoutCenter = CursorUtil.getColumnIndexOrThrow(_cursor, "isCutoutCenter");
            final int _cursorIndexOfCutoutStrokeColorPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutStrokeColorPosition");
            final int _cursorIndexOfCutoutStrokeColor = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutStrokeColor");
            final int _cursorIndexOfCutoutRotate = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutRotate");
            final int _cursorIndexOfIsCutoutShow = CursorUtil.getColumnIndexOrThrow(_cursor, "isCutoutShow");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
            final int _cursorIndexOfDownloadPath = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPath");
            final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
            final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
            final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
            final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
            final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbPath");
            final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
            final WatermarkItem _result;
            // Only the first matching row is read. Any further rows with the same id are ignored.
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpFileName;
                _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                final String _tmpDownloadType;
                _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
                _result = new WatermarkItem(_tmpId, _tmpDownloadType, _tmpFileName);
                final int _tmpLayer;
                _tmpLayer = _cursor.getInt(_cursorIndexOfCutoutStencilType);
                _result.setLayer(_tmpLayer);
                final int _tmpZIndex;
                _tmpZIndex = _cursor.getInt(_cursorIndexOfPosition);
                _result.setZIndex(_tmpZIndex);
                final boolean _tmpShown;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfNeedPay);
                _tmpShown = _tmp != 0;
                _result.setShown(_tmpShown);
                final int _tmpDelay;
                _tmpDelay = _cursor.getInt(_cursorIndexOfProgress);
                _result.setDelay(_tmpDelay);
                final int _tmpDuration;
                _tmpDuration = _cursor.getInt(_cursorIndexOfDownloadState);
                _result.setDuration(_tmpDuration);
                final boolean _tmpAnimated;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsHot);
                _tmpAnimated = _tmp_1 != 0;
                _result.setAnimated(_tmpAnimated);
                final String _tmpFontPath;
                _tmpFontPath = _cursor.getString(_cursorIndexOfCutoutGroupName);
                _result.setFontPath(_tmpFontPath);
                final String _tmpSourceUri;
                _tmpSourceUri = _cursor.getString(_cursorIndexOfCutoutThumbPath);
                _result.setSourceUri(_tmpSourceUri);
                final String _tmpMaskPath;
                _tmpMaskPath = _cursor.getString(_cursorIndexOfCutoutThumbHigh);
                _result.setMaskPath(_tmpMaskPath);
                final String _tmpOutline;
                _tmpOutline = _cursor.getString(_cursorIndexOfCutoutCoverPath);
                _result.setOutline(_tmpOutline);
                final String _tmpFontName;
                _tmpFontName = _cursor.getString(_cursorIndexOfCutoutBackgroundPath);
                _result.setFontName(_tmpFontName);
                final int _tmpStartX;
                _tmpStartX = _cursor.getInt(_cursorIndexOfCutoutX);
                _result.setStartX(_tmpStartX);
                final int _tmpStartY;
                _tmpStartY = _cursor.getInt(_cursorIndexOfCutoutY);
                _result.setStartY(_tmpStartY);
                final boolean _tmpBold;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsCutoutTransparent);
                _tmpBold = _tmp_2 != 0;
                _result.setBold(_tmpBold);
                final boolean _tmpItalic;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsBackgroundColor);
                _tmpItalic = _tmp_3 != 0;
                _result.setItalic(_tmpItalic);
                final String _tmpText;
                _tmpText = _cursor.getString(_cursorIndexOfCutoutBackgroundColor);
                _result.setText(_tmpText);
                final int _tmpTextSize;
                _tmpTextSize = _cursor.getInt(_cursorIndexOfCutoutWidth);
                _result.setTextSize(_tmpTextSize);
                final int _tmpWidth;
                _tmpWidth = _cursor.getInt(_cursorIndexOfCutoutHeight);
                _result.setWidth(_tmpWidth);
                final int _tmpHeight;
                _tmpHeight = _cursor.getInt(_cursorIndexOfCutoutScale);
                _result.setHeight(_tmpHeight);
                final String _tmpColorHex;
                _tmpColorHex = _cursor.getString(_cursorIndexOfCutoutFilterName);
                _result.setColorHex(_tmpColorHex);
                final int _tmpOpacity;
                _tmpOpacity = _cursor.getInt(_cursorIndexOfCutoutStrokePosition);
                _result.setOpacity(_tmpOpacity);
                final String _tmpStrokeColor;
                _tmpStrokeColor = _cursor.getString(_cursorIndexOfCutoutCoverLocalPath);
                _result.setStrokeColor(_tmpStrokeColor);
                final String _tmpPrefix;
                _tmpPrefix = _cursor.getString(_cursorIndexOfCutoutBackgroundLocalPath);
                _result.setPrefix(_tmpPrefix);
                final String _tmpSuffix;
                _tmpSuffix = _cursor.getString(_cursorIndexOfCutoutCoverName);
                _result.setSuffix(_tmpSuffix);
                final String _tmpFormat;
                _tmpFormat = _cursor.getString(_cursorIndexOfCutoutBackgroundName);
                _result.setFormat(_tmpFormat);
                final String _tmpDateFormat;
                _tmpDateFormat = _cursor.getString(_cursorIndexOfCutoutThumbName);
                _result.setDateFormat(_tmpDateFormat);
                final String _tmpTimeFormat;
                _tmpTimeFormat = _cursor.getString(_cursorIndexOfCutoutThumbLocalPath);
                _result.setTimeFormat(_tmpTimeFormat);
                final boolean _tmpMirrored;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsCutoutCenter);
                _tmpMirrored = _tmp_4 != 0;
                _result.setMirrored(_tmpMirrored);
                final int _tmpRotation;
                _tmpRotation = _cursor.getInt(_cursorIndexOfCutoutStrokeColorPosition);
                _result.setRotation(_tmpRotation);
                final String _tmpAlign;
                _tmpAlign = _cursor.getString(_cursorIndexOfCutoutStrokeColor);
                _result.setAlign(_tmpAlign);
                final int _tmpSpacing;
                _tmpSpacing = _cursor.getInt(_cursorIndexOfCutoutRotate);
                _result.setSpacing(_tmpSpacing);
                final boolean _tmpFlipped;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfIsCutoutShow);
                _tmpFlipped = _tmp_5 != 0;
                _result.setFlipped(_tmpFlipped);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfDownloadPath);
                _result.setTitle(_tmpTitle);
                final boolean _tmpLocked;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfDownloaded);
                _tmpLocked = _tmp_6 != 0;
                _result.setLocked(_tmpLocked);
                final String _tmpCover;
                _tmpCover = _cursor.getString(_cursorIndexOfLocalPath);
                _result.setCover(_tmpCover);
                final String _tmpThumbnail;
                _tmpThumbnail = _cursor.getString(_cursorIndexOfGroupName);
                _result.setThumbnail(_tmpThumbnail);
                final String _tmpCategory;
                _tmpCategory = _cursor.getString(_cursorIndexOfThumbPath);
                _result.setCategory(_tmpCategory);
                final String _tmpExtra;
                _tmpExtra = _cursor.getString(_cursorIndexOfVersionCode);
                _result.setExtra(_tmpExtra);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks up a Font row by downloadPath and maps it into a VideoItem2. Returns null when nothing
     * matches.
     */
    @Override
    public VideoItem2 findFontByDownloadPath(final String name) {
        final String _sql = "SELECT * FROM Font WHERE downloadPath = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null key binds SQL NULL, which never equals anything, so the lookup returns null.
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, name);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfFontType = CursorUtil.getColumnIndexOrThrow(_cursor, "fontType");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfNeedPay = CursorUtil.getColumnIndexOrThrow(_cursor, "needPay");
            final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
            final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
            final int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "isHot");
            final int _cursorIndexOfFontName = CursorUtil.getColumnIndexOrThrow(_cursor, "fontName");
            final int _cursorIndexOfShopPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "shopPosition");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
            final int _cursorIndexOfDownloadPath = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPath");
            final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
            final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
            final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
            final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
            final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbPath");
            final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
            final VideoItem2 _result;
            // If several Font rows share the downloadPath, only the first one returned is mapped.
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpFileName;
                _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                final String _tmpDownloadType;
                _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
                // The constructor arguments go in the order id, downloadType, fileName, the same as the
                // other entity types.
                _result = new VideoItem2(_tmpId, _tmpDownloadType, _tmpFileName);
                final int _tmpScale;
                _tmpScale = _cursor.getInt(_cursorIndexOfFontType);
                _result.setScale(_tmpScale);
                final int _tmpQuality;
                _tmpQuality = _cursor.getInt(_cursorIndexOfPosition);
                _result.setQuality(_tmpQuality);
                final boolean _tmpReversed;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfNeedPay);
                _tmpReversed = _tmp != 0;
                _result.setReversed(_tmpReversed);
                final int _tmpFrames;
                _tmpFrames = _cursor.getInt(_cursorIndexOfProgress);
                _result.setFrames(_tmpFrames);
                final int _tmpFps;
                _tmpFps = _cursor.getInt(_cursorIndexOfDownloadState);
                _result.setFps(_tmpFps);
                final boolean _tmpMuted;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsHot);
                _tmpMuted = _tmp_1 != 0;
                _result.setMuted(_tmpMuted);
                final String _tmpCodec;
                _tmpCodec = _cursor.getString(_cursorIndexOfFontName);
                _result.setCodec(_tmpCodec);
                final int _tmpBitrate;
                _tmpBitrate = _cursor.getInt(_cursorIndexOfShopPosition);
                _result.setBitrate(_tmpBitrate);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfDownloadPath);
                _result.setTitle(_tmpTitle);
                final boolean _tmpLocked;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfDownloaded);
                _tmpLocked = _tmp_2 != 0;
                _result.setLocked(_tmpLocked);
                final String _tmpCover;
                _tmpCover = _cursor.getString(_cursorIndexOfLocalPath);
                _result.setCover(_tmpCover);
                final String _tmpThumbnail;
                _tmpThumbnail = _cursor.getString(_cursorIndexOfGroupName);
                _result.setThumbnail(_tmpThumbnail);
                final String _tmpCategory;
                _tmpCategory = _cursor.getString(_cursorIndexOfThumbPath);
                _result.setCategory(_tmpCategory);
                final String _tmpExtra;
                _tmpExtra = _cursor.getString(_cursorIndexOfVersionCode);
                _result.setExtra(_tmpExtra);
            } else {
                // No match gives null, so callers must handle the missing case.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Rewrites the Sticker row with the item's id, inside its own transaction.
     */
    @Override
    public void updateSticker(final TimeRangeItem state) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // A throw here skips the success flag, so endTransaction rolls back the update.
            stickerUpdateAdapter.handle(state);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Watches the SplicingSticker row with the given fileName. The LiveData re-queries whenever that
     * table changes and emits null while no row matches.
     */
    @Override
    public LiveData observeSplicingStickerByFileName(final String fileName) {
        final String _sql = "SELECT * FROM SplicingSticker WHERE fileName = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null fileName binds SQL NULL, so the LiveData only ever emits null.
        if (fileName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, fileName);
        }
        // Only changes to the SplicingSticker table trigger a re-run. The false flag means each re-run
        // is not wrapped in a transaction.
        return database.getInvalidationTracker().createLiveData(new String[] {"SplicingSticker"}, false, new Callable<FrameItem>() {
            // The query is reused on every re-run, so it is released only when this callable is collected.
            @Override
            protected void finalize() {
                _statement.release();
            }

            // Room calls this on its own executor the first time an observer is active, and again after
            // each invalidation of SplicingSticker. It therefore has to build a fresh result every time.
            @Override
            public FrameItem call() {
                // The same bound statement is run again on every call, so the argument bound above applies
                // to every emission.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfSplicingType = CursorUtil.getColumnIndexOrThrow(_cursor, "splicingType");
                    final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
                    final int _cursorIndexOfNeedPay = CursorUtil.getColumnIndexOrThrow(_cursor, "needPay");
                    final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                    final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
                    final int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "isHot");
                    final int _cursorIndexOfIsSvg = CursorUtil.getColumnIndexOrThrow(_cursor, "isSvg");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
                    final int _cursorIndexOfDownloadPath = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPath");
                    final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
                    final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
                    final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
                    final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
                    final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbPath");
                    final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
                    final FrameItem _result;
                    // Only the first matching row is emitted. Any other rows with the same fileName are
                    // ignored.
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpFileName;
                        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                        final String _tmpDownloadType;
                        _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
                        // The constructor arguments go in the order id, downloadType, fileName, as in the
                        // other readers.
                        _result = new FrameItem(_tmpId, _tmpDownloadType, _tmpFileName);
                        final int _tmpPriority;
                        _tmpPriority = _cursor.getInt(_cursorIndexOfSplicingType);
                        _result.setPriority(_tmpPriority);
                        final int _tmpWeight;
                        _tmpWeight = _cursor.getInt(_cursorIndexOfPosition);
                        _result.setWeight(_tmpWeight);
                        final boolean _tmpExported;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfNeedPay);
                        _tmpExported = _tmp != 0;
                        _result.setExported(_tmpExported);
                        final int _tmpPosition;
                        _tmpPosition = _cursor.getInt(_cursorIndexOfProgress);
                        _result.setPosition(_tmpPosition);
                        final int _tmpLineCount;
                        _tmpLineCount = _cursor.getInt(_cursorIndexOfDownloadState);
                        _result.setLineCount(_tmpLineCount);
                        final boolean _tmpBookmarked;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsHot);
                        _tmpBookmarked = _tmp_1 != 0;
                        _result.setBookmarked(_tmpBookmarked);
                        final boolean _tmpPinned;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSvg);
                        _tmpPinned = _tmp_2 != 0;
                        _result.setPinned(_tmpPinned);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfDownloadPath);
                        _result.setTitle(_tmpTitle);
                        final boolean _tmpLocked;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfDownloaded);
                        _tmpLocked = _tmp_3 != 0;
                        _result.setLocked(_tmpLocked);
                        final String _tmpCover;
                        _tmpCover = _cursor.getString(_cursorIndexOfLocalPath);
                        _result.setCover(_tmpCover);
                        final String _tmpThumbnail;
                        _tmpThumbnail = _cursor.getString(_cursorIndexOfGroupName);
                        _result.setThumbnail(_tmpThumbnail);
                        final String _tmpCategory;
                        _tmpCategory = _cursor.getString(_cursorIndexOfThumbPath);
                        _result.setCategory(_tmpCategory);
                        final String _tmpExtra;
                        _tmpExtra = _cursor.getString(_cursorIndexOfVersionCode);
                        _result.setExtra(_tmpExtra);
                    } else {
                        // Emitting null here tells observers that the row is absent. It is not an error.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed on each run. The statement must stay valid for the next
                    // invalidation.
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Inserts a single item in its own transaction. A failure leaves the table unchanged.
     */
    public void insertCutoutStencil(WatermarkItem item) {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // transaction back, so nothing from this call is kept.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            cutoutStencilInsertAdapter.insert(item);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Inserts the list as one unit. Either every group is stored or, if any insert throws, none is.
     */
    @Override
    public void insertCutoutBackgroundGroups(List list) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Every element is written inside the same transaction, so a failure on any element also
            // discards the ones already inserted. An empty list commits nothing.
            cutoutBackgroundGroupInsertAdapter.insert(list);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Looks up one Mosaic row by its downloadPath and copies it onto a TrackItem. Returns null when
     * no row matches.
     */
    @Override
    public TrackItem findMosaicByDownloadPath(String key) {
        // The second argument to acquire is the number of ? placeholders and must match the SQL. The
        // statement comes from a shared pool and is released exactly once, in the finally block below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Mosaic WHERE downloadPath = ?", 1);
        // SQLite bind positions start at 1, not 0.
        int _argIndex = 1;
        // With a null key the WHERE clause compares against NULL, which matches no row, so the method
        // returns null. Null cannot be used to find rows whose downloadPath is NULL.
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        // This throws if the calling thread is inside a suspending transaction. The blocking query
        // below must run outside one, so the check comes before the cursor is opened.
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column indexes are looked up by name once, before any row is read. The table's physical
            // column order therefore does not matter, and the per-row reads below use plain integer
            // positions.
            final int _cursorIndexOfMosaicType = CursorUtil.getColumnIndexOrThrow(_cursor, "mosaicType");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfNeedPay = CursorUtil.getColumnIndexOrThrow(_cursor, "needPay");
            final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
            final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
            final int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "isHot");
            final int _cursorIndexOfMosaicHeightThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "mosaicHeightThumb");
            final int _cursorIndexOfMosaicId = CursorUtil.getColumnIndexOrThrow(_cursor, "mosaicId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
            final int _cursorIndexOfDownloadPath = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPath");
            final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
            final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
            final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
            final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
            final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbPath");
            final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
            final TrackItem _result;
            // Only the first matching row is read. Nothing here makes downloadPath unique, so if several
            // rows share it the rest are ignored, and with no ORDER BY the row that comes first is not
            // fixed. No matching row gives null.
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpFileName;
                _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                final String _tmpDownloadType;
                _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
                // The constructor takes (id, downloadType, fileName) in that order. Both later arguments
                // are Strings, so swapping them would still compile and quietly store each value in the
                // other field.
                _result = new TrackItem(_tmpId,_tmpDownloadType,_tmpFileName);
                final int _tmpOrder;
                _tmpOrder = _cursor.getInt(_cursorIndexOfMosaicType);
                _result.setOrder(_tmpOrder);
                final int _tmpDepth;
                _tmpDepth = _cursor.getInt(_cursorIndexOfPosition);
                _result.setDepth(_tmpDepth);
                final boolean _tmpHidden;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfNeedPay);
                // Any nonzero stored value reads as true, not only 1.
                _tmpHidden = _tmp != 0;
                _result.setHidden(_tmpHidden);
                final int _tmpMode;
                _tmpMode = _cursor.getInt(_cursorIndexOfProgress);
                _result.setMode(_tmpMode);
                final int _tmpSpeed;
                _tmpSpeed = _cursor.getInt(_cursorIndexOfDownloadState);
                _result.setSpeed(_tmpSpeed);
                final boolean _tmpSelected;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsHot);
                // Same rule as above: any nonzero value is true.
                _tmpSelected = _tmp_1 != 0;
                _result.setSelected(_tmpSelected);
                final String _tmpTag;
                _tmpTag = _cursor.getString(_cursorIndexOfMosaicHeightThumb);
                _result.setTag(_tmpTag);
                final int _tmpSelectedIndex;
                _tmpSelectedIndex = _cursor.getInt(_cursorIndexOfMosaicId);
                _result.setSelectedIndex(_tmpSelectedIndex);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfDownloadPath);
                _result.setTitle(_tmpTitle);
                final boolean _tmpLocked;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfDownloaded);
                _tmpLocked = _tmp_2 != 0;
                _result.setLocked(_tmpLocked);
                final String _tmpCover;
                _tmpCover = _cursor.getString(_cursorIndexOfLocalPath);
                _result.setCover(_tmpCover);
                final String _tmpThumbnail;
                _tmpThumbnail = _cursor.getString(_cursorIndexOfGroupName);
                _result.setThumbnail(_tmpThumbnail);
                final String _tmpCategory;
                _tmpCategory = _cursor.getString(_cursorIndexOfThumbPath);
                _result.setCategory(_tmpCategory);
                final String _tmpExtra;
                _tmpExtra = _cursor.getString(_cursorIndexOfVersionCode);
                _result.setExtra(_tmpExtra);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the statement goes back to the pool. Both happen in finally,
            // so an exception while reading the row leaks neither.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Loads one SplicingSticker row by id, or returns null when no row has that id.
     */
    @Override
    public FrameItem findSplicingStickerById(long id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SplicingSticker WHERE id = ?", 1);
        int _argIndex = 1;
        // The id binds as a 64-bit integer. No null case is needed, because the parameter is a
        // primitive long.
        _statement.bindLong(_argIndex, id);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfSplicingType = CursorUtil.getColumnIndexOrThrow(_cursor, "splicingType");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfNeedPay = CursorUtil.getColumnIndexOrThrow(_cursor, "needPay");
            final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
            final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
            final int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "isHot");
            final int _cursorIndexOfIsSvg = CursorUtil.getColumnIndexOrThrow(_cursor, "isSvg");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
            final int _cursorIndexOfDownloadPath = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPath");
            final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
            final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
            final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
            final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
            final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbPath");
            final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
            final FrameItem _result;
            // At most one row can match here only if id is unique in the table. In any case, only the
            // first row returned is read.
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpFileName;
                _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                final String _tmpDownloadType;
                _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
                // The constructor takes the same (id, downloadType, fileName) order as in findMosaicByDownloadPath.
                _result = new FrameItem(_tmpId,_tmpDownloadType,_tmpFileName);
                final int _tmpPriority;
                _tmpPriority = _cursor.getInt(_cursorIndexOfSplicingType);
                _result.setPriority(_tmpPriority);
                final int _tmpWeight;
                _tmpWeight = _cursor.getInt(_cursorIndexOfPosition);
                _result.setWeight(_tmpWeight);
                final boolean _tmpExported;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfNeedPay);
                _tmpExported = _tmp != 0;
                _result.setExported(_tmpExported);
                final int _tmpPosition;
                _tmpPosition = _cursor.getInt(_cursorIndexOfProgress);
                _result.setPosition(_tmpPosition);
                final int _tmpLineCount;
                _tmpLineCount = _cursor.getInt(_cursorIndexOfDownloadState);
                _result.setLineCount(_tmpLineCount);
                final boolean _tmpBookmarked;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsHot);
                _tmpBookmarked = _tmp_1 != 0;
                _result.setBookmarked(_tmpBookmarked);
                final boolean _tmpPinned;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsSvg);
                _tmpPinned = _tmp_2 != 0;
                _result.setPinned(_tmpPinned);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfDownloadPath);
                _result.setTitle(_tmpTitle);
                final boolean _tmpLocked;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfDownloaded);
                _tmpLocked = _tmp_3 != 0;
                _result.setLocked(_tmpLocked);
                final String _tmpCover;
                _tmpCover = _cursor.getString(_cursorIndexOfLocalPath);
                _result.setCover(_tmpCover);
                final String _tmpThumbnail;
                _tmpThumbnail = _cursor.getString(_cursorIndexOfGroupName);
                _result.setThumbnail(_tmpThumbnail);
                final String _tmpCategory;
                _tmpCategory = _cursor.getString(_cursorIndexOfThumbPath);
                _result.setCategory(_tmpCategory);
                final String _tmpExtra;
                _tmpExtra = _cursor.getString(_cursorIndexOfVersionCode);
                _result.setExtra(_tmpExtra);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns a live list of CutoutStencil rows whose isHot equals index, ordered by position. Rows
     * with equal position have no fixed order between them.
     */
    @Override
    public LiveData observeCutoutStencilsByHot(Integer index) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM CutoutStencil WHERE isHot = ? ORDER BY position", 1);
        int _argIndex = 1;
        // A null index binds SQL NULL. "isHot = NULL" is never true in SQL, so a null argument gives
        // an empty list, not the rows whose isHot is NULL.
        if (index == null) {
            _statement.bindNull(_argIndex);
        } else {
            // The Integer is unboxed only after the null check, so a null argument never reaches
            // intValue().
            _statement.bindLong(_argIndex, index.intValue());
        }
        // The table list decides when this query reruns: any write to CutoutStencil invalidates it and
        // call() runs again. If the query is changed to read another table, that table must be added
        // here, or the LiveData keeps the old rows. The false argument means call() is not wrapped in
        // a transaction.
        return database.getInvalidationTracker().createLiveData(new String[] {"CutoutStencil"}, false, new Callable<List<WatermarkItem>>() {
            @Override
            public List<WatermarkItem> call() {
                // This runs each time the LiveData refreshes, so a new cursor is opened and closed on
                // every run while the bound statement is reused.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Every column read in the loop must be resolved here by name first. A read with an
                    // index taken for a different column would silently put that column's value into the
                    // wrong field.
                    final int _cursorIndexOfCutoutStencilType = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutStencilType");
                    final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
                    final int _cursorIndexOfNeedPay = CursorUtil.getColumnIndexOrThrow(_cursor, "needPay");
                    final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                    final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
                    final int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "isHot");
                    final int _cursorIndexOfCutoutGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutGroupName");
                    final int _cursorIndexOfCutoutThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutThumbPath");
                    final int _cursorIndexOfCutoutThumbHigh = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutThumbHigh");
                    final int _cursorIndexOfCutoutCoverPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutCoverPath");
                    final int _cursorIndexOfCutoutBackgroundPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutBackgroundPath");
                    final int _cursorIndexOfCutoutX = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutX");
                    final int _cursorIndexOfCutoutY = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutY");
                    final int _cursorIndexOfIsCutoutTransparent = CursorUtil.getColumnIndexOrThrow(_cursor, "isCutoutTransparent");
                    final int _cursorIndexOfIsBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "isBackgroundColor");
                    final int _cursorIndexOfCutoutBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutBackgroundColor");
                    final int _cursorIndexOfCutoutWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutWidth");
                    final int _cursorIndexOfCutoutHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutHeight");
                    final int _cursorIndexOfCutoutScale = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutScale");
                    final int _cursorIndexOfCutoutFilterName = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutFilterName");
                    final int _cursorIndexOfCutoutStrokePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutStrokePosition");
                    final int _cursorIndexOfCutoutCoverLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutCoverLocalPath");
                    final int _cursorIndexOfCutoutBackgroundLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutBackgroundLocalPath");
                    final int _cursorIndexOfCutoutCoverName = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutCoverName");
                    final int _cursorIndexOfCutoutBackgroundName = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutBackgroundName");
                    final int _cursorIndexOfCutoutThumbName = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutThumbName");
                    final int _cursorIndexOfCutoutThumbLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutThumbLocalPath");
                    final int _cursorIndexOfIsCutoutCenter = CursorUtil.getColumnIndexOrThrow(_cursor, "isCutoutCenter");
                    final int _cursorIndexOfCutoutStrokeColorPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutStrokeColorPosition");
                    final int _cursorIndexOfCutoutStrokeColor = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutStrokeColor");
                    final int _cursorIndexOfCutoutRotate = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutRotate");
                    final int _cursorIndexOfIsCutoutShow = CursorUtil.getColumnIndexOrThrow(_cursor, "isCutoutShow");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
                    final int _cursorIndexOfDownloadPath = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPath");
                    final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
                    final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
                    final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
                    final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
                    final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbPath");
                    final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
                    // Sizing the list from getCount() avoids regrowth while filling it. When no rows match,
                    // observers receive an empty list, never null.
                    final List<WatermarkItem> _result = new ArrayList<WatermarkItem>(_cursor.getCount());
                    // A fresh cursor starts before the first row, so moveToNext visits every row exactly
                    // once.
                    while (_cursor.moveToNext()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpFileName;
                        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                        final String _tmpDownloadType;
                        _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
                        // Same (id, downloadType, fileName) constructor order as in findMosaicByDownloadPath. The two
                        // Strings must not be swapped.
                        final WatermarkItem _item = new WatermarkItem(_tmpId,_tmpDownloadType,_tmpFileName);
                        final int _tmpLayer;
                        _tmpLayer = _cursor.getInt(_cursorIndexOfCutoutStencilType);
                        _item.setLayer(_tmpLayer);
                        final int _tmpZIndex;
                        _tmpZIndex = _cursor.getInt(_cursorIndexOfPosition);
                        _item.setZIndex(_tmpZIndex);
                        final boolean _tmpShown;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfNeedPay);
                        _tmpShown = _tmp != 0;
                        _item.setShown(_tmpShown);
                        final int _tmpDelay;
                        _tmpDelay = _cursor.getInt(_cursorIndexOfProgress);
                        _item.setDelay(_tmpDelay);
                        final int _tmpDuration;
                        _tmpDuration = _cursor.getInt(_cursorIndexOfDownloadState);
                        _item.setDuration(_tmpDuration);
                        final boolean _tmpAnimated;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsHot);
                        _tmpAnimated = _tmp_1 != 0;
                        _item.setAnimated(_tmpAnimated);
                        final String _tmpFontPath;
                        _tmpFontPath = _cursor.getString(_cursorIndexOfCutoutGroupName);
                        _item.setFontPath(_tmpFontPath);
                        final String _tmpSourceUri;
                        _tmpSourceUri = _cursor.getString(_cursorIndexOfCutoutThumbPath);
                        _item.setSourceUri(_tmpSourceUri);
                        final String _tmpMaskPath;
                        _tmpMaskPath = _cursor.getString(_cursorIndexOfCutoutThumbHigh);
                        _item.setMaskPath(_tmpMaskPath);
                        final String _tmpOutline;
                        _tmpOutline = _cursor.getString(_cursorIndexOfCutoutCoverPath);
                        _item.setOutline(_tmpOutline);
                        final String _tmpFontName;
                        _tmpFontName = _cursor.getString(_cursorIndexOfCutoutBackgroundPath);
                        _item.setFontName(_tmpFontName);
                        final int _tmpStartX;
                        _tmpStartX = _cursor.getInt(_cursorIndexOfCutoutX);
                        _item.setStartX(_tmpStartX);
                        final int _tmpStartY;
                        _tmpStartY = _cursor.getInt(_cursorIndexOfCutoutY);
                        _item.setStartY(_tmpStartY);
                        final boolean _tmpBold;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsCutoutTransparent);
                        _tmpBold = _tmp_2 != 0;
                        _item.setBold(_tmpBold);
                        final boolean _tmpItalic;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsBackgroundColor);
                        _tmpItalic = _tmp_3 != 0;
                        _item.setItalic(_tmpItalic);
                        final String _tmpText;
                        _tmpText = _cursor.getString(_cursorIndexOfCutoutBackgroundColor);
                        _item.setText(_tmpText);
                        final int _tmpTextSize;
                        _tmpTextSize = _cursor.getInt(_cursorIndexOfCutoutWidth);
                        _item.setTextSize(_tmpTextSize);
                        final int _tmpWidth;
                        _tmpWidth = _cursor.getInt(_cursorIndexOfCutoutHeight);
                        _item.setWidth(_tmpWidth);
                        final int _tmpHeight;
                        _tmpHeight = _cursor.getInt(_cursorIndexOfCutoutScale);
                        _item.setHeight(_tmpHeight);
                        final String _tmpColorHex;
                        _tmpColorHex = _cursor.getString(_cursorIndexOfCutoutFilterName);
                        _item.setColorHex(_tmpColorHex);
                        final int _tmpOpacity;
                        _tmpOpacity = _cursor.getInt(_cursorIndexOfCutoutStrokePosition);
                        _item.setOpacity(_tmpOpacity);
                        final String _tmpStrokeColor;
                        _tmpStrokeColor = _cursor.getString(_cursorIndexOfCutoutCoverLocalPath);
                        _item.setStrokeColor(_tmpStrokeColor);
                        final String _tmpPrefix;
                        _tmpPrefix = _cursor.getString(_cursorIndexOfCutoutBackgroundLocalPath);
                        _item.setPrefix(_tmpPrefix);
                        final String _tmpSuffix;
                        _tmpSuffix = _cursor.getString(_cursorIndexOfCutoutCoverName);
                        _item.setSuffix(_tmpSuffix);
                        final String _tmpFormat;
                        _tmpFormat = _cursor.getString(_cursorIndexOfCutoutBackgroundName);
                        _item.setFormat(_tmpFormat);
                        final String _tmpDateFormat;
                        _tmpDateFormat = _cursor.getString(_cursorIndexOfCutoutThumbName);
                        _item.setDateFormat(_tmpDateFormat);
                        final String _tmpTimeFormat;
                        _tmpTimeFormat = _cursor.getString(_cursorIndexOfCutoutThumbLocalPath);
                        _item.setTimeFormat(_tmpTimeFormat);
                        final boolean _tmpMirrored;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfIsCutoutCenter);
                        _tmpMirrored = _tmp_4 != 0;
                        _item.setMirrored(_tmpMirrored);
                        final int _tmpRotation;
                        _tmpRotation = _cursor.getInt(_cursorIndexOfCutoutStrokeColorPosition);
                        _item.setRotation(_tmpRotation);
                        final String _tmpAlign;
                        _tmpAlign = _cursor.getString(_cursorIndexOfCutoutStrokeColor);
                        _item.setAlign(_tmpAlign);
                        final int _tmpSpacing;
                        _tmpSpacing = _cursor.getInt(_cursorIndexOfCutoutRotate);
                        _item.setSpacing(_tmpSpacing);
                        final boolean _tmpFlipped;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfIsCutoutShow);
                        _tmpFlipped = _tmp_5 != 0;
                        _item.setFlipped(_tmpFlipped);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfDownloadPath);
                        _item.setTitle(_tmpTitle);
                        final boolean _tmpLocked;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfDownloaded);
                        _tmpLocked = _tmp_6 != 0;
                        _item.setLocked(_tmpLocked);
                        final String _tmpCover;
                        _tmpCover = _cursor.getString(_cursorIndexOfLocalPath);
                        _item.setCover(_tmpCover);
                        final String _tmpThumbnail;
                        _tmpThumbnail = _cursor.getString(_cursorIndexOfGroupName);
                        _item.setThumbnail(_tmpThumbnail);
                        final String _tmpCategory;
                        _tmpCategory = _cursor.getString(_cursorIndexOfThumbPath);
                        _item.setCategory(_tmpCategory);
                        final String _tmpExtra;
                        _tmpExtra = _cursor.getString(_cursorIndexOfVersionCode);
                        _item.setExtra(_tmpExtra);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here. The statement stays bound for the next refresh and is
                    // released in finalize().
                    _cursor.close();
                }
            }

            // The query is released once the observer is garbage collected.
            @Override
            protected void finalize() {
                // Releasing in call() instead would break later refreshes, because call() reruns after
                // every change and reuses this bound statement. Once released, the pooled statement can be
                // handed to another query.
                _statement.release();
            }
        });
    }

    /**
     * Returns a live list of SplicingSticker rows whose groupName equals key. A null key matches no
     * row, for the same reason as in findMosaicByDownloadPath.
     */
    @Override
    public LiveData observeSplicingStickersByGroup(String key) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SplicingSticker WHERE groupName = ?", 1);
        int _argIndex = 1;
        // Binding NULL here makes "groupName = NULL", which SQL never treats as true, so a null key
        // gives an empty list.
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        return database.getInvalidationTracker().createLiveData(new String[] {"SplicingSticker"}, false, new Callable<List<FrameItem>>() {
            @Override
            public List<FrameItem> call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfSplicingType = CursorUtil.getColumnIndexOrThrow(_cursor, "splicingType");
                    final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
                    final int _cursorIndexOfNeedPay = CursorUtil.getColumnIndexOrThrow(_cursor, "needPay");
                    final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                    final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
                    final int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "isHot");
                    final int _cursorIndexOfIsSvg = CursorUtil.getColumnIndexOrThrow(_cursor, "isSvg");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
                    final int _cursorIndexOfDownloadPath = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPath");
                    final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
                    final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
                    final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
                    final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
                    final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbPath");
                    final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
                    // There is no ORDER BY in this query, so SQLite may return the rows in any order.
                    // Callers that need a stable order must sort. An empty group gives an empty list, not
                    // null.
                    final List<FrameItem> _result = new ArrayList<FrameItem>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpFileName;
                        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                        final String _tmpDownloadType;
                        _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
                        // Same (id, downloadType, fileName) constructor order as in findSplicingStickerById.
                        final FrameItem _item = new FrameItem(_tmpId,_tmpDownloadType,_tmpFileName);
                        final int _tmpPriority;
                        _tmpPriority = _cursor.getInt(_cursorIndexOfSplicingType);
                        _item.setPriority(_tmpPriority);
                        final int _tmpWeight;
                        _tmpWeight = _cursor.getInt(_cursorIndexOfPosition);
                        _item.setWeight(_tmpWeight);
                        final boolean _tmpExported;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfNeedPay);
                        _tmpExported = _tmp != 0;
                        _item.setExported(_tmpExported);
                        final int _tmpPosition;
                        _tmpPosition = _cursor.getInt(_cursorIndexOfProgress);
                        _item.setPosition(_tmpPosition);
                        final int _tmpLineCount;
                        _tmpLineCount = _cursor.getInt(_cursorIndexOfDownloadState);
                        _item.setLineCount(_tmpLineCount);
                        final boolean _tmpBookmarked;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsHot);
                        _tmpBookmarked = _tmp_1 != 0;
                        _item.setBookmarked(_tmpBookmarked);
                        final boolean _tmpPinned;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSvg);
                        _tmpPinned = _tmp_2 != 0;
                        _item.setPinned(_tmpPinned);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfDownloadPath);
                        _item.setTitle(_tmpTitle);
                        final boolean _tmpLocked;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfDownloaded);
                        _tmpLocked = _tmp_3 != 0;
                        _item.setLocked(_tmpLocked);
                        final String _tmpCover;
                        _tmpCover = _cursor.getString(_cursorIndexOfLocalPath);
                        _item.setCover(_tmpCover);
                        final String _tmpThumbnail;
                        _tmpThumbnail = _cursor.getString(_cursorIndexOfGroupName);
                        _item.setThumbnail(_tmpThumbnail);
                        final String _tmpCategory;
                        _tmpCategory = _cursor.getString(_cursorIndexOfThumbPath);
                        _item.setCategory(_tmpCategory);
                        final String _tmpExtra;
                        _tmpExtra = _cursor.getString(_cursorIndexOfVersionCode);
                        _item.setExtra(_tmpExtra);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The query is released once the observer is garbage collected.
            @Override
            protected void finalize() {
                // The statement must outlive every refresh of the LiveData, so it is released here rather
                // than in call().
                _statement.release();
            }
        });
    }

    /**
     * Loads one PosterSticker row by id as an EffectItem, or returns null when no row has that id.
     */
    @Override
    public EffectItem findPosterStickerById(long id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM PosterSticker WHERE id = ?", 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfPosterType = CursorUtil.getColumnIndexOrThrow(_cursor, "posterType");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfNeedPay = CursorUtil.getColumnIndexOrThrow(_cursor, "needPay");
            final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
            final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
            final int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "isHot");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
            final int _cursorIndexOfDownloadPath = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPath");
            final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
            final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
            final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
            final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
            final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbPath");
            final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
            final EffectItem _result;
            // Only the first row is read. When nothing matches, the method returns null rather than
            // throwing.
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpFileName;
                _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                final String _tmpDownloadType;
                _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
                // Same (id, downloadType, fileName) constructor order as in the other loaders.
                _result = new EffectItem(_tmpId,_tmpDownloadType,_tmpFileName);
                final int _tmpHue;
                _tmpHue = _cursor.getInt(_cursorIndexOfPosterType);
                _result.setHue(_tmpHue);
                final int _tmpPosition;
                _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                _result.setSaturation(_tmpPosition);
                final boolean _tmpInverted;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfNeedPay);
                _tmpInverted = _tmp != 0;
                _result.setInverted(_tmpInverted);
                final int _tmpProgress;
                _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
                _result.setPosition(_tmpProgress);
                final int _tmpLineCount;
                _tmpLineCount = _cursor.getInt(_cursorIndexOfDownloadState);
                _result.setLineCount(_tmpLineCount);
                final boolean _tmpBlurred;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsHot);
                _tmpBlurred = _tmp_1 != 0;
                _result.setBlurred(_tmpBlurred);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfDownloadPath);
                _result.setTitle(_tmpTitle);
                final boolean _tmpLocked;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfDownloaded);
                _tmpLocked = _tmp_2 != 0;
                _result.setLocked(_tmpLocked);
                final String _tmpCover;
                _tmpCover = _cursor.getString(_cursorIndexOfLocalPath);
                _result.setCover(_tmpCover);
                final String _tmpThumbnail;
                _tmpThumbnail = _cursor.getString(_cursorIndexOfGroupName);
                _result.setThumbnail(_tmpThumbnail);
                final String _tmpCategory;
                _tmpCategory = _cursor.getString(_cursorIndexOfThumbPath);
                _result.setCategory(_tmpCategory);
                final String _tmpExtra;
                _tmpExtra = _cursor.getString(_cursorIndexOfVersionCode);
                _result.setExtra(_tmpExtra);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // The statement is released only after the cursor is closed, because the pooled statement
            // must not be reused while its cursor is still open.
            _statement.release();
        }
    }

    /**
     * Inserts the FontGroup rows of the list in one transaction.
     */
    @Override
    public void insertFontGroups(List list) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            fontGroupInsertAdapter.insert(list);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes the given rows by primary key as one unit. An empty list changes nothing.
     */
    @Override
    public void deleteSplicingStickers(List list) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Rows are matched by the entity's primary key inside one transaction, so either all listed
            // rows go or none do. An element whose key has no row is passed over without an error.
            splicingStickerDeleteAdapter.handleMultiple(list);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Inserts the Font rows of the list in one transaction. A failure on any element rolls back the
     * entire list.
     */
    @Override
    public void insertFonts(List list) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            fontInsertAdapter.insert(list);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Writes the frame's fields over the row with the same primary key, inside its own transaction.
     */
    @Override
    public void updateSplicingSticker(FrameItem frame) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The row is matched by primary key. If no row matches, nothing changes and no error is
            // raised, so this cannot be used to add a frame.
            splicingStickerUpdateAdapter.handle(frame);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Loads one CutoutBackground row by id as a StickerItem, or returns null when no row has that
     * id.
     */
    @Override
    public StickerItem findCutoutBackgroundById(long id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM CutoutBackground WHERE id = ?", 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfCutoutBackgroundType = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutBackgroundType");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfNeedPay = CursorUtil.getColumnIndexOrThrow(_cursor, "needPay");
            final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
            final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
            final int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "isHot");
            final int _cursorIndexOfCutoutGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutGroupName");
            final int _cursorIndexOfThumbHigh = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbHigh");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
            final int _cursorIndexOfDownloadPath = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPath");
            final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
            final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
            final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
            final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
            final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbPath");
            final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
            final StickerItem _result;
            // Only the first row is read. An id with no row returns null.
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpFileName;
                _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                final String _tmpDownloadType;
                _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
                // Same (id, downloadType, fileName) constructor order as in the other loaders. The two
                // String arguments must not be swapped.
                _result = new StickerItem(_tmpId,_tmpDownloadType,_tmpFileName);
                final int _tmpBackgroundType;
                _tmpBackgroundType = _cursor.getInt(_cursorIndexOfCutoutBackgroundType);
                _result.setSortIndex(_tmpBackgroundType);
                final int _tmpOffset;
                _tmpOffset = _cursor.getInt(_cursorIndexOfPosition);
                _result.setOffset(_tmpOffset);
                final boolean _tmpVisible;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfNeedPay);
                _tmpVisible = _tmp_1 != 0;
                _result.setVisible(_tmpVisible);
                final int _tmpFlags;
                _tmpFlags = _cursor.getInt(_cursorIndexOfProgress);
                _result.setFlags(_tmpFlags);
                final int _tmpRotation;
                _tmpRotation = _cursor.getInt(_cursorIndexOfDownloadState);
                _result.setRotation(_tmpRotation);
                final boolean _tmpEnabled;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsHot);
                _tmpEnabled = _tmp_2 != 0;
                _result.setEnabled(_tmpEnabled);
                final String _tmpLabel;
                _tmpLabel = _cursor.getString(_cursorIndexOfCutoutGroupName);
                _result.setLabel(_tmpLabel);
                final String _tmpCaption;
                _tmpCaption = _cursor.getString(_cursorIndexOfThumbHigh);
                _result.setCaption(_tmpCaption);
                final int _tmpColumns;
                _tmpColumns = _cursor.getInt(_cursorIndexOfWidth);
                _result.setColumns(_tmpColumns);
                final int _tmpAlpha;
                _tmpAlpha = _cursor.getInt(_cursorIndexOfHeight);
                _result.setAlpha(_tmpAlpha);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfDownloadPath);
                _result.setTitle(_tmpTitle);
                final boolean _tmpLocked;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfDownloaded);
                _tmpLocked = _tmp_3 != 0;
                _result.setLocked(_tmpLocked);
                final String _tmpCover;
                _tmpCover = _cursor.getString(_cursorIndexOfLocalPath);
                _result.setCover(_tmpCover);
                final String _tmpThumbnail;
                _tmpThumbnail = _cursor.getString(_cursorIndexOfGroupName);
                _result.setThumbnail(_tmpThumbnail);
                final String _tmpCategory;
                _tmpCategory = _cursor.getString(_cursorIndexOfThumbPath);
                _result.setCategory(_tmpCategory);
                final String _tmpExtra;
                _tmpExtra = _cursor.getString(_cursorIndexOfVersionCode);
                _result.setExtra(_tmpExtra);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // The cursor is closed first and then the statement is returned to the pool. Both happen in
            // finally, so an exception while reading the row leaks neither.
            _statement.release();
        }
    }

    // Returns every TransitionItem ordered by position. The query runs when the LiveData is observed
    // and again after each write to TransitionItem. Rows with equal position come back in no fixed
    // order.
    @Override
    public LiveData observeFreeStickers() {
        final String _sql = "SELECT * FROM FreeSticker ORDER BY position";
        // The query takes no arguments, so nothing is bound.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Only the TransitionItem table is watched. A write to any other table does not rerun this query.
        // The false flag means each rerun is not wrapped in a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"FreeSticker"}, false, new Callable<List<TransitionItem>>() {
            @Override
            public List<TransitionItem> call() throws Exception {
                // A fresh cursor is opened on each run and closed in finally, so an exception while
                // mapping a row does not leak it.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column indices are resolved by name once per run, not once per row. A renamed or
                    // dropped column throws here before any row is mapped.
                    final int _cursorIndexOfFreeType = CursorUtil.getColumnIndexOrThrow(_cursor, "freeType");
                    final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
                    final int _cursorIndexOfNeedPay = CursorUtil.getColumnIndexOrThrow(_cursor, "needPay");
                    final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                    final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
                    final int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "isHot");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
                    final int _cursorIndexOfDownloadPath = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPath");
                    final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
                    final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
                    final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
                    final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
                    final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbPath");
                    final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
                    // The list is sized from the row count. An empty table gives an empty list, never null.
                    final List<TransitionItem> _result = new ArrayList<TransitionItem>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                        final String _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
                        // The constructor takes id, downloadType, fileName in that order, which is not the
                        // order the columns are looked up above. Both are Strings, so swapping them still
                        // compiles but silently stores each value in the other field.
                        final TransitionItem _item = new TransitionItem(_tmpId, _tmpDownloadType, _tmpFileName);
                        _item.setZoom(_cursor.getInt(_cursorIndexOfFreeType));
                        _item.setPitch(_cursor.getInt(_cursorIndexOfPosition));
                        // Booleans are stored as integers: 0 reads as false, and any other value reads as
                        // true.
                        _item.setLooping(_cursor.getInt(_cursorIndexOfNeedPay) != 0);
                        _item.setStartFrame(_cursor.getInt(_cursorIndexOfProgress));
                        _item.setEndFrame(_cursor.getInt(_cursorIndexOfDownloadState));
                        _item.setAutoPlay(_cursor.getInt(_cursorIndexOfIsHot) != 0);
                        _item.setTitle(_cursor.getString(_cursorIndexOfDownloadPath));
                        _item.setLocked(_cursor.getInt(_cursorIndexOfDownloaded) != 0);
                        _item.setCover(_cursor.getString(_cursorIndexOfLocalPath));
                        _item.setThumbnail(_cursor.getString(_cursorIndexOfGroupName));
                        _item.setCategory(_cursor.getString(_cursorIndexOfThumbPath));
                        _item.setExtra(_cursor.getString(_cursorIndexOfVersionCode));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The statement is released only when this callable is finalized, not at the end of call().
            // The same bound statement is run again after every invalidation, so releasing it after one
            // run would hand it back to the pool while the LiveData still needs it.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Deletes through the shared statement on the calling thread. It must not be called while a
    // suspending transaction is open on that thread.
    @Override
    public void deleteStickersByGroup(final String value) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteStickersByGroupStatement.acquire();
        int _argIndex = 1;
        // A null value is bound as SQL NULL rather than being converted to a string.
        if (value == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, value);
        }
        // The delete runs inside a transaction, so the change becomes visible, and observers of the
        // table are notified, only once it commits.
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Releasing the statement after endTransaction, even when the delete throws, keeps the
            // shared statement from staying held.
            deleteStickersByGroupStatement.release(_stmt);
        }
    }

    // Updates all items in one transaction. If any row update throws, endTransaction rolls back the
    // rows already updated. An empty list commits a transaction that changes nothing.
    public void updateFilterItems(final List items) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            posterGroupUpdateAdapter.handleMultiple(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    // Updates one TrackItem by primary key inside its own transaction.
    public void updateTrackItem(final TrackItem item) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            mosaicUpdateAdapter.handle(item);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    // Inserts all items in one transaction. A failure on any item discards the whole batch.
    public void insertStickerGroupItems(final List items) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            stickerGroupInsertAdapter.insert(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    // Returns the first StickerItem whose downloadPath equals the argument, or null when none
    // matches. A null argument binds SQL NULL, which never compares equal, so it always returns
    // null. If several rows share a path, which one comes back is unspecified.
    @Override
    public StickerItem findCutoutBackgroundByDownloadPath(final String downloadPath) {
        final String _sql = "SELECT * FROM CutoutBackground WHERE downloadPath = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (downloadPath == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, downloadPath);
        }
        // The argument is bound first, and the thread check runs before the query touches the
        // database.
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Every index lookup throws if its column is absent, so an entity field rename has to be
            // matched in the table schema.
            final int _cursorIndexOfCutoutBackgroundType = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutBackgroundType");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfNeedPay = CursorUtil.getColumnIndexOrThrow(_cursor, "needPay");
            final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
            final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
            final int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "isHot");
            final int _cursorIndexOfCutoutGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutGroupName");
            final int _cursorIndexOfThumbHigh = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbHigh");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
            final int _cursorIndexOfDownloadPath = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPath");
            final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
            final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
            final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
            final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
            final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbPath");
            final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
            final StickerItem _result;
            // Only the first row is mapped, and any further matches are ignored.
            if (_cursor.moveToFirst()) {
                final long _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                final String _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
                _result = new StickerItem(_tmpId, _tmpDownloadType, _tmpFileName);
                _result.setSortIndex(_cursor.getInt(_cursorIndexOfCutoutBackgroundType));
                _result.setOffset(_cursor.getInt(_cursorIndexOfPosition));
                _result.setVisible(_cursor.getInt(_cursorIndexOfNeedPay) != 0);
                _result.setFlags(_cursor.getInt(_cursorIndexOfProgress));
                _result.setRotation(_cursor.getInt(_cursorIndexOfDownloadState));
                _result.setEnabled(_cursor.getInt(_cursorIndexOfIsHot) != 0);
                _result.setLabel(_cursor.getString(_cursorIndexOfCutoutGroupName));
                _result.setCaption(_cursor.getString(_cursorIndexOfThumbHigh));
                _result.setColumns(_cursor.getInt(_cursorIndexOfWidth));
                _result.setAlpha(_cursor.getInt(_cursorIndexOfHeight));
                _result.setTitle(_cursor.getString(_cursorIndexOfDownloadPath));
                _result.setLocked(_cursor.getInt(_cursorIndexOfDownloaded) != 0);
                _result.setCover(_cursor.getString(_cursorIndexOfLocalPath));
                _result.setThumbnail(_cursor.getString(_cursorIndexOfGroupName));
                _result.setCategory(_cursor.getString(_cursorIndexOfThumbPath));
                _result.setExtra(_cursor.getString(_cursorIndexOfVersionCode));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the statement is released. Both happen in finally, so a
            // mapping error leaks neither.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void updateFreeSticker(final TransitionItem item) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            freeStickerUpdateAdapter.handle(item);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    // Same contract as the StickerItem lookup: first match or null, and a null path never
    // matches.
    @Override
    public TimeRangeItem findStickerByDownloadPath(final String downloadPath) {
        final String _sql = "SELECT * FROM Sticker WHERE downloadPath = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (downloadPath == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, downloadPath);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfLastClickTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastClickTime");
            final int _cursorIndexOfClickCount = CursorUtil.getColumnIndexOrThrow(_cursor, "clickCount");
            final int _cursorIndexOfIsSvg = CursorUtil.getColumnIndexOrThrow(_cursor, "isSvg");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
            final int _cursorIndexOfDownloadPath = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPath");
            final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
            final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
            final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
            final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
            final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbPath");
            final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
            final TimeRangeItem _result;
            if (_cursor.moveToFirst()) {
                final long _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                final String _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
                _result = new TimeRangeItem(_tmpId, _tmpDownloadType, _tmpFileName);
                _result.setChannel(_cursor.getInt(_cursorIndexOfType));
                // In TimeRangeItem, position, lastClickTime and clickCount are read as long, whereas TransitionItem
                // and TrackItem read position as int. A change to an entity field's type needs the matching
                // cursor getter here, or values past the int range are truncated.
                _result.setStartTime(_cursor.getLong(_cursorIndexOfPosition));
                _result.setEndTime(_cursor.getLong(_cursorIndexOfLastClickTime));
                _result.setDurationMs(_cursor.getLong(_cursorIndexOfClickCount));
                _result.setLoaded(_cursor.getInt(_cursorIndexOfIsSvg) != 0);
                _result.setTitle(_cursor.getString(_cursorIndexOfDownloadPath));
                _result.setLocked(_cursor.getInt(_cursorIndexOfDownloaded) != 0);
                _result.setCover(_cursor.getString(_cursorIndexOfLocalPath));
                _result.setThumbnail(_cursor.getString(_cursorIndexOfGroupName));
                _result.setCategory(_cursor.getString(_cursorIndexOfThumbPath));
                _result.setExtra(_cursor.getString(_cursorIndexOfVersionCode));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // The id is bound as a long, so it cannot be null. Returns null when no TrackItem has this id.
    @Override
    public TrackItem findMosaicById(final long id) {
        final String _sql = "SELECT * FROM Mosaic WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, id);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfMosaicType = CursorUtil.getColumnIndexOrThrow(_cursor, "mosaicType");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfNeedPay = CursorUtil.getColumnIndexOrThrow(_cursor, "needPay");
            final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
            final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
            final int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "isHot");
            final int _cursorIndexOfMosaicHeightThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "mosaicHeightThumb");
            final int _cursorIndexOfMosaicId = CursorUtil.getColumnIndexOrThrow(_cursor, "mosaicId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
            final int _cursorIndexOfDownloadPath = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPath");
            final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
            final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
            final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
            final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
            final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbPath");
            final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
            final TrackItem _result;
            if (_cursor.moveToFirst()) {
                final long _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                final String _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
                _result = new TrackItem(_tmpId, _tmpDownloadType, _tmpFileName);
                _result.setOrder(_cursor.getInt(_cursorIndexOfMosaicType));
                _result.setDepth(_cursor.getInt(_cursorIndexOfPosition));
                _result.setHidden(_cursor.getInt(_cursorIndexOfNeedPay) != 0);
                _result.setMode(_cursor.getInt(_cursorIndexOfProgress));
                _result.setSpeed(_cursor.getInt(_cursorIndexOfDownloadState));
                _result.setSelected(_cursor.getInt(_cursorIndexOfIsHot) != 0);
                _result.setTag(_cursor.getString(_cursorIndexOfMosaicHeightThumb));
                _result.setSelectedIndex(_cursor.getInt(_cursorIndexOfMosaicId));
                _result.setTitle(_cursor.getString(_cursorIndexOfDownloadPath));
                _result.setLocked(_cursor.getInt(_cursorIndexOfDownloaded) != 0);
                _result.setCover(_cursor.getString(_cursorIndexOfLocalPath));
                _result.setThumbnail(_cursor.getString(_cursorIndexOfGroupName));
                _result.setCategory(_cursor.getString(_cursorIndexOfThumbPath));
                _result.setExtra(_cursor.getString(_cursorIndexOfVersionCode));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // The argument is bound once, when this method is called, and the returned LiveData keeps that
    // binding for its lifetime. Watching a different group needs a new call. There is no ORDER BY,
    // so row order is unspecified. A null argument binds SQL NULL, and "= NULL" is never true, so
    // null always yields an empty list.
    @Override
    public LiveData observeCutoutBackgroundsByGroup(final String cutoutGroupName) {
        final String _sql = "SELECT * FROM CutoutBackground WHERE cutoutGroupName = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (cutoutGroupName == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, cutoutGroupName);
        }
        // Only the StickerItem table triggers a rerun.
        return database.getInvalidationTracker().createLiveData(new String[]{"CutoutBackground"}, false, new Callable<List<StickerItem>>() {
            @Override
            public List<StickerItem> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfCutoutBackgroundType = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutBackgroundType");
                    final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
                    final int _cursorIndexOfNeedPay = CursorUtil.getColumnIndexOrThrow(_cursor, "needPay");
                    final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                    final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
                    final int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "isHot");
                    final int _cursorIndexOfCutoutGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutGroupName");
                    final int _cursorIndexOfThumbHigh = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbHigh");
                    final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
                    final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
                    final int _cursorIndexOfDownloadPath = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPath");
                    final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
                    final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
                    final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
                    final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
                    final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbPath");
                    final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
                    // A group with no rows yields an empty list, never null.
                    final List<StickerItem> _result = new ArrayList<StickerItem>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                        final String _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
                        final StickerItem _item = new StickerItem(_tmpId, _tmpDownloadType, _tmpFileName);
                        _item.setSortIndex(_cursor.getInt(_cursorIndexOfCutoutBackgroundType));
                        _item.setOffset(_cursor.getInt(_cursorIndexOfPosition));
                        _item.setVisible(_cursor.getInt(_cursorIndexOfNeedPay) != 0);
                        _item.setFlags(_cursor.getInt(_cursorIndexOfProgress));
                        _item.setRotation(_cursor.getInt(_cursorIndexOfDownloadState));
                        _item.setEnabled(_cursor.getInt(_cursorIndexOfIsHot) != 0);
                        _item.setLabel(_cursor.getString(_cursorIndexOfCutoutGroupName));
                        _item.setCaption(_cursor.getString(_cursorIndexOfThumbHigh));
                        _item.setColumns(_cursor.getInt(_cursorIndexOfWidth));
                        _item.setAlpha(_cursor.getInt(_cursorIndexOfHeight));
                        _item.setTitle(_cursor.getString(_cursorIndexOfDownloadPath));
                        _item.setLocked(_cursor.getInt(_cursorIndexOfDownloaded) != 0);
                        _item.setCover(_cursor.getString(_cursorIndexOfLocalPath));
                        _item.setThumbnail(_cursor.getString(_cursorIndexOfGroupName));
                        _item.setCategory(_cursor.getString(_cursorIndexOfThumbPath));
                        _item.setExtra(_cursor.getString(_cursorIndexOfVersionCode));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The statement is released only at finalization because call() reruns the same bound
            // statement on each invalidation. Releasing it inside call() would free it while the
            // LiveData is still live.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Inserts the whole list in one transaction, so a failure leaves none of it stored.
    @Override
    public void insertMosaics(final List items) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            mosaicInsertAdapter.insert(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    // Returns the FilterItem with this id, or null when none exists.
    @Override
    public FilterItem findPosterGroupById(final long id) {
        final String _sql = "SELECT * FROM PosterGroup WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, id);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfStoreImg = CursorUtil.getColumnIndexOrThrow(_cursor, "storeImg");
            final int _cursorIndexOfNeedPay = CursorUtil.getColumnIndexOrThrow(_cursor, "needPay");
            final int _cursorIndexOfPosterType = CursorUtil.getColumnIndexOrThrow(_cursor, "posterType");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfBgColor = CursorUtil.getColumnIndexOrThrow(_cursor, "bgColor");
            final int _cursorIndexOfEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "enName");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
            final int _cursorIndexOfDownloadPath = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPath");
            final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
            final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
            final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
            final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
            final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbPath");
            final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
            final FilterItem _result;
            if (_cursor.moveToFirst()) {
                final long _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                final String _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
                _result = new FilterItem(_tmpId, _tmpDownloadType, _tmpFileName);
                _result.setHint(_cursor.getString(_cursorIndexOfStoreImg));
                _result.setHidden(_cursor.getInt(_cursorIndexOfNeedPay) != 0);
                _result.setIndex(_cursor.getInt(_cursorIndexOfPosterType));
                _result.setCount(_cursor.getInt(_cursorIndexOfPosition));
                _result.setSource(_cursor.getString(_cursorIndexOfBgColor));
                _result.setTarget(_cursor.getString(_cursorIndexOfEnName));
                _result.setTitle(_cursor.getString(_cursorIndexOfDownloadPath));
                _result.setLocked(_cursor.getInt(_cursorIndexOfDownloaded) != 0);
                _result.setCover(_cursor.getString(_cursorIndexOfLocalPath));
                _result.setThumbnail(_cursor.getString(_cursorIndexOfGroupName));
                _result.setCategory(_cursor.getString(_cursorIndexOfThumbPath));
                _result.setExtra(_cursor.getString(_cursorIndexOfVersionCode));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // All updates share one transaction and roll back together if any of them throws.
    public void updateStickerItems(final List items) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            cutoutBackgroundUpdateAdapter.handleMultiple(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    // Uses the same adapter as updateFreeSticker, so single and batch updates write the same
    // columns.
    public void updateFreeStickers(final List items) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            freeStickerUpdateAdapter.handleMultiple(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    // A single insert still opens a transaction, so it commits before observers of the table are
    // notified.
    public void insertCutoutImageItem(final StickerItem item) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            cutoutBackgroundInsertAdapter.insert(item);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    // Returns the first DocumentItem with this fileName, or null. A null name binds SQL NULL and
    // never matches. If the name is duplicated, which row comes back is unspecified.
    @Override
    public DocumentItem findStickerGroupByFileName(final String fileName) {
        final String _sql = "SELECT * FROM StickerGroup WHERE fileName = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (fileName == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, fileName);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfStoreImg = CursorUtil.getColumnIndexOrThrow(_cursor, "storeImg");
            final int _cursorIndexOfNeedPay = CursorUtil.getColumnIndexOrThrow(_cursor, "needPay");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfBgColor = CursorUtil.getColumnIndexOrThrow(_cursor, "bgColor");
            final int _cursorIndexOfEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "enName");
            final int _cursorIndexOfDownloadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadTime");
            final int _cursorIndexOfShopPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "shopPosition");
            final int _cursorIndexOfDisplayImg = CursorUtil.getColumnIndexOrThrow(_cursor, "displayImg");
            final int _cursorIndexOfModelImg = CursorUtil.getColumnIndexOrThrow(_cursor, "modelImg");
            final int _cursorIndexOfStickerSize = CursorUtil.getColumnIndexOrThrow(_cursor, "stickerSize");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
            final int _cursorIndexOfDownloadPath = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPath");
            final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
            final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
            final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
            final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
            final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbPath");
            final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
            final DocumentItem _result;
            if (_cursor.moveToFirst()) {
                final long _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                final String _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
                _result = new DocumentItem(_tmpId, _tmpDownloadType, _tmpFileName);
                _result.setHeadline(_cursor.getString(_cursorIndexOfStoreImg));
                _result.setPublished(_cursor.getInt(_cursorIndexOfNeedPay) != 0);
                _result.setRevision(_cursor.getInt(_cursorIndexOfType));
                // DocumentItem reads position and downloadTime as long, unlike the int position of most
                // other entities here.
                _result.setTimestamp(_cursor.getLong(_cursorIndexOfPosition));
                _result.setAuthor(_cursor.getString(_cursorIndexOfBgColor));
                _result.setPublisher(_cursor.getString(_cursorIndexOfEnName));
                _result.setExpiresAt(_cursor.getLong(_cursorIndexOfDownloadTime));
                _result.setPageCount(_cursor.getInt(_cursorIndexOfShopPosition));
                _result.setSummary(_cursor.getString(_cursorIndexOfDisplayImg));
                _result.setNote(_cursor.getString(_cursorIndexOfModelImg));
                _result.setRating(_cursor.getInt(_cursorIndexOfStickerSize));
                _result.setTitle(_cursor.getString(_cursorIndexOfDownloadPath));
                _result.setLocked(_cursor.getInt(_cursorIndexOfDownloaded) != 0);
                _result.setCover(_cursor.getString(_cursorIndexOfLocalPath));
                _result.setThumbnail(_cursor.getString(_cursorIndexOfGroupName));
                _result.setCategory(_cursor.getString(_cursorIndexOfThumbPath));
                _result.setExtra(_cursor.getString(_cursorIndexOfVersionCode));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData observeStickerGroups() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM StickerGroup ORDER BY shopPosition", 0);
        // The callable reruns each time the StickerGroup table is invalidated, so this one query
        // object is executed many times over the LiveData's life and cannot be released after a
        // single run.
        return this.database.getInvalidationTracker().createLiveData(new String[] { "StickerGroup" }, false, new Callable<List<DocumentItem>>() {
            // The query goes back to the pool once the LiveData source is collected.
            @Override
            protected void finalize() {
                // Release belongs here, not in call(), because call() runs again on every change
                // and still needs the bound query.
                query.release();
            }

            @Override
            public List<DocumentItem> call() {
                Cursor cursor = DBUtil.query(StickerDaoImpl.this.database, query, false, null);
                try {
                    int storeImgIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storeImg");
                    int needPayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "needPay");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
                    int bgColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bgColor");
                    int enNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "enName");
                    int downloadTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadTime");
                    int shopPositionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "shopPosition");
                    int displayImgIndex = CursorUtil.getColumnIndexOrThrow(cursor, "displayImg");
                    int modelImgIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modelImg");
                    int stickerSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stickerSize");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int fileNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileName");
                    int downloadPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadPath");
                    int downloadedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloaded");
                    int localPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "localPath");
                    int groupNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "groupName");
                    int downloadTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadType");
                    int thumbPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thumbPath");
                    int versionCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "versionCode");
                    // Capacity comes from the row count, so the list never grows while filling; an
                    // empty table yields an empty list, never null.
                    final List<DocumentItem> list = new ArrayList<DocumentItem>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // The constructor takes id, downloadType and fileName in that order; every
                        // other column goes through a setter.
                        final DocumentItem group = new DocumentItem(cursor.getLong(idIndex), cursor.getString(downloadTypeIndex), cursor.getString(fileNameIndex));
                        group.setHeadline(cursor.getString(storeImgIndex));
                        // Boolean columns hold integers: 0 reads as false, any nonzero value as
                        // true.
                        group.setPublished(cursor.getInt(needPayIndex) != 0);
                        group.setRevision(cursor.getInt(typeIndex));
                        // position is read as a long here, so values past the int range survive.
                        group.setTimestamp(cursor.getLong(positionIndex));
                        group.setAuthor(cursor.getString(bgColorIndex));
                        group.setPublisher(cursor.getString(enNameIndex));
                        group.setExpiresAt(cursor.getLong(downloadTimeIndex));
                        group.setPageCount(cursor.getInt(shopPositionIndex));
                        group.setSummary(cursor.getString(displayImgIndex));
                        group.setNote(cursor.getString(modelImgIndex));
                        group.setRating(cursor.getInt(stickerSizeIndex));
                        group.setTitle(cursor.getString(downloadPathIndex));
                        group.setLocked(cursor.getInt(downloadedIndex) != 0);
                        group.setCover(cursor.getString(localPathIndex));
                        group.setThumbnail(cursor.getString(groupNameIndex));
                        group.setCategory(cursor.getString(thumbPathIndex));
                        group.setExtra(cursor.getString(versionCodeIndex));
                        list.add(group);
                    }
                    // Rows come back in ascending shopPosition as the SQL orders them; rows with
                    // equal shopPosition have no fixed order.
                    return list;
                } finally {
                    // Only the cursor is closed; the query stays open for the next rerun.
                    cursor.close();
                }
            }
        });
    }

    @Override
    public void insertPosterGroups(final List list) {
        // The assertion runs before the transaction opens, so calling from inside a suspending
        // transaction fails without writing anything.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Every element of the list is written inside one transaction; an empty list writes
            // nothing and commits an empty transaction.
            posterGroupInsertAdapter.insert(list);
            // Marked successful only after the adapter returns; if it throws, endTransaction rolls
            // back and none of the list is kept.
            this.database.setTransactionSuccessful();
        } finally {
            // endTransaction runs on every path, so the database is never left with an open
            // transaction.
            this.database.endTransaction();
        }
    }

    @Override
    public void updatePosterSticker(final EffectItem scrollStickerGroup) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // A single entity goes through the adapter, still inside its own transaction so a
            // failure rolls back.
            posterStickerUpdateAdapter.handle(scrollStickerGroup);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insertFreeStickers(final List list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            freeStickerInsertAdapter.insert(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void rewriteFreeSticker(final TransitionItem freeStickerGroup) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // One entity passed to the update adapter, committed only if the call returns normally.
            freeStickerUpdateAdapter.handle(freeStickerGroup);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public TransitionItem findFreeStickerById(final long id) {
        // One argument slot; SQLite binding indices start at 1.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM FreeSticker WHERE id = ?", 1);
        query.bindLong(1, id);
        // Checked after binding but before the query runs, so a call from a suspending transaction
        // never touches the database.
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int freeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "freeType");
            int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
            int needPayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "needPay");
            int progressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "progress");
            int downloadStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadState");
            int isHotIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isHot");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int fileNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileName");
            int downloadPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadPath");
            int downloadedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloaded");
            int localPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "localPath");
            int groupNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "groupName");
            int downloadTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadType");
            int thumbPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thumbPath");
            int versionCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "versionCode");
            TransitionItem entry = null;
            // Only the first row is read; with no matching id the method returns null.
            if (cursor.moveToFirst()) {
                entry = new TransitionItem(cursor.getLong(idIndex), cursor.getString(downloadTypeIndex), cursor.getString(fileNameIndex));
                entry.setZoom(cursor.getInt(freeTypeIndex));
                entry.setPitch(cursor.getInt(positionIndex));
                entry.setLooping(cursor.getInt(needPayIndex) != 0);
                entry.setStartFrame(cursor.getInt(progressIndex));
                entry.setEndFrame(cursor.getInt(downloadStateIndex));
                entry.setAutoPlay(cursor.getInt(isHotIndex) != 0);
                entry.setTitle(cursor.getString(downloadPathIndex));
                entry.setLocked(cursor.getInt(downloadedIndex) != 0);
                entry.setCover(cursor.getString(localPathIndex));
                entry.setThumbnail(cursor.getString(groupNameIndex));
                entry.setCategory(cursor.getString(thumbPathIndex));
                entry.setExtra(cursor.getString(versionCodeIndex));
            }
            return entry;
        } finally {
            cursor.close();
            // Released in finally after the cursor closes, so the pooled query returns even when
            // reading a column throws.
            query.release();
        }
    }

    @Override
    public void deleteFreeStickers(final List list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // All entities are handled in one transaction, so either every row changes or none
            // does.
            freeStickerDeleteAdapter.handleMultiple(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insertStickerGroups(final List list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The whole list is applied as one unit; a failure on any element rolls back the
            // earlier ones.
            stickerGroupInsertAdapter.insert(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteStickerGroups(final List list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Same all-or-nothing rule for the whole list.
            stickerGroupDeleteAdapter.handleMultiple(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public DocumentItem findStickerGroupById(final long id) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM StickerGroup WHERE id = ?", 1);
        query.bindLong(1, id);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int storeImgIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storeImg");
            int needPayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "needPay");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
            int bgColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bgColor");
            int enNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "enName");
            int downloadTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadTime");
            int shopPositionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "shopPosition");
            int displayImgIndex = CursorUtil.getColumnIndexOrThrow(cursor, "displayImg");
            int modelImgIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modelImg");
            int stickerSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stickerSize");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int fileNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileName");
            int downloadPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadPath");
            int downloadedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloaded");
            int localPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "localPath");
            int groupNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "groupName");
            int downloadTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadType");
            int thumbPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thumbPath");
            int versionCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "versionCode");
            DocumentItem group = null;
            // A missing id leaves group null, and null is what the caller receives.
            if (cursor.moveToFirst()) {
                group = new DocumentItem(cursor.getLong(idIndex), cursor.getString(downloadTypeIndex), cursor.getString(fileNameIndex));
                group.setHeadline(cursor.getString(storeImgIndex));
                group.setPublished(cursor.getInt(needPayIndex) != 0);
                group.setRevision(cursor.getInt(typeIndex));
                group.setTimestamp(cursor.getLong(positionIndex));
                group.setAuthor(cursor.getString(bgColorIndex));
                group.setPublisher(cursor.getString(enNameIndex));
                group.setExpiresAt(cursor.getLong(downloadTimeIndex));
                group.setPageCount(cursor.getInt(shopPositionIndex));
                group.setSummary(cursor.getString(displayImgIndex));
                group.setNote(cursor.getString(modelImgIndex));
                group.setRating(cursor.getInt(stickerSizeIndex));
                group.setTitle(cursor.getString(downloadPathIndex));
                // Only a stored 0 gives false; 1, 2 or any other nonzero value gives true.
                boolean locked = true;
                if (cursor.getInt(downloadedIndex) == 0) {
                    locked = false;
                }
                group.setLocked(locked);
                group.setCover(cursor.getString(localPathIndex));
                group.setThumbnail(cursor.getString(groupNameIndex));
                group.setCategory(cursor.getString(thumbPathIndex));
                group.setExtra(cursor.getString(versionCodeIndex));
            }
            return group;
        } finally {
            cursor.close();
            // The query goes back to the pool on every path, including exceptions thrown while
            // reading.
            query.release();
        }
    }

    @Override
    public FrameItem findSplicingStickerByDownloadPath(final String str) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM SplicingSticker WHERE downloadPath = ?", 1);
        // A null argument binds SQL NULL, and "downloadPath = NULL" is never true in SQLite, so a
        // null name always ends with this method returning null.
        if (str == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, str);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int splicingTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "splicingType");
            int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
            int needPayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "needPay");
            int progressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "progress");
            int downloadStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadState");
            int isHotIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isHot");
            int isSvgIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSvg");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int fileNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileName");
            int downloadPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadPath");
            int downloadedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloaded");
            int localPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "localPath");
            int groupNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "groupName");
            int downloadTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadType");
            int thumbPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thumbPath");
            int versionCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "versionCode");
            FrameItem splicingSticker = null;
            // Only the first matching row is read; further rows with the same downloadPath are
            // ignored.
            if (cursor.moveToFirst()) {
                splicingSticker = new FrameItem(cursor.getLong(idIndex), cursor.getString(downloadTypeIndex), cursor.getString(fileNameIndex));
                splicingSticker.setPriority(cursor.getInt(splicingTypeIndex));
                splicingSticker.setWeight(cursor.getInt(positionIndex));
                splicingSticker.setExported(cursor.getInt(needPayIndex) != 0);
                splicingSticker.setPosition(cursor.getInt(progressIndex));
                splicingSticker.setLineCount(cursor.getInt(downloadStateIndex));
                splicingSticker.setBookmarked(cursor.getInt(isHotIndex) != 0);
                splicingSticker.setPinned(cursor.getInt(isSvgIndex) != 0);
                splicingSticker.setTitle(cursor.getString(downloadPathIndex));
                splicingSticker.setLocked(cursor.getInt(downloadedIndex) != 0);
                splicingSticker.setCover(cursor.getString(localPathIndex));
                splicingSticker.setThumbnail(cursor.getString(groupNameIndex));
                splicingSticker.setCategory(cursor.getString(thumbPathIndex));
                splicingSticker.setExtra(cursor.getString(versionCodeIndex));
            }
            // Null when no row matches or when the argument was null.
            return splicingSticker;
        } finally {
            cursor.close();
            // Released after the cursor closes, whether or not reading succeeded.
            query.release();
        }
    }

    @Override
    public LiveData observeStickersByGroup(final String pValue) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Sticker WHERE groupName = ?", 1);
        // A null groupName binds SQL NULL, which matches no row, so the LiveData then always
        // delivers an empty list.
        if (pValue == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, pValue);
        }
        // Only changes to the Sticker table trigger a rerun; the bound groupName value stays the
        // same for every rerun of this LiveData.
        return this.database.getInvalidationTracker().createLiveData(new String[] { "Sticker" }, false, new Callable<List<TimeRangeItem>>() {
            // The query goes back to the pool once the LiveData source is collected.
            @Override
            protected void finalize() {
                // Released when the callable is collected, since every invalidation reruns call()
                // with this query.
                query.release();
            }

            @Override
            public List<TimeRangeItem> call() {
                Cursor cursor = DBUtil.query(StickerDaoImpl.this.database, query, false, null);
                try {
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
                    int lastClickTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastClickTime");
                    int clickCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "clickCount");
                    int isSvgIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSvg");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int fileNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileName");
                    int downloadPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadPath");
                    int downloadedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloaded");
                    int localPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "localPath");
                    int groupNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "groupName");
                    int downloadTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadType");
                    int thumbPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thumbPath");
                    int versionCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "versionCode");
                    // Sized from the row count; a group with no stickers yields an empty list.
                    final List<TimeRangeItem> list = new ArrayList<TimeRangeItem>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final TimeRangeItem sticker = new TimeRangeItem(cursor.getLong(idIndex), cursor.getString(downloadTypeIndex), cursor.getString(fileNameIndex));
                        sticker.setChannel(cursor.getInt(typeIndex));
                        // Both time columns are read as longs, which keeps values past the int
                        // range.
                        sticker.setStartTime(cursor.getLong(positionIndex));
                        sticker.setEndTime(cursor.getLong(lastClickTimeIndex));
                        sticker.setDurationMs(cursor.getLong(clickCountIndex));
                        // This flag starts true and turns false only when the downloaded column is
                        // 0; it feeds setLocked, while setLoaded reads isSvg on its own.
                        boolean loaded = true;
                        sticker.setLoaded(cursor.getInt(isSvgIndex) != 0);
                        sticker.setTitle(cursor.getString(downloadPathIndex));
                        if (cursor.getInt(downloadedIndex) == 0) {
                            loaded = false;
                        }
                        sticker.setLocked(loaded);
                        sticker.setCover(cursor.getString(localPathIndex));
                        sticker.setThumbnail(cursor.getString(groupNameIndex));
                        sticker.setCategory(cursor.getString(thumbPathIndex));
                        sticker.setExtra(cursor.getString(versionCodeIndex));
                        list.add(sticker);
                    }
                    return list;
                } finally {
                    cursor.close();
                }
            }
        });
    }

    @Override
    public void deleteStickers(final List list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The whole list is applied inside one transaction and rolled back together on
            // failure.
            stickerDeleteAdapter.handleMultiple(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public LiveData observePosterStickersByGroup(final String pValue) {
        // Results follow ascending position within the group.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM PosterSticker WHERE groupName = ? ORDER BY position", 1);
        // A null groupName binds SQL NULL, which matches no row, so every emission is an empty
        // list.
        if (pValue == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, pValue);
        }
        // Reruns follow the PosterSticker table only, with the same bound groupName each time.
        return this.database.getInvalidationTracker().createLiveData(new String[] { "PosterSticker" }, false, new Callable<List<EffectItem>>() {
            // The query goes back to the pool once the LiveData source is collected.
            @Override
            protected void finalize() {
                // Released when the callable is collected, since every invalidation reruns call()
                // with this query.
                query.release();
            }

            @Override
            public List<EffectItem> call() {
                Cursor cursor = DBUtil.query(StickerDaoImpl.this.database, query, false, null);
                try {
                    int posterTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "posterType");
                    int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
                    int needPayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "needPay");
                    int progressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "progress");
                    int downloadStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadState");
                    int isHotIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isHot");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int fileNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileName");
                    int downloadPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadPath");
                    int downloadedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloaded");
                    int localPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "localPath");
                    int groupNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "groupName");
                    int downloadTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadType");
                    int thumbPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thumbPath");
                    int versionCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "versionCode");
                    // Sized from the row count; no matching rows gives an empty list.
                    final List<EffectItem> list = new ArrayList<EffectItem>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final EffectItem poster = new EffectItem(cursor.getLong(idIndex), cursor.getString(downloadTypeIndex), cursor.getString(fileNameIndex));
                        poster.setHue(cursor.getInt(posterTypeIndex));
                        poster.setSaturation(cursor.getInt(positionIndex));
                        // needPay is stored as an integer; 0 gives false and any other value, such
                        // as 1 or 2, gives true.
                        boolean inverted = true;
                        if (cursor.getInt(needPayIndex) == 0) {
                            inverted = false;
                        }
                        poster.setInverted(inverted);
                        poster.setPosition(cursor.getInt(progressIndex));
                        poster.setLineCount(cursor.getInt(downloadStateIndex));
                        poster.setBlurred(cursor.getInt(isHotIndex) != 0);
                        poster.setTitle(cursor.getString(downloadPathIndex));
                        // Same rule for downloaded: only 0 reads as false.
                        boolean locked = true;
                        if (cursor.getInt(downloadedIndex) == 0) {
                            locked = false;
                        }
                        poster.setLocked(locked);
                        poster.setCover(cursor.getString(localPathIndex));
                        poster.setThumbnail(cursor.getString(groupNameIndex));
                        poster.setCategory(cursor.getString(thumbPathIndex));
                        poster.setExtra(cursor.getString(versionCodeIndex));
                        list.add(poster);
                    }
                    // The list keeps the SQL order, ascending by position.
                    return list;
                } finally {
                    cursor.close();
                }
            }
        });
    }

    @Override
    public void updateFont(final VideoItem2 posterStickerGroup) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // One entity handled inside a transaction; an exception leaves the table unchanged.
            fontUpdateAdapter.handle(posterStickerGroup);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insertSplicingStickers(final List list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Each element is handled in one transaction, so a failure partway leaves no element
            // changed.
            splicingStickerInsertAdapter.insert(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insertPosterStickers(final List list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The whole list goes to insert in a single call, and it is committed only if that
            // call returns.
            posterStickerInsertAdapter.insert(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Inserts the CutoutStencil rows of the list in one transaction.
     */
    @Override
    public void insertCutoutStencils(final List items) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            cutoutStencilInsertAdapter.insert(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes the PosterGroup rows of the list, matched by id, in one transaction.
     */
    @Override
    public void deletePosterGroups(final List items) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            posterGroupDeleteAdapter.handleMultiple(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes the FreeGroup rows of the list, matched by id, in one transaction.
     */
    @Override
    public void deleteFreeGroups(final List items) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            freeGroupDeleteAdapter.handleMultiple(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes the SplicingGroup rows of the list, matched by id, in one transaction.
     */
    @Override
    public void deleteSplicingGroups(final List items) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            splicingGroupDeleteAdapter.handleMultiple(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes the StickerGroup row with the item's id.
     */
    @Override
    public void deleteStickerGroup(final DocumentItem item) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            stickerGroupDeleteAdapter.handle(item);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes the CutoutStencil row with the item's id.
     */
    @Override
    public void deleteCutoutStencil(final WatermarkItem item) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            cutoutStencilDeleteAdapter.handle(item);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Rewrites the SplicingSticker row with the item's id.
     */
    @Override
    public void rewriteSplicingSticker(final FrameItem item) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            splicingStickerUpdateAdapter.handle(item);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Rewrites the CutoutStencil row with the item's id.
     */
    @Override
    public void updateCutoutStencil(final WatermarkItem item) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            cutoutStencilUpdateAdapter.handle(item);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Emits the SplicingSticker rows of one group in position order, again after each change to
     * SplicingSticker.
     */
    @Override
    public LiveData observeOrderedSplicingStickersByGroup(String key) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SplicingSticker WHERE groupName = ? ORDER BY position", 1);
        int _argIndex = 1;
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        return database.getInvalidationTracker().createLiveData(new String[] {"SplicingSticker"}, false, new Callable<List<FrameItem>>() {
            @Override
            public List<FrameItem> call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfSplicingType = CursorUtil.getColumnIndexOrThrow(_cursor, "splicingType");
                    final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
                    final int _cursorIndexOfNeedPay = CursorUtil.getColumnIndexOrThrow(_cursor, "needPay");
                    final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                    final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
                    final int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "isHot");
                    final int _cursorIndexOfIsSvg = CursorUtil.getColumnIndexOrThrow(_cursor, "isSvg");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
                    final int _cursorIndexOfDownloadPath = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPath");
                    final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
                    final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
                    final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
                    final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
                    final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbPath");
                    final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
                    final List<FrameItem> _result = new ArrayList<FrameItem>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpFileName;
                        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                        final String _tmpDownloadType;
                        _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
                        final FrameItem _item = new FrameItem(_tmpId,_tmpDownloadType,_tmpFileName);
                        final int _tmpPriority;
                        _tmpPriority = _cursor.getInt(_cursorIndexOfSplicingType);
                        _item.setPriority(_tmpPriority);
                        final int _tmpWeight;
                        _tmpWeight = _cursor.getInt(_cursorIndexOfPosition);
                        _item.setWeight(_tmpWeight);
                        final boolean _tmpExported;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfNeedPay);
                        _tmpExported = _tmp != 0;
                        _item.setExported(_tmpExported);
                        final int _tmpPosition;
                        _tmpPosition = _cursor.getInt(_cursorIndexOfProgress);
                        _item.setPosition(_tmpPosition);
                        final int _tmpLineCount;
                        _tmpLineCount = _cursor.getInt(_cursorIndexOfDownloadState);
                        _item.setLineCount(_tmpLineCount);
                        final boolean _tmpBookmarked;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsHot);
                        _tmpBookmarked = _tmp_1 != 0;
                        _item.setBookmarked(_tmpBookmarked);
                        final boolean _tmpPinned;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSvg);
                        _tmpPinned = _tmp_2 != 0;
                        _item.setPinned(_tmpPinned);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfDownloadPath);
                        _item.setTitle(_tmpTitle);
                        final boolean _tmpLocked;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfDownloaded);
                        _tmpLocked = _tmp_3 != 0;
                        _item.setLocked(_tmpLocked);
                        final String _tmpCover;
                        _tmpCover = _cursor.getString(_cursorIndexOfLocalPath);
                        _item.setCover(_tmpCover);
                        final String _tmpThumbnail;
                        _tmpThumbnail = _cursor.getString(_cursorIndexOfGroupName);
                        _item.setThumbnail(_tmpThumbnail);
                        final String _tmpCategory;
                        _tmpCategory = _cursor.getString(_cursorIndexOfThumbPath);
                        _item.setCategory(_tmpCategory);
                        final String _tmpExtra;
                        _tmpExtra = _cursor.getString(_cursorIndexOfVersionCode);
                        _item.setExtra(_tmpExtra);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}
